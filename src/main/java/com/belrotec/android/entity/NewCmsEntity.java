/*
 * Plain holder for one list option: a title, image and gototype arrays, and a badge flag.
 */
package com.belrotec.android.entity;

/**
 * 底部的列表的选项
 */
public class NewCmsEntity {

	public String title ;
	public String[] image;
	public String[] gototype; // gototype:0内部打开，1外部打开
	// 是否显示脚标
	public boolean isShow = false;
}
