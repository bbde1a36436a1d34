/*
 * Holds an image with its app path, web URL, size, content code, extra URL data and optional
 * Mbs8Action. It passes all eight fields through a Parcel.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import android.os.Parcel;
import android.os.Parcelable;

public class Mbs8Image implements Parcelable {
	public String ID;
	public String Url;  // APP访问路径
	public String Href; // 网页端URL
	public int Width;
	public int Height;
	public Mbs8Action Action;
	public String UrlData;
	public String ContentCode;

	public Mbs8Image() {
	}

	/**
	 * The parameter order is Url, then Height, then Width, so height comes before width.
	 */
	public Mbs8Image(String Url, int Height, int Width) {
		this.Url = Url;
		this.Width = Width;
		this.Height = Height;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ID);
		dest.writeString(this.Href);
		dest.writeString(this.ContentCode);
		dest.writeInt(this.Width);
		dest.writeInt(this.Height);
		dest.writeParcelable(this.Action, flags);
		dest.writeString(this.UrlData);
		// Url is written last even though it is declared second, and the Parcel constructor reads
		// it last too.
		dest.writeString(this.Url);
	}

	protected Mbs8Image(Parcel in) {
		this.ID = in.readString();
		this.Href = in.readString();
		this.ContentCode = in.readString();
		this.Width = in.readInt();
		this.Height = in.readInt();
		this.Action = in.readParcelable(Mbs8Action.class.getClassLoader());
		this.UrlData = in.readString();
		this.Url = in.readString();
	}

	public static final Creator<Mbs8Image> CREATOR = new Creator<Mbs8Image>() {
		@Override
		public Mbs8Image createFromParcel(Parcel source) {
			return new Mbs8Image(source);
		}

		@Override
		public Mbs8Image[] newArray(int size) {
			return new Mbs8Image[size];
		}
	};
}
