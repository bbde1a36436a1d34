/*
 * Serializable holder of small and large image URLs and an optional decoded Bitmap.
 */
package com.belrotec.android.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Images implements Serializable {

	private static final long serialVersionUID = 1L;
	public String smallImageUrl;
	public String bigImageUrl;
	/**
	 * Starts null. Only smallImageUrl and bitmap have accessors; bigImageUrl is read through its
	 * public field.
	 */
	public Bitmap bitmap = null;


	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
