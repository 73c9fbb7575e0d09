/*
 * Parcelable with no fields: writeToParcel writes nothing and CREATOR returns a new empty
 * instance. Only the type survives a Parcel, and the private constructor leaves CREATOR as the
 * sole way to build one.
 */
package com.mivorio.dev589682.app681961;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model for Audio item.
 */
public final class AudioItem implements Parcelable {
	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		public final AudioItem createFromParcel(Parcel in) {
			return new AudioItem();
		}

		public final AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	private AudioItem() {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
	}
}
