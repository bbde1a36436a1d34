/*
 * Hands a loaded list of year-season entries to its implementer, with a flag telling whether this
 * is the first load.
 */
package com.belrotec.activity.mbs8.callback;

import com.belrotec.android.entity.mbs8.PublishProductYearSeasonEntity;

import java.util.List;

/**
 * File Name:PublishProductYearSeasonCallBack
 * Package Name:com.belrotec.activity.mbs8.callback
 */

public interface PublishProductYearSeasonCallBack {
    void loadListViewData(List<PublishProductYearSeasonEntity.ProductYearSeasonBean> list, boolean isLoadFirst);
}
