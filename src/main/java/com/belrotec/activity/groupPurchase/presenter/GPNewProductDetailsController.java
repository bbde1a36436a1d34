/*
 * Fills the group-buy block inside a product details page. loadGroupProduct must be called first:
 * it binds the views and context from the given layout, wires the check-detail link, and requests
 * the group data by style code. When the reply holds a group with time left, the block is made
 * visible with price and titles and a countdown starts; cancelTimer stops that countdown from
 * outside.
 */
package com.belrotec.activity.groupPurchase.presenter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.activity.groupPurchase.activity.GPProductDetailActivity;
import com.belrotec.activity.groupPurchase.entity.GPNewProductDetailsGroupBean;
import com.belrotec.activity.groupPurchase.entity.request.GPNewProductDetailsGroupRequest;
import com.belrotec.activity.groupPurchase.net.GPBusinessManager;
import com.belrotec.activity.groupPurchase.parser.GPParser;
import com.belrotec.activity.groupPurchase.utils.CountDownHelper;
import com.belrotec.utils.LogUtils;

import java.util.Locale;

public class GPNewProductDetailsController {
    /**
     * Layout passed to loadGroupProduct; all the text views are looked up inside it, and it is
     * made visible only once usable group data arrives.
     */
    private RelativeLayout rootView;
    private TextView checkDetailTv;
    private TextView groupPriceTv;
    private TextView groupTypeTipsTv;
    private TextView groupDiscountTipsTv;
    private TextView groupTimerTv;
    private Context context;
    private String StyleCode;
    /**
     * Stays null until group data with enough time left arrives, which is why cancelTimer checks
     * it.
     */
    private CountDownHelper countDownHelper;


    public void loadGroupProduct(RelativeLayout groupLayout, String StyleCode) {
        // rootView and context are set before initView, initListener and getGroupData, which all
        // read them.
        rootView = groupLayout;
        context = groupLayout.getContext();
        this.StyleCode = StyleCode;
        initView();
        initListener();

        getGroupData(StyleCode);
    }

    private void initView() {
        checkDetailTv = (TextView) rootView.findViewById(R.id.layout_product_detail_group_tv_check_detail);
        groupPriceTv = (TextView) rootView.findViewById(R.id.layout_product_detail_group_tv_group_price);
        groupTypeTipsTv = (TextView) rootView.findViewById(R.id.layout_product_detail_group_tv_group_type_str);
        groupDiscountTipsTv = (TextView) rootView.findViewById(R.id.layout_product_detail_group_tv_group_discount_tips);
        groupTimerTv = (TextView) rootView.findViewById(R.id.layout_product_detail_group_tv_group_timer);
    }

    /**
     * 监听器初始化
     */
    private void initListener() {
        checkDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group-buy detail screen for the style code stored by loadGroupProduct.
                GPProductDetailActivity.launch(context, StyleCode);
            }
        });
    }

    public void getGroupData(String styleCode) {
        String params = getParams(styleCode);
        GPBusinessManager.getGPProductDetailsGroup(context, params, new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                GPNewProductDetailsGroupBean bean = GPParser.parseGPProductDetailsGroupData(s);
                LoadDataToView(bean);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure nothing is shown, and the block keeps its previous visibility.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void LoadDataToView(GPNewProductDetailsGroupBean bean) {
        if (null == bean || bean.RemainSecond <= 1) {// <=1时拼团已经结束，不在展示。
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        groupPriceTv.setText(String.valueOf(bean.GroupPrice));
        groupTypeTipsTv.setText(String.valueOf(bean.GBTitle1));
        groupDiscountTipsTv.setText(String.valueOf(bean.GBTitle2));
        // The countdown starts from RemainSecond; each call here creates a new helper and attaches
        // a new listener.
        countDownHelper = CountDownHelper.newInstance(bean.RemainSecond);
        countDownHelper.addListeners(new CountDownHelper.CountDownListener() {
            @Override
            public void onStart() {
                groupTimerTv.setVisibility(View.VISIBLE);
                LogUtils.i("", "");
            }

            @Override
            public void onUpdate(long day, long hour, long minute, long second) {
                // Under a day the timer shows hours, minutes and seconds without padding, e.g. 3,
                // 5, 9 gives "距结束:3:5:9"; with days it spells out each unit, e.g. 1 day 2 h 0 m 7
                // s gives "距结束:1天2时0分7秒".
                if (day == 0) {
                    groupTimerTv.setText(String.format(Locale.getDefault(), "距结束:%d:%d:%d", hour, minute, second));
                } else {
                    groupTimerTv.setText(String.format(Locale.getDefault(), "距结束:%d天%d时%d分%d秒", day, hour, minute, second));
                }
            }

            @Override
            public void onCancel() {
                // A cancelled countdown hides the timer, while a finished one keeps it visible
                // with the ended text.
                groupTimerTv.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                groupTimerTv.setText("已结束");
            }
        });
        countDownHelper.start();
    }

    /**
     * 拼团商品
     */
    public String getParams(String styleCode) {
        // Serializes a request holding only the style code to JSON with Gson.
        GPNewProductDetailsGroupRequest request = new GPNewProductDetailsGroupRequest(styleCode);
        Gson gson = new Gson();
        return gson.toJson(request);
    }

    public void cancelTimer() {
        if (null != countDownHelper) {
            countDownHelper.cancel();
        }
    }
}
