/*
 * Adds a list of ranking entries to the shared base product data.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import java.util.List;

public class Mbs8ProductRankingData extends Mbs8BaseProductData {
    public List<Mbs8ProductRankingDetail> RankingDetail;
}
