package com.uc.infoflow.business.wemedia.bean;

/**
 * The profile of a we-media account as its info answer carries it; isFollowed and followedTime
 * come from the answer's metadata for the asking user.
 */
public class WemediaProfile {
    public String avatarUrl;
    public String contact;
    public String introduction;
    public String location;
    public int status;
    public String userId;
    public String welcome;
    public String wmName;
    public int isDefault;
    public String homepageUrl;
    public String wmId;
    public int isFollowed;
    public long followedTime;
}
