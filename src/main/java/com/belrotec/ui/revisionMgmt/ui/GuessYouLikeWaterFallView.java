/*
 * Shows a "guess you like" block: an optional header image above a two-column staggered grid of
 * product cards. After the view is created, setData draws the header, copies display settings from
 * the data, stores the content code, then binds the list. The adapter is created on the first bind
 * and refreshed on later ones. Item taps open a product details or suit screen, child taps open
 * recommendations or run the card's action, and a header tap runs the block's action.
 */
package com.belrotec.ui.revisionMgmt.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.MoreRecommendProductActivity;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.homepage.GuessYouLikeData;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.ui.revisionMgmt.RecyclerViewSpacesDivider;
import com.belrotec.ui.revisionMgmt.adapter.GuessYouLikeWaterFallViewAdapter;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

public class GuessYouLikeWaterFallView extends AbstractCustomView
    implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
    View.OnClickListener {
  private Context mContext;
  private RecyclerView mRecyclerView;
  private GuessYouLikeWaterFallViewAdapter mAdapter;
  private ImageView mIvHeader;
  /**
   * Action run when the header image is tapped; replaced on each setData call.
   */
  private Action mAction;
  /**
   * Passed along with card logo actions; stays null until setData runs.
   */
  private String mContentCode;
  private int mIsFindSimilarity;
  private int mIsDisplayActivity;
  private String mBackgroundColor;

  public GuessYouLikeWaterFallView(Context context, ViewGroup parent) {
    super(context, parent);
  }

  @Override public View createView(Context mContext, LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.guess_you_like_waterfall_layout, parent, false);
  }

  @Override public void viewCreate(View view) {
    super.viewCreate(view);
    mContext = view.getContext();
    mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_guess_you_like_waterfall);
    // Turning off nested scrolling keeps the grid from taking part in nested scrolling with its
    // parent.
    mRecyclerView.setNestedScrollingEnabled(false);
    mIvHeader = (ImageView) view.findViewById(R.id.iv_header);
    mIvHeader.setOnClickListener(this);
    initView();
  }

  private void initView() {
    // Two vertical columns whose items keep their own heights, which gives the waterfall layout.
    StaggeredGridLayoutManager layoutManage =
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManage);
    // Spacing of 2 dp, converted to pixels for the current screen density.
    RecyclerViewSpacesDivider divider = new RecyclerViewSpacesDivider(DensityUtil.dip2px(mContext, 2));
    mRecyclerView.addItemDecoration(divider);
  }

  public void setData(GuessYouLikeData data, String mContentCode) {
    // Settings must be copied before initRecyclerView, which reads the background color and the
    // two display flags.
    initHeaderView(data);
    getCustomDefineData(data);
    this.mContentCode = mContentCode;
    initRecyclerView(data.Detail);
  }

  private void getCustomDefineData(GuessYouLikeData data) {
    mAction = data.Action;
    mIsFindSimilarity = data.isFindSimilarity;
    mIsDisplayActivity = data.IsDisplayActivity;
    mBackgroundColor = data.BackgroundColor;
  }

  private void initHeaderView(GuessYouLikeData data) {
    // Without a URL the header is left untouched, so a header from an earlier setData call stays
    // as it was.
    if (Tools.isNull(data.Url)) return;

    int width = HomeActivityV2.ScreenWidth;
    // When either dimension is zero the ratio can't be used, so the image fills the width and
    // wraps its own height.
    if (data.Width != 0 && data.Height != 0) {
      // Height is scaled from the full screen width using the data's width and height, so the
      // image keeps its proportions.
      int height = DensityUtil.widthToHeightOfRate(width, data.Width, data.Height);
      mIvHeader.setLayoutParams(new LinearLayout.LayoutParams(width, height));
      ImageLoaderHelper.setDefaultHomePageImage(mIvHeader, data.Url, width, height);
    } else {
      mIvHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      ImageLoaderHelper.setImageWithBg(mIvHeader, data.Url);
    }
  }

  private void initRecyclerView(List<GuessYouLikeData.DetailBean> details) {
    // The color may arrive with or without a leading '#'
    try {
      // Example: "f5f5f5" becomes "#f5f5f5" and parses. "#f5f5f5" becomes "##f5f5f5", which
      // Color.parseColor rejects, so the catch uses the value unchanged.
      mRecyclerView.setBackgroundColor(
          Color.parseColor(String.format(Locale.getDefault(), "#%s", Tools.getValue(mBackgroundColor, "ffffff"))));
    } catch (Exception e) {
      mRecyclerView.setBackgroundColor(
          Color.parseColor(String.format(Locale.getDefault(), "%s", Tools.getValue(mBackgroundColor, "#ffffff"))));
    }
    // Flags are set before setNewData so that the new items bind with the current settings.
    if (mAdapter != null) {
      mAdapter.setDefineData(mIsFindSimilarity, mIsDisplayActivity);
      mAdapter.setNewData(details);
    } else {
      mAdapter =
          new GuessYouLikeWaterFallViewAdapter(mContext, details, mIsFindSimilarity, mIsDisplayActivity);
      mRecyclerView.setAdapter(mAdapter);
    }
    // Listeners are set on both paths, so a new or a reused adapter reports clicks here.
    mAdapter.setOnItemClickListener(this);
    mAdapter.setOnItemChildClickListener(this);
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Positions past the end of the data list are ignored, so get never goes out of range.
    if (position >= mAdapter.getData().size()) return;
    GuessYouLikeData.DetailBean item = mAdapter.getData().get(position);
    Action action = mAdapter.getData().get(position).Action;
    switch (view.getId()) {
      case R.id.tv_find_similarity:
        MoreRecommendProductActivity.launch(mContext, item);
        break;
      case R.id.iv_loge_image:
        // Runs the card's own action with the stored content code, unlike the header tap, which
        // uses the two-argument form.
        HomePageActionUtil.onAtiong(mContext, null, mContentCode, action);
        break;
      default:
        break;
    }
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (position >= mAdapter.getData().size()) return;
    boolean IsKit = mAdapter.getData().get(position).IsKit;
    String StyleCode = mAdapter.getData().get(position).StyleCode;
    GuessYouLikeData.DetailBean item = mAdapter.getData().get(position);
    // Single products open details with price, name and picture filled in up front; kits open the
    // suit screen by style code only.
    if (!IsKit) {
      new NewProductDetailsActivity.Builder().setStyleCode(item.StyleCode)
          .setOriginPrice(item.MarketPrice)
          .setPrice(item.SalePrice)
          .setProductName(item.StyleName)
          .setPicUrl(item.PicUrl)
          .launch(mContext);
    } else {
      NewSuitActivity.launche(mContext, StyleCode);
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_header:
        // Uses the block-level action stored by the latest setData call.
        HomePageActionUtil.onAtiong(mContext, mAction);
        break;
      default:
        break;
    }
  }
}
