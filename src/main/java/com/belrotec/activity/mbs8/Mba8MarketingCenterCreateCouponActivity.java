/*
 * Collects the settings for a new coupon, either store-wide or limited to chosen goods, and
 * submits them through the contract's presenter. Product codes and the usage scope come back from
 * child screens through onActivityResult. Start and end times come back from a date-time picker
 * dialog through onDateTimeClick. Everything is held in fields and exposed as strings by the view
 * getters. On confirm, onClick checks the inputs in a fixed order, then shows the progress dialog
 * and calls mPresenter.create(), which was built with this activity as its view. onSuccess and
 * onFailure close the dialog, and onSuccess also returns RESULT_OK to the launching screen.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.mbs8.Mbs8MarketingCenterCreateCouponContract;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8DateTimePickerDialogFragment2;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.DecimalDigitsInputFilter;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/*************************************************************************
 ************  功能: 创建商品优惠劵
 *************************************************************************/
public class Mba8MarketingCenterCreateCouponActivity extends BaseFragmentActivity implements View.OnClickListener
        , Mbs8DateTimePickerDialogFragment2.OnDateTimeClickListener, Mbs8MarketingCenterCreateCouponContract.Mbs8MarketingCenterCreateCouponView {
    /**
     * launch passes this code to startActivityForResult, so the launching screen matches it in
     * onActivityResult to get the RESULT_OK set by onSuccess.
     */
    public static final int REQUEST_CODE = 291657;
    public static final String TAG = "Mba8MarketingCenterCreateCouponActivity";
    private ImageView mIVBack;
    private TextView mTitleView;

    private TextView mCouponStore;  //优惠卷类型，店铺
    private TextView mCouponGoods;  //优惠卷类型，商品
    private LinearLayout mCouponChooseGoods;    //商品优惠卷选择商品的跳转
    private TextView mTVChooseGoods;    //已选择宝贝个数
    private RadioButton mRadioFull; //满减
    private RadioButton mRadioNone; //无门槛
    /**
     * Set by the two radio buttons and read by getFullType: true gives "1" (no threshold), false
     * gives "2" (spend-threshold coupon).
     */
    private boolean mNoneCondition; //是否无门槛
    private EditText mEDFull;
    private EditText mCouponName;
    private LinearLayout mLLLimitSource;
    private TextView mTVLimitSource;
    private EditText mTVDivamt;
    private EditText mTVCount;
    private LinearLayout mLLStartTime;
    private TextView mTVStartTime;
    private LinearLayout mLLEndTime;
    private TextView mTVEndTime;
    private EditText mETTotal;

    private MyProgressDialog mDialog;
    private int mColorSelect;
    private int mColorNormal;
    private Drawable mDrawableSelected;

    /**
     * Defaults to false, so the form opens as a store coupon; onResume applies the current value
     * to the views on every resume.
     */
    private boolean mCouponType;    //优惠卷类型 true 为商品，false为店铺
    /**
     * Filled from the product selection result and handed back to that screen on the next launch;
     * while empty, a goods coupon cannot be submitted.
     */
    private String mSelectedStyleCodes = "";    //商品编码
    /**
     * Set when a picker is opened and read in onDateTimeClick to decide whether the picked value
     * is a start time (0) or an end time (1).
     */
    private int mDateType = 0; //日期选择类型，0 代表开始时间，1 代表结束时间
    /**
     * Holds the picker string in "yyyy-MM-dd HH:mm:ss" form; it stays empty until a pick passes
     * the order checks and is reset to empty when one fails.
     */
    private String mStartDate = ""; //开始日期
    private String mEndDate = ""; //结束日期
    /**
     * The scope value returned by the scope screen; the visible label holds the matching display
     * name instead.
     */
    private String mLimitSource = ""; //使用位置

    private Mbs8MarketingCenterCreateCouponContract.Mbs8MarketingCenterCreateCouponPresenter mPresenter;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, Mba8MarketingCenterCreateCouponActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window raises an
        // error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_marketing_center_create_coupon);
        // Views must exist before onResume calls switchCouponType, and initData loads the colours
        // and check-mark drawable that call needs.
        initView(savedInstanceState);
        initData();
        // Created last and given this activity, so the presenter can read the form through the
        // getters below.
        mPresenter = new Mbs8MarketingCenterCreateCouponContract.Mbs8MarketingCenterCreateCouponPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on the first start too, which is what first paints the store/goods
        // selector and the product-chooser row.
        switchCouponType(mCouponType);
        // Only an empty name field takes focus, so coming back from a child screen with a name
        // already typed does not jump focus or toggle the keyboard.
        if (mCouponName.getText().toString().equals(""))
            editTextRequestFocus(mCouponName);
    }

    private void initView(Bundle savedInstanceState) {
        mIVBack = (ImageView) findById(R.id.top_bar_iv_back);
        mIVBack.setOnClickListener(this);
        mTitleView = (TextView) findById(R.id.top_bar_tv_title);
        mTitleView.setText(getString(R.string.marketing_center_create_coupon));

        mCouponStore = (TextView) findById(R.id.id_tv_coupon_type_store);
        mCouponGoods = (TextView) findById(R.id.id_tv_coupon_type_goods);
        mCouponChooseGoods = (LinearLayout) findById(R.id.id_ll_coupon_choose_product);
        mTVChooseGoods = (TextView) findById(R.id.id_tv_coupon_choose_product);
        mCouponStore.setOnClickListener(this);
        mCouponGoods.setOnClickListener(this);
        mCouponChooseGoods.setOnClickListener(this);

        mRadioFull = (RadioButton) findById(R.id.id_radio_full);
        mRadioNone = (RadioButton) findById(R.id.id_radio_none);
        mRadioFull.setButtonDrawable(R.drawable.mbs8_bg_coupon_condition);
        mRadioNone.setButtonDrawable(R.drawable.mbs8_bg_coupon_condition);
        mEDFull = (EditText) findById(R.id.id_tv_coupon_full);
        mEDFull.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2)});     //过滤特殊字符和控制金额的输入
        mRadioFull.setOnClickListener(this);
        mRadioNone.setOnClickListener(this);
        // The form starts in spend-threshold mode (getFullType returns "2").
        mNoneCondition = false;

        mCouponName = (EditText) findById(R.id.id_tv_coupon_name);
        mLLLimitSource = (LinearLayout) findById(R.id.id_ll_coupon_limit_source);
        mTVLimitSource = (TextView) findById(R.id.id_tv_coupon_limit_source);
        mTVDivamt = (EditText) findById(R.id.id_tv_coupon_div_amt);
        mTVDivamt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 2)});     //过滤特殊字符和控制金额的输入
        mTVCount = (EditText) findById(R.id.id_tv_coupon_count);
        mLLLimitSource.setOnClickListener(this);

        mLLStartTime = (LinearLayout) findById(R.id.id_ll_coupon_start_time);
        mTVStartTime = (TextView) findById(R.id.id_tv_coupon_start_time);
        mLLEndTime = (LinearLayout) findById(R.id.id_ll_coupon_end_time);
        mTVEndTime = (TextView) findById(R.id.id_tv_coupon_end_time);
        mETTotal = (EditText) findById(R.id.id_tv_coupon_total);
        mLLStartTime.setOnClickListener(this);
        mLLEndTime.setOnClickListener(this);

        ((Button) findById(R.id.id_btn_coupon_enter)).setOnClickListener(this);
    }

    private void initData() {
        mColorSelect = ContextCompat.getColor(this, R.color.c1);
        mColorNormal = ContextCompat.getColor(this, R.color.c5);
        mDrawableSelected = ContextCompat.getDrawable(this, R.drawable.search_selected);
        // The drawable's bounds are set by hand because setCompoundDrawablesRelative draws with
        // the bounds already on the drawable.
        int height = mDrawableSelected.getIntrinsicHeight();
        int width = mDrawableSelected.getIntrinsicWidth();
        int dp8 = Tools.dp2px(this, 8);
        // Shifts the check mark right by dp8 while keeping its size; for example, a 24x24 icon
        // with dp8 of 16 gets bounds (16, 0, 40, 24).
        mDrawableSelected.setBounds(dp8, 0, width + dp8, height);
        mDialog = MyProgressDialog.getInstance(this);
        // The dialog is closed only through MyProgressDialog.dismiss in onSuccess or onFailure.
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                finish();
                break;
            case R.id.id_tv_coupon_type_store:
                //优惠卷店铺适用
                if (mCouponType)
                    switchCouponType(false);
                break;
            case R.id.id_tv_coupon_type_goods:
                //优惠卷商品适用
                if (!mCouponType)
                    switchCouponType(true);
                break;
            case R.id.id_ll_coupon_choose_product:
                //进入宝贝选择
                Mbs8MarketingCenterProductSelectActivity.launch(this, mSelectedStyleCodes, true);
                break;
            case R.id.id_ll_coupon_limit_source:
                //使用位置选择
                Mbs8MarkingCenterUseScopeActivity.launch(Mba8MarketingCenterCreateCouponActivity.this, "使用位置");
                break;
            case R.id.id_radio_full:
            case R.id.id_radio_none:
                //是否无门槛
                mNoneCondition = !mNoneCondition;
                mRadioFull.setChecked(!mNoneCondition);
                mRadioNone.setChecked(mNoneCondition);
                if (mNoneCondition)
                    mEDFull.setText("");
                break;
            case R.id.id_ll_coupon_start_time:
                //优惠卷生效时间
                Mbs8DateTimePickerDialogFragment2.launch(Mba8MarketingCenterCreateCouponActivity.this, mTVStartTime.getText().toString());
                mDateType = 0;
                break;
            case R.id.id_ll_coupon_end_time:
                //优惠卷失效时间
                Mbs8DateTimePickerDialogFragment2.launch(Mba8MarketingCenterCreateCouponActivity.this, mTVEndTime.getText().toString());
                mDateType = 1;
                break;
            case R.id.id_btn_coupon_enter:
                //点击确定创建优惠卷
                if (Tools.isFastClicking(2000))
                    return;
                //对数据的合法性做检查
                //1.选择商品优惠卷类型时，必须选择商品
                if (mCouponType && mSelectedStyleCodes.equals("")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "请选择宝贝!!!", Toast.LENGTH_LONG).show();
                    return;
                }
                //2.优惠卷名称不能为空
                if (getPrmName().equals("")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "请输入优惠券名称", Toast.LENGTH_LONG).show();
                    editTextRequestFocus(mCouponName);
                    return;
                }
                //3.使用位置不能为空
                if (getLimitSource().equals("")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "请选择使用位置", Toast.LENGTH_LONG).show();
                    mLLLimitSource.requestFocus();
                    return;
                }
                //4.面值不能为空或为0
                if (getDivAmt().equals("")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "请输入面值", Toast.LENGTH_LONG).show();
                    editTextRequestFocus(mTVDivamt);
                    return;
                }
                if (getDivAmt().equals("0")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "面值不能为 0", Toast.LENGTH_LONG).show();
                    editTextRequestFocus(mTVDivamt);
                    return;
                }
                //5.每人限领张数不能为空或为0，且不能超过发行量
                if (getLimitDrawCount().equals("")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "请输入每人限领张数", Toast.LENGTH_LONG).show();
                    editTextRequestFocus(mTVCount);
                    return;
                }
                if (getLimitDrawCount().equals("0")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "每人限领张数不能为 0", Toast.LENGTH_LONG).show();
                    editTextRequestFocus(mTVCount);
                    return;
                }
                //6.如果非无门槛，满减金额不能为空或为0
                if (getFullType().equals("2") && getFullAmt().equals("")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "请输入满减额度", Toast.LENGTH_LONG).show();
                    editTextRequestFocus(mEDFull);
                    return;
                }
                if (getFullType().equals("2") && getFullAmt().equals("0")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "满减额度不能为 0", Toast.LENGTH_LONG).show();
                    editTextRequestFocus(mEDFull);
                    return;
                }
                //选择生效日期
                if (getStartTime().equals("")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "请输入生效时间", Toast.LENGTH_LONG).show();
                    return;
                }
                //选择失效日期
                if (getEndTime().equals("")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "请输入失效时间", Toast.LENGTH_LONG).show();
                    return;
                }
                //发行量不能为空或者为零
                if (getCirculation().equals("")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "请输入发行量", Toast.LENGTH_LONG).show();
                    editTextRequestFocus(mETTotal);
                    return;
                }
                if (getCirculation().equals("0")) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "发行量不能为 0", Toast.LENGTH_LONG).show();
                    editTextRequestFocus(mETTotal);
                    return;
                }
                //每人最大领用张数不能超过发行量
                if (Integer.valueOf(getLimitDrawCount()).intValue() > Integer.valueOf(getCirculation()).intValue()) {
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "每人限领张数不能超过发行量!!!", Toast.LENGTH_LONG).show();
                    editTextRequestFocus(mTVCount);
                    return;
                }
                //如果合格
                mDialog.show();
                mPresenter.create();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //宝贝选择
        if (requestCode == Mbs8MarketingCenterProductSelectActivity.REQUEST_CODE) {
            // On OK with data, the returned codes replace the old ones and the selected-count
            // label is shown.
            if (resultCode == Activity.RESULT_OK && data != null) {
                LogUtils.i(TAG, "SelectedStyleCodes = " + mSelectedStyleCodes);
                mSelectedStyleCodes = data.getStringExtra("SelectedStyleCodes");
                mTVChooseGoods.setVisibility(View.VISIBLE);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel, the previous codes are kept and the label stays visible only if codes
                // were chosen earlier.
                if (mSelectedStyleCodes.equals(""))
                    mTVChooseGoods.setVisibility(View.INVISIBLE);
                else
                    mTVChooseGoods.setVisibility(View.VISIBLE);
            }
            //使用位置
        } else if (requestCode == Mbs8MarkingCenterUseScopeActivity.REQUEST_CODE) {
            // Scope results with no Intent are ignored.
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    mTVLimitSource.setText(data.getStringExtra(Mbs8MarkingCenterUseScopeActivity.USE_SCOPE_NAME));
                    mLimitSource = data.getStringExtra(Mbs8MarkingCenterUseScopeActivity.USE_SCOPE_VALUE);
                } else if (resultCode == RESULT_CANCELED) {
                    // Reuses onFailure for its toast; its dismiss call also closes the progress
                    // dialog.
                    onFailure("你没有选择使用范围");
                }
            }
        }

    }

    @Override
    public void onDateTimeClick(String date) {
        LogUtils.i(TAG, "时间是： " + date);
        switch (mDateType) {
            case 0:
                // checkDateTime returns false when the end is still empty, so the first start pick
                // is always accepted; for example, a start of 10:00 against an end of 09:00 on the
                // same day is rejected and the start is cleared.
                if (checkDateTime(date, mEndDate)) { //结束时间必须大于开始时间，不让其生效
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "开始时间不能晚于结束时间", Toast.LENGTH_LONG).show();
                    mStartDate = "";
                    mTVStartTime.setText("");
                } else {
                    mStartDate = date;
                    mTVStartTime.setText(mStartDate);
                }
                break;
            case 1:
                // An end pick must pass two checks: it must not be earlier than the start, and it
                // must not be earlier than the current time.
                if (checkDateTime(mStartDate, date)) { //结束时间必须大于开始时间，不让其生效
                    Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_LONG).show();
                    mEndDate = "";
                    mTVEndTime.setText("");
                } else {
                    // Uses the same pattern as checkDateTime, so picker strings are parsed the
                    // same way in both places.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    //判断时间是不是早于当前时间
                    try {
                        Calendar calendarNow = Calendar.getInstance();
                        Calendar calendarStart = Calendar.getInstance();
                        calendarStart.setTime(df.parse(date)); //将结束时间传递进去
                        // A positive result means the current time is already past the picked end,
                        // so the end is cleared.
                        if (calendarNow.compareTo(calendarStart) > 0) {
                            Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "结束时间不能少于当前时间", Toast.LENGTH_LONG).show();
                            mEndDate = "";
                            mTVEndTime.setText("");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mEndDate = "";
                        mTVEndTime.setText("");
                        return;
                    }

                    mEndDate = date;
                    mTVEndTime.setText(mEndDate);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getShopCode() {
        // The shop code is read from a static getter on StoreHomeMainActivity, not from this
        // screen's state.
        return StoreHomeMainActivity.getShopCode();
    }

    @Override
    public String getCouponType() {
        // Maps the boolean to the string codes the presenter receives: "2" for a goods coupon, "1"
        // for a store coupon.
        return mCouponType ? "2" : "1";
    }

    @Override
    public String getSelectedStyleCodes() {
        return mSelectedStyleCodes;
    }

    @Override
    public String getPrmName() {
        return mCouponName.getText().toString();
    }

    @Override
    public String getDivAmt() {
        return mTVDivamt.getText().toString();
    }

    @Override
    public String getLimitDrawCount() {
        return mTVCount.getText().toString();
    }

    @Override
    public String getFullType() {
        return mNoneCondition ? "1" : "2";
    }

    @Override
    public String getFullAmt() {
        // Returns null rather than the field text when there is no threshold.
        return getFullType().equals("2") ? mEDFull.getText().toString() : null;
    }

    @Override
    public String getStartTime() {
        return mStartDate;
    }

    @Override
    public String getEndTime() {
        return mEndDate;
    }

    @Override
    public String getCirculation() {
        return mETTotal.getText().toString();
    }

    @Override
    public String getLimitSource() {
        return mLimitSource;
    }

    @Override
    public void onSuccess() {
        // Closes the dialog, reports success, and hands RESULT_OK back to the caller that started
        // this screen under REQUEST_CODE.
        MyProgressDialog.dismiss(mDialog);
        Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, "创建成功", Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String error) {
        MyProgressDialog.dismiss(mDialog);
        Toast.makeText(Mba8MarketingCenterCreateCouponActivity.this, error, Toast.LENGTH_LONG).show();
    }

    /**
     * 传入 商品优惠卷ture or 店铺优惠卷 false
     */
    private void switchCouponType(boolean type) {
        // Keeps the selected state, text colour, product-chooser visibility and check mark of the
        // two type options in step with mCouponType.
        mCouponType = type;
        mCouponStore.setSelected(!mCouponType);
        mCouponStore.setTextColor(mCouponType ? mColorNormal : mColorSelect);
        mCouponGoods.setSelected(mCouponType);
        mCouponGoods.setTextColor(mCouponType ? mColorSelect : mColorNormal);
        // GONE also removes the product-chooser row's space from the layout for a store coupon.
        mCouponChooseGoods.setVisibility(mCouponType ? View.VISIBLE : View.GONE);
        setDrawable();
    }

    /**
     * 设置勾勾提示
     */
    private void setDrawable() {
        // Only the active type shows the shared check-mark drawable, at the start side; the other
        // option's drawables are cleared.
        if (mCouponType) {
            mCouponGoods.setCompoundDrawablesRelative(mDrawableSelected, null, null, null);
            mCouponStore.setCompoundDrawablesRelative(null, null, null, null);
        } else {
            mCouponStore.setCompoundDrawablesRelative(mDrawableSelected, null, null, null);
            mCouponGoods.setCompoundDrawablesRelative(null, null, null, null);
        }
    }

    /**
     * Returns true only when both strings parse and the start is strictly later than the end;
     * equal times, empty or null input, and parse errors all return false, so callers accept the
     * value.
     */
    private boolean checkDateTime(String start, String end) {
        if (start == null || start.equals("") || end == null || end.equals(""))
            return false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Calendar calendarStart = Calendar.getInstance();
            Calendar calendarEnd = Calendar.getInstance();
            calendarStart.setTime(df.parse(start)); //将开始时间传递进去
            calendarEnd.setTime(df.parse(end)); //将结束时间传递进去
            if (calendarStart.compareTo(calendarEnd) > 0)
                return true;
            else
                return false;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Static helper, also used from onResume and the validation steps, that takes a null view
     * without doing anything.
     */
    public static void editTextRequestFocus(View et) {
        if (et != null) {
            // The view is made focusable, including in touch mode, before requestFocus, so focus
            // can land on it from a touch.
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current visibility rather than forcing it open.
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
