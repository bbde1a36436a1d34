/*
 * Hosts an OrderListDetailFragment, created with the arguments 0, "" and "4", in the
 * ll_listContainer view, under a title bar whose back view finishes the activity. The fragment is
 * added only when the container is empty, so after recreation the fragment manager's restored
 * instance is kept rather than duplicated.
 */
package com.belrotec.activity.mbs8.commentMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.tradeMgmt.fragment.OrderListDetailFragment;

public class WaitBuyerCommentActivity extends BaseFragmentActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, WaitBuyerCommentActivity.class));
    }

    private TextView tv_title, tv_btn;
    private View iv_goback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbs8_wait_buyer_comment);
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.ll_listContainer) != null) {
            return;
        }
        OrderListDetailFragment tradeMgmtListFragment = OrderListDetailFragment.newInstance(0, "", "4");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Added only when the container holds no fragment, so a recreated activity keeps the
        // restored one.
        ft.add(R.id.ll_listContainer, tradeMgmtListFragment);
        ft.show(tradeMgmtListFragment);
        ft.commit();
    }

    private void initTitleBar() {
        tv_title = (TextView) findById(R.id.tv_title);
        tv_btn = (TextView) findById(R.id.tv_btn);
        iv_goback = findById(R.id.iv_goback);

        tv_title.setText(getString(R.string.wait_buyer_comment_activity_title));
        // The right-hand title text is blanked and gets no listener here, so only the back view
        // reacts to clicks.
        tv_btn.setText("");

        iv_goback.setOnClickListener(onClick);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goback:
                    finish();
                    break;
                case R.id.tv_btn:
                    break;
                default:
                    break;
            }
        }
    };

    private void initData() {
    }
}
