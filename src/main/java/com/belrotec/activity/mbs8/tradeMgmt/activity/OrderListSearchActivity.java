/*
 * Shows one order-list fragment, built by OrderListDetailFragment.orderSearchFragment from the
 * "Keyword" extra, inside the fl_MainContainer frame. onCreate removes the title bar before
 * setting the layout, then adds the fragment in a single transaction. If the container already
 * holds a fragment, for example one restored after recreation, initView returns early.
 */
package com.belrotec.activity.mbs8.tradeMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.belrotec.R;
import com.belrotec.activity.mbs8.MyStoreBaseActivity;
import com.belrotec.activity.mbs8.tradeMgmt.fragment.OrderListDetailFragment;

public class OrderListSearchActivity extends MyStoreBaseActivity {

    public static void launche(Context context) {
        Intent intent = new Intent(context, OrderListSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, which Android requires.
        initWindow();
        setContentView(R.layout.activity_mbs8_order_list_search);
        initView();
        initData();
    }

    private void initView() {


        // A missing extra yields null, which is handed to the fragment factory as is.
        String searchContent = getIntent().getStringExtra("Keyword");
        // The new fragment is created before the container check, so after a restore this instance
        // is simply never attached.
        OrderListDetailFragment mOrderListDetailFragment = OrderListDetailFragment.orderSearchFragment(searchContent);
        FragmentManager fm;
        fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.fl_MainContainer) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is added only when none was restored, so after recreation only the
        // restored instance is attached.
        transaction.add(R.id.fl_MainContainer, mOrderListDetailFragment);
        transaction.show(mOrderListDetailFragment);
        transaction.commit();

    }

    private void initData() {
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goback:
                    finish();
                    break;
            }
        }
    };

}
