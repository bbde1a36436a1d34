package com.belrotec.android.entity.homepage;

import java.util.List;

/**
 * Width, Height and SlidesPerView are floats because the server sends values such as 1.0.
 */
public class CarouselData {


    /**
     * IsFillHorizontal : 0
     * Detail : [{"Action":{"IsKit":0,"StyleCode":"","PageType":700,"Url":"","CN":""},"StayTime":1000,"ImgUrl":""}]
     * PagingPosition : right
     * Width : 0
     * StayTime : 1
     * ID : 17
     * FocusPosType : FulllMap
     * Height : 0
     * SlidesPerView : 1.0
     * ContentCode : FulllMap_635796759546142569
     * ModuleCode : FulllMap
     */

    public int IsFillHorizontal;
    public float Width;
    public int StayTime;
    public String ID;
    public float Height;
    public String ContentCode;
    /**
     * One slide per entry; each entry's StayTime is separate from the carousel StayTime.
     */
    public List<CarouselDataImgData> Detail;
    public String ModuleCode;
    /**
     * FocusPosType : FulllMap
     * SlidesPerView : 1.0
     */

    public float SlidesPerView;

    /**
     * PagingPosition : right
     */

    public String PagingPosition;
    public String FocusPosType;
}
