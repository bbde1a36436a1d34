/*
 * Lists a shop's product categories and provides the entry points into ShopSearchResultActivity.
 * onCreate first asks for audio and phone-state permissions through the generated
 * PermissionsDispatcher class. It then restores the shop, brand and site codes, builds the views
 * and wires the listeners. Finally it fetches the categories for the shop, and each returned entry
 * becomes a ClassifyLayout appended to a container. The header, a typed search and a voice search
 * all start the results screen with the same brand, shop and site extras. Only the two searches
 * set isFuzzySearched, so only they send a keyword.
 */
package com.belrotec.android.activity.shopping;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.ShopPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.ClassifyBody;
import com.belrotec.ui.ClassifyLayout;
import com.belrotec.ui.ShopSearchView;
import com.belrotec.utils.Tools;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ShopTypeActivity extends BaseActivity {
    /**
     * The key strings match the extras read by ShopSearchResultActivity.
     */
    public static final String BRAND_CODE = "brandCode";
    public static final String KEYWORD = "keyword";
    private ShopSearchView shopSearchView;
    private TextView headerView;
    private ShopPresenter presenter;

    private Activity activity;

    private String shopCode;
    private String brandCode;
    private String site;
    private LinearLayout mLayoutContainer;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shopCode", shopCode);
        outState.putString(BRAND_CODE, brandCode);
        outState.putString("site", site);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_type);
        // The generated dispatcher checks the two permissions and asks for them if missing. This
        // happens before any view setup.
        ShopTypeActivityPermissionsDispatcher.requestPermissionRecordAudioWithPermissionCheck(this);
        if (savedInstanceState != null) {
            shopCode = savedInstanceState.getString("shopCode");
            brandCode = savedInstanceState.getString(BRAND_CODE);
            site = savedInstanceState.getString("site");
        } else {
            shopCode = getIntent().getStringExtra("shopCode");
            brandCode = getIntent().getStringExtra(BRAND_CODE);
            site = getIntent().getStringExtra("site");
        }
        activity = this;
        presenter = new ShopPresenter();
        initView();
        setOnClick();
        getStyleClassByShopCode(shopCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results on lets the dispatcher invoke the annotated method once the permissions
        // are granted.
        ShopTypeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The body is empty, so nothing extra happens after the grant. The annotation exists so that
     * the generated dispatcher requests these permissions.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE})
    public void requestPermissionRecordAudio() {
    }

    private void getStyleClassByShopCode(String shopCode) {
        presenter.getStyleClassByShopCode(activity, shopCode, "0", new BaseAjaxCallBack<ClassifyBody>() {
            @Override
            public void onSuccess(ClassifyBody response) {
                super.onSuccess(response);
                // Only a Code of "1" with a non-null Data list builds the category rows. The
                // progress dialog is dismissed in every case.
                if (response.Code.equals("1")) {
                    List<ClassifyBody.ClassifyData> list = response.Data;
                    if (list != null) {
                        dealLayout(list);
                    }
                }
                Tools.ablishDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(activity);
            }
        });
    }

    /**
     * Adds one ClassifyLayout per category in list order. The container is not cleared first, so
     * each call appends to the rows already present.
     */
    private void dealLayout(List<ClassifyBody.ClassifyData> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ClassifyLayout layout = new ClassifyLayout(this);
            layout.setClassifyData(list.get(i), shopCode , brandCode);
            mLayoutContainer.addView(layout);
        }
    }

    private void initView() {
        mLayoutContainer = (LinearLayout) findViewById(R.id.shoplist_layout);
        shopSearchView = (ShopSearchView) findViewById(R.id.shopSearchView);
        headerView = (TextView) findViewById(R.id.tvName);
        headerView.setText("所有商品");
    }

    private void setOnClick() {
        // The header opens the results screen with an empty keyword and category and no
        // isFuzzySearched extra, so it shows the shop's products by filters only. site is sent as
        // both siteid and site.
        headerView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), ShopSearchResultActivity.class);
            // String.valueOf turns a null brandCode into the text "null" rather than a null extra.
            intent.putExtra(BRAND_CODE, String.valueOf(brandCode));
            intent.putExtra(KEYWORD, "");
            intent.putExtra("shopCode", shopCode);
            intent.putExtra("category", "");
            intent.putExtra("siteid", site);
            intent.putExtra("site", site);
            startActivity(intent);
        });
        // No shippercode extra is sent, so the results screen falls back to the shop code for it.
        shopSearchView.setOnClickSearchListener((v, str) -> {
            Intent intent = new Intent(v.getContext(), ShopSearchResultActivity.class);
            intent.putExtra(BRAND_CODE, String.valueOf(brandCode));
            intent.putExtra(KEYWORD, str);
            intent.putExtra("shopCode", shopCode);
            intent.putExtra("isFuzzySearched", true);
            intent.putExtra("siteid", site);
            intent.putExtra("site", site);
            startActivity(intent);
        });
        shopSearchView.setOnVoiceListener(words -> {
            Intent intent = new Intent(activity, ShopSearchResultActivity.class);
            intent.putExtra(BRAND_CODE, String.valueOf(brandCode));
            intent.putExtra(KEYWORD, words);
            intent.putExtra("shopCode", shopCode);
            intent.putExtra("siteid", site);
            intent.putExtra("site", site);
            intent.putExtra("isFuzzySearched", true);
            startActivity(intent);
        });

    }

}
