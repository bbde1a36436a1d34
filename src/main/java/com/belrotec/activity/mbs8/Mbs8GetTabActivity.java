/*
 * Shows a grid of icons fetched from the server and returns the tapped one to the calling
 * activity. launch starts it for a result under REQUEST_CODE. onCreate builds the views and an
 * empty list that the adapter shares, and the first onResume shows the progress dialog and
 * requests the icon list. The callback refills that list and refreshes the grid. A tap puts the
 * chosen item under TAB_DATA in the result intent and then finishes.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopDecorationBusinessManager;
import com.welnetra.parser.mbs8.Mbs8GetTabParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.mbs8.TabBean;
import com.belrotec.ui.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class Mbs8GetTabActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final int REQUEST_CODE = 0x123;

    public static final String TAB_DATA = "tabData"; // 选中图标的数据
    public static final String CONTENT_CODE = "contentCode"; // 选择图标的类型

    /**
     * Set on the first onResume so that later resumes, such as returning from another screen, do
     * not fetch the list again.
     */
    private boolean isLoad; // 是否加载了数据

    private ImageView mIVBack;
    private TextView mTitleView;
    private GridView mGridView;
    private MyProgressDialog mDialog;

    private List<TabBean.DataBean> mDatas;
    private TabAdapter mAdapter;

    /**
     * 启动图标选择页面
     * @param activity  进行请求的activity
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, Mbs8GetTabActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mbs8_get_tab);

        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            mDialog.show();
            search();
            isLoad = true;
        }
    }

    /**
     * 拉取图标列表
     */
    private void search() {
        // The result arrives later in mCallBack, and both of its branches dismiss the dialog that
        // onResume showed.
        Mbs8ShopDecorationBusinessManager.GetIconImgMobile (this, "", mCallBack);
    }

    /** 拉取图标列表后的回调 **/
    private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            MyProgressDialog.dismiss(mDialog);
            String msg = strMsg;
            // Uses the throwable's message when the server text is null or empty, so the toast is
            // not blank.
            if (strMsg == null || strMsg.equals("")) {
                msg = t.getMessage();
            }
            Toast.makeText(Mbs8GetTabActivity.this, msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(String strResult) {
            super.onSuccess(strResult);
            MyProgressDialog.dismiss(mDialog);
            TabBean bean = Mbs8GetTabParser.parseLoadTabNavigationItemMobile2Obj(strResult, TabBean.class);
            // Clearing first means a repeated success replaces the list rather than adding to it;
            // a null bean or an empty Data leaves the grid empty.
            mDatas.clear();
            if (bean!=null && bean.Data!=null && bean.Data.size()>0) {
                mDatas.addAll(bean.Data);
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    private void initView(Bundle savedInstanceState) {
        mIVBack = findById(R.id.top_bar_iv_back);
        mIVBack.setOnClickListener(this);

        mTitleView = findById(R.id.top_bar_tv_title);
        mTitleView.setText("图标选择");

        mGridView = findById(R.id.id_gv_content);
    }

    private void initData() {
        // The adapter is built over this same list instance that the callback refills, and bind
        // reads mDatas directly, so notifyDataSetChanged is enough to show new icons. initView
        // must run first because mGridView is used here.
        mDatas = new ArrayList<>();
        mAdapter = new TabAdapter(mDatas);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        mDialog = MyProgressDialog.getInstance(this);
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.top_bar_iv_back) {
            finish();
        }
    }

    private ImageView mHolderView = null; //记录上一次点击的View便于置为不可见
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps that come before any data has arrived.
        if (mDatas.size() == 0) return;

        // The launching intent is reused as the result and carries the tapped item under TAB_DATA
        // with RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra(TAB_DATA, mDatas.get(position));
        setResult(RESULT_OK, intent);

        if (mHolderView != null) {
            mHolderView.setVisibility(View.INVISIBLE);
        }
        mHolderView = view.findViewById(R.id.id_iv_check);
        mHolderView.setVisibility(View.VISIBLE);

        finish();
    }

    private final class TabAdapter extends ViewHolderAdapter<TabBean.DataBean> {

        TabAdapter(List<TabBean.DataBean> datas) {
            super(datas);
        }

        @Override
        public void bind(ViewHolder holder, int position, View hostView, ViewGroup parent) {
            ImageView view = holder.findById(hostView, R.id.id_iv_icon);
            // Images load through the shared loader in UILApplication, using the item's
            // IconImgUri.
            UILApplication.mFinalBitmap.display(view, mDatas.get(position).IconImgUri);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_tab;
        }
    }
}
