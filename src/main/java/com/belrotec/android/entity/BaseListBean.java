/*
 * Public fields for Gson; a paging field absent from the JSON keeps its Java default, null or 0.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The paging part of a list response's Body (Gson fills it; subclasses add their Data). The
 * fields travel in a Parcel in declaration order.
 */
public class BaseListBean implements Parcelable {

	public String Code;
	public String Message;
	public int Count;
	public int PageCount;
	public int PageIndex;
	public int PageSize;
	public int RecordCount;

	public BaseListBean() {
	}

	/**
	 * Reads in the exact order that writeToParcel writes. A new field must go in the same place in
	 * both methods, and a subclass reads its own fields after calling this.
	 */
	protected BaseListBean(Parcel in) {
		Code = in.readString();
		Message = in.readString();
		Count = in.readInt();
		PageCount = in.readInt();
		PageIndex = in.readInt();
		PageSize = in.readInt();
		RecordCount = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Code);
		dest.writeString(Message);
		dest.writeInt(Count);
		dest.writeInt(PageCount);
		dest.writeInt(PageIndex);
		dest.writeInt(PageSize);
		dest.writeInt(RecordCount);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written.
		return 0;
	}
}
