/*
 * Shows the full category list fetched from the server as a multi-select list, pre-checks the
 * categories the caller passed in, and returns the checked ones when the confirm bar is tapped.
 * onCreate binds the views, attaches an adapter over mAllList and starts the request. The success
 * callback fills mAllList and only then calls showSelected, because pre-checking works by setting
 * flags on entries of mAllList. mAllList holds the rows and their isMultiSelected flags, while
 * mAllSelectedList holds the beans sent back; item clicks and the header toggle keep the two in
 * step. A missing network or an empty response swaps in an empty view, and only the no-network
 * view shows a refresh link.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.BabyCategoryChoiceEntity;
import com.belrotec.adapter.mbs8.Mbs8BabyCategoryChoiceAdapter;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 品类选择页面
 */
public class Mbs8BabyCategoryChoiceActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mIvBabyGoBack;
    private ListView mElBabyCategoryChoice;
    private Mbs8BabyCategoryChoiceAdapter mBabyCategoryChoiceAdapter;
    /**
     * Rows shown by the adapter, filled only in the request's success callback; each bean's
     * isMultiSelected flag is what marks a row as checked.
     */
    private ArrayList<BabyCategoryChoiceEntity.BabyCategoryChoiceBean> mAllList;
    /**
     * Beans returned to the caller. It is created as an ArrayList here and never reassigned, which
     * the cast in confirmBackResult relies on. Entries may be the caller's beans rather than the
     * rows in mAllList, so removal matches by CategoryCode.
     */
    private List<BabyCategoryChoiceEntity.BabyCategoryChoiceBean> mAllSelectedList = new ArrayList<BabyCategoryChoiceEntity.BabyCategoryChoiceBean>();
    /**
     * Selections handed in through the "selectedDataList" extra; read once in showSelected.
     */
    private List<BabyCategoryChoiceEntity.BabyCategoryChoiceBean> mTempSelectedDataList;
    private RelativeLayout mRlSure;
    private View mLine;//头部选中布局下的view
    private RelativeLayout mRlSelected;//全选布局
    /**
     * True means the next header tap checks every row, false means it clears them;
     * AllSelectedAndReverse flips it after each tap.
     */
    private boolean isSelected = true;//全选标志位
    private TextView mTvHeadTitle;//全选的文字
    private ImageView mIvHead;//全选的选中状态图片
    private LinearLayout mLlEmpty;
    private TextView mRefresh;
    private TextView mTextTips;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_babay_category_choice);

        // initView must run first: initData attaches the adapter to the ListView that initView
        // looks up, and initListener registers on the same views.
        initView();
        initData();
        initListener();
    }

    /**
     * 在界面第一次加载的时候显示用户的选择和选中的状态
     */
    private void showSelected() {

        // Checks each mAllList row whose CategoryCode equals a passed-in selection; a row or
        // selection with an empty code never matches.
        Intent intent = this.getIntent();
        if (intent != null) {

            mTempSelectedDataList = intent.getParcelableArrayListExtra("selectedDataList");

            if (mTempSelectedDataList != null && mTempSelectedDataList.size() > 0) {

                //与全部品类里的数据比较 品类编号相同显示选中状态
                if (mAllList != null && mAllList.size() > 0) {

                    for (int i = 0; i < mAllList.size(); i++) {

                        String categoryCode = mAllList.get(i).CategoryCode;

                        for (int j = 0; j < mTempSelectedDataList.size(); j++) {

                            String selectedCode = mTempSelectedDataList.get(j).CategoryCode;

                            if (!TextUtils.isEmpty(categoryCode) && !TextUtils.isEmpty(selectedCode)) {

                                if (categoryCode.equals(selectedCode)) {

                                    mAllList.get(i).isMultiSelected = true;
                                    // One match is enough to check the row, so the remaining
                                    // selections are skipped.
                                    break;
                                }
                            }
                        }
                    }

                    // The header label is chosen by counts alone. With 5 categories and 5
                    // passed-in selections the title becomes 重置 and the next tap clears
                    // everything; with 5 and 3 it stays 全选.
                    if (mAllList.size() == mTempSelectedDataList.size()) {
                        isSelected = false;
                        mTvHeadTitle.setText("重置");
                    } else {
                        isSelected = true;
                        mTvHeadTitle.setText("全选");
                    }

                    mBabyCategoryChoiceAdapter.notifyDataSetChanged();
                }
                // Copies the incoming beans, not the matching mAllList rows, into the result list.
                mAllSelectedList.addAll(mTempSelectedDataList);
            }
        }
    }

    /**
     * 初始化view
     */
    private void initView() {

        mIvBabyGoBack = (ImageView) findViewById(R.id.mbs8_iv_baby_category_choice_goback);
        mElBabyCategoryChoice = (ListView) findViewById(R.id.mbs8_el_baby_category_choice);
        mRlSure = (RelativeLayout) findViewById(R.id.mbs8_confirm_rl);
        mLine = findViewById(R.id.baby_category_line);
        mRlSelected = (RelativeLayout) findViewById(R.id.mbs8_rl_selected_head);
        mTvHeadTitle = (TextView) findViewById(R.id.mbs8_tv_head_title);
        mIvHead = (ImageView) findViewById(R.id.mbs8_iv_selected_head);
        mLlEmpty = (LinearLayout) findViewById(R.id.mbs8_category_choice_empty_view);
        mRefresh = (TextView) findViewById(R.id.mbs8_baby_manage_refresh);
        mTextTips = (TextView) findViewById(R.id.mbs8_baby_manage_tips);
    }

    /**
     * 显示无网络的界面
     */
    public void showNoNetEmptyView() {
        // Also sets this activity as the refresh link's listener, so the link works even when the
        // empty view appears from initData before initListener has run.
        mLlEmpty.setVisibility(View.VISIBLE);
        mTextTips.setText(getString(R.string.baby_no_net_tips));
        mRefresh.setVisibility(View.VISIBLE);
        mRefresh.setOnClickListener(this);
    }

    /**
     * 隐藏无网络的界面
     */
    public void hideNoNetEmptyView() {
        mLlEmpty.setVisibility(View.GONE);
    }

    /**
     * 显示无全部品类数据的界面
     */
    public void showNoDataEmptyView() {
        mLlEmpty.setVisibility(View.VISIBLE);
        mTextTips.setText(getString(R.string.baby_choice_and_manage_no_data_tips));
        // Hides the refresh link, so an empty result offers no reload; INVISIBLE keeps the link's
        // layout space.
        mRefresh.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏无全部品类数据的界面
     */
    public void hideNoDataEmptyView() {
        mLlEmpty.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        mAllList = new ArrayList<BabyCategoryChoiceEntity.BabyCategoryChoiceBean>();
        mBabyCategoryChoiceAdapter = new Mbs8BabyCategoryChoiceAdapter(this, mAllList);
        mElBabyCategoryChoice.setAdapter(mBabyCategoryChoiceAdapter);

        requestNetWork();
    }

    /**
     * 从网络请求解析全部品类的数据
     */
    private void requestNetWork() {

        // Without network the no-network view is shown and no request is made; refresh can retry
        // later.
        if (!Tools.isAccessNetwork(this)) {

            showNoNetEmptyView();
        } else {

            Tools.dialog(this);

            // The body is a fastjson object whose "args" field carries the org.json arguments
            // serialized to a string, so args arrives as nested JSON text; keyword is sent empty.
            JSONObject json = new JSONObject();
            org.json.JSONObject JsonArgs = new org.json.JSONObject();
            // A JSONException from put is ignored, and args keeps whatever keys were set before
            // it.
            try {
                JsonArgs.put("CusCode", Tools.getCuscode(this));
                JsonArgs.put("Platform", "11");
            } catch (JSONException e) {
            }
            json.put("args", JsonArgs.toString());
            json.put("keyword", "");

            ProductTradeOrderBusinessManager.getBabySearchCategoryData(this, json.toString(), new FinalAjaxCallBack() {

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Tools.ablishDialog();
                    ToastUtil.alert(Mbs8BabyCategoryChoiceActivity.this, getString(R.string.errorContent));
                    // A failed request hides the empty view, leaves the list unchanged and reports
                    // the error only with a toast.
                    hideNoNetEmptyView();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    Tools.ablishDialog();
                    hideNoDataEmptyView();
                    ArrayList<BabyCategoryChoiceEntity.BabyCategoryChoiceBean> categoryChoiceBeanList = ProductTradeOrderParser.parserCategoryChoice(s);


                    // A null or empty parse result shows the no-data view. Otherwise the rows are
                    // appended, and the select-all header and its divider are revealed.
                    if (categoryChoiceBeanList != null && categoryChoiceBeanList.size() > 0) {

                        mAllList.addAll(categoryChoiceBeanList);
                        mRlSelected.setVisibility(View.VISIBLE);
                        mLine.setVisibility(View.VISIBLE);
                        mBabyCategoryChoiceAdapter.notifyDataSetChanged();

                        // Must follow the addAll, because showSelected sets flags on rows inside
                        // mAllList.
                        showSelected();
                    } else {

                        showNoDataEmptyView();
                    }
                }
            });
        }
    }

    /**
     * 设置监听事件
     */
    private void initListener() {

        mIvBabyGoBack.setOnClickListener(this);
        mElBabyCategoryChoice.setOnItemClickListener(this);
        mRlSelected.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mRlSure.setOnClickListener(this);
    }

    /**
     * listView的item的点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps are ignored while no categories are loaded.
        if (mAllList != null && mAllList.size() > 0) {

            BabyCategoryChoiceEntity.BabyCategoryChoiceBean babyCategoryChoiceBean = (BabyCategoryChoiceEntity.BabyCategoryChoiceBean) parent.getItemAtPosition(position);

            if (babyCategoryChoiceBean.isMultiSelected) {

                babyCategoryChoiceBean.isMultiSelected = false;

                // Deselecting removes the first entry with the same CategoryCode and greys the
                // header. isSelected and the title text stay unchanged, so the next header tap
                // follows the previous toggle state.
                for (int i = 0; i < mAllSelectedList.size(); i++) {
                    String categoryCode = babyCategoryChoiceBean.CategoryCode;

                    if (categoryCode.equals(mAllSelectedList.get(i).CategoryCode)) {
                        mAllSelectedList.remove(i);

                        //取消选中后恢复全选头部的未选中样式
                        mTvHeadTitle.setTextColor(getResources().getColor(R.color.c4));
                        mIvHead.setVisibility(View.INVISIBLE);
                        mBabyCategoryChoiceAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                return;
            }

            // Selecting appends the bean without checking whether every row is now checked, so the
            // header does not switch to 重置 here.
            babyCategoryChoiceBean.isMultiSelected = true;
            mAllSelectedList.add(babyCategoryChoiceBean);

            mBabyCategoryChoiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mbs8_iv_baby_category_choice_goback:
                finish();
                break;

            case R.id.mbs8_rl_selected_head:
                AllSelectedAndReverse();
                break;

            case R.id.mbs8_baby_manage_refresh:

                refresh();
                break;

            case R.id.mbs8_confirm_rl:
                confirmBackResult();
                break;
        }
    }

    /**
     * 点击确定执行 给上级界面返回结果
     */
    private void confirmBackResult() {

        Intent intent = new Intent();
        // The result key differs from the incoming "selectedDataList" extra.
        intent.putParcelableArrayListExtra("mSelectedDataList", (ArrayList<? extends Parcelable>) mAllSelectedList);
        //设置回传结果
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    /**
     * 刷新：有网络时重新请求数据，无网络时延迟提示
     */
    private void refresh() {

        // With network this reruns requestNetWork. Without it, a progress dialog shows for 2000 ms
        // before the no-network toast, and no request is made.
        if (Tools.isAccessNetwork(this)) {

            requestNetWork();
        } else {

            Tools.dialog(this);
            mRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tools.ablishDialog();
                    ToastUtil.alert(Mbs8BabyCategoryChoiceActivity.this, getString(R.string.baby_manager_refresh_net_tips));
                }
            }, 2000);
        }
    }

    /**
     * 点击全选或者重置 将所有的item的状态设置也跟着改变
     */
    private void AllSelectedAndReverse() {
        // Example: with isSelected true, a tap checks all 6 rows, fills mAllSelectedList with
        // those 6 beans and shows 重置. A second tap unchecks them, empties the list and shows 全选.
        // mIvHead is not changed here.
        if (mAllList != null && mAllList.size() > 0) {

            for (int i = 0; i < mAllList.size(); i++) {

                mAllList.get(i).isMultiSelected = isSelected;

            }
            mBabyCategoryChoiceAdapter.notifyDataSetChanged();

            if (isSelected) {
                isSelected = false;
                mAllSelectedList.clear();
                mAllSelectedList.addAll(mAllList);
                mTvHeadTitle.setText("重置");
            } else {
                isSelected = true;
                mAllSelectedList.clear();
                mTvHeadTitle.setText("全选");

            }
        }
    }

}
