/*
 * Holds one user action and its counts and states as public fields. A static factory stamps the
 * key and the time, and setters return the same object so calls can be chained.
 */
package com.uc.application.infoflow.model.bean.role;

/**
 * What the user did with one thing (an article, a writer, a vote): kept by UserRoleCache under its
 * type and key, stored for seven days, and sent as a user role (name, is_chosen).
 */
public class RoleItem {
    /**
     * The kind of thing: 2 an article's like, 3 a writer, 4 a we-media account, 5 a rating.
     */
    public int mType;
    public String key;
    public String name;
    public boolean isChosen;
    public double score;
    public long time;
    public int status;
    public int state;
    public int opState;
    public int type;
    public int voteStatus;
    public int followState;
    public int likeCount;
    public int dislikeCount;
    public int supportCount;
    public int unsupportCount;
    public int selectedOption;
    public float averageScore;
    public int participantCount;
    public String optionVotes;

    /**
     * name starts equal to key, and time is in seconds, not milliseconds.
     */
    public static RoleItem create(String key, int type) {
        RoleItem roleItem = new RoleItem();
        roleItem.key = key;
        roleItem.name = key;
        roleItem.mType = type;
        roleItem.time = System.currentTimeMillis() / 1000;
        return roleItem;
    }

    /**
     * A like (1) or dislike (2) with the counts after it.
     */
    public final RoleItem update(int opState, int likeCount, int dislikeCount) {
        this.opState = opState;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
        // The support counts copy the like counts, so code reading either pair sees the same
        // numbers.
        this.supportCount = likeCount;
        this.unsupportCount = dislikeCount;
        return this;
    }

    public final RoleItem setStates(int followState, int status, int state) {
        this.followState = followState;
        // Any non-zero follow state forces status to 1; with followState 0 the given status is
        // kept. For example, setStates(2, 0, 5) stores status 1 and state 5.
        this.status = followState != 0 ? 1 : status;
        this.state = state;
        return this;
    }

    public final RoleItem setInteraction(int selectedOption, float averageScore, int participantCount) {
        this.selectedOption = selectedOption;
        this.averageScore = averageScore;
        this.participantCount = participantCount;
        // state is always set to 1 here, and any earlier value is overwritten.
        this.state = 1;
        return this;
    }
}
