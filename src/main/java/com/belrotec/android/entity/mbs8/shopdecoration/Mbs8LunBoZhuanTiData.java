/*
 * Carousel-topic module settings with its slides as Mbs8BaseSpecialData, each carrying its own hot
 * blocks.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import java.util.List;

/**
 * 轮播专题数据
 */

public class Mbs8LunBoZhuanTiData {
	public String ContentCode;
	public int Width;
	public int Height;
	public int StayTime;
	public String FocusPosType;
	public String PagingPosition;   //分页位置
	public List<Mbs8BaseSpecialData> Detail;
}
