/*
 * Pairs a list entry's label with whether it is selected. Both fields stay public and can be
 * changed after construction, so a dialog can toggle isSelected in place.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

/**
 * ********************************************************************************************
 * *      功能 ：    将按钮的名字和是否激活放到这里来
 * *      描述 ：    简单的数据模型
 * ********************************************************************************************
 */

public class Mbs8ListDialogModel {
	public String name;
	public boolean isSelected;

	public Mbs8ListDialogModel(String name, boolean isSelected) {
		this.name = name;
		this.isSelected = isSelected;
	}
}
