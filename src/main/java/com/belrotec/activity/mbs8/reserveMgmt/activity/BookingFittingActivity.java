/*
 * Runs the fitting booking screen for one style at one store, both passed in by launch as intent
 * extras. On creation it shows the store's address and today's date, then requests the style's
 * colors and sizes; the reply fills a color grid and, for the chosen color, a size grid. Picking a
 * color rebuilds the size list and clears the size choice, and the date picker sets the visit
 * date. Confirm requires login and a chosen size, then posts a subscription with the ware code of
 * that color and size; on success it opens the user's booking records and closes itself.
 */
package com.belrotec.activity.mbs8.reserveMgmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8StoreMainBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.welnetra.parser.mbs8.Mbs8StoreMainParser;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.mbs8.reserveMgmt.adapter.SytleColorSizeBAdapter;
import com.belrotec.android.activity.member.MyRecordFittingListActivity;
import com.belrotec.android.activity.other.MBSMapActivity;
import com.belrotec.android.entity.mbs8.StoreBean;
import com.belrotec.android.entity.mbs8.StyleColorSizeBean;
import com.belrotec.ui.timePicker.CustomSelectDialog;
import com.belrotec.ui.timePicker.SelectUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.TimeUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约试衣页面
 */
public class BookingFittingActivity extends BaseBlankActivity {

    private TextView tv_title;
    private TextView tv_btn;
    private View iv_goback;

    private Button mBtnBookingConfirm;
    private EditText mEtPhoneNum;
    private GridView mSizeListview;
    private GridView mColorListview;
    private TextView mTvRecordTime;
    private ImageView mIvTimeIcon;
    private ImageView mIvMapIcon;
    private TextView mTvStoreAddress;
    private String mStyleCode;
    private StoreBean mStoreBean;
    /**
     * Sent as iskit in the color and size request; nothing here changes it from 0.
     */
    private int mIsKitNo = 0;
    private SytleColorSizeBAdapter mColorAdapter;
    private SytleColorSizeBAdapter mSizeAdapter;
    /**
     * Colors from the first Data entry of the reply, each with its own size list; the two
     * selection indexes below point into this list and into the selected color's SpecArr.
     */
    private List<StyleColorSizeBean.BodyBean.DataBean.ColorArrBean> mColorSizeList = new ArrayList<>();
    /**
     * Set when the screen opens and sent as the booking's BeginDate.
     */
    private long mCurrentDate;
    /**
     * The picked visit date in epoch milliseconds, starting at now and sent as EndDate.
     */
    private long mRecordDate;

