/*
 * Collects the contact name, phone, region, street address and booking time for one at-home
 * measuring size option, shown as one page of a pager, and writes them into the shared
 * configuration bean. initCreate reads the arguments, selects the size option by page position and
 * creates a five-flag completeness list. init then fills the fields either from the saved address
 * (when modifying) or from the address the presenter loads. Region and booking time come from list
 * dialogs whose item callbacks build the displayed text. Every text change updates a flag and
 * re-evaluates whether the confirm button is enabled. The confirm click either posts a modify
 * event or opens the confirmation screen.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.customized.CustomizedInfoConfirmActivity;
import com.belrotec.activity.customizedMgmt.adapter.SelectBookingDateAdapter;
import com.belrotec.activity.customizedMgmt.adapter.SelectBookingTimeAdapter;
import com.belrotec.activity.customizedMgmt.adapter.SelectCityAdapter;
import com.belrotec.activity.customizedMgmt.adapter.SelectDistrictAdapter;
import com.belrotec.activity.customizedMgmt.adapter.SelectProvinceAdapter;
import com.belrotec.activity.customizedMgmt.contract.HomeServiceMeasureContract;
import com.belrotec.activity.customizedMgmt.event.EditSizeModifyStyleEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyCustomizedEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyStyleEvent;
import com.belrotec.android.entity.DefaultAddressBean;
import com.belrotec.android.entity.SelectCityBean;
import com.belrotec.android.entity.SelectDistrictBean;
import com.belrotec.android.entity.SelectProvinceBean;
import com.belrotec.android.entity.SizeCustomizedEntity;
import com.belrotec.android.entity.SizeOptionBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.ui.ItemTextViewLayout;
import com.belrotec.ui.ScrollViewViewPager;
import com.belrotec.ui.SelectLocationListViewDialog;
import com.belrotec.utils.TimeUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint suppression covers the one-argument constructor; a fragment recreated by the system
 * goes through the empty constructor and so has no pager reference.
 */
