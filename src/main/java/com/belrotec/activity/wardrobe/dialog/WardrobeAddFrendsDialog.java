/*
 * Shows a bottom sheet that lists friends in a vertical RecyclerView, full width and three
 * quarters of the screen tall. The constructor inflates the layout, sets up the list's layout
 * manager and dividers, binds the close and add buttons, fills the adapter, and sizes the window
 * last. Tapping a row opens FrendDetailActivity with that row's bean. Tapping add closes the sheet
 * and opens AddFrendsActivity, and the close icon only dismisses.
 */
package com.belrotec.activity.wardrobe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.wardrobe.adapter.AddFrendsListAdapter;
import com.belrotec.activity.wardrobe.data.FrendsBean;
import com.belrotec.activity.wardrobe.view.AddFrendsActivity;
import com.belrotec.activity.wardrobe.view.FrendDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description:添加好友的弹窗
 */

public class WardrobeAddFrendsDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private LinearLayout mLlCon;
    private RecyclerView mRecyclerView;
    /**
     * Built in initDatas and also read by the item listener to look up the tapped bean.
     */
    private AddFrendsListAdapter mAdapter;

    public WardrobeAddFrendsDialog(Activity activity) {
        super(activity, R.style.wardobe_dialog);
        this.mActivity = activity;
        initDialog();
    }

    private void initDialog() {
        View view = View.inflate(mActivity, R.layout.dialog_wardobe_add_frends, null);
        initViews(view);
        bindEvents(view);
        initDatas();
        setWindowView(view);
    }

    private void setWindowView(View view) {
        setContentView(view);
        this.setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸

        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.y = 0;
        int screenWidth = dialogWindow.getWindowManager()
                .getDefaultDisplay().getWidth();
        int screenHeight = dialogWindow.getWindowManager()
                .getDefaultDisplay().getHeight();
        lp.width = screenWidth;
        // Dividing before multiplying truncates first: a 1920-pixel display gives 1920 / 4 = 480,
        // times 3 = 1440 pixels.
        lp.height = (screenHeight / 4) * 3;
        ViewGroup.LayoutParams conLp = mLlCon.getLayoutParams();
        // Only the width is copied to the container; its height comes from the layout, inside the
        // window's fixed height.
        conLp.width = lp.width;
        mLlCon.setLayoutParams(conLp);
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(view);
    }

    private void initViews(View view) {
        mLlCon = (LinearLayout) view.findViewById(R.id.ll_wardrobe_dialog_con);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_add_frends);
        // Without a layout manager the RecyclerView lays out no rows; this one stacks them
        // vertically.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        // Draws a divider between rows, taken from the theme's list divider attribute.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
    }

    private void bindEvents(View view) {
        view.findViewById(R.id.iv_wardrobe_close).setOnClickListener(this);
        view.findViewById(R.id.tv_wardrobe_frend_add).setOnClickListener(this);
    }

    private void initDatas() {
        // The list is built here from eight default-constructed beans, so every row starts with
        // whatever values the FrendsBean no-argument constructor sets.
        List<FrendsBean> data = new ArrayList<>();
        data.add(new FrendsBean());
        data.add(new FrendsBean());
        data.add(new FrendsBean());
        data.add(new FrendsBean());
        data.add(new FrendsBean());
        data.add(new FrendsBean());
        data.add(new FrendsBean());
        data.add(new FrendsBean());
        mAdapter = new AddFrendsListAdapter(mActivity, data);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is used as an index into the adapter's data list to get that
                // row's bean.
                FrendsBean bean = mAdapter.getData().get(position);
                Intent intent = new Intent(mActivity, FrendDetailActivity.class);
                // The bean travels as a Serializable or Parcelable extra under the key frendBean,
                // which the detail screen has to read back with the same key.
                intent.putExtra("frendBean", bean);
                mActivity.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wardrobe_close://关闭
                dismiss();
                break;
            case R.id.tv_wardrobe_frend_add://添加
                dismiss();
                mActivity.startActivity(new Intent(mActivity, AddFrendsActivity.class));
                break;
        }
    }
}
