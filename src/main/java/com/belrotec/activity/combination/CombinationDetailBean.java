/*
 * Gson model of the combination-detail reply; CombinationPresenter reads only Body, so Body's
 * fields must keep the reply's key names, and getCombinDetail hands its Data onward, failing when
 * Data is missing.
 */
package com.belrotec.activity.combination;

import java.util.List;

/**
 * Detail of one combination: the styles it is made of.
 */
public class CombinationDetailBean {
    public BodyBean Body;

    public static class BodyBean {
        public String Code;
        public String Message;
        public DataBean Data;

        public static class DataBean {
            public String CombinCode;
            public String ThemeUrl;
            public List<DetailsBean> Details;

            public static class DetailsBean {
                public String StyleCode;
                public String StyleName;
                public double SalePrice;
            }
        }
    }
}
