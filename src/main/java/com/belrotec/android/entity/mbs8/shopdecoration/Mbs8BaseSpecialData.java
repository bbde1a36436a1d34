/*
 * Models one slide of a carousel topic: its content code, image URL and size, stay time, sort
 * order, remark and the hot-block regions drawn over it. Besides the public fields it offers
 * getters and setters for some of them. It is Parcelable, writing its hot blocks as a typed list
 * that is rebuilt through Mbs8HotBlockListData.CREATOR.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *   轮播专题基类
 */

public class Mbs8BaseSpecialData implements Parcelable {
	public String ID; //唯一ID
	public String ContentCode; //内容代码
	public int ImgHeight; //高
	public int ImgWidth; //宽
	public String ImgUrl; //图片路径
	public int StayTime; //停留时间
	public int SortNo; //排序
	public String Remark; //备注
	public List<Mbs8HotBlockListData> HotBlockList; //热区列表

	public Mbs8BaseSpecialData() {
	}

	public Mbs8BaseSpecialData(String contentCode) {
		ContentCode = contentCode;
	}

	/**
	 * Builds a slide whose size is known before its URL and hot blocks are set.
	 */
	public Mbs8BaseSpecialData(String contentCode, int imgHeight, int imgWidth) {
		ContentCode = contentCode;
		ImgHeight = imgHeight;
		ImgWidth = imgWidth;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getContentCode() {
		return ContentCode;
	}

	public void setContentCode(String contentCode) {
		ContentCode = contentCode;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	/**
	 * Returns the int height widened to float, so callers can divide without a cast; the setter
	 * still takes an int. The width getter works the same way.
	 */
	public float getImgHeight() {
		return ImgHeight;
	}

	public void setImgHeight(int imgHeight) {
		ImgHeight = imgHeight;
	}

	public float getImgWidth() {
		return ImgWidth;
	}

	public void setImgWidth(int imgWidth) {
		ImgWidth = imgWidth;
	}

	public List<Mbs8HotBlockListData> getHotBlockList() {
		return HotBlockList;
	}

	public void setHotBlockList(List<Mbs8HotBlockListData> hotBlockList) {
		HotBlockList = hotBlockList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order differs from the field order, with ImgUrl before the sizes. The Parcel
		// constructor reads in exactly this sequence, so change both together.
		dest.writeString(this.ID);
		dest.writeString(this.ContentCode);
		dest.writeString(this.ImgUrl);
		dest.writeInt(this.ImgHeight);
		dest.writeInt(this.ImgWidth);
		dest.writeInt(this.StayTime);
		dest.writeInt(this.SortNo);
		dest.writeString(this.Remark);
		// A null list is written as a -1 count and read back as null, not as an empty list.
		dest.writeTypedList(this.HotBlockList);
	}

	protected Mbs8BaseSpecialData(Parcel in) {
		this.ID = in.readString();
		this.ContentCode = in.readString();
		this.ImgUrl = in.readString();
		this.ImgHeight = in.readInt();
		this.ImgWidth = in.readInt();
		this.StayTime = in.readInt();
		this.SortNo = in.readInt();
		this.Remark = in.readString();
		this.HotBlockList = in.createTypedArrayList(Mbs8HotBlockListData.CREATOR);
	}

	public static final Creator<Mbs8BaseSpecialData> CREATOR = new Creator<Mbs8BaseSpecialData>() {
		@Override
		public Mbs8BaseSpecialData createFromParcel(Parcel source) {
			return new Mbs8BaseSpecialData(source);
		}

		@Override
		public Mbs8BaseSpecialData[] newArray(int size) {
			return new Mbs8BaseSpecialData[size];
		}
	};
}
