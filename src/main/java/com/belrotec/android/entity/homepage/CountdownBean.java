package com.belrotec.android.entity.homepage;

/**
 * Dates, sizes and colours are raw strings or ints with no parsing here.
 */
public class CountdownBean {
	public String UEndDate; //结束时间
	public String UStartDate; //开始时间
	public int time;   //时间
	public int Height;  //高度
	public int Width;  //宽度
	public String AbroadColor;   //四周颜色
	public String BackgroundColor;  //内容框背景色
	public String BackgroundImg;  //背景图片
	public String WithinColor;  //文本颜色
	public String TypefaceSize;  //  文本大小
}
