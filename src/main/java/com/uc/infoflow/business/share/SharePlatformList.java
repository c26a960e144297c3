/*
 * Builds the ordered list of share targets and looks targets up by id. buildPlatforms clears and
 * refills one list on each call. It adds an optional group of three ids, then "QQ", then an
 * optional "SinaWeibo", and always ends with a "more_share_platform" entry of type 2. findPlatform
 * builds the list on first use and also answers "Qzone", which the list never holds.
 */
package com.uc.infoflow.business.share;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class SharePlatformList {
    /**
     * The same list object is reused across builds and returned to callers, so a later build
     * changes the contents they already hold.
     */
    private ArrayList platforms = new ArrayList();

    public final ArrayList buildPlatforms() {
        this.platforms.clear();
        // This flag gates both the group of three targets below and the SinaWeibo entry.
        boolean hasAccountToUnifiedLogin = false;
        if (StringUtils.isEmpty("") || "1".equals(UcParamService.getInstance().getUcParam("enable_change_pkgname_login"))) {
            hasAccountToUnifiedLogin = true;
        }

        if (hasAccountToUnifiedLogin) {
            SharePlatformInfo wechat = new SharePlatformInfo();
            wechat.id = "WechatFriends";
            wechat.title = Theme.getString(R.string.share_platform_wechat_friends);
            wechat.icon = ResTools.getXxhdpiDrawable("infoflow_menu_wechat.png", "constant_green");
            wechat.type = 0;
            this.platforms.add(wechat);

            SharePlatformInfo timeline = new SharePlatformInfo();
            timeline.id = "WechatTimeline";
            timeline.title = Theme.getString(R.string.share_platform_wechat_timeline);
            timeline.icon = ResTools.getXxhdpiDrawable("infoflow_menu_wechatlines.png", "constant_green");
            timeline.type = 0;
            this.platforms.add(timeline);

            SharePlatformInfo dingding = new SharePlatformInfo();
            dingding.id = "DingDing";
            dingding.title = Theme.getString(R.string.share_platform_dingding);
            dingding.icon = ResTools.getXxhdpiDrawable("infoflow_menu_dingding.png", "constant_blue");
            dingding.type = 0;
            this.platforms.add(dingding);
        }

        SharePlatformInfo qq = new SharePlatformInfo();
        qq.id = "QQ";
        qq.title = Theme.getString(R.string.share_platform_qq);
        qq.icon = ResTools.getXxhdpiDrawable("infoflow_menu_qq.png", "constant_blue");
        qq.type = 0;
        this.platforms.add(qq);

        // SinaWeibo needs both the flag above and the enable_sina_weibo param equal to "1". A
        // missing param leaves the entry out, because "1".equals(null) is false.
        if (hasAccountToUnifiedLogin && "1".equals(UcParamService.getInstance().getUcParam("enable_sina_weibo"))) {
            SharePlatformInfo weibo = new SharePlatformInfo();
            weibo.id = "SinaWeibo";
            weibo.title = Theme.getString(R.string.share_platform_sinaweibo);
            weibo.icon = ResTools.getDrawable("infoflow_menu_item_weibo.xml");
            weibo.id = "SinaWeibo";
            weibo.title = Theme.getString(R.string.share_platform_sinaweibo);
            weibo.icon = ResTools.getXxhdpiDrawable("infoflow_menu_weibo.png", "constant_red");
            weibo.type = 0;
            this.platforms.add(weibo);
        }

        // Type 2 sets this entry apart from the real targets, which all use type 0. It is added
        // after all the others.
        SharePlatformInfo more = new SharePlatformInfo();
        more.id = "more_share_platform";
        more.title = Theme.getString(R.string.infoflow_menu_more);
        more.icon = ResTools.getDrawable("infoflow_panel_menu_more.png");
        more.type = 2;
        this.platforms.add(more);

        return this.platforms;
    }

    public final SharePlatformInfo findPlatform(String id) {
        // An empty list triggers a build, so lookups work before anyone has built the list. A list
        // that was already built is kept as it is, even if the params have changed since.
        if (this.platforms.size() <= 0) {
            this.buildPlatforms();
        }

        Iterator iterator = this.platforms.iterator();
        while (iterator.hasNext()) {
            SharePlatformInfo platform = (SharePlatformInfo) iterator.next();
            // The match uses contains, not equality, and the first hit in list order wins; for
            // example, id "Wechat" returns the "WechatFriends" entry. A null id throws here.
            if (platform.id.contains(id)) {
                return platform;
            }
        }
        // Qzone is not in the list but can still be looked up
        if (StringUtils.equals(id, "Qzone")) {
            SharePlatformInfo qzone = new SharePlatformInfo();
            qzone.id = "Qzone";
            qzone.title = ResTools.getUCString(R.string.share_platform_qzone);
            qzone.icon = ResTools.getXxhdpiDrawable("infoflow_menu_qzone.png", "constant_yellow");
            qzone.type = 0;
            return qzone;
        }
        // Callers must handle null for any other id that no entry contains.
        return null;
    }
}
