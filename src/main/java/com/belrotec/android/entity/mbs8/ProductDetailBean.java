/*
 * Holds product data as plain public fields with no behavior: a Main block of scalar values, plus
 * lists of attributes, colors, specs, channels and description image strings. Colors nest their
 * own Wares lists and attributes nest their value lists, so the data forms a tree read from the
 * top down. Every field keeps Java's default (null, 0, 0.0 or false) until something assigns it.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class ProductDetailBean {

    public MainBean Main;

    public List<AttrsBean> Attrs;
    public int StyleType;
    public int DesFillType;
    public int DesSortType;
    public String Describe;

    /**
     * Each color carries its own Wares and ColorImages lists, so ware rows are reached only
     * through a color.
     */
    public List<ColorsBean> Colors;

    public List<SpecsBean> Specs;
    public List<String> DescribeImages;
    public boolean IsPcEditDes;
    public List<ChannelsBean> Channels;

    public static class MainBean {
        public String WarningPeriod;
        public String BrandCode;
        public String StyleCode;
        public String StyleName;
        /**
         * Prices here are doubles, so sums carry binary rounding: 0.1 + 0.2 evaluates to
         * 0.30000000000000004, not 0.3.
         */
        public double MarketPrice;
        public double SalePrice;
        public double HangCardPrice;
        public double OriginalPrice;
        public double InPrice;
        public String StyleClassCode;
        public String StyleClassName;
        public String QualityPeriod;
        public String ProdLineCode;
        public int MarketStrategy;
        public int SalesType;
        public int IsCheck;
        public String CheckTime;
        public String CheckCode;
        public String Checker;
        public boolean DefaultChannelCheck;
        public String CreateTime;
        public String Creator;
        public String CreatorCode;
        public String ModifyTime;
        public String DeleteTime;
        public int IsDelete;
        public String Year;
        public int StyleInnerCode;
        public String ShipperCode;
        public double GrossWeight;
        public String UnitCode;
        public String DefaultWebSiteCode;
        public String PreTitle;
        public String SuffTitle;
        public String SupplierStyleCode;
        public String LanguageType;
        public String SeasonCode;
        public String SeasonName;
        public int Season;
    }

    public static class AttrsBean {
        public String AttrCode;
        public String AttrName;
        public int AttrType;
        public int IsRequired;
        /**
         * A single AttrValue sits beside the AttrValues list, and nothing in this class ties the
         * two together.
         */
        public String AttrValue;

        public List<AttrValuesBean> AttrValues;

        public static class AttrValuesBean {
            public String AttrValue;
            public String AttrValueCode;
        }
    }

    public static class ColorsBean {
        public String ColorCode;
        public int Sort;
        public String ColorName;

        public List<WaresBean> Wares;
        public List<String> ColorImages;

        public static class WaresBean {
            public String WareCode;
            public double Price;
            public int StockCount;
            public String BarCode;
            /**
             * SpecName is a plain string, not a reference to a SpecsBean, so any pairing with the
             * Specs list is by matching values.
             */
            public String SpecName;
            public double TaxRate;
        }
    }

    public static class SpecsBean {
        public String SpecCode;
        public String SpecName;
        public int Sort;
    }

    public static class ChannelsBean {
        public String ChannelCode;
        public String ChannelName;
    }
}
