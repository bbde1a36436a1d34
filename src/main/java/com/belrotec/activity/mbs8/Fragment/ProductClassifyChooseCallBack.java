/*
 * Callback handing a list of ProductClassifyEntity items to loadListView.
 */
package com.belrotec.activity.mbs8.Fragment;

import com.belrotec.android.entity.mbs8.ProductClassifyEntity;

import java.util.List;

public interface ProductClassifyChooseCallBack {
    void loadListView(List<ProductClassifyEntity> classify);
}
