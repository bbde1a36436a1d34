/*
 * Shows a horizontally scrolling row of product cards with an optional trailing "more" image.
 * setData stores the content code, wraps the data into display settings, then binds the list. The
 * adapter is created on the first bind and refreshed on later ones. Each bind rebuilds the footer:
 * existing footers are dropped, and the cached more image is added back, sized like a card, only
 * when a more-image URL is present. Card taps open product details or a suit screen, and a tap on
 * the more image runs the row's action.
 */
package com.belrotec.ui.revisionMgmt.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.homepage.HorizontalSlipDataBean;
import com.belrotec.android.entity.homepage.HorizontalSlipDefineData;
import com.belrotec.android.entity.homepage.HorizontalSlipDetailBean;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.ui.revisionMgmt.HorizontalSlipSpacesDivider;
import com.belrotec.ui.revisionMgmt.adapter.HorizontalSlipViewAdapter;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class HorizontalSlipView extends AbstractCustomView
    implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
    View.OnClickListener {
  private Context mContext;
  private RecyclerView mRecyclerView;
  private double mSlidesPerView;
  private int mIsDisplayTitle;
  private HorizontalSlipViewAdapter mAdapter;
  /**
   * The footer and its image are inflated once and reused across binds.
   */
  private View mFooterView;
  private ImageView mIvFindMore;
  private String mMoreImg;
  private Action mAction;
  private String mContentCode;
  /**
   * Display settings handed to the adapter; rebuilt from the data on every setData call.
   */
  private HorizontalSlipDefineData mDefineData;

  public HorizontalSlipView(Context context, ViewGroup parent) {
    super(context, parent);
  }

  @Override public View createView(Context mContext, LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.horizontal_slip_view_layout, parent, false);
  }

  @Override public void viewCreate(View view) {
    super.viewCreate(view);
    mContext = view.getContext();
    mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_horizontal_slip);
    initView();
  }

  private void initView() {
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    HorizontalSlipSpacesDivider divider =
        new HorizontalSlipSpacesDivider(DensityUtil.dip2px(mContext, 8.5f));
    mRecyclerView.addItemDecoration(divider);
  }

  public void setData(HorizontalSlipDataBean data, String mContentCode) {
    this.mContentCode = mContentCode;
    // Settings and the more-image URL must be set before initRecyclerView, which passes them to
    // the adapter and the footer.
    getCustomDefineData(data);
    initRecyclerView(data.Detail);
  }

  private void getCustomDefineData(HorizontalSlipDataBean data) {
    mDefineData = new HorizontalSlipDefineData(data);
    mMoreImg = data.MoreImg;
    mAction = data.Action;
  }

  private void initRecyclerView(List<HorizontalSlipDetailBean> horizontalSlipDetail) {
    if (mAdapter != null) {
      mAdapter.setDefineData(mDefineData);
      mAdapter.setNewData(horizontalSlipDetail);
    } else {
      mAdapter = new HorizontalSlipViewAdapter(mContext, horizontalSlipDetail, mDefineData);
      mRecyclerView.setAdapter(mAdapter);
    }
    // Runs after the adapter is created or refreshed, because footer sizing reads the adapter's
    // card width and height.
    doActionRemoveOrAddHeaderView();
    mAdapter.setOnItemClickListener(this);
    mAdapter.setOnItemChildClickListener(this);
  }

  private void doActionRemoveOrAddHeaderView() {
    // Clearing first keeps repeated setData calls from stacking footers; with no more-image URL
    // the row ends with no footer.
    if (mAdapter.getFooterLayoutCount() > 0) mAdapter.removeAllFooterView();
    if (Tools.isNotNull(mMoreImg)) {
      mAdapter.addFooterView(getFooterView(), 1, LinearLayout.HORIZONTAL);
    }
  }

  private View getFooterView() {
    if (mFooterView == null) {
      // Inflating against the RecyclerView's parent gives the view matching layout params without
      // attaching it.
      mFooterView = LayoutInflater.from(mContext)
          .inflate(R.layout.adapter_more_product_footer_layout, (ViewGroup) mRecyclerView.getParent(),
              false);
      mIvFindMore = (ImageView) mFooterView.findViewById(R.id.iv_find_more);
      mIvFindMore.setOnClickListener(this);
    }
    // Resized on every call so that the more image matches the adapter's current card size.
    mIvFindMore.setLayoutParams(
        new LinearLayout.LayoutParams(mAdapter.getWidth(), mAdapter.getHeight()));
    ImageLoaderHelper.setImageWithBg(mIvFindMore, mMoreImg);
    return mFooterView;
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_find_more:
        // Passes the content code and row action from the latest setData call.
        HomePageActionUtil.onAtiong(mContext, null, mContentCode, mAction);
        break;
    }
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (position >= mAdapter.getData().size()) return;
    HorizontalSlipDetailBean item = mAdapter.getData().get(position);
    int isKit = item.isKit;
    String styleCode = item.StyleCode;
    // An isKit of 0 means a single product; any other value opens the suit screen by style code.
    if (isKit == 0) {
      new NewProductDetailsActivity.Builder().setStyleCode(item.StyleCode)
          .setOriginPrice(item.MarketPrice)
          .setPrice(item.SalePrice)
          .setProductName(item.StyleName)
          .setPicUrl(item.StylePicPath + item.PicUrl)
          .launch(getView().getContext());
    } else {
      NewSuitActivity.launche(mContext, styleCode);
    }
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

  }
}
