/*
 * Parcelable creator that rebuilds a LockScreenData through its parcel constructor and allocates
 * arrays of the requested length, with every slot null.
 */
package com.uc.base.push.lockscreen;

import android.os.Parcel;
import android.os.Parcelable;

final class LockScreenDataCreator implements Parcelable.Creator<LockScreenData> {
    LockScreenDataCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public final LockScreenData createFromParcel(Parcel parcel) {
        return new LockScreenData(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final LockScreenData[] newArray(int i) {
        return new LockScreenData[i];
    }
}
