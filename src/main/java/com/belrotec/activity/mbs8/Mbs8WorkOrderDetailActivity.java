/*
 * Shows one work order received as a Parcelable extra and lets the user change its status and
 * submit a reply. onCreate reads the extra, binds the views, fills them, then creates the
 * presenter with this activity as its view. Status 0 makes the status row open a popup whose two
 * choices write into mData.Status, which getStatus returns. Status 1 locks the reply field and
 * shows the stored reply as its hint. A submit shows the dialog, and onResult closes it, sets
 * RESULT_OK and finishes.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.mbs8.Mbs8WorkOrderDetailContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.mbs8.WorkOrderBean;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.Locale;

/**
 * 工单详情
 */
public class Mbs8WorkOrderDetailActivity extends BaseActivity implements View.OnClickListener,
        Mbs8WorkOrderDetailContract.Mbs8WorkOrderDetailView {

    public static final String ORDER_DETAIL = "Order Detail";
    /**
     * Templates filled by String.format in initData, each with one %s.
     */
    public static final String ORDER_NUMBER1 = "工单号 : %s";
    public static final String ORDER_NUMBER2 = "订单编号 : %s";
    public static final String ORDER_TYPE = "工单类型 : %s";
    public static final String ORDER_CONTENT = "工单描述 :\n%s";
    public static final String ORDER_TIME = "发起时间 : %s";
    /**
     * Request code used by launch; the caller receives RESULT_OK with it when onResult runs.
     */
    public static final int REQUEST_CODE = 1098;

    private ImageView mIVBack;
    private TextView mWorkOrderNumber1;
    private TextView mWorkOrderNumber2;
    private TextView mWorkOrderType;
    private TextView mWorkOrderContent;
    private TextView mWorkOrderUrgent;
    private TextView mWorkOrderDaily;
    private TextView mWorkOrderTime;
    private TextView mWorkOrderStatus;
    private TextView mWorkOrderEnter;
    private EditText mWorkOrderReplyContent;
    /**
     * Set when a status is picked in the popup; it lets the enter button submit even for an order
     * that began as status 1.
     */
    private boolean isStatusChange = false;
    private ViewGroup mVGStatus;

    private WorkOrderBean.Data mData;
    private MyProgressDialog mDialog;
    private Mbs8WorkOrderDetailContract.Mbs8WorkOrderDetailPresenter mPresenter;

    public static void launch(Activity activity, WorkOrderBean.Data data) {
        Intent intent = new Intent(activity, Mbs8WorkOrderDetailActivity.class);
        // Sent as a Parcelable and read back with getParcelableExtra in onCreate.
        intent.putExtra(ORDER_DETAIL, data);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_work_order_detail);
        // Must be read before initData, which dereferences it.
        mData = getIntent().getParcelableExtra(ORDER_DETAIL);
        LogUtils.i(getClass().getSimpleName(), "data = " + mData);
        initView();
        initListener();
        initData(mData);
        mPresenter = new Mbs8WorkOrderDetailContract.Mbs8WorkOrderDetailPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter = null;
    }

    private void initView() {
        mIVBack = (ImageView) findById(R.id.top_bar_iv_back);
        mWorkOrderDaily = (TextView) findById(R.id.top_bar_tv_daily);
        mWorkOrderUrgent = (TextView) findById(R.id.id_tv_word_order_urgent);
        mWorkOrderNumber1 = (TextView) findById(R.id.id_tv_word_order_number);
        mWorkOrderNumber2 = (TextView) findById(R.id.id_tv_word_order_number2);
        mWorkOrderType = (TextView) findById(R.id.id_tv_word_order_type);
        mWorkOrderTime = (TextView) findById(R.id.id_tv_word_order_time);
        mWorkOrderStatus = (TextView) findById(R.id.id_tv_work_order_status);
        mVGStatus = (ViewGroup) findById(R.id.id_ll_work_order_status);
        mWorkOrderContent = (TextView) findById(R.id.id_tv_word_order_content);
        mWorkOrderReplyContent = (EditText) findById(R.id.id_tv_work_order_reply_content);
        mWorkOrderEnter = (TextView) findById(R.id.id_tv_work_order_enter);
    }

    private void initListener() {
        mWorkOrderDaily.setOnClickListener(this);
        mWorkOrderEnter.setOnClickListener(this);
        mIVBack.setOnClickListener(this);
    }

    private void initData(WorkOrderBean.Data data) {
        mWorkOrderNumber1.setText(String.format(Locale.getDefault(), ORDER_NUMBER1, data.WorkOrderCode));
        mWorkOrderNumber2.setText(String.format(Locale.getDefault(), ORDER_NUMBER2,
                data.OrderCode != null ? data.OrderCode : ""));
        mWorkOrderType.setText(String.format(Locale.getDefault(), ORDER_TYPE, data.WorkOrderTypeName));
        mWorkOrderTime.setText(String.format(Locale.getDefault(), ORDER_TIME, data.SendTime));
        // Indexed by Status; a value outside 0 to 2 leaves the text from the layout.
        final String[] status = {"进行中", "已完成", "作废"};
        if (data.Status >= 0 && data.Status < 3) {
            mWorkOrderStatus.setText(status[data.Status]);
        }
        // Only status 0 makes the status row clickable, so the popup can be opened only then.
        if (data.Status == 0) {
            mVGStatus.setOnClickListener(this);
        }
        // Status 1 makes the reply field read-only and shows the stored reply as its hint.
        if (data.Status == 1) {
            mWorkOrderReplyContent.setFocusable(false);
            mWorkOrderReplyContent.setClickable(false);
            mWorkOrderReplyContent.setHint(data.ReplyContent);
        }
        mWorkOrderContent.setText(String.format(Locale.getDefault(), ORDER_CONTENT, data.Content));
        initUrgentText(data.UrgentName);
        // Created here, after the views are filled, and shown before each submit.
        mDialog = MyProgressDialog.getInstance(this);
    }

    /**
     * The first colour is used only on an exact match of the string; any other value gets the
     * second. The span covers the whole text, with text size 12sp and corner radius 2dp.
     */
    private void initUrgentText(String urgent) {
        final int color;
        if (urgent.equals("紧急")) {
            color = 0xFFDD2726;
        } else {
            color = 0xFF53B44C;
        }
        SpannableString span = new SpannableString(urgent);
        RadiusBackgroundSpan span1 = new RadiusBackgroundSpan(Tools.sp2px(this, 12), Color.WHITE,
                color, Tools.dp2px(this, 2));
        span.setSpan(span1, 0, urgent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mWorkOrderUrgent.setText(span);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                finish();
                break;
            case R.id.top_bar_tv_daily:
                Mbs8WorkOrderDailyActivity.launch(this, getWorkOrderCode());
                break;
            case R.id.id_ll_work_order_status:
                // Created on first use and reused afterwards.
                if (mStatusWindow == null) {
                    mStatusWindow = new StatusWindow(this);
                }
                mStatusWindow.showAtLocation(mWorkOrderStatus, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.id_tv_work_order_enter:
                // An order already at status 1 whose status was not changed in the popup just
                // closes here, with no request and no result set.
                if (mData.Status == 1 && !isStatusChange) {
                    finish();
                    return;
                }
                // An empty reply is refused with a toast; otherwise the presenter is called and
                // onResult ends the screen.
                if (mWorkOrderReplyContent.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入处理意见再提交", Toast.LENGTH_SHORT).show();
                } else {
                    mDialog.show();
                    mPresenter.operateWorkOrder();
                }
                break;
            // Popup choices write into mData.Status, which getStatus returns to the presenter, and
            // mark the change so the enter button submits.
            case R.id.id_tv_status1:
                mData.Status = 0;
                mWorkOrderStatus.setText("进行中");
                mStatusWindow.dismiss();
                isStatusChange = true;
                break;
            case R.id.id_tv_status2:
                mData.Status = 1;
                mWorkOrderStatus.setText("已完成");
                mStatusWindow.dismiss();
                isStatusChange = true;
                break;
        }
    }

    @Override
    public String getCusCode() {
        return getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
    }

    @Override
    public String getCusName() {
        return getSharedPreferences("user", Context.MODE_PRIVATE).getString("username", "");
    }

    @Override
    public String getWorkOrderCode() {
        return mData.WorkOrderCode;
    }

    @Override
    public String getPlatform() {
        // Returned as a string here, while the log screen's getPlatform returns an int.
        return "11";
    }

    @Override
    public int getStatus() {
        return mData.Status;
    }

    @Override
    public String getReplyContent() {
        return mWorkOrderReplyContent.getText().toString();
    }

    @Override
    public void onResult(String result) {
        MyProgressDialog.dismiss(mDialog);
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // Set before finish, so the activity that called launch receives RESULT_OK for
        // REQUEST_CODE.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Replaces normal text drawing with the text over a rounded background, in its own size and
     * colour.
     */
    private static final class RadiusBackgroundSpan extends ReplacementSpan {

        private int mTextSize;
        private int mTextColor;
        private int mBackgroundColor;
        private int mRadius;

        private int mSize;

        RadiusBackgroundSpan(int textSize, int textColor, int backgroundColor, int radius) {
            mTextSize = textSize;
            mTextColor = textColor;
            mBackgroundColor = backgroundColor;
            mRadius = radius;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0L) int start, @IntRange(from = 0L) int end, @Nullable Paint.FontMetricsInt fm) {
            // Width is the text width plus twice the radius, so the radius also pads the sides;
            // example: 40px of text with radius 4 gives 48. It is stored for draw.
            mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
            return mSize;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0L) int start, @IntRange(from = 0L) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            paint.setColor(mBackgroundColor);
            paint.setAntiAlias(true);

            // The rectangle spans from ascent to descent around baseline y and is mSize wide.
            canvas.drawRoundRect(new RectF(x,paint.ascent() + y ,x + mSize ,paint.descent() + y),mRadius,mRadius,paint);
            paint.setColor(mTextColor);
            paint.setTextSize(mTextSize);
            // The text starts at x + mRadius, inset by the same padding counted in getSize.
            canvas.drawText(text,start,end,x + mRadius,y,paint);
        }
    }

    private StatusWindow mStatusWindow;

    /**
     * Inner, non-static class, so its options can use the enclosing activity as their click
     * listener.
     */
    private final class StatusWindow extends PopupWindow {

        StatusWindow(Context context) {
            super(context);
            View view = View.inflate(context, R.layout.mbs8_status_listview, null);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setAnimationStyle(android.R.anim.accelerate_decelerate_interpolator);
            update();

            TextView status1 = (TextView) view.findViewById(R.id.id_tv_status1);
            TextView status2 = (TextView) view.findViewById(R.id.id_tv_status2);

            // Both options go to the activity's onClick, which handles them by the id_tv_status1
            // and id_tv_status2 cases.
            status1.setOnClickListener(Mbs8WorkOrderDetailActivity.this);
            status2.setOnClickListener(Mbs8WorkOrderDetailActivity.this);
        }
    }

}
