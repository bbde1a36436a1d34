/*
 * Lets the user pick an offline store for in-store measuring of one size option, then saves that
 * choice into the shared customization config. initCreate reads the config and chooses the size
 * option for this page's position, and init wires the views. doInitLocation either shows the saved
 * province, city and district and asks the presenter for matching district codes, or reports that
 * the location could not be read. The isAllLocation flag switches between two modes: resolving the
 * saved location automatically, or letting the user pick from a full province, city and district
 * dialog. Once the codes are resolved, stores are loaded and listed, and tapping a store enables
 * confirm.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.customized.CustomizedInfoConfirmActivity;
import com.belrotec.activity.customizedMgmt.adapter.SelectCityAdapter;
import com.belrotec.activity.customizedMgmt.adapter.SelectDistrictAdapter;
import com.belrotec.activity.customizedMgmt.adapter.SelectOffLineStoreAdapter;
import com.belrotec.activity.customizedMgmt.adapter.SelectProvinceAdapter;
import com.belrotec.activity.customizedMgmt.contract.StoreServiceMeasureContract;
import com.belrotec.activity.customizedMgmt.event.EditSizeModifyStyleEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyCustomizedEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyStyleEvent;
import com.belrotec.android.entity.OffLineStoreBean;
import com.belrotec.android.entity.ProductInfoBean;
import com.belrotec.android.entity.SelectCityBean;
import com.belrotec.android.entity.SelectDistrictBean;
import com.belrotec.android.entity.SelectProvinceBean;
import com.belrotec.android.entity.SizeCustomizedEntity;
import com.belrotec.android.entity.SizeOptionBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.ui.RecyclerViewItemDivider;
import com.belrotec.ui.ScrollViewViewPager;
import com.belrotec.ui.SelectLocationListViewDialog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class StoreServiceMeasureSizeFragment extends BaseFragment implements View.OnClickListener,
        StoreServiceMeasureContract.View, BaseQuickAdapter.OnItemClickListener, SelectCityAdapter.OnSelectCityItemClickListener,
        SelectDistrictAdapter.OnSelectDistrictItemClickListener, SelectProvinceAdapter.OnSelectProvinceItemClickListener{

    public StoreServiceMeasureSizeFragment() {
    }

    private ScrollViewViewPager mViewPager;

    /**
     * The pager is passed in directly instead of through arguments, so an instance rebuilt by the
     * system through the empty constructor has a null mViewPager and init skips
     * setObjectForPosition.
     */
    public StoreServiceMeasureSizeFragment(ScrollViewViewPager viewPager) {
        mViewPager = viewPager;
    }

    private int mFragmentPosition;
    private String mFragmentName;

    /**
     * Name, position and config go into the arguments under the same keys that initCreate reads
     * back, so these keys must stay in step with the getIntent calls there.
     */
    public static StoreServiceMeasureSizeFragment newInstance(String fragmentName, int fragmentPosition, ScrollViewViewPager viewPager, StyleCustomizedConfigBean configBean) {

        Bundle args = new Bundle();
        args.putString("Fragment_Name", fragmentName);
        args.putInt("Fragment_Position", fragmentPosition);
        args.putParcelable("CustomizedStyle_AllConfigBean", configBean);
        StoreServiceMeasureSizeFragment fragment = new StoreServiceMeasureSizeFragment(viewPager);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The entry of the config's SizeOption list at this page's position; its SiOpCost is the price
     * shown once a store is selected.
     */
    private SizeOptionBean mSizeOptionBean;

    private StoreServiceMeasureContract.PresenterImpl mPresenterImpl;

    private TextView mTvLocation;
    private TextView mTvSelectLocation;
    private RecyclerView mRecyclerView;
    private TextView mTvCustomizedSizePrice;
    private Button mBtnConfirmStyle;
    private StyleCustomizedConfigBean mAllConfigBean;
    private ProductInfoBean mProductInfoBean;
    private SelectOffLineStoreAdapter mAdapter;
    /**
     * True when an existing customization is being edited; it chooses the button text and the
     * confirm path, and gates doEventEditSizeModifyStyle.
     */
    private boolean mIsModifySize;
    /**
     * The currently chosen store, or null for none; onSuccessOffLineStore clears it when the
     * chosen shop code is not in a newly loaded list.
     */
    private OffLineStoreBean mOffLineStoreBean;
    private SelectLocationListViewDialog mSelectLocationListViewDialog;

    private SelectCityAdapter mCityAdapter;
    private SelectDistrictAdapter mDistrictAdapter;
    private SelectProvinceAdapter mProvinceAdapter;

    @Override
    protected void initCreate() {
        super.initCreate();
        // Registration here is paired with unregister in onDestroy, so both @Subscribe methods
        // receive events for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        mPresenterImpl = new StoreServiceMeasureContract.PresenterImpl(this);
        mFragmentPosition = getIntentIntData("Fragment_Position");
        mFragmentName = getIntentStringData("Fragment_Name");
        mAllConfigBean = getIntentParcelableData("CustomizedStyle_AllConfigBean", new StyleCustomizedConfigBean());

        mProductInfoBean = mAllConfigBean.ProductInfoBean;
        mIsModifySize = mAllConfigBean.isModifySize;
        // Picks this page's size option by position, so the position passed to newInstance must be
        // a valid index into SizeOption.
        mSizeOptionBean = mAllConfigBean.SizeOption.get(mFragmentPosition);
        if (mIsModifySize) {
            // In modify mode the previously saved store is kept so that onSuccessOffLineStore can
            // mark it selected again when the list arrives.
            mOffLineStoreBean = mAllConfigBean.SizeCustomizedEntity.OffLineStoreBean;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_service_measure_size_layout;
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        if (mViewPager != null) {
            mViewPager.setObjectForPosition(view, mFragmentPosition);
        }
        mTvLocation = (TextView) findById(view, R.id.tv_location);
        mTvSelectLocation = (TextView) findById(view, R.id.tv_select_location);
        mRecyclerView = (RecyclerView) findById(view, R.id.rcv_store_location);
        mTvCustomizedSizePrice = (TextView) findById(view, R.id.tv_customized_size_price);
        mBtnConfirmStyle  = (Button) findById(view, R.id.btn_confirm_style);
        // Turns off the list's own nested scrolling so it moves with the surrounding scrolling
        // page.
        mRecyclerView.setNestedScrollingEnabled(false);

        mTvLocation.setOnClickListener(this);
        mTvSelectLocation.setOnClickListener(this);
        mBtnConfirmStyle.setOnClickListener(this);
        // doInitStoreRecyclerView runs before doInitLocation because location loading leads on to
        // onSuccessOffLineStore, which fills mAdapter. The city and district adapters are only
        // needed once a click sets isAllLocation.
        doInitData();
        doInitStoreRecyclerView();
        doInitLocation();
        doInitSelectAddressRecyclerView();

    }

    private void doInitData() {
        mBtnConfirmStyle.setText(mIsModifySize ? R.string.confirm_modify : R.string.confirm_next);
        // The price starts at zero and is raised to SiOpCost only when a store is selected or
        // restored.
        doSetPrice(0);
    }

    private void doInitStoreRecyclerView() {
        RecyclerViewItemDivider recyclerViewItemDivider =
                new RecyclerViewItemDivider(context, 0, 0.5f, R.color.c8);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.addItemDecoration(recyclerViewItemDivider);
        mRecyclerView.setLayoutManager(layoutManager);
        // The store list starts empty and is replaced through setNewData in onSuccessOffLineStore.
        mAdapter = new SelectOffLineStoreAdapter(new ArrayList<OffLineStoreBean>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * The three names start as the saved location from Tools and are overwritten by picks in the
     * location dialog; they feed the location text and getCityName/getDistrictName.
     */
    private String mUserProvince;
    private String mUserCity;
    private String mUserDistrict;
    /**
     * These codes are set only in the automatic branch of onSuccessSelectAddress and are handed to
     * the presenter through the code getters.
     */
    private String mProvinceCode;
    private String mCityCode;
    private String mDistrictCode;
    /**
     * True while the user is picking from the full list. getCityName and getDistrictName then
     * return blank, and onSuccessSelectAddress opens the dialog instead of auto-resolving. A final
     * city or district pick resets it.
     */
    private boolean isAllLocation = false;

    private void doInitLocation() {
        mUserProvince = Tools.getProvince(context);
        mUserCity = Tools.getCity(context);
        mUserDistrict = Tools.getDistrict(context);
        // All three parts must be present; otherwise a failure text is shown and the
        // select-location link is revealed.
        if (Tools.isNotNull(mUserProvince) && Tools.isNotNull(mUserCity) && Tools.isNotNull(mUserDistrict)) {
            // 设置省市
            doActionSetLoaction();
        } else
            // 获取失败
            doInitGainAddressFail();
    }

    /**
     * The city and district adapters are created once, empty, and shared with every dialog, while
     * a new province adapter is built from each full-list result in onSuccessSelectAddress.
     */
    private void doInitSelectAddressRecyclerView() {
        mCityAdapter = new SelectCityAdapter(new ArrayList<SelectCityBean>());
        mCityAdapter.setOnItemClickListener(this);
        mCityAdapter.setOnSelectCityItemClickListener(this);

        mDistrictAdapter = new SelectDistrictAdapter(new ArrayList<SelectDistrictBean>());
        mDistrictAdapter.setOnItemClickListener(this);
        mDistrictAdapter.setOnSelectDistrictItemClickListener(this);
    }

    private void doActionSetLoaction() {
        // Joins the names with full-width commas and leaves out the district when it is blank:
        // province "A" and city "B" give "A，B", and with district "C" they give "A，B，C".
        mTvLocation.setText(String.format(Locale.getDefault(), "%s，%s%s", mUserProvince, mUserCity, Tools.isNotNull(mUserDistrict) ? "，" + mUserDistrict : ""));
        mPresenterImpl.loadCustomizedDistrict();
    }

    private void doInitGainAddressFail() {
        mTvLocation.setText(R.string.gain_location_fail);
        mTvSelectLocation.setVisibility(View.VISIBLE);
    }


    private void doSetLocationNoSupportText(@StringRes int strId, int supportVisible) {
        // Builds the location prefix ending in a tab, then the message. Only the message is
        // coloured: for the prefix "A，B\t" (length 4) and a message of length n, the span covers
        // [4, 4+n).
        String unSupportText = String.format(Locale.getDefault(), "%s，%s%s\t", mUserProvince, mUserCity, Tools.isNotNull(mUserDistrict) ? "，" + mUserDistrict : "");
        String contentText = getString(strId);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c6));

        SpannableString spannableString = new SpannableString(unSupportText + contentText);

        spannableString.setSpan(colorSpan, unSupportText.length(), unSupportText.length() + contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvLocation.setText(spannableString);
        mTvSelectLocation.setVisibility(supportVisible);
    }

    private void doActionSetLocationSupportText(@StringRes int strId, int supportVisible) {
        doSetLocationNoSupportText(strId, supportVisible);
        // GONE means the location is supported, so the select link stays hidden and stores are
        // loaded using the codes already set.
        if (supportVisible == View.GONE)
            mPresenterImpl.loadOffLineShopByOnlineShopCode();
    }

    private void doSetPrice(double siOpCost) {
        // Formats with two decimals after a tab and a yen sign, for example 12.5 gives
        // "+\t¥12.50".
        mTvCustomizedSizePrice.setText(String.format(Locale.getDefault(), "+\t¥%.2f", siOpCost));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventModifyStyle(ModifyStyleEvent event) {
        // Later confirms write into this new bean, but mProductInfoBean and mSizeOptionBean were
        // taken in initCreate and are not refreshed here.
        mAllConfigBean = event.AllConfigBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventEditSizeModifyStyle(EditSizeModifyStyleEvent event) {
        // Only a page opened in modify mode takes the config from this event.
        if (!mIsModifySize) return;
        mAllConfigBean = event.AllConfigBean;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                // 重新选择地址
                isAllLocation = true;
                mPresenterImpl.loadCustomizedDistrict();
                break;
            case R.id.tv_select_location:
                // 重新选择地址
                isAllLocation = true;
                mPresenterImpl.loadCustomizedDistrict();
                break;
            case R.id.btn_confirm_style:
                // Creates the entity if the config has none, then writes this page's position,
                // size option and chosen store into it.
                if (Tools.isNull(mAllConfigBean.SizeCustomizedEntity))
                    mAllConfigBean.SizeCustomizedEntity = new SizeCustomizedEntity();
                mAllConfigBean.SizePosition = mFragmentPosition;
                mAllConfigBean.SizeCustomizedEntity.SizeOptionBean = mSizeOptionBean;
                mAllConfigBean.SizeCustomizedEntity.OffLineStoreBean = mOffLineStoreBean;
                // Editing posts ModifyCustomizedEvent carrying the updated config and closes the
                // page; a new customization goes on to the confirm activity with the same bean.
                if (mIsModifySize) {
                    EventBus.getDefault().post(new ModifyCustomizedEvent(mAllConfigBean));
                    doFinish();
                } else {
                    CustomizedInfoConfirmActivity.launch(context, mAllConfigBean);
                }
                break;
        }
    }

    @Override
    public void showProgress() {
        Tools.dialog(context, true);
    }

    @Override
    public void hideProgress() {
        Tools.ablishDialog();
    }

    @Override
    public int getLongitude() {
        return 0;
    }

    @Override
    public int getLatitude() {
        return 0;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(context);
    }

    @Override
    public String getEncryptCusCode() {
        return Tools.getEnCuscode(context);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getCityName() {
        // Blank while isAllLocation is set, otherwise the saved or picked city; getDistrictName
        // works the same way.
        return isAllLocation ? "" : mUserCity;
    }

    @Override
    public String getDistrictName() {
        return isAllLocation ? "" : mUserDistrict;
    }

    @Override
    public String getShopCode() {
        return mProductInfoBean.ShopCode;
    }

    @Override
    public String getStyleCode() {
        return mProductInfoBean.StyleCode;
    }

    @Override
    public String getProvinceCode() {
        return mProvinceCode;
    }

    @Override
    public String getCityCode() {
        return mCityCode;
    }

    @Override
    public String getDistrictCode() {
        return mDistrictCode;
    }

    @Override
    public void onSuccessSelectAddress(List<SelectProvinceBean> list) {
        // Full-list mode builds the province adapter from this result and shows the dialog with
        // the shared city and district adapters; later picks come back through the item-click
        // callbacks.
        if (isAllLocation) {
            mProvinceAdapter = new SelectProvinceAdapter(list);
            mProvinceAdapter.setOnItemClickListener(this);
            mProvinceAdapter.setOnSelectProvinceItemClickListener(this);

            mSelectLocationListViewDialog = new SelectLocationListViewDialog(context)
                    .setTitle(getString(R.string.select_district))
                    .setProvinceAdapter(mProvinceAdapter)
                    .setCityAdapter(mCityAdapter)
                    .setDistrictAdapter(mDistrictAdapter)
                    .showDialog();
        } else {
            // Automatic mode needs a first province that has a city list; anything else is handled
            // as an unsupported location.
            if (Tools.isNull(list) || Tools.isNull(list.get(0).CityList)) {
                onFailSelectAddress();
                return;
            }
            SelectProvinceBean selectProvinceBean = list.get(0);
            SelectCityBean selectCityBean = selectProvinceBean.CityList.get(0);
            // Takes the first province, city and district. A city without districts uses a
            // SelectDistrictBean built from an empty string instead.
            SelectDistrictBean selectDistrictBean = Tools.isNotNull(selectCityBean.DistrictList) ? selectCityBean.DistrictList.get(0) : new SelectDistrictBean("");
            mProvinceCode = selectProvinceBean.ProvinceCode;
            mCityCode = selectCityBean.CityCode;
            mDistrictCode = selectDistrictBean.DistrictCode;

            // Reports the location as supported, hides the select link and starts loading stores.
            doActionSetLocationSupportText(R.string.support_store_service, View.GONE);
        }
    }

    @Override
    public void onFailSelectAddress() {
        // Only automatic resolution reports an unsupported location; a failure during a full-list
        // pick leaves the text as it is.
        if (!isAllLocation) {
            doActionSetLocationSupportText(R.string.nonsupport_store_service, View.VISIBLE);
        }
    }

    @Override
    public void onSuccessOffLineStore(List<OffLineStoreBean> list) {
        // Restores the earlier selection by shop code. The confirm button and price are updated
        // only when that shop is still in the new list; otherwise the selection is cleared.
        boolean found = false;
        if (Tools.isNotNull(mOffLineStoreBean)) {
            for (OffLineStoreBean offLineStoreBean : list) {
                // Matching is by ShopCode, with equals called on the new entry's code.
                if (offLineStoreBean.ShopCode.equals(mOffLineStoreBean.ShopCode)) {
                    offLineStoreBean.IsSelect = true;
                    mBtnConfirmStyle.setEnabled(true);
                    // 设置价格
                    doSetPrice(mSizeOptionBean.SiOpCost);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            mOffLineStoreBean = null;
            mBtnConfirmStyle.setEnabled(false);
            doSetPrice(0);
        }
        // The list is handed over after IsSelect is set, so the adapter draws the restored
        // selection.
        mAdapter.setNewData(list);
        // An empty result shows the unsupported text and reveals the select link, so the user can
        // choose another location.
        if (Tools.isNull(list))
            doSetLocationNoSupportText(R.string.nonsupport_store_service, View.VISIBLE);
    }

    @Override
    public void onFailOffLineStore() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions at or beyond the data size.
        if (position >= adapter.getData().size()) return;
        // 设置价格
        doSetPrice(mSizeOptionBean.SiOpCost);
        List<OffLineStoreBean> data = adapter.getData();
        mOffLineStoreBean = data.get(position);
        mOffLineStoreBean.IsSelect = true;
        mBtnConfirmStyle.setEnabled(true);
        // Clears only the first other selected entry and then stops, which relies on at most one
        // store being selected at a time. For example, with store 2 selected, tapping 5 marks 5,
        // clears 2 and stops.
        for (int i = 0; i < data.size(); i++) {
            if (i == position) continue;

            OffLineStoreBean entity = data.get(i);
            if (entity.IsSelect) {
                entity.IsSelect = false;
                break;
            }
        }
        // A full refresh redraws both the newly selected row and the deselected one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProvinceItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= adapter.getData().size()) return;
        SelectProvinceBean selectProvinceBean = (SelectProvinceBean) adapter.getData().get(position);

        mUserProvince = selectProvinceBean.ProvinceName;
        // Remembers the province name and hands its city list to the dialog so the city level can
        // be shown.
        mSelectLocationListViewDialog.setProvinceText(selectProvinceBean.ProvinceName, selectProvinceBean.CityList);
    }

    @Override
    public void onCityItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= adapter.getData().size()) return;
        SelectCityBean selectCityBean = (SelectCityBean) adapter.getData().get(position);

        mUserCity = selectCityBean.CityName;
        mSelectLocationListViewDialog.setCityText(selectCityBean.CityName, selectCityBean.DistrictList);
        // A city without districts ends the pick: the district goes blank, automatic mode returns,
        // and doActionSetLoaction reloads the districts for the new names.
        if (Tools.isNull(selectCityBean.DistrictList)) {
            mUserDistrict = "";
            isAllLocation = false;
            doActionSetLoaction();
        }
    }

    @Override
    public void onDistrictItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= adapter.getData().size()) return;
        SelectDistrictBean districtBean = (SelectDistrictBean) adapter.getData().get(position);
        mUserDistrict = districtBean.DistrictName;
        mSelectLocationListViewDialog.setDistrictText();
        // A district pick always ends the selection and re-resolves the new location in automatic
        // mode.
        isAllLocation = false;
        doActionSetLoaction();
    }
}
