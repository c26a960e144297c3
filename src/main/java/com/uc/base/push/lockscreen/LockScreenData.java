/*
 * Holds the fields of one lock-screen push: ids, texts, image and open URLs, style names, status
 * and an absolute expiry time in seconds. It is built from a push message and passed around as a
 * Parcelable inside a bundle under the key "data". The creator rebuilds it from the parcel, so the
 * parcel constructor and writeToParcel must handle the same fields in the same order.
 */
package com.uc.base.push.lockscreen;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.uc.base.push.PushMessage;
import com.uc.util.base.string.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LockScreenData implements Parcelable {
    public static final Parcelable.Creator<LockScreenData> CREATOR = new LockScreenDataCreator();
    public String groupId;
    /**
     * Stays an empty bundle on the push-message path but is still carried through the parcel.
     */
    private Bundle extras;
    public String icon2Url;
    public String iconUrl;
    public String msgId;
    public String openUrl;
    /**
     * Start time plus parsed duration; stays 0 when parsing throws or the message has no
     * notification data.
     */
    public long expireTime;
    public String openWith;
    public String posterUrl;
    public String status;
    public String style;
    public String styleBig;
    public String styleSmall;
    public String styleText;
    public String styleTitle;
    public String text;
    public String title;

    protected LockScreenData(Parcel parcel) {
        this.extras = new Bundle();
        this.msgId = parcel.readString();
        this.groupId = parcel.readString();
        this.expireTime = parcel.readLong();
        this.style = parcel.readString();
        this.title = parcel.readString();
        this.text = parcel.readString();
        this.iconUrl = parcel.readString();
        this.icon2Url = parcel.readString();
        this.openUrl = parcel.readString();
        this.openWith = parcel.readString();
        this.posterUrl = parcel.readString();
        this.styleSmall = parcel.readString();
        this.styleBig = parcel.readString();
        this.styleTitle = parcel.readString();
        this.styleText = parcel.readString();
        this.status = parcel.readString();
        // The bundle is written last, so it must be read last to stay aligned with writeToParcel.
        this.extras = parcel.readBundle();
    }

    public LockScreenData(PushMessage pushMessage) {
        this.extras = new Bundle();
        // A null message or null notification data leaves every string null and the expiry at 0.
        if (pushMessage != null) {
            this.msgId = pushMessage.msgId;
            this.groupId = pushMessage.source;
            if (pushMessage.notificationData != null) {
                this.style = (String) pushMessage.notificationData.get("style");
                this.title = (String) pushMessage.notificationData.get("title");
                this.text = (String) pushMessage.notificationData.get("text");
                this.posterUrl = (String) pushMessage.notificationData.get("poster");
                this.iconUrl = (String) pushMessage.notificationData.get("icon");
                this.icon2Url = (String) pushMessage.notificationData.get("icon2");
                this.openUrl = (String) pushMessage.notificationData.get("url");
                this.openWith = (String) pushMessage.notificationData.get("openWith");
                this.styleSmall = (String) pushMessage.notificationData.get("styleSmall");
                this.styleBig = (String) pushMessage.notificationData.get("styleBig");
                this.styleTitle = (String) pushMessage.notificationData.get("styleTitle");
                this.styleText = (String) pushMessage.notificationData.get("styleText");
                this.status = (String) pushMessage.notificationData.get("status");
                // The start time is "st" from the stats JSON, or the receive time when that key is
                // absent. For example, extra payload "2h" and st 1000 give 7200 + 1000 = 8200. Any
                // exception, such as stats data that is not JSON, leaves the expiry at 0.
                try {
                    this.expireTime = parseTime(pushMessage.extraPayload) + new JSONObject(pushMessage.statsData).optInt("st", pushMessage.recvTime);
                } catch (Exception e) {
                }
            }
        }
    }

    /** Parses a duration such as "30m", "2h", "1d" or "1w" into seconds; 0 if none is found. */
    private static int parseTime(String duration) {
        int i;
        if (StringUtils.isEmpty(duration)) {
            return 0;
        }
        // Flag 2 makes matching case-insensitive, so "2H" also matches. find takes the first
        // number-unit pair anywhere in the string, so "x3dy" gives 3 days.
        Matcher matcher = Pattern.compile("(\\d+)([mhdw]{1})", 2).matcher(duration);
        if (matcher.find()) {
            String group = matcher.group(1);
            String unit = matcher.group(2);
            // Digits beyond the int range make valueOf throw NumberFormatException, which the
            // constructor's catch turns into a zero expiry.
            int amount = Integer.valueOf(group).intValue();
            if (unit.equalsIgnoreCase("h")) {
                i = amount * 3600;
            } else if (unit.equalsIgnoreCase("d")) {
                i = amount * 3600 * 24;
            } else if (unit.equalsIgnoreCase("w")) {
                i = amount * 3600 * 24 * 7;
            } else {
                // Minutes: "30m" gives 30 * 60 = 1800 seconds.
                i = unit.equalsIgnoreCase("m") ? amount * 60 : 0;
            }
            return i;
        }
        return 0;
    }

    /**
     * Returns the instance stored under "data", or null when the bundle is null, lacks that key or
     * holds a value of another type.
     */
    public static LockScreenData fromBundle(Bundle bundle) {
        LockScreenData lockScreenData = null;
        if (!(bundle == null || !bundle.containsKey("data") || bundle.get("data") == null || !(bundle.get("data") instanceof LockScreenData))) {
            lockScreenData = (LockScreenData) bundle.get("data");
        }
        return lockScreenData;
    }

    /**
     * Stores this object under the "data" key that fromBundle reads back.
     */
    public final Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", this);
        return bundle;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.msgId);
        parcel.writeString(this.groupId);
        parcel.writeLong(this.expireTime);
        parcel.writeString(this.style);
        parcel.writeString(this.title);
        parcel.writeString(this.text);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.icon2Url);
        parcel.writeString(this.openUrl);
        parcel.writeString(this.openWith);
        parcel.writeString(this.posterUrl);
        parcel.writeString(this.styleSmall);
        parcel.writeString(this.styleBig);
        parcel.writeString(this.styleTitle);
        parcel.writeString(this.styleText);
        parcel.writeString(this.status);
        parcel.writeBundle(this.extras);
    }
}
