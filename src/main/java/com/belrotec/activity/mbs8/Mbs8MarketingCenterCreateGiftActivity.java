/*
 * Builds a form for creating a spend-threshold promotion. The form has a name, a start and end
 * time picked through a date-time dialog fragment, and any number of rows, each with a threshold
 * amount and one of four benefit options. Each row's widgets and selected option live in a
 * ContentViewHolder kept as the row view's tag, and mCloseViews holds the row close icons in the
 * same order as the rows in mLLContent. The two picker options open other activities, and the
 * launching row is held in mViewHolder until onActivityResult stores the returned codes in it. On
 * submit, getData (part of the view contract) validates everything into a CreateFullGift and shows
 * a progress dialog, and onSuccess finishes with RESULT_OK.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.welnetra.presenter.mbs8.Mbs8MarketingCenterCreateGiftContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8DateTimePickerDialogFragment2;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.android.entity.mbs8.CreateFullGift;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.DecimalDigitsInputFilter;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the screen, the click handler for its own header and buttons, the contract view used by
 * the presenter, and the receiver of picked date-time strings.
 */
public class Mbs8MarketingCenterCreateGiftActivity extends BaseActivity implements View.OnClickListener, Mbs8MarketingCenterCreateGiftContract.Mbs8MarketingCenterCreateGiftView, Mbs8DateTimePickerDialogFragment2.OnDateTimeClickListener
{

    public static final String TAG = "Mbs8MarketingCenterCreateGiftActivity";
    public static final int REQUEST_CODE = 1463943557;
    /**
     * Shown only after getData passes validation; dismissed in onSuccess and again in onPause so
     * it never stays up after the screen leaves the foreground.
     */
    private MyProgressDialog mDialog;
    private ImageView mIVBack;
    private TextView mTitleView;
    private TextView mTVStartDate;
    private LinearLayout mLLStartDate;
    private TextView mTVEndDate;
    private LinearLayout mLLEndDate;


    private LinearLayout mLLContent;
    private LinearLayout mLLAdd;
    private EditText mEDName;
    private Button mBtnEnter;

    /**
     * Row that most recently opened the coupon or product picker; onActivityResult writes the
     * picked codes into it and then clears it.
     */
    private ContentViewHolder mViewHolder;

    /**
     * Close icons of the rows, index-aligned with mLLContent's children because rows are always
     * added and removed in both lists together; indexOf on a clicked icon therefore gives its row
     * index.
     */
    private List<View> mCloseViews;

    /**
     * Which field the next picked date-time belongs to: 0 for start, 1 for end.
     */
    private int mDateType = 0;
    /**
     * An empty string means the time has not been chosen, which getData and checkDateTime both
     * treat as unset.
     */
    private String mStartDate = "";
    private String mEndDate = "";

    /**
     * Guards the initial row so that returning from a picker activity, which resumes this screen
     * again, does not add another row.
     */
    private boolean isLoad;

    private Mbs8MarketingCenterCreateGiftContract.Mbs8MarketingCenterCreateGiftPresenter mPresenter;

    /**
     * Index-aligned with mLayoutIds; position n in both arrays is the option that
     * ContentViewHolder.onSelectItem(n) selects.
     */
    private int[] mRadioIds = {R.id.id_radio_type0, R.id.id_radio_type1, R.id.id_radio_type2, R.id.id_radio_type3};

