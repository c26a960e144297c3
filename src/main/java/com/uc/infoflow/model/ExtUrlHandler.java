/*
 * Routes app-internal "ext:" URLs to UI actions by posting messages, either to the MsgDispatcher
 * given at construction or to the shared MessageSender. handleUrl first rewrites a leading
 * "ucnewsext" prefix and records a third-party return-to-caller open. It then tests the URL
 * against a fixed chain of prefixes: the first match builds its message and returns true, and an
 * unmatched URL returns false so the caller can handle it. Parameters come from parseUrlParams,
 * which reads the segment after the second colon. openPodcast turns podcast URLs and an optional
 * bundled track list into one audio message plus audio stats.
 */
package com.uc.infoflow.model;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.system.config.SystemConfig;
import com.uc.business.us.UcParamService;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.MsgDispatcher;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.controller.ChannelController;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.webcontent.ThirdPartyBackHelper;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ExtUrlHandler {

    /**
     * Receives every message this handler posts except the we-media home and label page ones,
     * which go through MessageSender.
     */
    private MsgDispatcher msgDispatcher;

    public ExtUrlHandler(MsgDispatcher msgDispatcher) {
        this.msgDispatcher = msgDispatcher;
    }

    /**
     * Returns true when the URL is consumed, which includes an empty URL, "about:blank" and
     * matched prefixes whose parameters select no action; returns false only when no prefix
     * matches.
     */
    public final boolean handleUrl(UrlRequest request, Bundle bundle) {
        String url = request.url;
        long delayTime = request.delayTime;
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // Only the leading prefix is rewritten, so "ucnewsext:open_podcast" becomes
        // "ext:open_podcast" and matches the branches below.
        if (url.startsWith("ucnewsext")) {
            url = url.replaceFirst("ucnewsext", "ext");
        }
        // Parsed from request.url as given, before the prefix rewrite above.
        ThirdPartyBackHelper.BackParams ptmp = ThirdPartyBackHelper.parseBackParams(request.url);
        if (ptmp != null && ptmp.action == ThirdPartyBackHelper.BackToAction.backToCallerApp) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportOpenPage(ptmp.callerAppName);
        }
        // Channel opens honour request.delayTime; the other branches send without that delay.
        if (url.startsWith("ext:iflow_open_channel_") || url.startsWith("ext:info_flow_open_channel") || url.startsWith("sclinfo=")) {
            Message message = Message.obtain();
            message.what = MsgIds.MSG_OPEN_CHANNEL;
            ChannelController channelController = ChannelUtils.parseChannelFromUrl(url);
            // A request can only switch refresh off here; when it asks for refresh, the value
            // parsed from the URL stands.
            if (!request.needRefresh) {
                channelController.needRefresh = false;
            }
            message.obj = channelController;
            this.msgDispatcher.sendMessageDelayed(message, delayTime);
            return true;
        }
        if (url.equals("about:blank")) {
            return true;
        }
        if (url.startsWith("ext:open_podcast")) {
            openPodcast(url, bundle);
            return true;
        }
        // Tab names compare ignoring case; an unknown or missing tab_name posts nothing but still
        // counts as handled.
        if (url.startsWith("ext:switch_main_tab")) {
            Map urlParams = parseUrlParams(url);
            String tabName = urlParams != null ? (String) urlParams.get("tab_name") : null;
            if (StringUtils.equalsIgnoreCase(tabName, "home")) {
                this.msgDispatcher.sendEmptyMessageDelayed(MsgIds.MSG_SWITCH_TO_HOME, 0L);
            } else if (StringUtils.equalsIgnoreCase(tabName, "video")) {
                this.msgDispatcher.sendEmptyMessageDelayed(MsgIds.MSG_SWITCH_TO_VIDEO, 0L);
            } else if (StringUtils.equalsIgnoreCase(tabName, "discovery")) {
                this.msgDispatcher.sendEmptyMessageDelayed(MsgIds.MSG_SWITCH_TO_DISCOVERY, 0L);
            } else if (StringUtils.equalsIgnoreCase(tabName, "usercenter")) {
                this.msgDispatcher.sendEmptyMessageDelayed(MsgIds.MSG_SWITCH_TO_USER_CENTER, 0L);
            } else if (StringUtils.equalsIgnoreCase(tabName, "audio")) {
                this.msgDispatcher.sendEmptyMessageDelayed(MsgIds.MSG_SWITCH_TO_AUDIO, 0L);
            }
            return true;
        } else if (url.startsWith("ext:open_qiqu_contribution")) {
            this.msgDispatcher.sendMessage(MsgIds.MSG_SHOW_QIQU_SUBMIT_PANEL, 0, 0, null);
            return true;
        } else if (url.startsWith("ext:open_my_qiqu_contribution")) {
            this.msgDispatcher.sendMessage(MsgIds.MSG_SHOW_QIQU_POST_PANEL, 0, 0, null);
            return true;
        } else if (url.startsWith("ext:open_article")) {
            // With no parameters, or an open_type other than native or hybrid, nothing is sent yet
            // true is returned. The whole parameter map travels as the message object.
            Map urlParams = parseUrlParams(url);
            if (urlParams != null) {
                if (StringUtils.equals((String) urlParams.get("open_type"), "native")) {
                    int msgId;
                    // Weex needs both the renderer set up (weexReady) and the param "1" (any
                    // case); otherwise the native page opens.
                    if (SystemConfig.weexReady && StringUtils.equalsIgnoreCase(UcParamService.getInstance().getUcParam("qiqu_user_weex"), "1")) {
                        msgId = MsgIds.MSG_OPEN_ARTICLE_WEEX;
                    } else {
                        msgId = MsgIds.MSG_OPEN_QIQU_ARTICLE_BY_ID;
                    }
                    this.msgDispatcher.sendMessage(msgId, 0, 0, urlParams);
                } else if (StringUtils.equals((String) urlParams.get("open_type"), "hybrid")) {
                    int msgId = MsgIds.MSG_OPEN_ARTICLE_HYBRID;
                    this.msgDispatcher.sendMessage(msgId, 0, 0, urlParams);
                }
            }
            return true;
        } else if (url.startsWith("ext:insert_nf_channel")) {
            Map urlParams = parseUrlParams(url);
            if (urlParams != null) {
                this.msgDispatcher.sendMessage(MsgIds.MSG_INSERT_CHANNEL, 0, 0, urlParams);
            }
            return true;
        } else if (url.equals("ext:open_wemedia_home")) {
            MessageSender.getInstance().sendEmptyMessage(MsgIds.MSG_OPEN_WEMEDIA_HOME);
            return true;
        } else if (url.startsWith("ext:info_flow_label_page")) {
            // buildLabelMessage returns null when the URL has no name parameter.
            Message labelMessage = buildLabelMessage(url);
            MessageSender.getInstance().sendMessage(labelMessage);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Parses "scheme:action:k1=v1&k2=v2" into a map; for "ext:switch_main_tab:tab_name=home" the
     * third colon segment "tab_name=home" yields {tab_name=home}. Returns null for an empty URL or
     * one with fewer than three colon segments, so callers must null-check. Text after a third
     * colon is dropped, a pair without "=" or with an empty value is skipped, "a=b=c" stores a=b,
     * and a repeated key keeps its last value.
     */
    private static Map parseUrlParams(String url) {
        Map params = null;
        if (!StringUtils.isEmpty(url)) {
            String[] split = url.split(":");
            if (!(split == null || split.length <= 2)) {
                params = new HashMap();
                for (String pair : split[2].split("&")) {
                    split = pair.split("=");
                    if (!(split == null || split.length <= 1)) {
                        params.put(split[0], split[1]);
                    }
                }
            }
        }
        return params;
    }

    /**
     * Returns a label page message with the name as obj and tab_id as arg1, or null when the URL
     * or its name parameter is empty. A missing or non-numeric tab_id becomes -1, so "tab_id=x"
     * gives arg1 -1.
     */
    private static Message buildLabelMessage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Map urlParams = parseUrlParams(url);
        if (urlParams == null) {
            return null;
        }
        String name = (String) urlParams.get("name");
        String tabId = (String) urlParams.get("tab_id");
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int i;
        if (TextUtils.isEmpty(tabId)) {
            i = -1;
        } else {
            try {
                i = Integer.valueOf(tabId).intValue();
            } catch (NumberFormatException e) {
                ExceptionHandler.processHarmlessException(e);
                i = -1;
            }
        }
        Message message = Message.obtain();
        message.what = MsgIds.MSG_OPEN_LABEL_PAGE;
        message.obj = name;
        message.arg1 = i;
        return message;
    }

    /**
     * Starts from the generic audio message; a bundled track list and then the URL's type
     * parameter can each change the message id, and the URL, applied last, decides. arg1 records
     * the source: 2 when the bundle carried an "audios" list, 1 otherwise. For a bundle of three
     * tracks plus "type=album", msgId becomes the album message with arg1 2.
     */
    private void openPodcast(String url, Bundle bundle) {
        int from = 0;
        int msgId = MsgIds.MSG_OPEN_XMLY_AUDIO;
        HashMap params = new HashMap();
        int arg1;
        if (bundle != null) {
            ArrayList parcelableArrayList = null;
            // A failure reading the bundle is ignored and treated as no list, giving arg1 1.
            try {
                parcelableArrayList = bundle.getParcelableArrayList("audios");
            } catch (Exception e) {
            }
            if (parcelableArrayList != null) {
                Iterator it = parcelableArrayList.iterator();
                while (it.hasNext()) {
                    AudioTrack audioTrack = (AudioTrack) it.next();
                    audioTrack.getId();
                    audioTrack.getTitle();
                    audioTrack.getPlayUrl();
                    if (audioTrack.getPageUrl() != null) {
                        audioTrack.getPageUrl().toString();
                    }
                }
                params.put("list", parcelableArrayList);
                // An empty list keeps the generic message but still marks the source as the list.
                msgId = parcelableArrayList.size() > 0 ? MsgIds.MSG_OPEN_AUDIO_PLAYER : msgId;
                params.put("from", Integer.valueOf(1));
                arg1 = 2;
                from = 1;
            } else {
                arg1 = 1;
            }
        } else {
            arg1 = 1;
        }
        Map urlParams = parseUrlParams(url);
        if (urlParams != null && urlParams.size() > 0) {
            // Every URL parameter, type included, is copied into params after the values placed
            // there above, so a URL key with the same name overwrites them. Type values compare
            // case-sensitively, and an unknown value resets to the generic message.
            for (Map.Entry entry : (Set<Map.Entry>) urlParams.entrySet()) {
                if (((String) entry.getKey()).equals("type")) {
                    String type = (String) entry.getValue();
                    if (type.equals("playing")) {
                        msgId = MsgIds.MSG_OPEN_AUDIO_PLAYER;
                        params.put("audioTrackInfo", AudioUtils.parseAudioTrackInfo(url));
                        params.put("from", Integer.valueOf(4));
                        from = 4;
                    } else if (type.equals("album")) {
                        msgId = MsgIds.MSG_OPEN_AUDIO_ALBUM;
                    } else if (type.equals("channel")) {
                        msgId = MsgIds.MSG_OPEN_AUDIO_CHANNEL;
                    } else if (type.equals("subscribe")) {
                        msgId = MsgIds.MSG_OPEN_AUDIO_SUBSCRIBE;
                        params.put("subscribe_album", AudioUtils.getSubscribedAlbums());
                        AudioStats.getInstance();
                        AudioStats.reportPushManage();
                    } else {
                        msgId = MsgIds.MSG_OPEN_XMLY_AUDIO;
                    }
                }
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // arg2 is -1 for every podcast message.
        this.msgDispatcher.sendMessage(msgId, arg1, -1, params);
        // Player-entry stats depend on the source: a "playing" URL reports with its audio_id when
        // that stored value is a Long and an empty string otherwise, and other player opens report
        // a plain entry, plus an offline entry when the track list came from the bundle.
        if (msgId == MsgIds.MSG_OPEN_AUDIO_PLAYER) {
            if (4 == from) {
                AudioStats.getInstance();
                AudioStats.reportPlayerEnter(20, params.get("audio_id") instanceof Long ? String.valueOf(params.get("audio_id")) : "");
                return;
            }
            AudioStats.getInstance();
            AudioStats.reportPlayerEnter(5, "");
            if (1 == from) {
                AudioStats.getInstance();
                AudioStats.reportOfflineEnter();
            }
        }
    }
}
