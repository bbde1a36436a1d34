/*
 * Bottom-sheet dialog fragment that lists the products of a live room and forwards per-item
 * actions to the host activity. newInstance packs room id, list type and a style code into the
 * arguments, which onCreateDialog reads; onCreateView then builds the list and asks the presenter
 * for data. The presenter answers through onReturnSelectedProductList, which replaces the adapter
 * data and seeds the static LiveRoomCacheBean.cacheData on the first load. That static cache is
 * shared with later instances and decides whether initData fetches again. Tapping a row opens
 * product details, and the row buttons call the activity's ShopAddOrExplainLinstener.
 */
package com.belrotec.activity.live.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.live.adapter.TJShopListAdapter;
import com.belrotec.activity.live.contract.LiveSelectShopContract;
import com.belrotec.activity.live.entity.LiveRoomCacheBean;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.activity.live.event.ShopAddOrExplainLinstener;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class dialogShopListFragment extends DialogFragment implements LiveSelectShopContract.View {
    private Context mContext;
    private Dialog dialog;
    private TextView allCount;
    private TJShopListAdapter mAdapter;
    private RecyclerView shop_list;
    private String type;
    private String roomID;
    private String mStyleCode;
    private View mContentView;
    /**
     * Holds the cached product objects copied in by setStyleCodeData; the adapter is also built on
     * this list in initView.
     */
    private List<LiveShopBean.LiveShopList> mList;
    private ShopAddOrExplainLinstener mListener;
    private LiveSelectShopContract.PresenterImpl mPresenter;
    /**
     * True until the first load that arrives with a style code has applied the highlight; it also
     * gates the refetch for type "1".
     */
    private boolean mIsFirst = true;

    /**
     * Arguments keep the values across fragment re-creation; they are read back in onCreateDialog.
     */
    @SuppressLint("ValidFragment")
    public static dialogShopListFragment newInstance(String roomID, String type,String styleCode) {
        dialogShopListFragment dialog = new dialogShopListFragment();
        Bundle args = new Bundle();
        args.putString("room_id", roomID);
        args.putString("shop_type", type);
        args.putString("style_code", styleCode);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The host activity must implement ShopAddOrExplainLinstener; otherwise attaching throws a
     * ClassCastException that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (ShopAddOrExplainLinstener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndexListener");
        }
    }

    /**
     * DialogFragment builds the dialog before onCreateView, so dialog, mContext and the argument
     * fields are set by the time initView and initData run.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        dialog = new Dialog(mContext, R.style.ShopListDialog);//自定义dialog
        // 去掉黑色标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 显示在屏幕底部
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the window to the bottom edge, horizontally centred, with the slide animation
        // style.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.windowAnimations = R.style.bottomSheet_animation;// 添加动画
        dialog.getWindow().setAttributes(params);

        dialog.setCanceledOnTouchOutside(true);//设置点击周围收起
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        type = getArguments().getString("shop_type");
        roomID = getArguments().getString("room_id");
        mStyleCode = getArguments().getString("style_code");

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.dialog_tj_shop_list, container, false);
        // initView must run before initData, because the presenter callback writes into mAdapter.
        initView();
        initData();
        return mContentView;
    }

    private void initView() {
        allCount = mContentView.findViewById(R.id.tv_shop_tj_all);
        shop_list = mContentView.findViewById(R.id.rcv_live_play_tj);
        shop_list.setLayoutManager(new LinearLayoutManager(mContext));
        shop_list.setEnabled(false);
        // mList may already hold cached products if setStyleCodeData ran earlier; otherwise the
        // list starts empty.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        shop_list.smoothScrollToPosition(0);
        mAdapter = new TJShopListAdapter(dialog.getContext(), mList, type);
        // The admin flag is read only here, so setAdminExplain must be called before the view is
        // created.
        mAdapter.setAdminExplainProduct(mAdminExplain);
        shop_list.setAdapter(mAdapter);
        setAllCount(mAdapter.getData().size());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped product's StyleCode, then closes this
                // sheet.
                NewProductDetailsActivity.launchFromLive(mContext, ((LiveShopBean.LiveShopList) adapter.getItem(position)).StyleCode);
                dismiss();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_shop_add_cat:
                        // Each button is ignored while the adapter holds no data. The explain
                        // actions also pass a one-based index (position + 1); add-to-cart passes
                        // only the item.
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            mListener.OnClickAddCat((LiveShopBean.LiveShopList) adapter.getItem(position));
                        }
                        break;
                    case R.id.tv_shop_tj_explain:
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            mListener.OnClickExplain((LiveShopBean.LiveShopList) adapter.getItem(position), (position + 1));
                        }
                        break;
                    case R.id.tv_anchor_shop_explain:
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            mListener.OnClickAnchorExplain((LiveShopBean.LiveShopList) adapter.getItem(position), (position + 1));
                        }
                        break;
                    case R.id.tv_admin_shop_explain:
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            mListener.OnClickAdminExplain((LiveShopBean.LiveShopList) adapter.getItem(position), (position + 1));
                        }
                        break;
                    default:
                        break;
                }
            }

        });

    }

    /**
     * Does nothing while the static cache is null or empty. Otherwise it refills mList from the
     * cache and marks the product whose code matches. It relies on mAdapter already existing.
     */
    public void setStyleCodeData(String srtCode){
        if (LiveRoomCacheBean.cacheData != null && LiveRoomCacheBean.cacheData.size() > 0) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.clear();
            mList.addAll(LiveRoomCacheBean.cacheData);
            setSelectedProduct(mList,srtCode);
        }
    }

    /**
     * Sets isExplainProduct to true only on items whose StyleCode equals styleCode and to false on
     * all others. For items A, B, C and code "B", the flags become false, true, false, and
     * duplicate codes are all marked. With an empty list or an empty code, the flags are left as
     * they were, but the list still refreshes.
     */
    private void setSelectedProduct(List<LiveShopBean.LiveShopList> productsResult, String styleCode) {
        if (productsResult != null && productsResult.size() > 0 && !TextUtils.isEmpty(styleCode)) {
            for (int i = 0; i < productsResult.size(); i++) {
                LiveShopBean.LiveShopList resultBean = productsResult.get(i);
                if (resultBean != null && !TextUtils.isEmpty(resultBean.StyleCode) && resultBean.StyleCode.equals(styleCode)) {
                    productsResult.get(i).isExplainProduct = true;
                } else {
                    productsResult.get(i).isExplainProduct = false;
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The presenter is created once per fragment. A fetch happens when the shared cache is empty,
     * or for type "1" on the first pass even when the cache is filled.
     */
    private void initData() {
        if (mPresenter == null) {
            mPresenter = new LiveSelectShopContract.PresenterImpl(this);
        }
        if(LiveRoomCacheBean.cacheData == null || LiveRoomCacheBean.cacheData.size() == 0 ){
            mPresenter.getSelectedProductList();
        }else{
            if (!TextUtils.isEmpty(type) && type.equals("1") && mIsFirst ) {
                // Clears the shown products before the refetch replaces them.
                mList.clear();
                mPresenter.getSelectedProductList();
            }
        }
    }

    /**
     * Getters used by the presenter to build its request: context, room id and the customer code
     * from Tools.
     */
    @Override
    public Context getContexts() {
        return mContext;
    }

    @Override
    public String getRoomId() {
        return roomID;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(mContext);
    }

    @Override
    public void onReturnSelectedProductList(LiveShopBean liveShopBean) {
        if (liveShopBean != null && liveShopBean.Data != null && liveShopBean.Data.size() > 0) {
            mAdapter.setNewData(liveShopBean.Data);
            setAllCount(mAdapter.getData().size());
            if(LiveRoomCacheBean.cacheData == null){
                LiveRoomCacheBean.cacheData = new ArrayList<>();
                LiveRoomCacheBean.cacheData.addAll(liveShopBean.Data);
                if(!TextUtils.isEmpty(mStyleCode) && mIsFirst){
                    setStyleCodeData(mStyleCode);
                    mIsFirst = false;
                }
            }
        } else {
            // A null or empty result keeps the old rows and only installs the empty-state view.
            mAdapter.setEmptyView(initEmptyView());
        }
    }

    /**
     * A failed request leaves the list and count as they were.
     */
    @Override
    public void getJsonFailure() {

    }

    /**
     * The tip text depends on type: "0" and "1" get their own messages, and any other type keeps
     * the layout's default text.
     */
    private View initEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.mbs8_baby_manage_show_layout, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.mbs8_baby_manage_tips);
        if ("0".equals(type)) {
            emptyText.setText("请先添加商品数据哟");
        } else if ("1".equals(type)) {
            emptyText.setText("主播正在加入宝贝~");
        }
        return emptyView;
    }

    @SuppressLint("SetTextI18n")
    private void setAllCount(int count) {
        allCount.setText("全部宝贝" + count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the window is resized to full screen width and a fixed 320dp height.
        dialog.getWindow().setLayout(DensityUtil.getWidth(mContext), DensityUtil.dip2px(mContext, 320));
    }

    private boolean mAdminExplain;

    public void setAdminExplain(boolean adminExplain) {
        mAdminExplain = adminExplain;
    }

}
