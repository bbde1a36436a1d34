/*
 * Carries a shop's review counts and its three rating scores from a reply; the scores are floats
 * such as 4.873, and the counts are plain ints that default to 0.
 */
package com.belrotec.android.entity.mbs8;

public class ShopAssessmentEntity {

    /**
     * NeedReviewCount : 1292
     * NotReplyCount : 8
     * MediumCount : 0
     * BadCount : 0
     * PraiseCount : 6518
     * ServiceAttitude : 4.873
     * Logistics : 4.87
     * Describe : 4.87
     */

    public int NeedReviewCount;
    public int NotReplyCount;
    public int MediumCount;
    public int BadCount;
    public int PraiseCount;
    public String ShopName;
    public String ShopLogoUrl;
    public float ServiceAttitude;
    public float Logistics;
    public float Describe;

}
