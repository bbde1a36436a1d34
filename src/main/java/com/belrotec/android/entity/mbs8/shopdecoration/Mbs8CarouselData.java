/*
 * Carousel module settings: size, slide stay time, fill, focus and paging position, plus the slide
 * list.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import java.util.List;

public class Mbs8CarouselData {
	public int Width;
	public int Height;
	public int StayTime;
	public int IsFillHorizontal;
	public String ContentCode;
	public String FocusPosType;
	public String PagingPosition;
	public List<Mbs8CarouselDataImgData> Detail;
}
