/*
 * Shows the current price and contact phone for a product style and lets the user set a price
 * reminder through a presenter. launch packs the style code, the source type as an int and an
 * intent type into the intent, and initDate unpacks them and creates the presenter. On the first
 * onResume the presenter is asked for price and phone, which come back through
 * setGetPriceAndPhoneBean. The enter button asks the presenter to set the reminder, and onSuccess
 * leads to goBack. The view getters expose the customer code, style code and source to the
 * presenter.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.mbs8.Mbs8PriceReminderContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.mbs8.GetPriceAndPhoneBean;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class Mbs8PriceReminderActivity extends BaseActivity implements View.OnClickListener, Mbs8PriceReminderContract.Mbs8PriceReminderView {

    public static final String STYLE_CODE = "styleCode";
    public static final String REMIND_SOURCE = "remindSource";
    /**
     * Formats the price with two decimals after a label; getSpannablePrice colours everything
     * after the label.
     */
    public static final String CURRENT_PRICE = "当前价格：¥%.2f";
    public static final String INTENT_TYPE = "intent_type";

    /**
     * Only the int code travels in the intent; initDate maps it back to a constant.
     */
    public enum RemindType {
        Product(1), Car(2), Collection(3);
        private int type;

        private RemindType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private TextView mTvPrompt;
    private TextView mTvPrice;
    private TextView mTvPhone;
    private Button mBtnEnter;
    private ImageView mIvBack;

    private String mStyleCode;
    private RemindType mRemindType;
    private Mbs8PriceReminderContract.Mbs8PriceReminderPresenter mPresenter;
    private String mIntentType;

    private MyProgressDialog mDialog;

    /**
     * Makes the price and phone fetch happen only once per activity instance, not on every return
     * to the foreground.
     */
    private boolean isLoad = false;

    /**
     * The source is stored as its int code, and indent is read back as the intent type that goBack
     * branches on.
     */
    public static void launch(Activity context, String styleCode, RemindType source,String indent) {
        Intent intent = new Intent(context, Mbs8PriceReminderActivity.class);
        intent.putExtra(STYLE_CODE, styleCode);
        intent.putExtra(REMIND_SOURCE, source.getType());
        intent.putExtra(INTENT_TYPE,indent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_price_reminder);
        initView();
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            isLoad = true;
            // The presenter is created in onCreate, so it exists by the first onResume.
            mPresenter.getPriceAndPhone();
        }
    }

    // =====================================================
    // 初始化
    // =====================================================

    private void initView() {
        mIvBack = findById(R.id.top_bar_iv_back);
        mTvPrompt = findById(R.id.id_tv_prompt);
        mTvPrice = findById(R.id.id_tv_price);
        mTvPhone = findById(R.id.id_tv_telephone);
        mBtnEnter = findById(R.id.id_btn_enter);
        mIvBack.setOnClickListener(this);
        mBtnEnter.setOnClickListener(this);
    }

    private void initDate() {
        Intent intent = getIntent();
        mStyleCode = intent.getStringExtra(STYLE_CODE);
        // A missing extra reads as 0, and 0 or any unknown code falls back to Product.
        switch (intent.getIntExtra(REMIND_SOURCE, 0)) {
            case 1:
                mRemindType = RemindType.Product;
                break;
            case 2:
                mRemindType = RemindType.Car;
                break;
            case 3:
                mRemindType = RemindType.Collection;
                break;
            default:
                mRemindType = RemindType.Product;
                break;
        }
        mIntentType = intent.getStringExtra(INTENT_TYPE);
        LogUtils.e(mIntentType);
        mPresenter = new Mbs8PriceReminderContract.Mbs8PriceReminderPresenterImpl(this);
    }

    // =====================================================
    // 响应
    // =====================================================


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                finish();
                break;
            case R.id.id_btn_enter:
                mPresenter.setPriceRemind();
                break;
        }
    }

    private void goBack() {
        // Type "1" posts a Message with what 2017 and obj "cut_price" on the default EventBus
        // before closing. Type "2" just closes, and any other value leaves the screen open.
        if(mIntentType.equals("1")) {
            Message message = new Message();
            message.what = 2017;
            message.obj = "cut_price";
            EventBus.getDefault().post(message);
            finish();
        }else if(mIntentType.equals("2")) {
            finish();
        }
    }

    // =====================================================
    // interface impl
    // =====================================================

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public String getEncryptCusCode() {
        return Tools.getEnCuscode(this);
    }

    @Override
    public String getStyleCode() {
        return mStyleCode;
    }

    @Override
    public int getRemindSource() {
        // Sends back the int code of the source resolved in initDate, so an unknown incoming code
        // is reported as 1.
        return mRemindType.getType();
    }

    @Override
    public void setGetPriceAndPhoneBean(GetPriceAndPhoneBean data) {
        // Each nested level is checked, so a partial response leaves the views as they were.
        if (data != null && data.Body != null && data.Body.Data != null) {
            mTvPrompt.setText(data.Body.Data.Prompt);
            // An empty or null price string is treated as "0", shown as ¥0.00.
            double price = Double.valueOf(TextUtils.isEmpty(data.Body.Data.Price) ? "0" : data.Body.Data.Price);
            mTvPrice.setText(getSpannablePrice(price));
            mTvPhone.setText(data.Body.Data.MobilePhone);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess() {
        goBack();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        // The dialog is created on first use and reused after that. Any exception from creating or
        // showing it is ignored, so showing progress never stops the presenter call.
        try {
            if (mDialog == null) {
                mDialog = MyProgressDialog.getInstance(this);
            }
            mDialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void hideProgress() {
        MyProgressDialog.dismiss(mDialog);
    }

    private CharSequence getSpannablePrice(double price) {
        // With the default locale, the decimal separator follows the device settings; price 12.5
        // gives "当前价格：¥12.50".
        String text = String.format(Locale.getDefault(), CURRENT_PRICE, price);
        SpannableString spannableString = new SpannableString(text);
        // The span starts right after the label, so only the currency sign and amount are red.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), "当前价格：".length(), spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
