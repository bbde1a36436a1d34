/*
 * Declares what a product category manager must handle: showing a loaded category list or an empty
 * state, editing or adding a parent or child entry with its text, position, tag and edit flag, and
 * reporting an operation's success or failure.
 */
package com.belrotec.activity.mbs8.callback;

import com.belrotec.android.entity.mbs8.ProductClassifyEntity;

import java.util.List;

/**
 * File Name:ProductClassifyManagerCallBack
 * Package Name:com.belrotec.activity.mbs8.callback
 */

public interface ProductClassifyManagerCallBack {
    void loadListView(List<ProductClassifyEntity> list);

    void showNoDataView();

    void childEdit(String comment, int position, int tag, boolean isEdit);

    void childAdd(String comment, int position, int tag, boolean isEdit);

    void parentEdit(String comment, int position);

    void parentAdd(String comment, int position, int tag, boolean isEdit);

    void opSuccess(boolean status);

    void opFailure();
}
