/*
 * Describes a jump target as a page type plus an optional URL, style code, kit flag and CN. It can
 * travel in a Parcel and print itself as a compact JSON object. IsKit starts at -1, which means
 * "leave it out", and every constructor that is not given IsKit keeps that value.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块跳转事件，toString() 输出 JSON 形式
 */

public class Mbs8Action implements Parcelable {
	public String Url;  // APP访问路径
	public int PageType; //跳转类型

	@SerializedName("IsKit")
	public int IsKit = -1;   //是否配套 传-1时不显示此属性

	public String StyleCode;    // 部分功能需要 如：商品详情

	public String CN;

	public Mbs8Action() {
	}

	public Mbs8Action(int PageType, String StyleCode, int IsKit) {
		super();
		this.PageType = PageType;
		this.IsKit = IsKit;
		this.StyleCode = StyleCode;
	}

	public Mbs8Action(int PageType, String Url, String CN) {
		super();
		this.Url = Url;
		this.PageType = PageType;
		this.CN = CN;
	}

	/**
	 * The argument order here is CN before Url, the reverse of the three-argument form, so swapped
	 * strings still compile.
	 */
	public Mbs8Action(int PageType, String CN, String Url, String StyleCode, int IsKit) {
		super();
		this.Url = Url;
		this.PageType = PageType;
		this.IsKit = IsKit;
		this.StyleCode = StyleCode;
		this.CN = CN;
	}

	/**
	 * PageType is always written. IsKit is written only when it is not -1, and Url, StyleCode and
	 * CN only when they are neither null nor empty. Example: PageType 3, StyleCode "S01" and IsKit
	 * -1 give {"PageType":3,"StyleCode":"S01"}.
	 */
	@Override
	public String toString() {
		try {
			JSONObject json = new JSONObject();
			json.put("PageType", PageType);
			if (IsKit != -1) {
				json.put("IsKit", IsKit);
			}
			if (!TextUtils.isEmpty(Url)) {
				json.put("Url", Url);
			}
			if (!TextUtils.isEmpty(StyleCode)) {
				json.put("StyleCode", StyleCode);
			}
			if (!TextUtils.isEmpty(CN)) {
				json.put("CN", CN);
			}
			return json.toString();
		} catch (JSONException e) {
			// On a JSONException the caller gets an empty string, not JSON.
			return "";
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// IsKit is written as is, so the -1 marker survives a round trip. The Parcel constructor
		// reads the same five values in this order.
		dest.writeString(this.Url);
		dest.writeInt(this.PageType);
		dest.writeInt(this.IsKit);
		dest.writeString(this.StyleCode);
		dest.writeString(this.CN);
	}

	protected Mbs8Action(Parcel in) {
		this.Url = in.readString();
		this.PageType = in.readInt();
		this.IsKit = in.readInt();
		this.StyleCode = in.readString();
		this.CN = in.readString();
	}

	public static final Creator<Mbs8Action> CREATOR = new Creator<Mbs8Action>() {
		@Override
		public Mbs8Action createFromParcel(Parcel source) {
			return new Mbs8Action(source);
		}

		@Override
		public Mbs8Action[] newArray(int size) {
			return new Mbs8Action[size];
		}
	};
}
