/*
 * Describes a hot-block region placed over an image by four positions relative to the component.
 * It also holds the Mbs8Action it triggers, a relation parameter and a remark. It travels in a
 * Parcel with the action nested inside.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import android.os.Parcel;
import android.os.Parcelable;

public class Mbs8HotBlockListData implements Parcelable {
	public String ContentCode;
	public String Relevance; //关联参数
	public String Id; //唯一ID
	public Mbs8Action Action;  // 必须是对象类型
	public int CN;
	public float TopPercent; //热区距离组件顶部的百分比
	public float LeftPercent; //热区距离组件左侧的百分比
	public float HeightPercent; //热区的高在组件的高的百分比
	public float WidthPercent; //热区的宽在组件的宽的百分比
	public String Remark; //备注

	public Mbs8HotBlockListData() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// CN starts the write sequence and Relevance ends it. The Parcel constructor must read the
		// same ten values in this order.
		dest.writeInt(this.CN);
		dest.writeString(this.Remark);
		dest.writeString(this.Id);
		dest.writeString(this.ContentCode);
		dest.writeFloat(this.TopPercent);
		dest.writeFloat(this.LeftPercent);
		dest.writeFloat(this.HeightPercent);
		dest.writeFloat(this.WidthPercent);
		// For a nested Parcelable, a null action is written as a null marker and read back as
		// null.
		dest.writeParcelable(this.Action, flags);
		dest.writeString(this.Relevance);
	}

	protected Mbs8HotBlockListData(Parcel in) {
		this.CN = in.readInt();
		this.Remark = in.readString();
		this.Id = in.readString();
		this.ContentCode = in.readString();
		this.TopPercent = in.readFloat();
		this.LeftPercent = in.readFloat();
		this.HeightPercent = in.readFloat();
		this.WidthPercent = in.readFloat();
		this.Action = in.readParcelable(Mbs8Action.class.getClassLoader());
		this.Relevance = in.readString();
	}

	public static final Creator<Mbs8HotBlockListData> CREATOR = new Creator<Mbs8HotBlockListData>() {
		@Override
		public Mbs8HotBlockListData createFromParcel(Parcel source) {
			return new Mbs8HotBlockListData(source);
		}

		@Override
		public Mbs8HotBlockListData[] newArray(int size) {
			return new Mbs8HotBlockListData[size];
		}
	};
}
