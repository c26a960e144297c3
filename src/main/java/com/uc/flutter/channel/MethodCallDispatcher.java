/*
 * Answers Dart calls on the video channel by switching on the method name. Each branch pulls what
 * it needs from app services (account, share, URL parameters, stats) and replies with a map. The
 * map's "result" key tells whether the call worked, and the user-info and URL calls add a "data"
 * entry. The comment and share branches only hand work to the app's MessageSender and reply true
 * at once, without waiting for the outcome. Stat calls go through ChannelManager.reportStat.
 */
package com.uc.flutter.channel;

import android.content.Intent;
import android.os.Message;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.framework.MsgIds;
import com.uc.framework.MessageSender;
import com.uc.framework.UrlRequest;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.base.jsinject.util.SignUtil;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.util.base.string.StringUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

final class MethodCallDispatcher implements MethodChannel.MethodCallHandler {
    final ChannelManager manager;

    MethodCallDispatcher(ChannelManager channelManager) {
        this.manager = channelManager;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        HashMap res;
        new StringBuilder("methodCall = ").append(methodCall.method);
        switch (methodCall.method) {
            case "comment":
                // The "comment_url" entry of the "args" map becomes the request URL. The request
                // is dispatched with type code 91, and the call replies true straight away.
                HashMap args = (HashMap) methodCall.argument("args");
                UrlRequest request = new UrlRequest();
                request.url = (String) args.get("comment_url");
                request.typeCode = 91;
                MessageSender.getInstance().dispatchMessage(MsgIds.reservedId20, 0, 0, request);
                res = new HashMap();
                res.put("result", true);
                result.success(res);
                return;
            case "like":
                return;
            case "getUserInfo":
                String vCode = (String) ((HashMap) methodCall.argument("args")).get("vCode");
                AccountUserInfo userInfo = AccountManager.getInstance().getUser(false);
                // When the account manager returns no user, the reply carries result false and no
                // data.
                if (userInfo == null) {
                    HashMap res1 = new HashMap();
                    res1.put("result", false);
                    result.success(res1);
                    return;
                }
                String mUid = userInfo.mUid;
                String nickName = userInfo.nickName;
                String icon = userInfo.icon;
                // sign_wg is signed over vCode plus the icon, uid and nickname. kps_wg uses the
                // same three user fields without vCode.
                String videoCredentialToken = SignUtil.getSignWg(vCode, icon, mUid, nickName);
                String kpsWg = SignUtil.getKpsWg(icon, mUid, nickName);
                HashMap userData = new HashMap();
                // Any exception while the maps are filled becomes a reply of result false instead
                // of an error on the channel.
                try {
                    userData.put("sign_wg", videoCredentialToken);
                    userData.put("kps_wg", kpsWg);
                    userData.put("nickname", nickName);
                    userData.put("uId", mUid);
                    userData.put("avatar_url", userInfo.signature);
                    HashMap res3 = new HashMap();
                    res3.put("result", true);
                    res3.put("data", userData);
                    result.success(res3);
                    return;
                } catch (Exception e) {
                    HashMap res4 = new HashMap();
                    res4.put("result", false);
                    result.success(res4);
                    return;
                }
            case "share":
                HashMap shareArgs = (HashMap) methodCall.argument("args");
                String shareUrl = (String) shareArgs.get("share_url");
                String shareTitle = (String) shareArgs.get("share_title");
                String itemId = (String) shareArgs.get("item_id");
                // Only links containing "zzd_from=uc" get "&pagetype=share" appended. For example,
                // "a?id=7&zzd_from=uc" becomes "a?id=7&zzd_from=uc&pagetype=share". A null URL
                // skips the check and stays null.
                if (shareUrl != null && shareUrl.contains("zzd_from=uc")) {
                    shareUrl = shareUrl + "&pagetype=share";
                }
                // A null or empty title becomes "" because String.replace below throws on a null
                // replacement. In that case the "#link_text#" marker in the copy text is replaced
                // by nothing.
                if (StringUtils.isEmpty(shareTitle)) {
                    shareTitle = "";
                }
                String content = Theme.getString(R.string.share_optimize_copy_right).replace("#link_text#", shareTitle);
                String imagePath = SystemUtil.toFilePath(SystemUtil.getShareImage());
                ShareParams shareParams = ShareParams.create();
                shareParams.url = shareUrl;
                shareParams.mTitle = shareTitle;
                shareParams.mContent = content;
                shareParams.itemId = itemId;
                shareParams.sourceType = 5;
                shareParams.shareType = 3;
                shareParams.summary = Theme.getString(R.string.share_summary);
                shareParams.mimeType = "image/*";
                shareParams.shareMode = 0;
                shareParams.imagePath = imagePath;
                // The share travels as an Intent inside a Message, the share panel's MSG_SHARE. The
                // reply does not wait for the share to finish.
                Intent im = shareParams.toIntent();
                Message shareMessage = Message.obtain();
                shareMessage.what = MsgIds.MSG_SHARE;
                shareMessage.obj = im;
                MessageSender.getInstance().sendMessage(shareMessage);
                HashMap res5 = new HashMap();
                res5.put("result", true);
                result.success(res5);
                return;
            case "expandUCParam":
                // This call takes the whole argument as the URL string, not an "args" map. The
                // expanded URL is returned under data.url.
                String url = (String) methodCall.arguments;
                HashMap hd = new HashMap();
                hd.put("url", UcParamUtil.generateUcParamFromUrl(url));
                HashMap res6 = new HashMap();
                res6.put("result", true);
                res6.put("data", hd);
                result.success(res6);
                return;
            case "commonStat":
                // The arguments are the stat map itself. "real_time" counts as true only when it
                // is an Integer equal to 1, so a missing value, a String "1" or the Integer 2 all
                // give false. A wrongly typed category or key_value makes a cast throw, which is
                // caught and answered with result false.
                HashMap statArgs = (HashMap) methodCall.arguments;
                try {
                    ChannelManager.reportStat((statArgs.get("real_time") == null || !(statArgs.get("real_time") instanceof Integer)) ? false : ((Integer) statArgs.get("real_time")).intValue() == 1, (String) statArgs.get("category"), (String) statArgs.get("event_category"), (String) statArgs.get("event_action"), (HashMap) statArgs.get("key_value"));
                    HashMap res7 = new HashMap();
                    res7.put("result", true);
                    result.success(res7);
                    return;
                } catch (Exception e2) {
                    HashMap res8 = new HashMap();
                    res8.put("result", false);
                    result.success(res8);
                    return;
                }
            default:
                return;
        }
    }
}
//
// 类说明: 方法分发
//
