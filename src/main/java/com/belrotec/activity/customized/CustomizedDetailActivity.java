/*
 * Reuses the confirmation presenter in detail mode for an existing customization. onCreate
 * registers with EventBus, builds the page, hands the presenter its bottom and content containers,
 * switches it to detail mode and then shows the bean from the intent. A ModifyCustomizedEvent,
 * delivered on the main thread, replaces what is shown with the event's bean. The registration
 * ends in onDestroy.
 */
package com.belrotec.activity.customized;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.customizedMgmt.event.ModifyCustomizedEvent;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.utils.Tools;
import com.welnetra.presenter.customized.CustomizedInfoConfirmInterface;
import com.welnetra.presenter.customized.CustomizedInfoConfirmPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定制详情, opened from the order confirmation: the customization shown and edited as on the
 * confirmation page; its confirm button returns the edited bean ("CUSTOMIZED_BEAN", RESULT_OK).
 */
public class CustomizedDetailActivity extends BaseFragmentActivity implements CustomizedInfoConfirmInterface.View {

    private CustomizedInfoConfirmPresenter mPresenter;

    public static void launch(Context context, StyleCustomizedConfigBean bean, int requestCode) {
        // The context must be an Activity, because the result comes back through
        // startActivityForResult; any other context makes the cast throw.
        Intent intent = new Intent(context, CustomizedDetailActivity.class);
        intent.putExtra("CUSTOMIZED_BEAN", bean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        CustomizedPage page = new CustomizedPage(this, "定制详情", new ScrollView(this));

        mPresenter = new CustomizedInfoConfirmPresenter(this);
        mPresenter.addBottomView(page.bottom);
        mPresenter.addContentView(page.content);
        // Detail mode is switched on before the bean is first shown.
        mPresenter.setIsDetailPage(true);
        StyleCustomizedConfigBean bean = getIntent().getParcelableExtra("CUSTOMIZED_BEAN");
        // A missing extra shows an empty StyleCustomizedConfigBean instead of failing.
        mPresenter.initData(bean != null ? bean : new StyleCustomizedConfigBean());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this subscriber by its annotation; it runs only while the screen is
     * registered, between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventModifyCustomized(ModifyCustomizedEvent event) {
        mPresenter.initData(event.AllConfigBean);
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
