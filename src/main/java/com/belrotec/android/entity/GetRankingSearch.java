package com.belrotec.android.entity;

import java.util.ArrayList;

public class GetRankingSearch extends BaseBody{


    /**
     * Data : {"Result":[],"QtTme":1495363627165,"TotalHits":0,"PageSize":10,"PageNo":1,"TopTitle":"近15天销量排行"}
     */

    public DataBean Data;



    public static class DataBean {
        /**
         * QtTme is a millisecond time, such as the sample value 1495363627165, beyond the int range.
         */
        public long QtTme;
        public int TotalHits;
        public int PageSize;
        public int PageNo;
        public String TopTitle;
        public ArrayList<TopProductItem> Result;
    }
}
