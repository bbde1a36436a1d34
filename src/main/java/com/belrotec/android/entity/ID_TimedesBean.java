/*
 * Serializable pair of an id and a time description, with a fixed serialVersionUID.
 */
package com.belrotec.android.entity;

import java.io.Serializable;

public class ID_TimedesBean implements Serializable{

	private static final long serialVersionUID = 1L;
	public String id;
	public String timedes;
}