    private FinalAjaxCallBack mGetStyleColorSizeCallback = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            LogUtils.e("BelrotecBug", "onFailure: " + t + "..." + errorNo + "..." + strMsg);
            ToastUtil.failureLoading(BookingFittingActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            StyleColorSizeBean styleColorSizeBean = Mbs8StoreMainParser.parseGetStyleColorSize2Obj(t, StyleColorSizeBean.class);
            // The reply is parsed before the basic result check, but nothing is shown when that
            // check fails.
            if (!Mbs8BasePackageParser.getBasicResultOld(BookingFittingActivity.this, t)) {
                return;
            }
            // A missing Body, Data or first entry, or an empty ColorArr, leaves both grids
            // unbuilt, so no size can be chosen and confirm stops at the size prompt.
            if (styleColorSizeBean != null && styleColorSizeBean.Body != null && styleColorSizeBean.Body.Data != null && !styleColorSizeBean.Body.Data.isEmpty() && styleColorSizeBean.Body.Data.get(0) != null) {

                StyleColorSizeBean.BodyBean.DataBean dataBean = styleColorSizeBean.Body.Data.get(0);
                if (dataBean.ColorArr == null || dataBean.ColorArr.isEmpty()) {
                    return;
                }
                mColorSizeList = dataBean.ColorArr;
                initStyleColorSize();
            }
        }
    };
    private List<String> mColorNameList = new ArrayList<>();
    private List<String> mSizeNameList = new ArrayList<>();
    /**
     * Color 0 starts selected, matching the 0 given to the color adapter; size starts at -1, so no
     * size counts as chosen until the user taps one.
     */
    private int mColorSelectIndex = 0;
    private int mSizeSelectIndex = -1;
    private AdapterView.OnItemClickListener onItemClickColor = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mColorSelectIndex = position;
            mColorAdapter.setSelectPosition(position);
            updateSize(position);
        }
    };
    private AdapterView.OnItemClickListener onItemClickSize = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the selected size again clears the choice: with size 2 selected, tapping 2
            // gives -1 and tapping 4 gives 4.
            if (mSizeSelectIndex == position){
                mSizeSelectIndex = -1;
            }else {
                mSizeSelectIndex = position;
            }
            mSizeAdapter.setSelectPosition(mSizeSelectIndex);
        }
    };
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_goback:
                    finish();
                    break;
                case R.id.iv_time_icon:
                    doActionSelectBookingTime();
                    break;
                case R.id.iv_map_icon:
                    MBSMapActivity.launch(BookingFittingActivity.this, mStoreBean);
                    break;
                case R.id.btn_booking_confirm:
                    doActionBookingConfirm();
                    break;
            }
        }
    };
    private CustomSelectDialog.CallBack mBookingTimeCallback = new CustomSelectDialog.CallBack() {

        @Override
        public boolean callBack(List<String> list, List<Integer> indexs) {
            // The picked parts are joined with no separator, so together they must match
            // yyyy年MM月dd日; if parsing fails, the previous date and label stay.
            StringBuilder timeStr = new StringBuilder();
            for (String time : list) {
                timeStr.append(time);
            }
            Date date = TimeUtils.parse(timeStr.toString(), "yyyy年MM月dd日");
            if (date != null) {
                mRecordDate = date.getTime();
                // %tA adds the weekday name of mRecordDate in the default locale after the picked
                // text.
                mTvRecordTime.setText(String.format(Locale.getDefault(), "%s(%tA)", timeStr.toString(), mRecordDate));
            }
            LogUtils.e("BelrotecBug", "callBack: " + list.toString() + indexs.toString() + timeStr.toString());
            return false;
        }
    };
    private FinalAjaxCallBack mRecordUserSubscribeCallback = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            LogUtils.e("BelrotecBug", "onFailure: " + t + "..." + errorNo + "..." + strMsg);
            ToastUtil.failureLoading(BookingFittingActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            LogUtils.e("BelrotecBug", "onSuccess: " + t);
            // The parser is given the success and failure strings; only a true result opens the
            // booking records and closes this screen.
            boolean booleanResult = Mbs8BasePackageParser.getBooleanResultOld(BookingFittingActivity.this, t, getString(R.string.booking_fitting_success), getString(R.string.booking_fitting_fail));
            if (!booleanResult) {
                return;
            }
            MyRecordFittingListActivity.launche(BookingFittingActivity.this);
            BookingFittingActivity.this.finish();
        }
    };

    /**
     * initData reads both extras back under the same keys, the store through getParcelableExtra.
     */
    public static void launch(Activity context, String styleCode, StoreBean storeBean) {
        Intent intent = new Intent(context, BookingFittingActivity.class);
        intent.putExtra("StyleCode", styleCode);
        intent.putExtra("StoreBean", storeBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_fitting);
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {
        mTvStoreAddress = (TextView) findById(R.id.tv_store_address);
        mIvMapIcon = (ImageView) findById(R.id.iv_map_icon);
        mIvMapIcon.setOnClickListener(onClick);
        mIvTimeIcon = (ImageView) findById(R.id.iv_time_icon);
        mIvTimeIcon.setOnClickListener(onClick);
        mTvRecordTime = (TextView) findById(R.id.tv_record_time);
        mColorListview = (GridView) findById(R.id.color_listview);
        mSizeListview = (GridView) findById(R.id.size_listview);
        mEtPhoneNum = (EditText) findById(R.id.et_phone_num);
        mBtnBookingConfirm = (Button) findById(R.id.btn_booking_confirm);
        mBtnBookingConfirm.setOnClickListener(onClick);
    }

    private void initData() {
        Intent intent = getIntent();
        mStyleCode = intent.getStringExtra("StyleCode");
        mStoreBean = intent.getParcelableExtra("StoreBean");
        initUIText();
        loadDataStyleColorSize();
    }

    private void initUIText() {
        if (mStoreBean != null) {
            // Shows name(phone) with the address on the next line; an empty Telephone or the
            // literal text "null" shows 电话暂缺 instead.
            mTvStoreAddress.setText(String.format(Locale.getDefault(), "%s(%s)%n%s", mStoreBean.ShopName, TextUtils.isEmpty(mStoreBean.Telephone) || "null".equals(mStoreBean.Telephone) ? "电话暂缺" : mStoreBean.Telephone, mStoreBean.Address));
        }
        // Both start at the current time, so a booking with no picked date sends the opening
        // moment as both begin and end, differing only by the gap between the two clock reads.
        mCurrentDate = System.currentTimeMillis();
        mRecordDate = System.currentTimeMillis();
        mTvRecordTime.setText(String.format(Locale.getDefault(), "%s(%tA)", Tools.getNowTime("yyyy年MM月dd日"), mRecordDate));
    }

    private void loadDataStyleColorSize() {
        // Every branch of mGetStyleColorSizeCallback calls Tools.ablishDialog, pairing with this
        // call.
        Tools.dialog(this, true);
        JSONObject object = new JSONObject();
        try {
            object.put("StyleCode", mStyleCode);
            object.put("iskit", mIsKitNo);
        } catch (JSONException e) {
            LogUtils.e("BelrotecBug", "loadDataStyleColorSize: " + e.getMessage());
        }
        Mbs8StoreMainBusinessManager.getStyleColorSize(this, object.toString(), mGetStyleColorSizeCallback);
    }

    private void initStyleColorSize() {

        for (StyleColorSizeBean.BodyBean.DataBean.ColorArrBean bean : mColorSizeList) {
            mColorNameList.add(bean.ColorName);
        }
        // updateSize runs before mSizeAdapter exists, so its selection resets are skipped; the
        // size adapter is then built with -1 over the list just filled.
        updateSize(mColorSelectIndex);
        mColorAdapter = new SytleColorSizeBAdapter(mColorNameList, 0);
        mColorListview.setAdapter(mColorAdapter);
        mColorListview.setOnItemClickListener(onItemClickColor);
        mSizeAdapter = new SytleColorSizeBAdapter(mSizeNameList, -1);
        mSizeListview.setAdapter(mSizeAdapter);
        mSizeListview.setOnItemClickListener(onItemClickSize);
    }

    /**
     * Refills mSizeNameList in place with the Spec names of the color at scrollIndex, never
     * replacing the instance handed to the size adapter, and resets the size choice to -1 once
     * that adapter exists.
     */
    private void updateSize(int scrollIndex) {
        // Out-of-range, null or size-less colors return early with no sizes showing and no
        // size selected.
        mSizeNameList.clear();
        if (mSizeAdapter != null) {
            mSizeSelectIndex = -1;
            mSizeAdapter.setSelectPosition(mSizeSelectIndex);
        }
        if (scrollIndex >= mColorSizeList.size()) {
            return;
        }
        if (mColorSizeList.get(scrollIndex) == null) {
            return;
        }
        if (mColorSizeList.get(scrollIndex).SpecArr == null || mColorSizeList.get(scrollIndex).SpecArr.isEmpty()) {
            return;
        }
        List<StyleColorSizeBean.BodyBean.DataBean.ColorArrBean.SpecArrBean> specArr = mColorSizeList.get(scrollIndex).SpecArr;
        mSizeNameList.clear();
        for (StyleColorSizeBean.BodyBean.DataBean.ColorArrBean.SpecArrBean arrBean : specArr) {
            mSizeNameList.add(arrBean.Spec);
        }
        if (mSizeAdapter != null) {
            mSizeSelectIndex = -1;
            mSizeAdapter.setSelectPosition(mSizeSelectIndex);
        }
    }

    private void doActionSelectBookingTime() {
        SelectUtil selectUtil = new SelectUtil();
        selectUtil.initTime();

        CustomSelectDialog dialog = selectUtil.showYearMonthDialog(BookingFittingActivity.this, SelectUtil.YEAR_MONTH_DAY, mBookingTimeCallback);
        dialog.show();
    }

    private void doActionBookingConfirm() {
        // Stops when checkLogin(false) returns false, then requires a size, showing the
        // select_size prompt when none is chosen.
        if (!checkLogin(false)) {
            return;
        }
        if (mSizeSelectIndex < 0) {
            doActionToast(R.string.select_size);
            return;
        }
        loadDataRecordUserSubscribe();
    }

    private void loadDataRecordUserSubscribe() {
        Tools.dialog(this, true);
        JSONObject object = new JSONObject();
        JSONObject o2oCusWareScribeInfo = new JSONObject();
        try {
            o2oCusWareScribeInfo.put("CusCode", Tools.getCuscode(this));
            // The phone field's text is sent as typed.
            o2oCusWareScribeInfo.put("MobileCode", mEtPhoneNum.getText().toString());
            o2oCusWareScribeInfo.put("O2OShopCode", mStoreBean.ShopCode);
            o2oCusWareScribeInfo.put("StyleCode", mStyleCode);
            // The size index refers to the selected color's SpecArr; it matches that color because
            // every color change resets it to -1.
            o2oCusWareScribeInfo.put("WareCode", mColorSizeList.get(mColorSelectIndex).getSpecArr().get(mSizeSelectIndex).WareCode);
            // Both dates go out as /Date(millis+0800)/ with a fixed +0800 offset, whatever the
            // device's time zone.
            o2oCusWareScribeInfo.put("BeginDate", "/Date(" + mCurrentDate + "+0800)/");
            o2oCusWareScribeInfo.put("EndDate", "/Date(" + mRecordDate + "+0800)/");
            object.put("o2oCusWareScribeInfo",o2oCusWareScribeInfo);
        } catch (JSONException e) {
            LogUtils.e("BelrotecBug", "loadDataRecordUserSubscribe: " + e.getMessage());
        }
        Mbs8StoreMainBusinessManager.getRecordUserSubscribe(this, object.toString(), mRecordUserSubscribeCallback);
    }


    private void doActionToast(int tipResId) {
        ToastUtil.shortAlert(this, getResources().getString(tipResId));
    }

    private void initTitleBar() {
        tv_title = (TextView) findById(R.id.tv_title);
        tv_btn = (TextView) findById(R.id.tv_btn);
        iv_goback = findById(R.id.iv_goback);
        tv_title.setText(getString(R.string.booking_fitting_title));
        // The right-hand title button text is cleared; only the back arrow gets a listener, routed
        // through onClick.
        tv_btn.setText("");
        iv_goback.setOnClickListener(onClick);
    }
}
