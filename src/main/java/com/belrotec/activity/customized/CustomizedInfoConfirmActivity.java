/*
 * Drives the customization confirmation through CustomizedInfoConfirmPresenter. onCreate registers
 * with EventBus, builds the page, hands the presenter its bottom and content containers, and shows
 * the bean from the intent, marked for modification. Two events arrive on the main thread while
 * the screen is registered: ModifyCustomizedEvent redraws with the event's bean, and
 * InfoConfirmFinishEvent closes the screen. Registration ends in onDestroy.
 */
package com.belrotec.activity.customized;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.customizedMgmt.event.ModifyCustomizedEvent;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.event.customized.InfoConfirmFinishEvent;
import com.belrotec.utils.Tools;
import com.welnetra.presenter.customized.CustomizedInfoConfirmInterface;
import com.welnetra.presenter.customized.CustomizedInfoConfirmPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Made-to-measure confirmation: the chosen style, size, quantity, remarks and payment, built by
 * CustomizedInfoConfirmPresenter in a scrolling column above the confirm bar. A style or size
 * changed from here (ModifyCustomizedEvent) is shown again.
 */
public class CustomizedInfoConfirmActivity extends BaseFragmentActivity implements CustomizedInfoConfirmInterface.View {

    private CustomizedInfoConfirmPresenter mPresenter;

    /**
     * Started with startActivity, so unlike the detail screen it returns no result.
     */
    public static void launch(Context context, StyleCustomizedConfigBean bean) {
        Intent intent = new Intent(context, CustomizedInfoConfirmActivity.class);
        intent.putExtra("CustomizedStyle_AllConfigBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        CustomizedPage page = new CustomizedPage(this, "定制信息确认", new ScrollView(this));

        mPresenter = new CustomizedInfoConfirmPresenter(this);
        mPresenter.addBottomView(page.bottom);
        mPresenter.addContentView(page.content);
        StyleCustomizedConfigBean bean = getIntent().getParcelableExtra("CustomizedStyle_AllConfigBean");
        // A missing extra falls back to an empty bean, so the flag below can still be set.
        if (bean == null) bean = new StyleCustomizedConfigBean();
        bean.isModifySize = true; // the style and size screens opened from here answer with ModifyCustomizedEvent
        mPresenter.initData(bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventModifyCustomized(ModifyCustomizedEvent event) {
        // The new bean replaces the shown one; isModifySize is not set again here, so it takes
        // whatever value the event's bean carries.
        mPresenter.initData(event.AllConfigBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(InfoConfirmFinishEvent event) {
        // Any poster of this event closes the confirmation screen.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loading(boolean b) {
        if (b) Tools.dialog(this, true);
        else Tools.ablishDialog();
    }
}
