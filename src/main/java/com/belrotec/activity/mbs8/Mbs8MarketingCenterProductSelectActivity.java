/*
 * Lists the shop's products and returns a choice to the caller. The products are loaded by the
 * presenter, which takes its query from this activity's getters. In single choice a tap closes the
 * screen at once. In multiple choice taps toggle IsSeleted, and the confirm button builds the
 * result. The incoming style codes mark loaded products as selected, and codes that were never
 * loaded here are still passed back, so they are kept in the selection.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.adapter.mbs8.Mbs8ProductSelectAdapter;
import com.belrotec.android.entity.mbs8.Product;
import com.belrotec.utils.ToastUtil;
import com.welnetra.presenter.mbs8.Mbs8MarketingCenterProductSelectContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks products of the shop (request code 3855). Multiple choice returns the style codes joined
 * by "," as "SelectedStyleCodes"; single choice returns the tapped product as "product".
 */
public class Mbs8MarketingCenterProductSelectActivity extends BaseFragmentActivity implements
        Mbs8MarketingCenterProductSelectContract.Mbs8MarketingCenterProductSelectView,
        Mbs8ProductSelectAdapter.ProductClickListener, View.OnClickListener {

    /**
     * Callers match this code in onActivityResult to find the result of this screen.
     */
    public static final int REQUEST_CODE = 3855;
    private static final String SELECTED_STYLE_CODES = "SelectedStyleCodes";
    private static final String MULTIPLE_CHOICE = "MultipleChoice";

    private final List<Product.Data> mDatas = new ArrayList<>();
    private Mbs8ProductSelectAdapter mAdapter;
    private Mbs8MarketingCenterProductSelectContract.Mbs8MarketingCenterProductSelectPresenter mPresenter;
    private String mSelectedStyleCodes;
    private boolean mMultipleChoice;
    private int mPageIndex = 1;

    public static void launch(Activity activity, String selectedStyleCodes, boolean multipleChoice) {
        Intent intent = new Intent(activity, Mbs8MarketingCenterProductSelectActivity.class);
        intent.putExtra(SELECTED_STYLE_CODES, selectedStyleCodes);
        intent.putExtra(MULTIPLE_CHOICE, multipleChoice);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes "", so the split calls below never meet null.
        mSelectedStyleCodes = getIntent().getStringExtra(SELECTED_STYLE_CODES) == null ? "" : getIntent().getStringExtra(SELECTED_STYLE_CODES);
        // Without the extra the screen runs in single choice.
        mMultipleChoice = getIntent().getBooleanExtra(MULTIPLE_CHOICE, false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        mAdapter = new Mbs8ProductSelectAdapter(mDatas, this);
        listView.setAdapter(mAdapter);
        // A height of 0 with weight 1 lets the list fill all the space above the confirm button.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Only multiple choice needs a confirm button, because single choice returns on the first
        // tap.
        if (mMultipleChoice) {
            Button confirm = new Button(this);
            confirm.setText("确定");
            confirm.setOnClickListener(this);
            root.addView(confirm);
        }
        setContentView(root);
        mPresenter = new Mbs8MarketingCenterProductSelectContract.Mbs8MarketingCenterProductSelectPresenterImpl(this);
        // The search runs after the adapter is set, so onSuccess can fill mDatas and refresh the
        // list.
        mPresenter.search();
    }

    @Override
    public void onProductClick(int position, int id, View convertView, AdapterView parent) {
        Product.Data data = mDatas.get(position);
        if (mMultipleChoice) {
            // Toggles the mark and redraws. Nothing is returned until the confirm button is
            // pressed.
            data.IsSeleted = !data.IsSeleted;
            mAdapter.notifyDataSetChanged();
        } else {
            Intent result = new Intent();
            result.putExtra("product", data);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Example: incoming "A,B,C", loaded A and B with A unmarked, and B and D marked. Codes
        // become B and D, then C is added because it was never loaded. A is dropped because it was
        // loaded and unmarked. The result is "B,D,C".
        List<String> codes = new ArrayList<>();
        List<String> loaded = new ArrayList<>();
        for (Product.Data data : mDatas) {
            loaded.add(data.StyleCode);
            if (data.IsSeleted) {
                codes.add(data.StyleCode);
            }
        }
        for (String code : mSelectedStyleCodes.split(",")) {
            // An empty incoming string splits into one empty code, which is skipped here. Codes
            // already listed are not added twice.
            if (!TextUtils.isEmpty(code) && !loaded.contains(code) && !codes.contains(code)) {
                codes.add(code);
            }
        }
        Intent result = new Intent();
        result.putExtra(SELECTED_STYLE_CODES, TextUtils.join(",", codes));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getShopCode() {
        return StoreHomeMainActivity.getShopCode();
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public int getPageSize() {
        // Each request asks for 20 products.
        return 20;
    }

    /**
     * These getters give the presenter fixed values: no keyword, category or ordering comes from
     * this screen.
     */
    @Override
    public String getKeyWord() {
        return "";
    }

    @Override
    public String getCategory() {
        return "";
    }

    @Override
    public String getOrderBy() {
        return "";
    }

    @Override
    public String getOrder() {
        return "";
    }

    @Override
    public String getSelectedStyleCodes() {
        return mSelectedStyleCodes;
    }

    @Override
    public String getSuperCategory() {
        return "";
    }

    @Override
    public String getNetwork() {
        return "";
    }

    @Override
    public int getRemoveGift() {
        return 0;
    }

    @Override
    public void onSuccess(Product result) {
        // A result that comes back after the screen has started closing is dropped, so a finishing
        // activity is not updated.
        if (result == null || result.Data == null || isFinishing()) {
            return;
        }
        List<String> selected = Arrays.asList(mSelectedStyleCodes.split(","));
        for (Product.Data data : result.Data) {
            // A product counts as selected if the server marked it or its code was passed in. For
            // example, with incoming "A,C", product C is marked.
            data.IsSeleted = data.IsSeleted || selected.contains(data.StyleCode);
        }
        // New products are appended, not swapped in, so any later pages add to the same list.
        mDatas.addAll(result.Data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.alert(this, msg);
    }
}
