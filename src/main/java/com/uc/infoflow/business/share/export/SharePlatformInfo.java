/*
 * Holds one entry of the share panel, plus static tests that map a platform id or a receiving
 * package name onto the platform codes of the share link. Each test is an exact, case-sensitive
 * string match, so an unknown id, an unknown package or null matches none of them.
 */
package com.uc.infoflow.business.share.export;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One place a share can go, as the share panel lists it. Type 0 is a platform the app talks to
 * itself, type 2 hands the share to the system chooser. The intent is attached when the user picks
 * the platform.
 */
public final class SharePlatformInfo {
    public String id;
    public String title;
    public Drawable icon;
    /**
     * The shown code defines only the values 0 and 2.
     */
    public int type;
    public Intent intent;

    public static boolean isCopyLink(String id) {
        return "CopyLink".equals(id);
    }

    public static boolean isSinaWeibo(String id) {
        return "SinaWeibo".equals(id);
    }

    public static boolean isWechatSession(String id) {
        return "WechatFriends".equals(id);
    }

    public static boolean isWechatTimeline(String id) {
        return "WechatTimeline".equals(id);
    }

    /**
     * The share link names its target as a platform code: 0 for WeChat, 4 for Weibo, 7 for QQ
     * and 10 for DingTalk. The target is a platform id or the receiving package.
     */
    public static boolean usesPlatformCodeZero(String target) {
        // Both WeChat panel ids and the WeChat package name count as code 0, so the link gets the
        // same code whichever of them names the target.
        return isWechatSession(target) || isWechatTimeline(target) || "com.tencent.mm".equals(target);
    }

    public static boolean usesPlatformCodeFour(String target) {
        return isSinaWeibo(target) || "com.sina.weibo".equals(target);
    }

    public static boolean usesPlatformCodeSeven(String target) {
        return "QQ".equals(target) || "Qzone".equals(target) || "com.tencent.mobileqq".equals(target);
    }

    public static boolean usesPlatformCodeTen(String target) {
        return "DingDing".equals(target) || "com.alibaba.android.rimet".equals(target);
    }
}
