/*
 * Builds the customization confirmation page from separate section views and keeps one
 * StyleCustomizedConfigBean in step with what the user edits. The expected order is addBottomView
 * and addContentView first, which create the sections and wire their listeners. initData comes
 * next and fills the sections from the bean, or seeds the bean's CustomizedOthersBean on first
 * use. Each edit to quantity, payment choice or remarks is written into that shared bean and
 * pushed to the bottom confirm view. Confirming returns the bean to the calling activity as its
 * result.
 */
package com.welnetra.presenter.customized;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.activity.customizedMgmt.activity.CustomizedSizeActivity;
import com.belrotec.activity.customizedMgmt.activity.CustomizedStyleActivity;
import com.belrotec.activity.customizedMgmt.utils.SizeCustomizedUtils;
import com.belrotec.activity.customizedMgmt.utils.StyleCustomizedUtils;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.custumized.CustomizedOthersBean;
import com.belrotec.ui.customizedview.CustomizedBaseInfoView;
import com.belrotec.ui.customizedview.CustomizedBottomConfirmView;
import com.belrotec.ui.customizedview.CustomizedPayWaysView;
import com.belrotec.ui.customizedview.CustomizedRemarksView;
import com.belrotec.ui.customizedview.CustomizedSizeInfoView;
import com.belrotec.ui.customizedview.CustomizedStyleInfoView;
import com.belrotec.ui.customizedview.CustomizedStyleNumberView;
import com.belrotec.ui.customizedview.CustomizedViewFactory;
import com.belrotec.utils.DensityUtil;

import java.util.List;
import java.util.Locale;

