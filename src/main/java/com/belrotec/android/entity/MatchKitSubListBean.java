/*
 * Response model for a matched-kit promotion. Data holds the promotion's code, name, link, start
 * and end times, the number of items per kit, and a list of styles. Each style nests its colors,
 * and each color nests its specs with stock quantity and ware code, so a lookup walks Styles, then
 * ColorSize.ColorArr, then SpecArr.
 */
package com.belrotec.android.entity;

import java.util.List;

public class MatchKitSubListBean extends BaseBody {

    public DataBean Data;

    /**
     * The nested classes are static, so they can be built without outer instances. Lists missing
     * from the JSON stay null.
     */
    public static class DataBean {
        public String EndTime;
        public int KitWareQty; //搭配个数
        public String PrmCode;
        public String PrmName;
        public String PrmUrl;
        public String StartTime;
        public List<StylesBean> Styles;

        public static class StylesBean {

            public String PicUrl;
            public double SalePrice;
            public double OriginalPrice;
            public String StylePicPath;
            public String StyleName;
            public ColorSizeBean ColorSize;
            public String StyleCode;
            public double KitPrice;

            public static class ColorSizeBean {

                public String StyleCode;
                public List<ColorArrBean> ColorArr;

                public static class ColorArrBean {

                    public String ColorCode;
                    public String ColorPic;
                    public String ColorName;
                    public List<SpecArrBean> SpecArr;

                    public static class SpecArrBean {
                        public String Spec;
                        public int ActiveQty;
                        public String WareCode;
                        public int DiffInDays;
                    }
                }
            }
        }
    }
}
