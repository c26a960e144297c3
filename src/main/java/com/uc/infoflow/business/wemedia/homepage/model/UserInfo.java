/*
 * Mutable user profile with name, signature, avatar address, verified flag, view type and id,
 * duplicated through clone or copy.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public final class UserInfo implements Cloneable {
    public String avatarUrl;
    public String name;
    public String signature;
    public boolean verified;
    public int viewType;
    public int userId;

    @Override
    public final Object clone() {
        return copy();
    }

    public UserInfo() {
        // Defaults are viewType 2 and userId -1.
        this.viewType = 2;
        this.userId = -1;
    }
    public UserInfo(String name, String signature, String avatarUrl, boolean verified, int userId) {
        this.viewType = 2;
        // The -1 is overwritten by the userId argument below.
        this.userId = -1;
        this.name = name;
        this.signature = signature;
        this.avatarUrl = avatarUrl;
        this.userId = userId;
        this.verified = verified;
    }
    public UserInfo(String name, String signature, String avatarUrl, int userId) {
        // Users built this way are unverified.
        this(name, signature, avatarUrl, false, userId);
    }
    public final UserInfo copy() {
        try {
            // Object.clone copies every field, so the copy shares the same String objects.
            return (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Reached only if cloning is refused; the class implements Cloneable, so the copy is
            // normally returned.
            return null;
        }
    }
}