public class CustomizedInfoConfirmPresenter extends MbsBasePresenter<CustomizedInfoConfirmInterface.View>
        implements CustomizedInfoConfirmInterface.Presenter {
    /**
     * Every section view comes from this factory, and each result is cast to its concrete type, so
     * a mismatched type would throw ClassCastException at creation.
     */
    private CustomizedViewFactory mCustomizedViewFactory = new CustomizedViewFactory();
    private CustomizedBaseInfoView mCustomizedBaseInfoView; //基本信息视图
    private CustomizedStyleInfoView mCustomizedStyleInfoView; //款式信息视图
    private CustomizedSizeInfoView mCustomizedSizeInfoView; //尺寸信息视图
    private CustomizedStyleNumberView mCustomizedStyleNumberView;//商品数量视图
    private CustomizedRemarksView mCustomizedRemarksView;//定制产品备注
    private CustomizedPayWaysView mCustomizedPayWaysView;//支付方式
    private CustomizedBottomConfirmView mCustomizedBottomConfirmView;//定制信息底部提交
    /**
     * The single bean that every section reads and every listener writes. It stays null until
     * initData runs, so the edit listeners do nothing before then.
     */
    private StyleCustomizedConfigBean mStyleCustomizedConfigBean;//定制信息模版
    /**
     * Only stored here; the bottom view receives the flag through setIsDetailPage.
     */
    private boolean isDetailPage;//true表明是产品详情页定制流程，false反之

    public CustomizedInfoConfirmPresenter(CustomizedInfoConfirmInterface.View mMVPView) {
        super(mMVPView);
    }

    /**
     * 添加定制信息确认页底部视图
     *
     * @param customizedContainerll
     */
    @Override
    public void addBottomView(ViewGroup customizedContainerll) {
        // Must run before initData and before any section listener fires, because both use
        // mCustomizedBottomConfirmView without a null check.
        mCustomizedBottomConfirmView = (CustomizedBottomConfirmView) mCustomizedViewFactory.createBottomConfirmView(mMVPView.getContext());
        customizedContainerll.addView(mCustomizedBottomConfirmView.getView());
    }

    /**
     * 添加定制信息确认页内容主体的视图
     *
     * @param contentView
     */
    @Override
    public void addContentView(ViewGroup contentView) {
        // Creates the six content sections. initData and setListener dereference these fields, so
        // this must run before either does anything.
        mCustomizedBaseInfoView = (CustomizedBaseInfoView) mCustomizedViewFactory.createBaseInfoView(mMVPView.getContext());
        mCustomizedStyleInfoView = (CustomizedStyleInfoView) mCustomizedViewFactory.createStyleInfoView(mMVPView.getContext());
        mCustomizedSizeInfoView = (CustomizedSizeInfoView) mCustomizedViewFactory.createSizeInfoView(mMVPView.getContext());
        mCustomizedStyleNumberView = (CustomizedStyleNumberView) mCustomizedViewFactory.createStyleNumberView(mMVPView.getContext());
        mCustomizedRemarksView = (CustomizedRemarksView) mCustomizedViewFactory.createRemarksView(mMVPView.getContext());
        mCustomizedPayWaysView = (CustomizedPayWaysView) mCustomizedViewFactory.createPayWaysView(mMVPView.getContext());

        //模块化视图创建完成开始添加到容器内部
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // One LayoutParams instance with a 10 dip top margin is shared by the five sections after
        // the base info view. This spaces them apart while the base info view keeps its own params
        // at the top.
        mLayoutParams.topMargin = DensityUtil.dip2px(mMVPView.getContext(), 10.0F);
        //为后续视图添加一个间隔距离
        mCustomizedStyleInfoView.getView().setLayoutParams(mLayoutParams);
        mCustomizedSizeInfoView.getView().setLayoutParams(mLayoutParams);
        mCustomizedStyleNumberView.getView().setLayoutParams(mLayoutParams);
        mCustomizedRemarksView.getView().setLayoutParams(mLayoutParams);
        mCustomizedPayWaysView.getView().setLayoutParams(mLayoutParams);

        // Insertion order sets the on-screen order: base info, style, size, quantity, remarks,
        // payment.
        contentView.addView(mCustomizedBaseInfoView.getView());
        contentView.addView(mCustomizedStyleInfoView.getView());
        contentView.addView(mCustomizedSizeInfoView.getView());
        contentView.addView(mCustomizedStyleNumberView.getView());
        contentView.addView(mCustomizedRemarksView.getView());
        contentView.addView(mCustomizedPayWaysView.getView());

        // Listeners are attached only once all section fields above are non-null.
        setListener();
    }

    /**
     * 初始化数据
     *
     * @param mStyleCustomizedConfigBean
     */
    @Override
    public void initData(StyleCustomizedConfigBean mStyleCustomizedConfigBean) {
        // The bean is stored before the null check, so passing null clears it and returns early.
        // The sections are left as they were and the edit listeners become inert.
        this.mStyleCustomizedConfigBean = mStyleCustomizedConfigBean;

        if (mStyleCustomizedConfigBean == null) return;
        // An exception here is printed and skips the remaining section fills, for example a null
        // process list or a missing SizeCustomizedEntity or SizeOptionBean. The bottom view is
        // still updated after the catch.
        try {
            // A null CustomizedOthersBean marks a bean that has not been through this page yet. It
            // is seeded with a zero total, payment choice 0 and the quantity the number view
            // currently shows. Otherwise the saved quantity, payment choice and remarks are pushed
            // back into the section views.
            if (this.mStyleCustomizedConfigBean.CustomizedOthersBean == null) {
                //第一次加载
                this.mStyleCustomizedConfigBean.CustomizedOthersBean = new CustomizedOthersBean();
                this.mStyleCustomizedConfigBean.CustomizedOthersBean.customizedTotal = 0.0;
                this.mStyleCustomizedConfigBean.CustomizedOthersBean.productQty = mCustomizedStyleNumberView.getNumber();
                this.mStyleCustomizedConfigBean.CustomizedOthersBean.payWays = 0;
            } else {
                //二次或者多次加载
                mCustomizedStyleNumberView.setNumber(this.mStyleCustomizedConfigBean.CustomizedOthersBean.productQty);
                mCustomizedPayWaysView.setSelected(this.mStyleCustomizedConfigBean.CustomizedOthersBean.payWays);
                mCustomizedRemarksView.setRemarks(this.mStyleCustomizedConfigBean.CustomizedOthersBean.remarks);
            }

            //显示支付方式
            mCustomizedPayWaysView.showPayWayView(mStyleCustomizedConfigBean.IsDeposit, mStyleCustomizedConfigBean.Deposit, this.mStyleCustomizedConfigBean.CustomizedOthersBean.productQty);
            mCustomizedBaseInfoView.setData(mStyleCustomizedConfigBean.ProductInfoBean); //商品基本信息
            mCustomizedBaseInfoView.setProcess(doActionSetProcessText(mStyleCustomizedConfigBean.CustomizedProcess)); //定制流程
            mCustomizedStyleInfoView.setData(StyleCustomizedUtils.parseData(mMVPView.getContext(), mStyleCustomizedConfigBean)); //定制款式
            // The size section also gets the selected size option's code from the bean.
            mCustomizedSizeInfoView.setData(SizeCustomizedUtils.parseData(mMVPView.getContext(), mStyleCustomizedConfigBean), mStyleCustomizedConfigBean.SizeCustomizedEntity.SizeOptionBean.OptionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置定制按钮
        mCustomizedBottomConfirmView.setStyleCustomizedConfig(this.mStyleCustomizedConfigBean);

    }

    /**
     * 设置定制流程
     *
     * @param customizedProcess
     */
    private String doActionSetProcessText(List<String> customizedProcess) {
        // Joins the steps with a dash and then drops the trailing dash. Example: ["A", "B"] builds
        // "A-B-", is cut to "A-B", and is returned as 定制流程：A-B. An empty list yields the prefix
        // alone, and a null list throws, which the catch in initData absorbs.
        StringBuilder builder = new StringBuilder();
        for (String process : customizedProcess) {
            builder.append(process)
                    .append("-");
        }
        // 去掉末尾多余的分隔符
        return String.format(Locale.getDefault(), "定制流程：%s",
                builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "");
    }

    /**
     * true表明是产品详情页定制流程，false反之
     *
     * @param isDetailPage
     */

    @Override
    public void setIsDetailPage(boolean isDetailPage) {
        // The flag reaches the bottom view only if that view already exists. addBottomView does
        // not apply the stored value, so this call has an effect only after addBottomView.
        this.isDetailPage = isDetailPage;
        if (mCustomizedBottomConfirmView != null) {
            mCustomizedBottomConfirmView.setIsDetailPage(isDetailPage);
        }
    }

    /**
     * 设置各种监听
     */
    private void setListener() {
        //定制备注
        mCustomizedRemarksView.setOnTextChangedListener(new CustomizedRemarksView.OnTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit listener checks only the bean. CustomizedOthersBean is non-null by
                // then, because initData seeds it first thing whenever the bean is non-null.
                if (mStyleCustomizedConfigBean != null) {
                    // A null Editable is stored as an empty string, so remarks are never null
                    // after an edit.
                    mStyleCustomizedConfigBean.CustomizedOthersBean.remarks = editable != null ? editable.toString() : "";
                    mCustomizedBottomConfirmView.setStyleCustomizedConfig(mStyleCustomizedConfigBean);
                }
            }
        });
        //支付定金选择
        mCustomizedPayWaysView.setOnPayWayViewSelectedListener(new CustomizedPayWaysView.OnPayWayViewSelectedListener() {
            @Override
            public void onSelected(int payWays) {
                // The chosen option is stored exactly as CustomizedPayWaysView reports it.
                if (mStyleCustomizedConfigBean != null) {
                    mStyleCustomizedConfigBean.CustomizedOthersBean.payWays = payWays;
                    mCustomizedBottomConfirmView.setStyleCustomizedConfig(mStyleCustomizedConfigBean);
                }
            }
        });
        //定制数量加减
        mCustomizedStyleNumberView.setOnNumOptListener(new CustomizedStyleNumberView.OnNumOptListener() {
            @Override
            public void onNumOpt(int qty) {
                if (mStyleCustomizedConfigBean != null) {
                    // The new quantity is stored and sent to the bottom view. It is then used to
                    // rebuild the payment options, since showPayWayView takes the quantity along
                    // with the deposit settings.
                    mStyleCustomizedConfigBean.CustomizedOthersBean.productQty = qty;
                    mCustomizedBottomConfirmView.setStyleCustomizedConfig(mStyleCustomizedConfigBean);
                    //一旦回调则开始重新计算支付方式
                    mCustomizedPayWaysView.showPayWayView(mStyleCustomizedConfigBean.IsDeposit, mStyleCustomizedConfigBean.Deposit, mStyleCustomizedConfigBean.CustomizedOthersBean.productQty);
                }
            }
        });

        //款式详情
        mCustomizedStyleInfoView.setOnCallBackListener(new AbstractCustomView.OnCallBackListener() {
            @Override
            public void onCallBack(Object... args) {
                // Opens the style detail screen with the current bean, which is still null if
                // initData has not run; the size section below does the same for its screen.
                CustomizedStyleActivity.launch(mMVPView.getContext(), mStyleCustomizedConfigBean);
            }
        });
        //尺寸详情
        mCustomizedSizeInfoView.setOnCallBackListener(new AbstractCustomView.OnCallBackListener() {
            @Override
            public void onCallBack(Object... args) {
                CustomizedSizeActivity.launch(mMVPView.getContext(), mStyleCustomizedConfigBean);
            }
        });
        //确认定制
        mCustomizedBottomConfirmView.setOnCallBackListener(new AbstractCustomView.OnCallBackListener() {
            @Override
            public void onCallBack(Object... args) {
                // The context is cast to Activity. If it is not one, the ClassCastException is
                // caught and printed, and the page stays open.
                try {
                    // The whole bean goes back under the CUSTOMIZED_BEAN key with RESULT_OK before
                    // the activity finishes. It includes the quantity, payment choice and remarks
                    // written by the listeners.
                    Intent intent = new Intent();
                    intent.putExtra("CUSTOMIZED_BEAN", mStyleCustomizedConfigBean);
                    //返回信息到上一页面
                    ((Activity) mMVPView.getContext()).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mMVPView.getContext()).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
