/*
 * A dialog that pops up from the bottom at half the screen height and leads the user through a
 * three-level choice: province, then city, then district. The caller gives one BaseQuickAdapter
 * per level. Each level has its own RecyclerView, and doActionSetVisibility shows only one list at
 * a time. When the caller reports a pick through setProvinceText or setCityText, the dialog writes
 * the pick into that level's tab, loads the next list into the next adapter and shows it. Tapping
 * a tab goes back to that level. The setters return this so they can be chained before showDialog.
 * They use the views found in initView, so they must run after it.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.utils.BaseDialog;
import com.belrotec.utils.Tools;

import java.util.List;

public class SelectLocationListViewDialog extends BaseDialog implements View.OnClickListener{

    private TextView mTvTitle;      // 标题
    private ImageView mIvClose;     // close
    private TextView mTvProvince;
    private TextView mTvCity;
    private TextView mTvDistrict;

    private RecyclerView mRecyclerViewProvince;
    private RecyclerView mRecyclerViewCity;
    private RecyclerView mRecyclerViewDistrict;

    /**
     * Row that holds the province, city and district tabs. setShowSelectViewVisibility shows or
     * hides the whole row at once.
     */
    private LinearLayout mLlSelectContainer;    // province city district

    /**
     * Kept so setProvinceText and setCityText can push new data later. Each stays null until its
     * setter runs, and a null adapter makes those methods close the dialog instead of moving to
     * the next level.
     */
    private BaseQuickAdapter mProvinceAdapter;
    private BaseQuickAdapter mCityAdapter;
    private BaseQuickAdapter mDistrictAdapter;

    /**
     * One divider instance shared by all three lists. It is built in createView, so the
     * set*Adapter methods need createView to have run first.
     */
    private RecyclerViewItemDivider mItemDivider;


    public SelectLocationListViewDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public SelectLocationListViewDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.select_location_listview_dialog, null);
        setContentView(view);
        //获取当前Dialog所在的窗体
        Window dialogWindow = getWindow();
        // When the window exists, it is pinned to the bottom, made full width and set to half of
        // HomeActivityV2.ScreenHeigth. Integer division drops the remainder, so 1921 gives 960. If
        // the window is null, the default size and position are left alone.
        if(dialogWindow != null){
            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //宽度充满屏幕
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //高度为屏幕的一半
            lp.height = HomeActivityV2.ScreenHeigth / 2;
            //将属性设置给窗体
            dialogWindow.setWindowAnimations(R.style.AnimViewShow);
            dialogWindow.setAttributes(lp);
        }

        mItemDivider = new RecyclerViewItemDivider(getContext(), 0, 0.5f, R.color.c8);
        // A tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mTvTitle = (TextView) findById(R.id.tv_title);
        mIvClose = (ImageView) findById(R.id.iv_close);
        mTvProvince = (TextView) findById(R.id.tv_province);
        mTvCity = (TextView) findById(R.id.tv_city);
        mTvDistrict = (TextView) findById(R.id.tv_district);

        mRecyclerViewProvince = (RecyclerView) findById(R.id.rcv_province);
        mRecyclerViewCity = (RecyclerView) findById(R.id.rcv_city);
        mRecyclerViewDistrict = (RecyclerView) findById(R.id.rcv_district);

        mLlSelectContainer = (LinearLayout) findViewById(R.id.ll_select_container);
    }

    @Override
    public void setOnListener() {
        mIvClose.setOnClickListener(this);
        mTvProvince.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mTvDistrict.setOnClickListener(this);
    }


    /**
     * show
     */
    public SelectLocationListViewDialog showDialog(){
        show();
        return this;
    }

    /**
     * set title
     */
    public SelectLocationListViewDialog setTitle(String title){
        mTvTitle.setText(title);
        return this;
    }

    /**
     * Takes a View visibility constant, such as View.GONE, and applies it to the whole tab row.
     */
    public SelectLocationListViewDialog setShowSelectViewVisibility(int visibility){
        mLlSelectContainer.setVisibility(visibility);
        return this;
    }

    /**
     * Each adapter setter gives its list a new vertical LinearLayoutManager, adds the shared
     * divider and attaches the adapter. The same pattern repeats for city and district.
     */
    public SelectLocationListViewDialog setProvinceAdapter(BaseQuickAdapter adapter){
        mProvinceAdapter = adapter;
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewProvince.addItemDecoration(mItemDivider);
        mRecyclerViewProvince.setLayoutManager(linearLayoutManager);
        mRecyclerViewProvince.setAdapter(adapter);
        return this;
    }

    public SelectLocationListViewDialog setCityAdapter(BaseQuickAdapter adapter){
        mCityAdapter = adapter;
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewCity.addItemDecoration(mItemDivider);
        mRecyclerViewCity.setLayoutManager(linearLayoutManager);
        mRecyclerViewCity.setAdapter(adapter);
        return this;
    }

    public SelectLocationListViewDialog setDistrictAdapter(BaseQuickAdapter adapter){
        mDistrictAdapter = adapter;
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewDistrict.addItemDecoration(mItemDivider);
        mRecyclerViewDistrict.setLayoutManager(linearLayoutManager);
        mRecyclerViewDistrict.setAdapter(adapter);
        return this;
    }

    /**
     * Moves from province to city. A missing city adapter or a null list closes the dialog.
     * Otherwise it shows the city tab, writes the chosen province into its tab, replaces the city
     * data and leaves only the city list visible.
     */
    public void setProvinceText(String province, List cityList){
        if(mCityAdapter == null || cityList == null){
            dismiss();
            return;
        }
        mTvCity.setVisibility(View.VISIBLE);
        mTvProvince.setText(province);
        mCityAdapter.setNewData(cityList);
        doActionSetVisibility(View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * Moves from city to district, in the same way as setProvinceText. After the district list is
     * shown, the dialog still closes when Tools.isNull(districtList) is true, so a city with no
     * districts ends the choice there.
     */
    public void setCityText(String city, List districtList) {
        if (null == mDistrictAdapter || null == districtList) {
            dismiss();
            return;
        }
        mTvDistrict.setVisibility(View.VISIBLE);
        mTvCity.setText(city);
        mDistrictAdapter.setNewData(districtList);
        doActionSetVisibility(View.GONE, View.GONE, View.VISIBLE);

        if(Tools.isNull(districtList)){
            dismiss();
        }
    }

    /**
     * District is the last level, so a district pick only closes the dialog.
     */
    public void setDistrictText() {
        dismiss();
    }

    /**
     * Arguments are View visibility constants in province, city, district order. Each list is
     * changed only when its current visibility differs from the value given.
     */
    private void doActionSetVisibility(int province, int city, int district){
        if(mRecyclerViewProvince.getVisibility() != province){
            mRecyclerViewProvince.setVisibility(province);
        }
        if(mRecyclerViewCity.getVisibility() != city){
            mRecyclerViewCity.setVisibility(city);
        }
        if(mRecyclerViewDistrict.getVisibility() != district){
            mRecyclerViewDistrict.setVisibility(district);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            // Going back to province clears the province and city tab texts and hides the city and
            // district tabs, so both later picks must be made again.
            case R.id.tv_province:
                doActionSetVisibility(View.VISIBLE, View.GONE, View.GONE);
                mTvProvince.setText("");
                mTvCity.setText("");
                mTvCity.setVisibility(View.GONE);
                mTvDistrict.setVisibility(View.GONE);
                break;
            // Going back to city keeps the province tab and hides only the district tab.
            case R.id.tv_city:
                doActionSetVisibility(View.GONE, View.VISIBLE, View.GONE);
                mTvDistrict.setVisibility(View.GONE);
                break;
            case R.id.tv_district:
                doActionSetVisibility(View.GONE, View.GONE, View.VISIBLE);
                break;
        }
    }

}
