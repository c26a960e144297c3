package com.uc.base.push.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A command passed between the app and its push side: an id (what to do, e.g. 268435473 "a
 * message arrived") and string parameters (the "buildin_key_*" keys).
 */
public final class PushMessage implements Parcelable {
    private final int id;
    private final Bundle params;

    PushMessage(int id, Bundle params) {
        this.id = id;
        this.params = params;
    }

    public final int getID() {
        return this.id;
    }

    /** The parameter's value, or null. */
    public final String getString(String key) {
        return this.params != null ? this.params.getString(key) : null;
    }

    /** All parameters (never null). */
    public final Bundle getAllParams() {
        return this.params;
    }

    /** Written as the id, then the parameters. */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            int id = source.readInt();
            Bundle params = source.readBundle(PushMessage.class.getClassLoader());
            return new PushMessage(id, params != null ? params : new Bundle());
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeBundle(this.params);
    }

    public static final class Builder {
        private int id;
        private final Bundle params = new Bundle();

        public final Builder setID(int id) {
            this.id = id;
            return this;
        }

        public final Builder setString(String key, String value) {
            this.params.putString(key, value);
            return this;
        }

        public final Builder setInt(String key, int value) {
            this.params.putInt(key, value);
            return this;
        }

        public final PushMessage build() {
            return new PushMessage(this.id, new Bundle(this.params));
        }
    }
}
