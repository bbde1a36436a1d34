/*
 * The base class builds the screen and calls load, which asks the presenter for the module of this
 * content code and shop. The presenter answers through tabDataCallBack, which rebuilds the six
 * edit rows. Save copies the rows back into the same object and hands it to saveData. The price
 * and count boxes go through number(), so any text that is not a whole number is saved as 0.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.widget.EditText;

import com.welnetra.presenter.mbs8.IntelligenceListGoodsEditInterface;
import com.welnetra.presenter.mbs8.IntelligenceListGoodsEditPresenter;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.android.entity.mbs8.shopdecoration.IntelligencePromoteData;

/**
 * Editor of the recommended product list module (051): the rules the server picks the shop's
 * products by (key word, price range, count, sort, category).
 */
public class IntelligenceListGoodsEditActivity extends Mbs8ModuleEditActivity implements IntelligenceListGoodsEditInterface.View {

    private IntelligenceListGoodsEditPresenter mPresenter;
    private IntelligencePromoteData mData;
    private EditText mKeyWord, mStartPrice, mEndPrice, mTotal, mSortType, mCategory;

    public static void launch(Context context, String contentCode) {
        start(context, IntelligenceListGoodsEditActivity.class, contentCode);
    }

    @Override
    protected void load() {
        // The presenter is created here, not in a field initializer, because the base onCreate
        // calls load only after the views exist.
        mPresenter = new IntelligenceListGoodsEditPresenter(this);
        mPresenter.getProductListData(mContentCode, StoreHomeMainActivity.getShopCode());
    }

    @Override
    public void tabDataCallBack(IntelligencePromoteData data) {
        // With no data, a fresh object is used so the rows come up empty and save still has
        // something to fill.
        mData = data == null ? new IntelligencePromoteData() : data;
        // Clears the rows left by an earlier callback so the fields are not shown twice.
        mList.removeAllViews();
        mKeyWord = field("关键词", mData.KeyWord);
        mStartPrice = field("最低价", mData.StartSalePrice);
        mEndPrice = field("最高价", mData.EndSalePrice);
        mTotal = field("商品数量", mData.ProductTatal);
        mSortType = field("排序方式", mData.SortType);
        mCategory = field("商品分类", mData.WareCategory);
    }

    @Override
    protected void save() {
        if (mData != null) {
            mData.KeyWord = text(mKeyWord);
            // For example, "12.5" or an empty box becomes 0, because number() only parses whole
            // numbers.
            mData.StartSalePrice = number(mStartPrice);
            mData.EndSalePrice = number(mEndPrice);
            mData.ProductTatal = number(mTotal);
            mData.SortType = text(mSortType);
            mData.WareCategory = text(mCategory);
        }
        mPresenter.saveData(mData, mContentCode);
    }
}
