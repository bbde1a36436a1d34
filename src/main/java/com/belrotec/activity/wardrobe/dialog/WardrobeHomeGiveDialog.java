/*
 * Shows a full-width bottom sheet, three quarters of the screen tall, that lists give-away entries
 * in a vertical RecyclerView. Setup runs in the constructor: inflate the layout, find the
 * container and the list, bind the close icon, fill the adapter, then size the window. The dialog
 * passes itself to the adapter. onClick also handles a take-part view, which closes the sheet and
 * opens GarmentMakingGiveActivity.
 */
package com.belrotec.activity.wardrobe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.wardrobe.adapter.WardrobeHomeGiveAdapter;
import com.belrotec.activity.wardrobe.data.PublicGoodBean;
import com.belrotec.activity.wardrobe.view.GarmentMakingGiveActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description：赠送领取弹窗
 */

public class WardrobeHomeGiveDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private LinearLayout mLlCon;
    private RecyclerView mRecyclerView;
    private WardrobeHomeGiveAdapter mAdapter;

    public WardrobeHomeGiveDialog(Activity activity) {
        super(activity, R.style.wardobe_dialog);
        this.mActivity = activity;
        initDialog();
    }

    private void initDialog() {
        View view = View.inflate(mActivity, R.layout.dialog_wardobe_home_give, null);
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
        // Integer math truncates before scaling: a 2340-pixel display gives 2340 / 4 = 585, times
        // 3 = 1755 pixels.
        lp.height = (screenHeight / 4) * 3;
        ViewGroup.LayoutParams conLp = mLlCon.getLayoutParams();
        conLp.width = lp.width;
        mLlCon.setLayoutParams(conLp);
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(view);
    }

    private void initViews(View view) {
        mLlCon = (LinearLayout) view.findViewById(R.id.ll_wardrobe_dialog_con);
        // The list is looked up by the same id the friends dialog uses, so the home-give layout
        // has to contain a RecyclerView with that id.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_add_frends);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void bindEvents(View view) {
        view.findViewById(R.id.iv_wardrobe_close).setOnClickListener(this);
    }

    private void initDatas() {
        // Four default-constructed beans make up the whole list; nothing here fetches data.
        List<PublicGoodBean> data = new ArrayList<>();
        data.add(new PublicGoodBean());
        data.add(new PublicGoodBean());
        data.add(new PublicGoodBean());
        data.add(new PublicGoodBean());
        // The dialog itself is handed to the adapter, so the adapter holds a reference to it for
        // as long as the adapter exists.
        mAdapter = new WardrobeHomeGiveAdapter(mActivity, data, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wardrobe_close://关闭
                dismiss();
                break;
            // This view is not bound in bindEvents, so this case runs only when this dialog has
            // been set as that view's listener elsewhere.
            case R.id.tv_wardrobe_take_part_in://参与
                dismiss();
                mActivity.startActivity(new Intent(mActivity, GarmentMakingGiveActivity.class));
                break;
        }
    }
}
