/*
 * Response body whose Data payload is a single string rather than an object.
 */
package com.belrotec.android.entity;

public class GetVideoUrl extends BaseBody {
	public String Data;
}
