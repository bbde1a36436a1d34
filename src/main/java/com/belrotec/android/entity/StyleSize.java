/*
 * Response body for product sizes: Data carries two flags and a list of recommended size entries,
 * each a size string paired with a style code.
 */
package com.belrotec.android.entity;

import java.util.List;

/**
 * 商品尺码
 */

public class StyleSize extends BaseBody {

    public DataBean Data;

    public static class DataBean {
        public boolean IsHavePerSize;
        public boolean IsHaveSizeHelper;
        public List<RecommendSizeListBean> RecommendSizeList;

        public static class RecommendSizeListBean {
            public String Size;
            public String StyleCode;
        }
    }

}
