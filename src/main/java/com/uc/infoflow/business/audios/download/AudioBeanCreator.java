/*
 * Rebuilds an AudioBean from a Parcel, reading id, title, url, uri, albumId, albumTitle, umsId and
 * parser in that order; the writer must use the same order or the fields shift.
 */
package com.uc.infoflow.business.audios.download;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

final class AudioBeanCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		// Class loader that readParcelable uses to create the stored Uri.
		ClassLoader classLoader = this.getClass().getClassLoader();
		AudioBean bean = new AudioBean();
		bean.id = in.readString();
		bean.title = in.readString();
		bean.url = in.readString();
		bean.uri = in.readParcelable(classLoader);
		bean.albumId = in.readString();
		bean.albumTitle = in.readString();
		bean.umsId = in.readString();
		bean.parser = in.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new AudioBean[size];
	}
}
