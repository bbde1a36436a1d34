/*
 * Describes one carousel slide: its image, stay time, sort order, nav URL, content code and the
 * Mbs8Action bound to it. It carries all six fields across a Parcel.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import android.os.Parcel;
import android.os.Parcelable;

public class Mbs8CarouselDataImgData implements Parcelable {
	public int StayTime;
	public String ImgUrl;
	public Mbs8Action Action;   // 必须是对象类型
	public String ContentCode;
	public int SortNo;
	public String NavUrl;

	public Mbs8CarouselDataImgData() {
	}

	public Mbs8CarouselDataImgData(String contentCode,Mbs8Action action) {
		this.ContentCode = contentCode;
		this.Action = action;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in this order, not in declaration order; keep the Parcel constructor
		// in step.
		dest.writeString(this.ContentCode);
		dest.writeInt(this.SortNo);
		dest.writeString(this.NavUrl);
		dest.writeInt(this.StayTime);
		dest.writeString(this.ImgUrl);
		// The action goes in as a nested Parcelable together with its class name, and null is
		// allowed. The reader passes Mbs8Action's class loader to rebuild it.
		dest.writeParcelable(this.Action, flags);
	}

	protected Mbs8CarouselDataImgData(Parcel in) {
		this.ContentCode = in.readString();
		this.SortNo = in.readInt();
		this.NavUrl = in.readString();
		this.StayTime = in.readInt();
		this.ImgUrl = in.readString();
		this.Action = in.readParcelable(Mbs8Action.class.getClassLoader());
	}

	public static final Creator<Mbs8CarouselDataImgData> CREATOR = new Creator<Mbs8CarouselDataImgData>() {
		@Override
		public Mbs8CarouselDataImgData createFromParcel(Parcel source) {
			return new Mbs8CarouselDataImgData(source);
		}

		@Override
		public Mbs8CarouselDataImgData[] newArray(int size) {
			return new Mbs8CarouselDataImgData[size];
		}
	};
}
