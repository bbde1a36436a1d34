/*
 * Shows a shop's style classes in a grid and turns a tapped class, a typed query or a voice query
 * into a search on ShopSearchResultActivity. onCreate restores the shop and brand codes from saved
 * state or the launching intent. It then builds the grid adapter in initView and fetches the
 * classes, whose success callback fills that adapter. Every route passes brandCode, keyword and
 * shopCode and then finishes this screen. A tapped class also sends its category, while typed and
 * voice queries set IS_FUZZY_SEARCH to true.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.ShopPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.adapter.GetStyleClassByShopCodeAdapter;
import com.belrotec.android.entity.ClassifyBody;
import com.belrotec.android.entity.GetStyleClassByShopCode;
import com.belrotec.ui.ShopSearchView;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

/**
 * 店铺搜索；分类标签列表
 */
@Deprecated
public class ShopSearchActivity extends BaseActivity {
    private final String TAG = ShopSearchActivity.class.getSimpleName();

    /**
     * Extra key that marks a free-text search; only typed and voice queries set it.
     */
    public static final String IS_FUZZY_SEARCH = "isFuzzySearched";

    /**
     * 店铺编码
     */
    private String shopCode;

    /**
     * 品牌编码
     */
    private String brandCode;

    private ShopSearchView shopSearchView;
    private GridView gridView;

    private GetStyleClassByShopCodeAdapter adapter;

    private ShopPresenter presenter;

    private Activity activity;

    /**
     * Both codes are saved, and onCreate prefers them over the intent extras when the screen is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ShopActivity.SHOP_CODE, shopCode);
        outState.putString(ShopActivity.BRAND_CODE, brandCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        if (savedInstanceState != null) {
            shopCode = savedInstanceState.getString(ShopActivity.SHOP_CODE);
            brandCode = savedInstanceState.getString(ShopActivity.BRAND_CODE);
        } else {
            shopCode = getIntent().getStringExtra(ShopActivity.SHOP_CODE);
            brandCode = getIntent().getStringExtra(ShopActivity.BRAND_CODE);
        }
        activity = ShopSearchActivity.this;
        presenter = new ShopPresenter();
        // initView must run before the fetch, because the success callback writes into the adapter
        // that initView creates.
        initView();
        getStyleClassByShopCode(shopCode);

    }

    private void getStyleClassByShopCode(String shopCode) {
        // The returned classes fill the grid; "0" is passed as the presenter expects it.
        presenter.getStyleClassByShopCode(activity, shopCode, "0", new BaseAjaxCallBack<ClassifyBody>() {
            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(activity);
            }

            @Override
            public void onSuccess(ClassifyBody classifyBody) {
                super.onSuccess(classifyBody);
                adapter.setData(classifyBody.Data);
                Tools.ablishDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.alert(activity, strMsg);
                Tools.ablishDialog();
            }
        });
    }

    private void initView() {
        shopSearchView = (ShopSearchView) findViewById(R.id.shopSearchView);
        gridView = (GridView) findViewById(R.id.gridView);

        //设置gridView的adapter
        adapter = new GetStyleClassByShopCodeAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // brandCode goes through String.valueOf, so a null code becomes the text "null". A
                // null item sends an empty keyword and no category.
                GetStyleClassByShopCode.DataBean dataBean = (GetStyleClassByShopCode.DataBean) parent.getItemAtPosition(position);

                Intent intent = new Intent(view.getContext(), ShopSearchResultActivity.class);
                intent.putExtra("brandCode", String.valueOf(brandCode));
                if (dataBean != null) {
                    intent.putExtra("keyword", dataBean.StyleClassName);// 搜索关键字
                    intent.putExtra("category", dataBean.WareCategoryCode);// 品类
                } else {
                    intent.putExtra("keyword", "");// 搜索关键字
                }
                intent.putExtra("shopCode", shopCode);
                startActivity(intent);

                // finish removes this screen, so going back from the results does not return here.
                finish();
            }
        });

        shopSearchView.setOnClickSearchListener(new ShopSearchView.OnClickSearchListener() {
            @Override
            public void onClickSearch(View view, String searchKey) {
                LogUtils.v(TAG, searchKey);
                // Typed and voice queries send the same extras; they differ from a class tap by
                // the fuzzy flag and by having no category.
                Intent intent = new Intent(view.getContext(), ShopSearchResultActivity.class);
                intent.putExtra("brandCode", String.valueOf(brandCode));
                intent.putExtra("keyword", searchKey);// 搜索关键字
                intent.putExtra("shopCode", shopCode);
                intent.putExtra(IS_FUZZY_SEARCH, true);
                startActivity(intent);

                finish();
            }
        });

        shopSearchView.setOnVoiceListener(new ShopSearchView.OnVoiceListener() {
            @Override
            public void voice(String keyword) {
                LogUtils.v(TAG, keyword);

                Intent intent = new Intent(activity, ShopSearchResultActivity.class);
                intent.putExtra("brandCode", String.valueOf(brandCode));
                intent.putExtra("keyword", keyword);// 搜索关键字
                intent.putExtra("shopCode", shopCode);
                intent.putExtra(IS_FUZZY_SEARCH, true);
                startActivity(intent);

                finish();
            }
        });
    }


}
