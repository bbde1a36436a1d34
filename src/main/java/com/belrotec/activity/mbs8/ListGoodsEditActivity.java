/*
 * Loads the product list module through the presenter and shows two rows: the column count and the
 * listed style codes joined by commas. Save writes the column count into the loaded object and
 * passes the typed codes to saveData as a separate string. When that string is empty, StyleDetail
 * is cleared first.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.welnetra.presenter.mbs8.ListGoodsEditInterface;
import com.welnetra.presenter.mbs8.ListGoodsEditPresenter;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ProductListData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ProductStyleDetail;

/**
 * Editor of the product list module (006): the column count and the listed style codes, comma
 * separated.
 */
public class ListGoodsEditActivity extends Mbs8ModuleEditActivity implements ListGoodsEditInterface.View {

    private ListGoodsEditPresenter mPresenter;
    private Mbs8ProductListData mData;
    private EditText mColumns, mStyles;

    public static void launch(Context context, String contentCode) {
        start(context, ListGoodsEditActivity.class, contentCode);
    }

    @Override
    protected void load() {
        mPresenter = new ListGoodsEditPresenter(this);
        mPresenter.getProductListData(mContentCode);
    }

    @Override
    public void tabDataCallBack(Mbs8ProductListData data) {
        mData = data == null ? new Mbs8ProductListData() : data;
        // The content code from the intent is stamped on the object, even a fresh one, so save
        // targets this module.
        mData.ContentCode = mContentCode;
        StringBuilder styles = new StringBuilder();
        if (mData.StyleDetail != null) {
            for (Mbs8ProductStyleDetail d : mData.StyleDetail) {
                // A comma goes in only before the second code and later ones, so codes A and B
                // become "A,B".
                styles.append(styles.length() > 0 ? "," : "").append(d.StyleCode);
            }
        }
        mList.removeAllViews();
        mColumns = field("每行商品数", mData.ColumnCount);
        mStyles = field("款号（逗号分隔）", styles);
    }

    @Override
    protected void save() {
        // Before the load callback there is nothing to fill, so save does nothing.
        if (mData == null) {
            return;
        }
        mData.ColumnCount = number(mColumns);
        // Full-width commas count as separators too: "A，B" becomes "A,B".
        String styles = text(mStyles).replace("，", ",");
        // StyleDetail is cleared only when no codes are left. Otherwise it stays as loaded, and
        // the new codes travel in the string argument.
        if (TextUtils.isEmpty(styles)) {
            mData.StyleDetail = null;
        }
        mPresenter.saveData(mData, styles);
    }
}
