/*
 * Parcelable.Creator for WelcomeMessageHelper; the raw-typed interface methods delegate to typed
 * helpers that build one from a Parcel or allocate an array of the given size filled with nulls.
 */
package com.belvaza.imnew;

import android.os.Parcel;
import android.os.Parcelable;

final class WelcomeMessageHelperCreator implements Parcelable.Creator {
	public WelcomeMessageHelper fromParcel(Parcel in) {
		return new WelcomeMessageHelper(in);
	}

	public WelcomeMessageHelper[] newArrayOf(int size) {
		return new WelcomeMessageHelper[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newArrayOf(size);
	}
}
