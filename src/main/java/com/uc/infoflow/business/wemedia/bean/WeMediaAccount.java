/*
 * Mutable holder for one account that WemediaJsonParser.toWemediaList fills; articles holds
 * WeMediaArticle objects and userAvatarUrls holds strings.
 */
package com.uc.infoflow.business.wemedia.bean;

import java.util.List;

public final class WeMediaAccount {
    public List articles;
    public String avatarUrl;
    public String created_at;
    public String id;
    public String introduction;
    public boolean isFollowed;
    public boolean openAward;
    public long pos;
    public String rankStar;
    public long status;
    public String updatedAt;
    public List userAvatarUrls;
    public String wmField;
    public String wmId;
    public String wmName;
}
