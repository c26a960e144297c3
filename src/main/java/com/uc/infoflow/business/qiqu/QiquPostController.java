/*
 * Coordinates posting to this channel. It answers framework messages that open the submit panel,
 * open the comment panel or deliver a picked image, and it answers UI actions from those panels by
 * forwarding messages, reporting stats, previewing images or sending the post. A picked image is
 * shown in the SubmitPanel at once, while ImageUploadTask uploads it on a work thread and writes
 * the resulting URL into imageUrl. The post action later reads imageUrl to build either an image
 * post or a text post. Opening the post panel needs a logged-in user; otherwise a login request is
 * sent instead.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.BaseController;
import com.uc.framework.MsgIds;
import com.uc.framework.core.Environment;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.framework.ui.widget.toast.TopBottomToast;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.qiqu.model.QiquArticle;
import com.uc.infoflow.business.qiqu.parse.EmojiManager;
import com.uc.infoflow.channel.controller.MessageFactory;
import com.uc.infoflow.channel.controller.ChannelController;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class QiquPostController extends BaseController implements IUiObserver {
    /**
     * URL of the last uploaded image, written by ImageUploadTask on a work thread and read when a
     * post is sent. While it is null, the post goes out as text.
     */
    String imageUrl;
    /**
     * Built on the first submit-panel message and reused after that; later messages only change
     * its submitType before it is pushed again.
     */
    SubmitPanel postPanel;
    /**
     * Replaced by a new CommentPanel each time showPostPanel runs.
     */
    CommentPanel loginPanel;
    TopBottomToast.TopBottomToastCallback toastCallback = new ToastClickCallback(this);

    public QiquPostController(Environment dispatcher) {
        super(dispatcher);
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null message is ignored.
        if (msg != null) {
            if (MsgIds.MSG_SHOW_QIQU_SUBMIT_PANEL == msg.what) {
                if (this.postPanel == null) {
                    this.postPanel = new SubmitPanel(this.mContext, this, this, msg.arg1);
                } else {
                    this.postPanel.submitType = msg.arg1;
                }
                this.mWindowManager.pushWindow(this.postPanel, true);
            } else if (MsgIds.MSG_QIQU_IMAGE_PICKED == msg.what) {
                // The picked image arrives as an Intent in obj, and anything else is ignored. The
                // message is also ignored when no submit panel exists yet, so no upload starts
                // without a panel.
                if (msg.obj instanceof Intent) {
                    Intent intent = (Intent) msg.obj;
                    if (this.postPanel != null) {
                        SubmitPanel panel = this.postPanel;
                        // show the picked image in the panel and report it, then upload it in the background
                        if (intent != null && panel.imageView != null) {
                            // The bitmap is decoded from the intent's data URI and kept on the
                            // panel. The add button is then hidden, and the image and the delete
                            // button are shown in its place.
                            panel.mBitmap = panel.decodeBitmap(intent.getData());
                            panel.imageView.setBackgroundDrawable(new BitmapDrawable(panel.mBitmap));
                            panel.imageView.setVisibility(View.VISIBLE);
                            panel.deleteButton.setVisibility(View.VISIBLE);
                            panel.addImageButton.setVisibility(View.GONE);
                            // Reports the pick through the panel's observer as action 458 with
                            // value 2. When that observer is this controller, handleAction passes
                            // the 2 on to the contribute stat report.
                            Params params = Params.obtain();
                            params.put(ParamKeys.KEY_INT_ARG, 2);
                            panel.uiObserver.handleAction(458, params, null);
                            // The Params object is pooled and recycled as soon as handleAction
                            // returns, so a handler must not keep a reference to it.
                            params.recycle();
                        }
                        // The upload is posted even when the panel has no image view, so imageUrl
                        // can change without a preview ever being shown.
                        ThreadManager.post(ThreadManager.THREAD_WORK, new ImageUploadTask(this, intent));
                    }
                }
            } else if (msg.what == MsgIds.MSG_SHOW_QIQU_POST_PANEL) {
                // A null user from getUser(false) counts as not logged in. The login request
                // carries this message's id under msgId, and the panel is not shown on this call.
                if (AccountManager.getInstance().getUser(false) == null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("msgId", MsgIds.MSG_SHOW_QIQU_POST_PANEL);
                    Message loginMsg = Message.obtain();
                    loginMsg.what = MsgIds.MSG_LOGIN_REQUEST;
                    loginMsg.arg1 = -3;
                    loginMsg.setData(bundle);
                    this.mDispatcher.sendMessageDelayed(loginMsg, 0);
                    return;
                }
                showPostPanel();
            }
        }
    }

    final void showPostPanel() {
        // Each call builds a new CommentPanel and pushes it; the previous panel is not reused.
        this.loginPanel = new CommentPanel(this.mContext, this, this);
        this.mWindowManager.pushWindow(this.loginPanel, true);
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params result) {
        Message msg;
        switch (actionId) {
            case 110:
                if (args != null) {
                    ChannelArticle channelArticle = (ChannelArticle) args.get(ParamKeys.KEY_ARTICLE);
                    // Only a QiquArticle whose status equals approved, in any letter case, is
                    // opened; any other article is skipped, and the action still returns true.
                    if ((channelArticle instanceof QiquArticle) && StringUtils.equalsIgnoreCase(((QiquArticle) channelArticle).status, "approved")) {
                        this.mDispatcher.sendMessageDelayed(MessageFactory.buildArticleMessage((QiquArticle) channelArticle, 0), 0);
                        return true;
                    }
                }
                return true;
            case 362:
                if (args != null) {
                    // Turns the args into a dispatcher message: the Integer under KEY_MSG_WHAT
                    // gives what, KEY_MSG_OBJ gives obj, and an Integer under KEY_INT_ARG gives
                    // arg1, which otherwise stays 0. Without an Integer what, nothing is sent.
                    Object type = args.get(ParamKeys.KEY_MSG_WHAT);
                    if (type instanceof Integer) {
                        Message obtin = Message.obtain();
                        obtin.what = ((Integer) type).intValue();
                        obtin.obj = args.get(ParamKeys.KEY_MSG_OBJ);
                        Object tag = args.get(ParamKeys.KEY_INT_ARG);
                        if (tag != null && (tag instanceof Integer)) {
                            obtin.arg1 = ((Integer) tag).intValue();
                        }
                        sendMessage(obtin);
                    }
                    return true;
                }
                return true;
            case 450:
                // A user who is not logged in gets the login guide instead, and nothing is posted.
                if (!AccountManager.getInstance().hasLogin()) {
                    postMessage(MsgIds.MSG_SHOW_LOGIN_GUIDE, 0, 0, null);
                    return true;
                } else if (args == null || !(args.get(ParamKeys.KEY_CONTENT) instanceof String)) {
                    return true;
                } else {
                    String text = (String) args.get(ParamKeys.KEY_CONTENT);
                    JSONObject postJson = new JSONObject();
                    String uCString = ResTools.getUCString(R.string.qiqu_article_type_img);
                    String content;
                    String title;
                    // With an uploaded image, the text becomes the title, content is empty and the
                    // post is tagged as an image post. Without one, the text becomes the content,
                    // the title is empty and the tag is the paragraph type. For example, the text
                    // hello with imageUrl set gives title hello and an empty content.
                    if (this.imageUrl != null) {
                        content = "";
                        title = text;
                    } else {
                        uCString = ResTools.getUCString(R.string.qiqu_article_type_para);
                        title = "";
                        content = text;
                    }
                    // putOpt skips null values, so a text post has no imgUrl key, and the avatar
                    // and user_name keys are left out when those user fields are null.
                    QiquPostController.putOptString(postJson, "imgUrl", this.imageUrl);
                    QiquPostController.putOptString(postJson, "title", title);
                    QiquPostController.putOptString(postJson, "content", content);
                    QiquPostController.putOptString(postJson, "tag", uCString);
                    AccountUserInfo userInfo = AccountManager.getInstance().getUser(false);
                    if (userInfo != null) {
                        QiquPostController.putOptString(postJson, "avatar", userInfo.avatarUrl);
                        QiquPostController.putOptString(postJson, "user_name", userInfo.nickName);
                    }
                    QiquPostController.putOptString(postJson, "list_info", "{}");
                    SubmitArticleObserver observer = new SubmitArticleObserver(this);
                    // Every backslash is stripped from the serialized JSON, and the result is
                    // encoded with the platform's default charset.
                    byte[] bytes = postJson.toString().replace("\\", "").getBytes();
                    EmojiManager api = new EmojiManager();
                    RequestBuilder requestParams = api.appendPath("mblog")
                            .addParam("uc_param_str", EmojiManager.getUcParam()).addParam("app", "ucnews");
                    requestParams.method = "POST";
                    requestParams.body = bytes;
                    // The body is the post as JSON; the answer's status is what the observer gets
                    // (parsed as the parser, which the builder's own converter passes on).
                    requestParams.parser = QiquManager.getInstance().listConverter;
                    requestParams.addHeader("Content-Type", "application/json");
                    // enqueue returns at once and SubmitArticleObserver receives the outcome
                    // later, so this action reports true before the post is known to have
                    // succeeded.
                    api.build().enqueue(observer);
                    return true;
                }
            case 455:
                // Opens the submit panel with submit type 1 in arg1. The args travel as obj, but
                // the panel message handler reads only arg1.
                postMessage(MsgIds.MSG_SHOW_QIQU_SUBMIT_PANEL, 1, 0, args);
                return true;
            case 456:
                msg = Message.obtain();
                msg.what = MsgIds.MSG_OPEN_CHANNEL;
                ChannelController channelController = new ChannelController();
                // The channel id comes from the qiqu_channel_id setting, with 10070 as the
                // fallback, and the channel is marked to refresh when it opens.
                channelController.channelId = ParamUtil.getLong("qiqu_channel_id", 10070L);
                channelController.needRefresh = true;
                msg.obj = channelController;
                this.mDispatcher.sendMessageDelayed(msg, 0);
                return true;
            case 458:
                if (args != null) {
                    Object tag2 = args.get(ParamKeys.KEY_INT_ARG);
                    if (tag2 instanceof Integer) {
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportQiquContribute(((Integer) tag2).intValue());
                        return true;
                    }
                }
                return true;
            case 463:
                if (args != null) {
                    Object tag = args.get(ParamKeys.KEY_BITMAP);
                    if (tag instanceof Bitmap) {
                        // A Bitmap under KEY_BITMAP opens a preview window on top of the current
                        // one; a missing or non-Bitmap value does nothing.
                        this.mWindowManager.pushWindow(new ImagePreviewWindow(this.mContext, this, (Bitmap) tag), true);
                        return true;
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * A JSONException is reported silently and the key is left out, so the post is still sent with
     * the remaining fields.
     */
    private static void putOptString(JSONObject json, String key, String value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            ExceptionHandler.processSilentException(e);
        }
    }

    /**
     * Sends imageBuf as a multipart/form-data POST with a file part named Filedata and a text part
     * named test, and returns the response body with each line ending in a newline. Any failure,
     * from connecting through reading, is reported silently and returns an empty string, the same
     * value as an empty answer.
     */
    static String uploadImage(String serverUrl, byte[] imageBuf) {
        String result = "";
        String newLine = "\r\n";
        String boundary = "---------------------------123821742118716";
        // endline is the boundary with two dashes on each side, followed by CRLF. It is written
        // before each part and once more after the last part.
        String endline = new StringBuilder("--").append(boundary).append("--").append(newLine).toString();

        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(serverUrl).openConnection();
            // Connecting may take up to 5 seconds, and each read may wait up to 30 seconds.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", new StringBuilder("multipart/form-data; boundary=").append(boundary).toString());
            httpURLConnection.connect();

            DataOutputStream ds = new DataOutputStream(httpURLConnection.getOutputStream());
            StringBuilder header = new StringBuilder();
            header.append(endline);
            header.append("Content-Disposition: form-data;name=\"Filedata\";filename=\"upload.jpeg\"");
            header.append(newLine);
            header.append("Content-Type: image/jpeg");
            header.append(newLine);
            header.append(newLine);
            // Header text is encoded with the default charset, and the image bytes follow
            // unchanged, ended by a CRLF.
            ds.write(header.toString().getBytes());

            ds.write(imageBuf, 0, imageBuf.length);
            ds.write(newLine.getBytes());

            StringBuilder tEnd = new StringBuilder();
            tEnd.append(endline);
            tEnd.append("Content-Disposition: form-data;name=\"test\"");
            tEnd.append(newLine);
            tEnd.append(newLine);
            tEnd.append("11");
            tEnd.append(newLine);
            ds.write(tEnd.toString().getBytes());

            ds.write(endline.getBytes());
            ds.flush();
            ds.close();

            StringBuffer resultBuffer = new StringBuffer();
            // An error status of 400 or above makes getInputStream throw, and the catch turns that
            // into an empty result.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            String line = null;
            while (true) {
                line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                resultBuffer.append(line).append("\n");
            }
            result = resultBuffer.toString();
            bufferedReader.close();
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        } finally {
            // The connection is released on every path, including after a failure.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return result;
    }
}