@SuppressLint("ValidFragment")
public class HomeServiceMeasureSizeFragment extends BaseFragment implements View.OnClickListener,
        HomeServiceMeasureContract.View, ItemTextViewLayout.OnClickListItemListener,
        BaseQuickAdapter.OnItemClickListener, SelectCityAdapter.OnSelectCityItemClickListener,
        SelectDistrictAdapter.OnSelectDistrictItemClickListener,
        SelectProvinceAdapter.OnSelectProvinceItemClickListener,
        SelectBookingDateAdapter.OnSelectBookingDateItemClickListener,
        SelectBookingTimeAdapter.OnSelectBookingTimeItemClickListener,
        ItemTextViewLayout.OnItemTextWatcherListener {

    /**
     * Created in initCreate with this fragment as its view; it loads the default address and the
     * region tree and reports back through the onSuccess and onFail callbacks.
     */
    private HomeServiceMeasureContract.PresenterImpl mPresenter;
    /**
     * Shared configuration read from the arguments; the two event subscribers may replace it, and
     * the confirm click writes the collected data into it.
     */
    private StyleCustomizedConfigBean mAllConfigBean;
    /**
     * The size option at this page's position in the configuration's SizeOption list; its cost is
     * shown as the price.
     */
    private SizeOptionBean mSizeOptionBean;

    private ItemTextViewLayout mItemName, mItemPhone,
            mItemLocation, mItemAddress, mItemBookTime;
    private TextView mTvCustomizedStylePrice;
    private Button mBtnConfirmStyle;

    private SelectProvinceAdapter mProvinceAdapter;
    private SelectCityAdapter mCityAdapter;
    private SelectDistrictAdapter mDistrictAdapter;
    private SelectBookingDateAdapter mSelectBookingDateAdapter;
    private SelectBookingTimeAdapter mSelectBookingTimeAdapter;
    private SelectLocationListViewDialog mSelectLocationListViewDialog, mSelectBookingTimeListViewDialog;

    /**
     * Starts empty, is replaced by the saved address in modify mode or by the presenter's result,
     * and is filled from the fields on confirm.
     */
    private DefaultAddressBean mDefaultAddressBean = new DefaultAddressBean();

    /**
     * Committed region values, set together only when a district is picked; mSelectBookingTime
     * receives the chosen date label and mSelectBookingDate the chosen half-day label.
     */
    private String mProvinceCode, mCityName, mCityCode, mDistrictName,
            mDistrictCode, mSelectBookingTime, mSelectBookingDate, mProvinceName;
    // Province and city picked in the open dialog, kept until a district completes the region.
    private String mPickProvinceName, mPickProvinceCode, mPickCityName, mPickCityCode;

    /**
     * The two fixed labels shown in the second column of the booking dialog.
     */
    private List<String> mTimeList;
    /**
     * One flag per required field: 0 name, 1 phone, 2 location, 3 address, 4 booking time. The
     * confirm button is enabled only when all of them are true.
     */
    private List<Boolean> mCheckInputComplete = new ArrayList<>();
    private boolean mIsModifySize;

    private String mFragmentName;
    private int mFragmentPosition;
    private ScrollViewViewPager mViewPager;

    public HomeServiceMeasureSizeFragment() {
    }

    public HomeServiceMeasureSizeFragment(ScrollViewViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    /**
     * The bundle keys must match those read in initCreate; the pager goes only to the constructor,
     * so it is not restored with the arguments.
     */
    public static HomeServiceMeasureSizeFragment newInstance(String fragmentName, int fragmentPosition, ScrollViewViewPager viewPager, StyleCustomizedConfigBean allConfigBean) {
        Bundle bundle = new Bundle();
        bundle.putString("Fragment_Name", fragmentName);
        bundle.putInt("Fragment_Position", fragmentPosition);
        bundle.putParcelable("CustomizedStyle_AllConfigBean", allConfigBean);

        HomeServiceMeasureSizeFragment fragment = new HomeServiceMeasureSizeFragment(viewPager);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        // Registered here and unregistered in onDestroy, so the subscribers receive events for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);

        mPresenter = new HomeServiceMeasureContract.PresenterImpl(this);
        mFragmentPosition = getIntentIntData("Fragment_Position");
        mFragmentName = getIntentStringData("Fragment_Name");
        mAllConfigBean = getIntentParcelableData("CustomizedStyle_AllConfigBean", new StyleCustomizedConfigBean());
        mIsModifySize = mAllConfigBean.isModifySize;
        // The page position must be a valid index into SizeOption, otherwise get throws.
        mSizeOptionBean = mAllConfigBean.SizeOption.get(mFragmentPosition);
        // In modify mode the saved address is reused; it may be null, which doInitData checks
        // before using it.
        if (mIsModifySize) mDefaultAddressBean = mAllConfigBean.SizeCustomizedEntity.DefaultAddressBean;

        // The flag list must hold its five entries before init attaches the text watchers, because
        // onItemAfterTextChanged calls set on those indices.
        doInitCheckInputInfoCompleteList();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_service_measure_size_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init(View rootView, @Nullable Bundle savedInstanceState) {
        // mViewPager is only set by the one-argument constructor. A fragment rebuilt through the
        // empty constructor has no pager to register with.
        if (mViewPager != null) {
            mViewPager.setObjectForPosition(rootView, mFragmentPosition);
        }
        mItemName = findById(rootView, R.id.item_name);
        mItemPhone = findById(rootView, R.id.item_phone);
        mItemLocation = findById(rootView, R.id.item_location);
        mItemAddress = findById(rootView, R.id.item_address);
        mItemBookTime = findById(rootView, R.id.item_book_time);
        mTvCustomizedStylePrice = findById(rootView, R.id.tv_customized_style_price);
        mBtnConfirmStyle = findById(rootView, R.id.btn_confirm_style);

        // Watchers are attached before doInitData fills the fields, so any change notifications
        // from that filling already reach onItemAfterTextChanged.
        mItemName.setOnItemTextWatcherListener(this);
        mItemPhone.setOnItemTextWatcherListener(this);
        mItemLocation.setOnItemTextWatcherListener(this);
        mItemAddress.setOnItemTextWatcherListener(this);
        mItemBookTime.setOnItemTextWatcherListener(this);
        mItemLocation.setOnClickListItemListener(this);
        mItemBookTime.setOnClickListItemListener(this);
        mBtnConfirmStyle.setOnClickListener(this);

        doInitData();

        doInitSelectAddressRecyclerView();
        doInitSelectTimeRecyclerView();
    }

    private void doInitData() {
        // A cost of 12.5 is shown as a plus sign, a tab, then ¥12.50; the default locale decides
        // the decimal separator.
        mTvCustomizedStylePrice.setText(String.format(Locale.getDefault(), "+\t¥%.2f", Double.valueOf(mSizeOptionBean.SiOpCost)));
        mBtnConfirmStyle.setText(mIsModifySize ? R.string.confirm_modify : R.string.confirm_next);
        // Shows the previously chosen booking time when an entity exists, otherwise an empty
        // string.
        mItemBookTime.setTvItemString(Tools.isNotNull(mAllConfigBean.SizeCustomizedEntity) ? mAllConfigBean.SizeCustomizedEntity.BookingTime : "");

        // With a saved address the fields are filled at once; otherwise the presenter loads the
        // default address and onSuccessDefaultAddress fills them later. A failed load leaves them
        // empty.
        if (mIsModifySize && !Tools.isNull(mDefaultAddressBean)) {
            doInitSetData();
        } else {
            mPresenter.loadDefaultCustAddr();
        }
    }

    private void doInitSetData() {
        mItemName.setEtItemString(mDefaultAddressBean.AccepterName);
        // Prefers Phone and falls back to Mobile when Phone is empty.
        mItemPhone.setEtItemString(Tools.isNotNull(mDefaultAddressBean.Phone) ? mDefaultAddressBean.Phone : mDefaultAddressBean.Mobile);
        // Only the displayed text is set here; the committed region fields stay unset, so
        // confirming keeps the bean's existing region unless a new district is picked.
        doActionSetLoaction(mDefaultAddressBean.Province, mDefaultAddressBean.City, mDefaultAddressBean.District);
        mItemAddress.setEtItemString(mDefaultAddressBean.Address);
    }

    private void doInitSelectAddressRecyclerView() {
        // The city and district adapters start with empty lists; the dialog receives the chosen
        // province's city list and the chosen city's district list through setProvinceText and
        // setCityText.
        mCityAdapter = new SelectCityAdapter(new ArrayList<>());
        mCityAdapter.setOnItemClickListener(this);
        mCityAdapter.setOnSelectCityItemClickListener(this);
        mDistrictAdapter = new SelectDistrictAdapter(new ArrayList<>());
        mDistrictAdapter.setOnItemClickListener(this);
        mDistrictAdapter.setOnSelectDistrictItemClickListener(this);
    }

    private void doInitSelectTimeRecyclerView() {
        mTimeList = new ArrayList<>();
        mTimeList.add("上午");
        mTimeList.add("下午");

        // The generated date labels fill the first column of the booking dialog.
        List<String> recentlySevenDay = TimeUtils.getListDistanceFromNowDate(5,
                "MM月dd日",
                7,
                "E",
                7,
                "%s(%s)");
        mSelectBookingDateAdapter = new SelectBookingDateAdapter(recentlySevenDay);
        mSelectBookingDateAdapter.setOnItemClickListener(this);
        mSelectBookingDateAdapter.setSelectBookingDateItemClickListener(this);
        mSelectBookingTimeAdapter = new SelectBookingTimeAdapter(mTimeList);
        mSelectBookingTimeAdapter.setOnItemClickListener(this);
        mSelectBookingTimeAdapter.setSelectBookingTimeItemClickListener(this);
    }

    private void doInitCheckInputInfoCompleteList() {
        // Five entries, one for each watched item; all start false, so the button state is driven
        // only by later text changes.
        for (int i = 0; i < 5; i++) {
            mCheckInputComplete.add(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventModifyStyle(ModifyStyleEvent model) {
        // Only the configuration is replaced; mSizeOptionBean and mDefaultAddressBean keep the
        // objects taken earlier.
        mAllConfigBean = model.AllConfigBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventEditSizeModifyStyle(EditSizeModifyStyleEvent model) {
        // Edit-size updates apply only to a page opened for modification.
        if (!mIsModifySize) return;

        mAllConfigBean = model.AllConfigBean;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_style:
                // The address may still be null if the saved entity had none.
                if (Tools.isNull(mDefaultAddressBean)) {
                    mDefaultAddressBean = new DefaultAddressBean();
                }
                // The region is overwritten only after a district pick; otherwise the values
                // loaded with the address stay.
                if (Tools.isNotNull(mDistrictName)) {
                    // 存储省市区的编号和名称
                    mDefaultAddressBean.Province = mProvinceName;
                    mDefaultAddressBean.ProvinceCode = mProvinceCode;
                    mDefaultAddressBean.City = mCityName;
                    mDefaultAddressBean.CityCode = mCityCode;
                    mDefaultAddressBean.District = mDistrictName;
                    mDefaultAddressBean.DistrictCode = mDistrictCode;
                }

                mDefaultAddressBean.AccepterName = mItemName.getEtItemString();
                // The phone is always written to Phone, even when it was shown from Mobile.
                mDefaultAddressBean.Phone = mItemPhone.getEtItemString();
                mDefaultAddressBean.Address = mItemAddress.getEtItemString();

                if (Tools.isNull(mAllConfigBean.SizeCustomizedEntity)) {
                    mAllConfigBean.SizeCustomizedEntity = new SizeCustomizedEntity();
                }

                // Records which size page confirmed, together with its option, address and booking
                // text.
                mAllConfigBean.SizePosition = mFragmentPosition;
                mAllConfigBean.SizeCustomizedEntity.SizeOptionBean = mSizeOptionBean;
                mAllConfigBean.SizeCustomizedEntity.DefaultAddressBean = mDefaultAddressBean;
                mAllConfigBean.SizeCustomizedEntity.BookingTime = mItemBookTime.getTvItemString();

                // Modify mode hands the bean back through ModifyCustomizedEvent and closes;
                // otherwise the bean goes to the confirmation activity and this page stays open.
                if (mIsModifySize) {
                    EventBus.getDefault().post(new ModifyCustomizedEvent(mAllConfigBean));
                    doFinish();
                } else {
                    // 进入定制信息确认界面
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
    public String getCusCode() {
        return Tools.getCuscode(context);
    }

    @Override
    public String getEncryptCusCode() {
        return Tools.getEnCuscode(context);
    }

    @Override
    public void onSuccessDefaultAddress(DefaultAddressBean defaultAddressBean) {
        // Keeps the loaded address so the confirm click updates the same object, then shows its
        // values.
        mDefaultAddressBean = defaultAddressBean;
        doInitSetData();
    }

    @Override
    public void onFailDefaultAddress() {

    }

    private void doActionSetLoaction(String provinceName, String cityName, String districtName) {
        // Province, city and district are joined with commas, for example "A,B,C".
        mItemLocation.setTvItemString(String.format(Locale.getDefault(), "%s,%s,%s", provinceName, cityName, districtName));
    }

    @Override
    public void onSuccessSelectAddress(List<SelectProvinceBean> provinceList) {
        // A new province adapter and a new dialog are built on each load, while the city and
        // district adapters are reused.
        mProvinceAdapter = new SelectProvinceAdapter(provinceList);
        mProvinceAdapter.setOnItemClickListener(this);
        mProvinceAdapter.setOnSelectProvinceItemClickListener(this);
        mSelectLocationListViewDialog = new SelectLocationListViewDialog(context)
                .setTitle(getString(R.string.select_district))
                .setProvinceAdapter(mProvinceAdapter)
                .setCityAdapter(mCityAdapter)
                .setDistrictAdapter(mDistrictAdapter)
                .showDialog();

    }

    @Override
    public void onFailSelectAddress() {

    }

    @Override
    public void onClickListItem(View view, EditText itemEditText, TextView itemTextView) {
        switch (view.getId()) {
            case R.id.item_location:
                // Loads the region tree; the dialog opens only in onSuccessSelectAddress.
                mPresenter.loadCustomizedDistrict();
                break;

            case R.id.item_book_time:
                // Reuses the location dialog class, with dates in the province slot, half-days in
                // the city slot and no district column.
                mSelectBookingTimeListViewDialog = new SelectLocationListViewDialog(context)
                        .setTitle(getString(R.string.booking_time))
                        .setProvinceAdapter(mSelectBookingDateAdapter)
                        .setCityAdapter(mSelectBookingTimeAdapter)
                        .showDialog();
                break;
        }
    }

    @Override
    public String getShopCode() {
        return "";
    }

    @Override
    public String getCityName() {
        return "";
    }

    @Override
    public String getDistrictName() {
        return "";
    }

    /**
     * Intentionally empty; selections arrive through the per-adapter listeners below.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onProvinceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a position outside the adapter's current list.
        if (position >= adapter.getData().size()) return;

        SelectProvinceBean data = (SelectProvinceBean) adapter.getData().get(position);
        // Kept as pending picks; they become the committed region only when a district is chosen.
        this.mPickProvinceName = data.ProvinceName;
        this.mPickProvinceCode = data.ProvinceCode;
        mSelectLocationListViewDialog.setProvinceText(data.ProvinceName, data.CityList);
    }

    @Override
    public void onCityItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= adapter.getData().size()) return;

        SelectCityBean data = (SelectCityBean) adapter.getData().get(position);
        this.mPickCityName = data.CityName;
        this.mPickCityCode = data.CityCode;
        mSelectLocationListViewDialog.setCityText(data.CityName, data.DistrictList);
    }

    @Override
    public void onDistrictItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= adapter.getData().size()) return;

        SelectDistrictBean data = (SelectDistrictBean) adapter.getData().get(position);
        // All six committed values are copied at once, so the confirm click never mixes a new
        // province with an old city.
        this.mProvinceName = mPickProvinceName;
        this.mProvinceCode = mPickProvinceCode;
        this.mCityName = mPickCityName;
        this.mCityCode = mPickCityCode;
        this.mDistrictName = data.DistrictName;
        this.mDistrictCode = data.DistrictCode;
        mSelectLocationListViewDialog.setDistrictText();
        //地区的文本展示
        doActionSetLoaction(mProvinceName, mCityName, mDistrictName);
    }

    @Override
    public void onBookingDateItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= adapter.getData().size()) return;

        // Stores the date label, then shows the half-day choices.
        this.mSelectBookingTime = (String) adapter.getData().get(position);
        mSelectBookingTimeListViewDialog.setProvinceText(mSelectBookingTime, mTimeList);
    }

    @Override
    public void onBookingTimeItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= adapter.getData().size()) return;

        this.mSelectBookingDate = (String) adapter.getData().get(position);
        // Passes nulls because no further column follows the half-day choice.
        mSelectBookingTimeListViewDialog.setCityText(null, null);
        // The date and half-day labels are concatenated with no separator; the result becomes the
        // booking text saved on confirm.
        mItemBookTime.setTvItemString(String.format(Locale.getDefault(), "%s%s", mSelectBookingTime, mSelectBookingDate));
    }

    @Override
    public void onItemAfterTextChanged(View view, String content) {
        // Maps each watched item to its flag index; an empty or null content marks that field
        // incomplete.
        switch (view.getId()) {
            case R.id.item_name:
                mCheckInputComplete.set(0, Tools.isNotNull(content));
                break;

            case R.id.item_phone:
                mCheckInputComplete.set(1, Tools.isNotNull(content));
                break;

            case R.id.item_location:
                mCheckInputComplete.set(2, Tools.isNotNull(content));
                break;

            case R.id.item_address:
                mCheckInputComplete.set(3, Tools.isNotNull(content));
                break;

            case R.id.item_book_time:
                mCheckInputComplete.set(4, Tools.isNotNull(content));
                break;
        }

        doActionCheckInfoComplete();
    }

    private void doActionCheckInfoComplete() {
        // A single false flag disables the button; for example, only booking time still missing
        // leaves index 4 false.
        boolean isOk = true;
        for (boolean b : mCheckInputComplete) {
            if (!b) {
                isOk = false;
                break;
            }
        }

        mBtnConfirmStyle.setEnabled(isOk);
    }
}
