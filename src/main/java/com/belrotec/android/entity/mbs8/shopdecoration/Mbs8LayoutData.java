/*
 * One module in a page layout, with its parent code, module code, level, reuse mode, order, stop
 * flag, a raw Data string and its nested modules.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import java.util.List;

/**
 *   模块布局数据
 */

public class Mbs8LayoutData {
	public String ParentContentCode;
	public String ContentCode;
	public String ModuleCode;
	public String ContentName;
	public String PageCode;
	public int Level;
	public int ReuseMode;
	public List<Mbs8ShopModule> ModuleList;
	public int SortNo;
	public int IsStop;
	public String Data;
}