    private int[] mLayoutIds = {R.id.id_ll_full_type0, R.id.id_ll_full_type1, R.id.id_ll_full_type2, R.id.id_ll_full_type3};
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_marketing_center_create_gift);
        initView(savedInstanceState);
        initData();
        // Created after the views are bound, so the presenter can use the view methods as soon as
        // it exists.
        mPresenter = new Mbs8MarketingCenterCreateGiftContract.Mbs8MarketingCenterCreateGiftPresenterImpl(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mPresenter = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (!isLoad)
        {
            // Integer.MIN_VALUE is out of range for any row index, so updateContentViews appends
            // the first row instead of removing one.
            updateContentViews(Integer.MIN_VALUE);
            isLoad = true;
        }

        // Puts the cursor in the name field only while it is still empty.
        if (mEDName.getText().toString().equals(""))
        {
            mEDName.requestFocus();
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        MyProgressDialog.dismiss(mDialog);
    }

    private void initView(Bundle savedInstanceState)
    {
        mIVBack = findById(R.id.top_bar_iv_back);
        mTitleView = findById(R.id.top_bar_tv_title);

        mLLStartDate = findById(R.id.id_ll_start_date);
        mTVStartDate = findById(R.id.id_tv_start_date);

        mLLEndDate = findById(R.id.id_ll_end_date);
        mTVEndDate = findById(R.id.id_tv_end_date);

        mLLContent = findById(R.id.id_ll_gift_content);
        mLLAdd = findById(R.id.id_ll_add);

        mEDName = findById(R.id.id_ed_name);
        mBtnEnter = findById(R.id.id_btn_enter);

    }


    private void initData()
    {
        mIVBack.setOnClickListener(this);
        mBtnEnter.setOnClickListener(this);

        mLLStartDate.setOnClickListener(this);
        mLLEndDate.setOnClickListener(this);

        mLLAdd.setOnClickListener(this);

        mTitleView.setText("创建活动");

        mCloseViews = new ArrayList<>();

        // Created once and reused for every submit attempt.
        mDialog = MyProgressDialog.getInstance(this);
    }


    /**
     * Delegates to a static accessor, so the shop code comes from StoreHomeMainActivity rather
     * than from this screen's intent.
     */
    public String getShopCode()
    {
        return StoreHomeMainActivity.getShopCode();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.top_bar_iv_back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.id_iv_close:
                // The clicked icon's position in mCloseViews is the row index to remove.
                updateContentViews(mCloseViews.indexOf(v));
                break;
            case R.id.id_btn_enter:
                // The create call is skipped whenever Tools.isFastClicking(2000) reports true.
                if (!Tools.isFastClicking(2000))
                {
                    mPresenter.create();
                }

                break;
            case R.id.id_ll_start_date:
                // mDateType is set right after launch; the picked value only comes back later
                // through onDateTimeClick, which reads it.
                Mbs8DateTimePickerDialogFragment2.launch(this, mStartDate);
                mDateType = 0;
                break;
            case R.id.id_ll_end_date:
                Mbs8DateTimePickerDialogFragment2.launch(this, mEndDate);
                mDateType = 1;
                break;
            case R.id.id_ll_add:
                // Out-of-range index, so a new row is appended.
                updateContentViews(Integer.MIN_VALUE);
                break;
        }
    }


    @Override
    public void onDateTimeClick(String dateTime)
    {
        LogUtils.i(TAG, "时间是： " + dateTime);
        // The new value is checked against the other field, and an end time also against the
        // current time. A rejected value clears its field instead of keeping the previous choice.
        switch (mDateType)
        {
            case 0:
                // True only when both times are set and the new start is later than the end; equal
                // times are accepted.
                if (checkDateTime(dateTime, mEndDate))
                {
                    Toast.makeText(this, "开始时间不能晚于结束时间", Toast.LENGTH_LONG).show();

                    mStartDate = "";
                    mTVStartDate.setText("");
                    return;
                }

                mStartDate = dateTime;
                mTVStartDate.setText(dateTime);

                break;
            case 1:

                if (checkDateTime(mStartDate, dateTime))
                {
                    Toast.makeText(this, "结束时间不能早于开始时间", Toast.LENGTH_LONG).show();

                    mEndDate = "";
                    mTVEndDate.setText("");
                    return;
                }

                // Same format that checkDateTime parses, so both checks read the string the same
                // way.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try
                {
                    Calendar now = Calendar.getInstance();

                    Calendar then = Calendar.getInstance();
                    then.setTime(sf.parse(dateTime));


                    // A positive comparison means the picked end is already in the past. An end
                    // one minute ago is rejected, and an end one minute ahead passes.
                    if (now.compareTo(then) > 0)
                    {
                        Toast.makeText(this, "结束时间不能少于当前时间", Toast.LENGTH_LONG).show();

                        mEndDate = "";
                        mTVEndDate.setText("");
                        return;
                    }

                } catch (Exception e)
                {
                    // Any parse or calendar failure clears the end time, so an unparseable string
                    // is never kept.
                    e.printStackTrace();

                    mEndDate = "";
                    mTVEndDate.setText("");
                    return;
                }

                mEndDate = dateTime;
                mTVEndDate.setText(dateTime);

                break;
        }
    }

    @Override
    public boolean getData(CreateFullGift gift)
    {
        gift.fullPromote = new CreateFullGift.FullPromoteBean();
        gift.shopCode = getShopCode();

        // 本次活动信息
        if (mEDName.getText().toString().trim().equals(""))
        {
            // A name of spaces only gets its own message and, unlike an empty name, does not move
            // focus to the field.
            if (!mEDName.getText().toString().equals(""))
            {
                Toast.makeText(this, "活动名称不能只是空格", Toast.LENGTH_LONG).show();
                return false;
            }
            Toast.makeText(this, "请输入活动名称", Toast.LENGTH_LONG).show();

            switchEditText(mEDName);

            return false;
        }

        if (mStartDate == null || mStartDate.equals(""))
        {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_LONG).show();
            return false;
        }

        if (mEndDate == null || mEndDate.equals(""))
        {
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_LONG).show();
            return false;
        }

        // Reached only when the name and both times are present; the name is sent untrimmed.
        gift.fullPromote.StartTime = mStartDate;
        gift.fullPromote.EndTime = mEndDate;
        gift.fullPromote.LimitSource = "-1";
        gift.fullPromote.PrmName = mEDName.getText().toString();

        gift.fullPromote.Details = new ArrayList<>();

        // 优惠信息
        for (int i = 0; i < mLLContent.getChildCount(); i++)
        {
            // Every child of mLLContent carries its ContentViewHolder as its tag, set when the row
            // was inflated.
            ContentViewHolder viewHolder = (ContentViewHolder) mLLContent.getChildAt(i).getTag();

            CreateFullGift.FullPromoteBean.Details details = new CreateFullGift.FullPromoteBean.Details();

            String optFullAmt = viewHolder.getOptFullAmt();
            String optType = viewHolder.getOptType();
            String optValue = viewHolder.getOptValue();
            int prmOpt003Type = viewHolder.getPrmOpt003Type();

            // The threshold is compared as text, so only an empty field and the literal strings
            // "0" and "0." count as missing or zero.
            if (optFullAmt.equals(""))
            {
                Toast.makeText(this, "请输入消费满金额", Toast.LENGTH_LONG).show();
                switchEditText((EditText) viewHolder.findById(R.id.id_tv_money));
                return false;
            }

            if (optFullAmt.equals("0") || optFullAmt.equals("0."))
            {

                Toast.makeText(this, "消费满金额不能为 0", Toast.LENGTH_LONG).show();
                switchEditText((EditText) viewHolder.findById(R.id.id_tv_money));

                return false;
            }


            // optType is "PrmOpt001", "PrmOpt002" or "PrmOpt003" depending on the row's selected
            // radio.
            switch (optType)
            {
                case "PrmOpt001":
                    if (optValue.equals(""))
                    {

                        Toast.makeText(this, "请输入满减金额", Toast.LENGTH_LONG).show();
                        switchEditText((EditText) viewHolder.findById(R.id.id_tv_full_down));

                        return false;
                    }

                    if (optValue.equals("0") || optValue.equals("0."))
                    {
                        Toast.makeText(this, "满减金额不能为 0", Toast.LENGTH_LONG).show();
                        switchEditText((EditText) viewHolder.findById(R.id.id_tv_full_down));

                        return false;

                    }

                    // Compared numerically: a reduction of 50 on a threshold of 100 passes, 150 on
                    // 100 is rejected, and a reduction equal to the threshold is allowed.
                    if (Double.valueOf(optValue) > Double.valueOf(optFullAmt))
                    {
                        Toast.makeText(this, "满减金额不能大于消费金额", Toast.LENGTH_LONG).show();
                        switchEditText((EditText) viewHolder.findById(R.id.id_tv_full_down));

                        return false;
                    }

                    break;
                case "PrmOpt002":
                    if (optValue.equals(""))
                    {

                        Toast.makeText(this, "请输入满折折扣", Toast.LENGTH_LONG).show();
                        switchEditText((EditText) viewHolder.findById(R.id.id_tv_full_off));

                        return false;
                    }

                    // The discount field's own input filter already blocks "0" and values of two
                    // or more digits, so only empty and "0." remain possible here.
                    if (optValue.equals("0") || optValue.equals("0."))
                    {
                        Toast.makeText(this, "满折折扣不能为 0", Toast.LENGTH_LONG).show();
                        switchEditText((EditText) viewHolder.findById(R.id.id_tv_full_off));

                        return false;
                    }


                    break;
                case "PrmOpt003":
                    // For the picker options an empty value means nothing was chosen; the message
                    // depends on whether the row is the product option (1) or the coupon option
                    // (4).
                    if (optValue.equals(""))
                    {
                        if (prmOpt003Type == 1)
                        {
                            Toast.makeText(this, "第 "+ (i + 1) + " 组优惠，请选择礼品", Toast.LENGTH_LONG).show();
                            return false;
                        }

                        if (prmOpt003Type == 4)
                        {
                            Toast.makeText(this, "第 "+ (i + 1) + " 组优惠，请选择礼券", Toast.LENGTH_LONG).show();
                            return false;
                        }

                    }

                    break;
            }

            details.OptFullAmt = optFullAmt;
            details.OptType = optType;
            details.OptValue = optValue;

            // PrmOpt003Type is left at its default for the two amount options, which report 0.
            if (prmOpt003Type > 0)
            {
                details.PrmOpt003Type = prmOpt003Type;
            }

            gift.fullPromote.Details.add(details);
        }

        // Pairwise check, each pair once, on the raw threshold text: "100" twice is rejected,
        // while "100" and "100.0" are treated as different.
        List<CreateFullGift.FullPromoteBean.Details> details = gift.fullPromote.Details;

        for (int i = 0; i < details.size(); i++)
        {
            int j = i + 1;
            while (j < details.size())
            {
                if (details.get(i).OptFullAmt.equals(details.get(j).OptFullAmt))
                {
                    Toast.makeText(this, "存在多组相同的满" + details.get(i).OptFullAmt + "元优惠，请检查", Toast.LENGTH_LONG).show();
                    return false;
                }
                j++;
            }
        }

        // The dialog stays up until onSuccess or onPause dismisses it.
        mDialog.show();
        return true;
    }

    @Override
    public void onSuccess()
    {
        // Returns the launching intent with RESULT_OK so the caller can refresh.
        MyProgressDialog.dismiss(mDialog);
        Toast.makeText(this, "创建活动成功", Toast.LENGTH_LONG).show();
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    /**
     * Appends a row when index is outside the current row range, otherwise removes the row at
     * index. Afterwards a single remaining row has its close icon hidden, so the interface never
     * removes the last row.
     */
    private void updateContentViews(int index)
    {
        for (View v : mCloseViews)
        {
            // Every icon is shown again first, because a previously sole row may now have company.
            v.setVisibility(View.VISIBLE);
        }

        if (index < 0 || index >= mCloseViews.size())
        {
            // mLLAdd only supplies layout parameters; the row is attached to mLLContent below.
            View contentView = LayoutInflater.from(this).inflate(R.layout.mbs8_item_full_gift_content, mLLAdd, false);

            final ContentViewHolder viewHolder = new ContentViewHolder(contentView);

            for (int mRadioId : mRadioIds)
            {
                ((RadioButton) viewHolder.findById(mRadioId)).setButtonDrawable(R.drawable.mbs8_bg_coupon_condition);
            }

            ImageView imgClose = viewHolder.findById(R.id.id_iv_close);
            imgClose.setOnClickListener(this);

            EditText mTVMoney = viewHolder.findById(R.id.id_tv_money);

            EditText mTVFullDown = viewHolder.findById(R.id.id_tv_full_down);
            EditText mTVFullOff = viewHolder.findById(R.id.id_tv_full_off);

            // Taps on the two amount fields also select their option, handled by
            // ContentViewHolder.onTouch.
            mTVFullDown.setOnTouchListener(viewHolder);
            mTVFullOff.setOnTouchListener(viewHolder);

            mTVMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2),});

            mTVFullDown.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2),});

            // The discount field accepts an optional single digit 1 to 9 followed by an optional
            // dot and one digit. For example "8", "8.5" and ".5" pass, but "0", "10" and "8.55" do
            // not.
            mTVFullOff.setFilters(new InputFilter[]{new InputFilter()
            {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
                {
                    // Builds the text as it would look after the edit so the whole result can be
                    // checked, not just the typed characters.
                    StringBuilder sb = new StringBuilder(dest);
                    sb.replace(dstart, dend, source.subSequence(start, end).toString());
                    // A lone dot is refused outright.
                    if (sb.toString().equals("."))
                    {
                        return "";
                    }
                    else if (!sb.toString().matches("(([1-9])?)?(\\.[0-9]?)?"))
                    {
                        // 删除后格式非法时，保留被删除的内容
                        if (source.length() == 0)
                        {
                            // For a deletion, returning the removed characters keeps them, so
                            // deleting the dot from "8.5" (which would give "85") is undone.
                            return dest.subSequence(dstart, dend);
                        }
                        return "";
                    }

                    // Null accepts the edit unchanged.
                    return null;
                }
            }});

            // On losing focus a trailing dot is dropped, so "12." becomes "12" and the cursor
            // moves to the end.
            View.OnFocusChangeListener listener = new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (v instanceof EditText)
                    {
                        EditText et = (EditText) v;
                        if (hasFocus)
                        {
                            return;
                        }

                        if (et.getText() != null && et.getText().toString().endsWith("."))
                        {
                            et.setText(et.getText().subSequence(0, et.getText().length() - 1));
                            et.setSelection(et.getText().length());
                        }
                    }
                }
            };

            mTVMoney.setOnFocusChangeListener(listener);
            mTVFullDown.setOnFocusChangeListener(listener);
            mTVFullOff.setOnFocusChangeListener(listener);


            // Each option's container row forwards its click to the holder, which maps it to an
            // option index.
            for (int i = 0; i < mRadioIds.length; i++)
            {
                LinearLayout mLL = viewHolder.findById(mLayoutIds[i]);
                mLL.setOnClickListener(viewHolder);
            }

            // getData reads rows back through this tag.
            contentView.setTag(viewHolder);

            // The icon and the row are added together, so their indices stay aligned.
            mCloseViews.add(imgClose);
            mLLContent.addView(contentView);
        } else
        {
            // Removing from both lists at the same index keeps later icons matched to their rows.
            mCloseViews.remove(index);
            mLLContent.removeViewAt(index);
            Toast.makeText(this, "移除成功!!", Toast.LENGTH_LONG).show();

        }

        if (mCloseViews.size() == 1)
        {
            // INVISIBLE keeps the icon's space, so the row layout does not shift.
            mCloseViews.get(0).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker returning OK stores its codes in the launching row and shows that option's
        // label when any were picked. Cancel restores the label from the value the row already
        // held.
        if (requestCode == Mbs8MarketingCenterProductSelectActivity.REQUEST_CODE)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                String value = data.getStringExtra("SelectedStyleCodes");
                LogUtils.i(TAG, "value = " + value);

                boolean hasValue = value != null && !value.equals("");

                // The extra is stored as one string; a missing or empty extra clears the row's
                // value.
                mViewHolder.mFullValue = hasValue ? value : "";

                TextView mTVType3 = mViewHolder.findById(R.id.id_tv_type3);


                mTVType3.setVisibility(hasValue ? View.VISIBLE : View.INVISIBLE);
            } else if (resultCode == RESULT_CANCELED)
            {

                // onSelectItem already hid the labels and may have cleared mFullValue when the
                // option changed, so cancelling after a switch leaves the label hidden.
                boolean hasValue = !mViewHolder.mFullValue.equals("");

                TextView mTVType3 = mViewHolder.findById(R.id.id_tv_type3);
                mTVType3.setVisibility(hasValue ? View.VISIBLE : View.INVISIBLE);

            }

            // Cleared so a later result cannot write into this row.
            mViewHolder = null;
        } else if (requestCode == Mbs8MarketingCenterFullCouponsActivity.REQUEST_CODE)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                String value = data.getStringExtra(Mbs8MarketingCenterFullCouponsActivity.SELECTED_COUPON_CODES);
                LogUtils.i(TAG, "value = " + value);

                boolean hasValue = value != null && !value.equals("");

                mViewHolder.mFullValue = hasValue ? value : "";

                TextView mTVType2 = mViewHolder.findById(R.id.id_tv_type2);

                mTVType2.setVisibility(hasValue ? View.VISIBLE : View.INVISIBLE);
            } else if (resultCode == RESULT_CANCELED)
            {
                boolean hasValue = !mViewHolder.mFullValue.equals("");

                TextView mTVType2 = mViewHolder.findById(R.id.id_tv_type2);

                mTVType2.setVisibility(hasValue ? View.VISIBLE : View.INVISIBLE);
            }

            mViewHolder = null;
        }
    }

    /**
     * Returns true only when both strings parse and start is strictly later than end. An unset or
     * unparseable value returns false and is not reported as a conflict.
     */
    private boolean checkDateTime(String start, String end)
    {

        if (start == null || start.equals("") || end == null || end.equals(""))
        {
            return false;
        }

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try
        {
            Calendar startC = Calendar.getInstance();
            Calendar endC = Calendar.getInstance();
            startC.setTime(sf.parse(start));
            endC.setTime(sf.parse(end));

            startC.compareTo(endC);
            // Example: a start one hour after the end gives true, and identical strings give
            // false.
            return startC.compareTo(endC) > 0;

        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Per-row state: the cached child views, the selected option and the chosen value. It handles
     * the row's option clicks and quick taps on its two amount fields.
     */
    private final class ContentViewHolder implements View.OnTouchListener, View.OnClickListener
    {
        /**
         * Lazily filled cache of child views keyed by resource id.
         */
        private SparseArray<View> mViews;
        private View mConvertView;

        /**
         * New rows start on the fixed-reduction option.
         */
        private int mSelectedRadioId = R.id.id_radio_type0;

        /**
         * Value sent for the row. For the picker options it holds the returned codes; for the
         * amount options getOptValue refreshes it from the field.
         */
        String mFullValue = "";

        /**
         * Time of the last touch-down on an amount field, used to tell a tap from a press.
         */
        private long time;

        ContentViewHolder(View convertView)
        {
            mConvertView = convertView;
            mViews = new SparseArray<>();
        }

        /**
         * Both picker options map to "PrmOpt003"; getPrmOpt003Type tells them apart.
         */
        String getOptType()
        {
            String result = "";

            switch (mSelectedRadioId)
            {
                case R.id.id_radio_type0:
                    result = "PrmOpt001";
                    break;
                case R.id.id_radio_type1:
                    result = "PrmOpt002";
                    break;
                case R.id.id_radio_type2:
                case R.id.id_radio_type3:
                    result = "PrmOpt003";
                    break;
            }

            return result;
        }

        /**
         * Overwrites mFullValue from the visible field only for the two amount options; for picker
         * options it returns whatever the picker last stored.
         */
        String getOptValue()
        {
            switch (mSelectedRadioId)
            {
                case R.id.id_radio_type0:
                    mFullValue = ((TextView) findById(R.id.id_tv_full_down)).getText().toString();
                    break;
                case R.id.id_radio_type1:
                    mFullValue = ((TextView) findById(R.id.id_tv_full_off)).getText().toString();
                    break;
            }

            return mFullValue;
        }

        /**
         * The coupon option reports 4 and the product option 1; getData uses these to choose its
         * empty-value message.
         */
        int getPrmOpt003Type()
        {
            switch (mSelectedRadioId)
            {
                case R.id.id_radio_type0:
                case R.id.id_radio_type1:
                    return 0;
                case R.id.id_radio_type2:
                    return 4;
                case R.id.id_radio_type3:
                    return 1;
            }
            return 0;
        }

        String getOptFullAmt()
        {
            return ((TextView) findById(R.id.id_tv_money)).getText().toString();
        }

        /**
         * Indices 0 and 1 pick the reduction and discount fields; 2 opens the coupon picker and 3
         * the product picker. Labels are hidden first and focus cleared so the old option's state
         * does not linger.
         */
        private void onSelectItem(int index)
        {
            if (index < 0 || index > 3)
            {
                return;
            }

            EditText mTVFullDown = findById(R.id.id_tv_full_down);
            EditText mTVFullOff = findById(R.id.id_tv_full_off);

            TextView mTVType2 = findById(R.id.id_tv_type2);
            TextView mTVType3 = findById(R.id.id_tv_type3);

            mTVType2.setVisibility(View.INVISIBLE);
            mTVType3.setVisibility(View.INVISIBLE);

            mTVFullDown.clearFocus();
            mTVFullOff.clearFocus();

            switch (index)
            {
                case 0:
                    switchEditText(mTVFullDown, mTVFullOff);
                    break;
                case 1:
                    switchEditText(mTVFullOff, mTVFullDown);
                    break;
                case 2:
                    // Compared before switchRadio runs: coming from another option clears the
                    // value, while reopening the same option passes the earlier choice to the
                    // picker as a preselection.
                    if (mSelectedRadioId != R.id.id_radio_type2)
                    {
                        mFullValue = "";
                    }
                    Mbs8MarketingCenterFullCouponsActivity.launch((Activity) mConvertView.getContext(), mFullValue, true);
                    break;
                case 3:
                    if (mSelectedRadioId != R.id.id_radio_type3)
                    {
                        mFullValue = "";
                    }
                    Mbs8MarketingCenterProductSelectActivity.launch((Activity) mConvertView.getContext(), mFullValue, true);
                    break;
            }

            // The radio follows the index through mRadioIds, so selection stays in step with the
            // click.
            switchRadio(mRadioIds[index]);
        }

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.id_ll_full_type0:
                    onSelectItem(0);
                    break;
                case R.id.id_ll_full_type1:
                    onSelectItem(1);
                    break;
                case R.id.id_ll_full_type2:
                    onSelectItem(2);

                    // Set after the picker is launched, which is safe because its result only
                    // arrives later in onActivityResult.
                    mViewHolder = this;
                    break;
                case R.id.id_ll_full_type3:
                    onSelectItem(3);

                    mViewHolder = this;
                    break;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // A down event and an up event within 500 ms on an amount field count as a tap that
            // selects that field's option.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                time = System.currentTimeMillis();
            }

            long time2 = System.currentTimeMillis();

            // Example: down then up 300 ms later selects the option and consumes the up event; a
            // 700 ms press falls through so the field handles it normally.
            if (time2 - time < 500 && event.getAction() == MotionEvent.ACTION_UP)
            {
                switch (v.getId())
                {
                    case R.id.id_tv_full_down:
                        onSelectItem(0);
                        return true;
                    case R.id.id_tv_full_off:
                        onSelectItem(1);
                        return true;
                }
            }

            return false;
        }


        @SuppressWarnings("unchecked")
        public <V extends View> V findById(int id)
        {
            // The first lookup searches the row view, and later lookups hit the cache.
            View v = mViews.get(id);
            if (v == null)
            {
                v = mConvertView.findViewById(id);
                mViews.put(id, v);
            }

            return (V) v;
        }

        /**
         * Unchecks all four radios, then toggles the chosen one, which is now unchecked and so
         * becomes checked; this keeps exactly one radio checked across the separate containers.
         */
        private void switchRadio(int id)
        {
            mSelectedRadioId = id;
            for (int mRadioId : mRadioIds)
            {
                ((RadioButton) findById(mRadioId)).setChecked(false);
            }

            ((RadioButton) findById(id)).toggle();
        }
    }

    /**
     * Makes only the first view focusable and focused, so with two views the other amount field
     * cannot take focus until its option is chosen. It then toggles the soft keyboard through
     * InputMethodManager.
     */
    public static void switchEditText(View... views)
    {
        if (views.length > 0)
        {
            for (View rootEditText : views)
            {
                rootEditText.setFocusable(false);

                rootEditText.setFocusableInTouchMode(false);
            }

            views[0].setFocusable(true);
            views[0].setFocusableInTouchMode(true);

            if (!views[0].hasFocus())
            {
                views[0].requestFocus();
            }


            InputMethodManager manager = (InputMethodManager) views[0].getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    @Override
    public Context getContext()
    {
        // The activity itself is the context handed to the presenter through the view contract.
        return this;
    }
}
