/*
 * Opens the picture viewer from two kinds of message and handles sharing and read statistics for
 * it. A Bundle message shows one titled image, while a JSON message shows a list of pictures
 * starting at a chosen index. Each one builds a PicViewPanel and pushes it onto the window stack.
 * sourceType, set per message, later decides whether opening the window starts read tracking.
 * Share requests are handed to ShareImageTask on a background thread.
 */
package com.uc.infoflow.business.picview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.image.HtmlImageInfo;
import com.uc.framework.AbstractWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.core.CoreEnv;
import com.uc.framework.core.INotify;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.picview.infoflow.AbstractPicViewWindow;
import com.uc.infoflow.business.picview.infoflow.PicItem;
import com.uc.infoflow.business.picview.infoflow.PicViewWindowBase;
import com.uc.infoflow.business.share.ShareStatsTracker;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PicViewController extends PicViewWindowBase {
    private int sourceType;

    public PicViewController(CoreEnv environment, INotify iNotify) {
        super(environment, iNotify);
    }

    @Override
    public final void handleMessage(Message message) {
        List pictures;
        PicViewPanel picViewPanel;
        if (message.what == MsgIds.reservedId313) {
            if (message.obj instanceof Bundle) {
                Bundle bundle = (Bundle) message.obj;
                String title = bundle.getString("TITLE");
                String imageUrl = bundle.getString("IMAGE_URL");
                // −1 marks a single-image open, which keeps onWindowStateChange from starting read
                // tracking for it.
                this.sourceType = -1;
                // An empty or missing URL pushes nothing.
                if (!StringUtils.isEmpty(imageUrl)) {
                    PicItem picItem = PicItem.create(title, imageUrl);
                    pictures = new ArrayList();
                    pictures.add(picItem);
                    picViewPanel = new PicViewPanel(this.mContext, this.dispatcher, this, this);
                    picViewPanel.setImages(pictures);
                    picViewPanel.setTitle(title);
                    picViewPanel.showImageAt(0);
                    this.windowStack.push(picViewPanel, true);
                } else {
                    return;
                }
            }
            return;
        }
        if (message.what == MsgIds.reservedId473 && (message.obj instanceof JSONObject)) {
            this.sourceType = 101;
            pictures = new ArrayList();
            try {
                byte selected;
                JSONObject data = (JSONObject) message.obj;
                if (data != null) {
                    JSONArray items = data.getJSONArray("data");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        HtmlImageInfo htmlImageInfo = new HtmlImageInfo();
                        String picUrl = item.optString("picUrl");
                        // A missing itemType counts as 2, and any other type marks the picture as
                        // selected.
                        if (item.optInt("itemType", 2) != 2) {
                            selected = (byte) 1;
                        } else {
                            selected = (byte) 0;
                        }
                        // Entries without a picUrl are dropped, so a later picture's position in
                        // the list can be lower than its position in the JSON array.
                        if (!TextUtils.isEmpty(picUrl)) {
                            htmlImageInfo.url = picUrl;
                            PicItem picItem = PicItem.fromBean(htmlImageInfo);
                            picItem.setSelected(selected != (byte) 0);
                            pictures.add(picItem);
                        }
                    }
                    if (pictures.size() > 0) {
                        // A negative or missing index becomes 0; showImageAt itself rejects any
                        // index outside the list.
                        int index = Math.min(Math.max(0, data.optInt("index")), pictures.size());
                        picViewPanel = new PicViewPanel(this.mContext, this.dispatcher, this, this);
                        picViewPanel.setImages(pictures);
                        picViewPanel.showImageAt(index);
                        this.windowStack.push(picViewPanel, true);
                    }
                }
            } catch (Exception e) {
                // Malformed picture data is ignored.
            }
        }
    }

    @Override
    public final void onActionParams(Params params) {
        // Expects the picture under the primary key, the share target URL under the secondary key
        // and the decoded image under the bitmap key.
        PicItem picItem = (PicItem) params.get(ParamKeys.KEY_PRIMARY_VALUE);
        String shareUrl = (String) params.get(ParamKeys.KEY_SECONDARY_VALUE);
        Bitmap bitmap = (Bitmap) params.get(ParamKeys.KEY_BITMAP);
        // Only a picture with a non-empty URL is shared and counted as a share start.
        if (picItem != null && !StringUtils.isEmpty(picItem.getUrl())) {
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new ShareImageTask(this, shareUrl, picItem, bitmap));
            ShareStatsTracker.getInstance().recordShareStart(1, shareUrl, 0);
        }
    }

    @Override
    public final void onWindowStateChange(AbstractWindow window, byte state) {
        if (state == (byte) 6) {
            // The default 0 and the list source 101 both start tracking; only the −1 from a
            // single-image open is skipped.
            if (this.sourceType >= 0) {
                InfoFlowStatReporter.getInstance().startArticleRead(this.sourceType);
            }
        } else if (state == (byte) 7) {
            InfoFlowStatReporter.getInstance();
            // Read in the same pass as the walk below, both from the stack's current top window.
            boolean isInfoflowWindow = InfoFlowStatReporter.isInfoflowWindow(this.windowStack.getTopWindow());
            List picWindows = new ArrayList();
            AbstractWindow topWindow = this.windowStack.getTopWindow();
            // Walks from the top window down through getPreviousWindow until it reaches null,
            // gathering every picture-viewer window still in the stack.
            while (true) {
                if (topWindow instanceof AbstractPicViewWindow) {
                    picWindows.add((AbstractPicViewWindow) topWindow);
                }
                if (topWindow == null) {
                    break;
                }
                topWindow = this.windowStack.getPreviousWindow(topWindow);
            }
            // Reading is reported as finished only when no picture window is left and the top
            // window is not an infoflow window.
            if (picWindows.size() == 0 && !isInfoflowWindow) {
                InfoFlowStatReporter.getInstance().reportArticleRead();
                ArticleStatManager.getInstance().finishReading();
            }
        }
    }
}
