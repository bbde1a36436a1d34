package com.belrotec.android.entity.homepage;

/**
 * HEIGHT and WIDTH are strings and may be empty, so check before converting to numbers.
 */
public class GrowGrassBean {

    /**
     * GAID : 7FEB13AB-F7AD-49E8-96E7-B8CA91ED4E33
     * CUSCODE :
     * TYPE : 内容-种草内容
     * TITLE :
     * CONTENT :
     * HEADPICPATH :
     * PICURL :
     * HEIGHT :
     * WIDTH :
     * CREATETIME : 2014-10-30 15:28:38
     * DALCUSCODE :
     * DALDATE : 1970-01-01 08:00:00
     * EXADATE : 1970-01-01 08:00:00
     * ISDAL : 0
     * CUSNAME :
     * SortNo : 0
     * ArticleLike : 0
     * VIEWCOUNT : 41
     */

    public String GAID;
    public String CUSCODE;
    public String TYPE;
    public String TITLE;
    public String CONTENT;
    public String HEADPICPATH;
    public String PICURL;
    public String HEIGHT;
    public String WIDTH;
    public String CREATETIME;
    public String DALCUSCODE;
    public String DALDATE;
    public String EXADATE;
    /**
     * 0 in the sample; kept as an int flag.
     */
    public int ISDAL;
    public String CUSNAME;
    public int SortNo;
    public int ArticleLike;

    /**
     * Not in the sample payload above, so it stays 0 when absent.
     */
    public int ISLIKE;

    public int VIEWCOUNT;
}
