package com.belrotec.ui.newproduct;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnetra.net.PreSaleBusinessManager;
import com.belrotec.R;
import com.belrotec.activity.BroadcastCompatActivity;
import com.belrotec.android.activity.product.PhotoDisplayActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.ProductCommentReply;
import com.belrotec.android.entity.ProductDetail.CommentImages;
import com.belrotec.android.entity.ProductDetail.MatchStyles;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.Promotes;
import com.belrotec.android.entity.ProductDetail.TopComment;
import com.belrotec.ui.CircularImage;
import com.belrotec.ui.CustomConvenientBanner;
import com.belrotec.ui.DialogOnBottomForProductDetailsPromotion;
import com.belrotec.ui.TopNavBarView;
import com.belrotec.utils.CheckUserLoginUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;
import java.util.ArrayList;
import java.util.Locale;

import net.tsz.afinal.FinalBitmap;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NewProductDetailsActivity extends BroadcastCompatActivity implements View.OnClickListener, SkinPackageManager.IUpdateTheme, NewProductDetailsContract.View, ViewPager.OnPageChangeListener, ViewTreeObserver.OnScrollChangedListener, TopNavBarView.OnTabClickListener, ProductScrollView.OnScrollToBottomListener {
    private static final int MAX_COUNT = 20;

    private ProductScrollView mViewProductTab = null;
    private LinearLayout ll_join_discount;// 参与的促销
    private LinearLayout ll_comment_list;
    private LinearLayout new_ll_comment;
    private LinearLayout ll_more_discount;
    private LinearLayout bottombuttonlinearlayout;
    private TextView mTvCommentTab;
    private RatingBar mRbCommentTab;
    private TopNavBarView mTopNavBarView;
    private ViewPager mViewPager;
    private float mTopAlphaValue;
    private CommentTabAdapter mCommentTabAdapter;
    private RelativeLayout layoutTitle;
    private int mCurTab;

    NewProductDetailEntity mProductDetailEntity;
    private LinearLayout promotion_layout;
    private String productcode;
    private String skuSelected;
    private FinalBitmap fb;

    private String cuscode, EncryptCusCode;


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPlatform() {
        return "11";
    }

    /**
     * Joins with commas and drops the trailing one; {"a","b"} gives "a,b" and an empty array gives
     * "".
     */
    private String convertStrArr2String(String[] paramArray) {
        StringBuilder sb = new StringBuilder();
        for (String str : paramArray) {
            sb.append(str).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    @Override
    public void onrefreshFavStatusFail() {

    }

    private void getCommentLayout() {

        if (ll_comment_list != null) {
            ll_comment_list.removeAllViews();
        }
        if (mProductDetailEntity.topCommentList.size() > 0) {
            new_ll_comment.setVisibility(View.VISIBLE);

            RatingBar mRatingBar = (RatingBar) mViewProductTab.findViewById(R.id.rb);
            TextView mTvRatingText = (TextView) mViewProductTab.findViewById(R.id.pointnum);
            // The score is rounded up before display, so 4.2 shows as 5 stars on both the section
            // bar and the tab bar.
            float commentPoint = (float) (Math.ceil(mProductDetailEntity.getCommentPoint()));
            mRatingBar.setNumStars(5);
            mRatingBar.setRating(commentPoint);
            mRbCommentTab.setRating(commentPoint);
            // A zero count leaves the previous count text in place.
            if (mProductDetailEntity.getCountstar() != 0) {
                String comment = String.format(Locale.getDefault(), "%s人评价", mProductDetailEntity.getCountstar());
                mTvRatingText.setText(comment);
                mTvCommentTab.setText(comment);
            }

            // Comment rows are built only when the comment tab adapter and its header layout both
            // exist; otherwise the section is made visible but left empty.
            if (!(!Tools.isNotNull(mCommentTabAdapter) || !Tools.isNotNull(mCommentTabAdapter.getHeaderLayout())))
                for (int i = 0; i < mProductDetailEntity.topCommentList.size(); i++) {
                    final TopComment topComment = mProductDetailEntity.topCommentList.get(i);
                    final ArrayList<String> bigImgList = new ArrayList<>();
                    View commentview = View.inflate(this, R.layout.new_comment_layout, null);
                    LinearLayout ll_comment_reply = (LinearLayout) commentview.findViewById(R.id.ll_comment_reply);
                    TextView tv_comment_reply = (TextView) commentview.findViewById(R.id.tv_comment_reply);


                    if (topComment.getReplys() == null || topComment.getReplys().size() <= 0) {
                        ll_comment_reply.setVisibility(View.GONE);
                    } else {
                        ll_comment_reply.setVisibility(View.VISIBLE);
                        tv_comment_reply.setText(String.format("客服回复：%s", ((ProductCommentReply) topComment.getReplys().get(0)).Content));
                    }

                    CircularImage iv_new_user_icon = (CircularImage) commentview.findViewById(R.id.iv_new_user_icon);
                    // Head picture path is trimmed before loading; a null path would throw here.
                    String headPicPath = topComment.getHeadPicPath().trim();
                    fb.display(iv_new_user_icon, headPicPath, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                    iv_new_user_icon.setVisibility(View.VISIBLE);
                    //设置评论内容
                    TextView tv_comment = (TextView) commentview.findViewById(R.id.tv_comment);
                    //设置身高
                    TextView tv_high = (TextView) commentview.findViewById(R.id.tv_high);
                    //设置体重
                    TextView tv_weight = (TextView) commentview.findViewById(R.id.tv_weight);
                    //设置购买尺码
                    TextView tv_size = (TextView) commentview.findViewById(R.id.tv_size);
                    //设置购买时间
                    TextView tv_time = (TextView) commentview.findViewById(R.id.tv_time);
                    //点击跳转到评价页
                    commentview.findViewById(R.id.hsv).setOnClickListener(v -> mViewPager.setCurrentItem(2));
                    tv_comment.setText(topComment.getContent());

                    // The server may send the literal text "null" for missing height or weight, so
                    // it is treated the same as a real null.
                    if (topComment.getHigh() == null || topComment.getHigh().equals("null")) {
                        tv_high.setVisibility(View.GONE);
                    } else {
                        tv_high.setVisibility(View.VISIBLE);
                        tv_high.setText(topComment.getHigh());
                    }

                    if (topComment.getWeight() == null || topComment.getWeight().equals("null")) {
                        tv_weight.setVisibility(View.GONE);
                    } else {
                        tv_weight.setVisibility(View.VISIBLE);
                        tv_weight.setText(topComment.getWeight());

                    }
                    tv_size.setText(topComment.getSize());
                    tv_time.setText(topComment.getCreateTime());
                    ArrayList<CommentImages> commentImageList = topComment.getCommentImageList();
                    LinearLayout ll_pic = (LinearLayout) commentview.findViewById(R.id.ll_pic);
                    ImageView image1 = (ImageView) commentview.findViewById(R.id.img1);
                    ImageView image2 = (ImageView) commentview.findViewById(R.id.img2);
                    ImageView image3 = (ImageView) commentview.findViewById(R.id.img3);
                    ImageView image4 = (ImageView) commentview.findViewById(R.id.img4);
                    ImageView image5 = (ImageView) commentview.findViewById(R.id.img5);
                    // Each comment gets its own big-image list, so tapping a thumbnail opens only
                    // that comment's pictures.
                    bigImgList.clear();
                    if (commentImageList.size() == 0) {
                        ll_pic.setVisibility(View.GONE);
                    } else {
                        ll_pic.setVisibility(View.VISIBLE);
                        // At most five thumbnails exist; images after the fifth are still added to
                        // bigImgList for the viewer but get no thumbnail.
                        for (int k = 0; k < commentImageList.size(); k++) {
                            String smallImageUrl = (commentImageList.get(k).getUrlPrefix().trim()) + (commentImageList.get(k).getSmallPicturePath().trim());
                            String bigImageUrl = (commentImageList.get(k).getUrlPrefix().trim()) + (commentImageList.get(k).getBigPicturePath().trim());
                            bigImgList.add(bigImageUrl);
                            if (k == 0) {
                                fb.display(image1, smallImageUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                                image1.setTag(bigImageUrl);
                            } else if (k == 1) {
                                fb.display(image2, smallImageUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                                image2.setTag(bigImageUrl);
                            } else if (k == 2) {
                                fb.display(image3, smallImageUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                                image3.setTag(bigImageUrl);
                            } else if (k == 3) {
                                fb.display(image4, smallImageUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                                image4.setTag(bigImageUrl);
                            } else if (k == 4) {
                                fb.display(image5, smallImageUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                                image5.setTag(bigImageUrl);
                            }
                        }
                    }

                    // Listeners are attached only when the list is non-empty; a thumbnail index
                    // beyond the list size is never shown, since visibility below matches the
                    // image count.
                    clickBigImg(image1, bigImgList, 0);
                    clickBigImg(image2, bigImgList, 1);
                    clickBigImg(image3, bigImgList, 2);
                    clickBigImg(image4, bigImgList, 3);
                    clickBigImg(image5, bigImgList, 4);
                    // All five thumbnails are hidden first and then shown up to the image count;
                    // with more than five images none are shown.
                    image1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                    image4.setVisibility(View.GONE);
                    image5.setVisibility(View.GONE);

                    if (commentImageList.size() == 1) {
                        image1.setVisibility(View.VISIBLE);
                    } else if (commentImageList.size() == 2) {
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                    } else if (commentImageList.size() == 3) {
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.VISIBLE);
                    } else if (commentImageList.size() == 4) {
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.VISIBLE);
                        image4.setVisibility(View.VISIBLE);
                    } else if (commentImageList.size() == 5) {
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.VISIBLE);
                        image4.setVisibility(View.VISIBLE);
                        image5.setVisibility(View.VISIBLE);
                    }
                    ll_comment_list.addView(commentview);
                }
        } else {
            new_ll_comment.setVisibility(View.GONE);
        }
    }

    /**
     * The position passed lets the photo viewer open at the tapped image, with the whole list for
     * paging.
     */
    private void clickBigImg(ImageView imageView, final ArrayList<String> bigImgList, final int position) {
        if (bigImgList != null && bigImgList.size() > 0) {
            imageView.setOnClickListener(v -> {
                Intent it = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("productcode", productcode);
                bundle.putSerializable("bigImageList", bigImgList);
                bundle.putString("productname", mProductDetailEntity.getStyleEntity().StyleName);
                bundle.putString("price", "" + mProductDetailEntity.getStyleEntity().SalePrice);
                bundle.putInt("position", position);
                bundle.putString("from", "商品详情");
                it.putExtras(bundle);
                it.setClass(NewProductDetailsActivity.this, PhotoDisplayActivity.class);
                startActivityForResult(it, 0);
            });
        }
    }

    private void newGetPromotionLayout() {

        // Promotions are hidden for pre-sale and customised styles even when the list is not
        // empty.
        if (mProductDetailEntity.promotesList.size() > 0 && !isPreSale && !isStyleCostomized) {
            promotion_layout.setVisibility(View.VISIBLE);
            ll_join_discount.setVisibility(View.VISIBLE);
        } else {
            promotion_layout.setVisibility(View.GONE);
            ll_join_discount.setVisibility(View.GONE);
        }
        promotion_layout.removeAllViews();
        // With more than two promotions only the first two are shown inline and the "more" entry
        // is revealed; two or fewer are all shown and "more" is hidden.
        if (mProductDetailEntity.promotesList.size() > 2) {
            for (int i = 0; i < 2; i++) {
                final Promotes promotes = mProductDetailEntity.promotesList.get(i);
                View promotionView = View.inflate(this, R.layout.new_productdetail_promotion_layout, null);
                ImageView iv_youhui = (ImageView) promotionView.findViewById(R.id.iv_youhui);
                TextView tv_content = (TextView) promotionView.findViewById(R.id.tv_content);
                if ("PrmOpt003".equals(promotes.getOperateCode())) { //满额变赠品
                    iv_youhui.setBackgroundResource(R.drawable.largess);
                } else if ("PrmOpt004".equals(promotes.getOperateCode())) { //满额变价格
                    iv_youhui.setBackgroundResource(R.drawable.change_bug);
                } else if ("PrmOpt001".equals(promotes.getOperateCode())) { //减钱
                    iv_youhui.setBackgroundResource(R.drawable.reduce);
                } else if ("PrmOpt002".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.discountv2);
                }
                tv_content.setText(promotes.getPrmName());
                promotion_layout.addView(promotionView);
            }
            ll_more_discount.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < mProductDetailEntity.promotesList.size(); i++) {
                final Promotes promotes = mProductDetailEntity.promotesList.get(i);
                View promotionView = View.inflate(this, R.layout.new_productdetail_promotion_layout, null);
                ImageView iv_youhui = (ImageView) promotionView.findViewById(R.id.iv_youhui);
                TextView tv_content = (TextView) promotionView.findViewById(R.id.tv_content);
                if ("PrmOpt003".equals(promotes.getOperateCode())) { //满额变赠品
                    iv_youhui.setBackgroundResource(R.drawable.largess);
                } else if ("PrmOpt004".equals(promotes.getOperateCode())) { //满额变价格
                    iv_youhui.setBackgroundResource(R.drawable.change_bug);
                } else if ("PrmOpt001".equals(promotes.getOperateCode())) { //减钱
                    iv_youhui.setBackgroundResource(R.drawable.reduce);
                } else if ("PrmOpt002".equals(promotes.getOperateCode())) {
                    iv_youhui.setBackgroundResource(R.drawable.discountv2);
                }
                tv_content.setText(promotes.getPrmName());
                promotion_layout.addView(promotionView);
            }
            ll_more_discount.setVisibility(View.GONE);
        }

        if (mProductDetailEntity.promotesList != null) {
            ll_join_discount.setOnClickListener(new View.OnClickListener() {
                // The dialog is built once when the listener is created, so it shows the promotion
                // list as it was at that moment.
                private DialogOnBottomForProductDetailsPromotion dialog = new DialogOnBottomForProductDetailsPromotion(NewProductDetailsActivity.this, mProductDetailEntity.promotesList, fb);

                @Override
                public void onClick(View view) {
                    try {
                        if (dialog != null) {
                            dialog.showAtLocation(findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } catch (Exception e) {
                        // A failure while showing the dialog is reported as bad product data
                        // instead of crashing.
                        Toast.makeText(NewProductDetailsActivity.this, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 当选择的活动是预售商品时，则添加预售商品到购物车中
     */
    private void addPreSaleToCart() {
        // Returns at once when the user is not logged in.
        if (!CheckUserLoginUtil.checkUserLogin(this)) {
            return;
        }
        try {
            // IsWebSale 1 在售
            if (Tools.isNotNull(mProductDetailEntity.getStyleEntity()) && (mProductDetailEntity.getStyleEntity().IsWebSale != 1L || mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize.size() == 0)) {
                alertDialog(this, "提示信息", "该商品已经下架，不能购买");
                whertherbuynow = false;
                return;
            }

            // Quantity must be between 1 and MAX_COUNT (20) inclusive; 0 and 21 both stop here
            // with a dialog.
            if (CurrentItemCount == 0) {
                alertDialog(this, "提示信息", "您输入的数量有误！");
                whertherbuynow = false;
                return;
            }
            if (CurrentItemCount > MAX_COUNT) {
                alertDialog(this, "提示信息", "最多输入20件商品！");
                whertherbuynow = false;
                return;
            }
            // 错误判断处理
            if (Tools.isNotNull(mProductDetailEntity) && Tools.isInRange(mProductDetailEntity.ColorListForSize, colorPosition) && sizePosition == -1) {
                alertDialog(this, "提示信息", "请选择颜色尺码！");
                whertherbuynow = false;
                return;
            }

            // Reached with colorPosition in range and sizePosition already chosen; the earlier
            // checks return first when the count is 0, above MAX_COUNT, or no size is picked, so
            // both indices are expected to be valid here.
            skuSelected = mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;

            // 判断商品颜色尺码数据是否为空
            if ("".equals(skuSelected) || skuSelected == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("信息提示").setMessage("商品尺码数据为空，请联系客服").setPositiveButton("确定", null);
                if (!isFinishing()) {
                    builder.show();
                }
            } else {
                // The JSON body carries the customer code, its encrypted form, the chosen ware
                // code and the quantity as a string; a JSONException only logs and the request is
                // still sent.
                showProgress(3000);
                JSONObject json = new JSONObject();
                try {
                    json.put("cuscode", cuscode);
                    json.put("encryptCusCode", EncryptCusCode);
                    json.put("warecode", skuSelected + "");
                    json.put("qty", String.valueOf(CurrentItemCount));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PreSaleBusinessManager.AddPreSaleToCart(this, json.toString(), mAddPreSaleToCartCallBack);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Tab 0 keeps the scroll-driven title alpha and a disabled tab bar; other tabs are fully
     * opaque and enabled. The bottom buttons are hidden on tab 2.
     */
    private void switchTab(int index) {
        mCurTab = index;
        mTopNavBarView.switchTab(index);
        layoutTitle.setAlpha(index != 0 ? 1.0f : mTopAlphaValue);
        mTopNavBarView.setEnabled(index != 0);
        mTopNavBarView.setAlpha(index == 0 ? mTopAlphaValue : 1.0f);
        bottombuttonlinearlayout.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTabClick(int index) {
        mViewPager.setCurrentItem(index);
    }

    /**
     * Scrolling to the bottom of the product page moves to tab 1.
     */
    @Override
    public void onScrollToBottom() {
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switchTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Only tab 0 drives the fade, and only after the banner exists.
     */
    @Override
    public void onScrollChanged() {
        if (mBanner == null || mCurTab != 0)
            return;
        // Alpha is scroll distance over banner height; past 0.3 it jumps to fully opaque and the
        // tab bar becomes clickable. With a 600px banner, 120px of scroll gives 0.2, and 200px
        // gives 1.
        float alpha = mViewProductTab.getScrollY() / (float) mBanner.getHeight();
        mTopAlphaValue = alpha > 0.3 ? 1 : alpha;
        layoutTitle.setAlpha(mTopAlphaValue);
        mTopNavBarView.setAlpha(mTopAlphaValue);
        mTopNavBarView.setEnabled(alpha > 0.3);
    }


    private int colorPosition = 0;
    /**
     * -1 means no size chosen; colour defaults to the first entry.
     */
    private int sizePosition = -1;
    boolean whertherbuynow = false;
    private CustomConvenientBanner<String> mBanner;
    int CurrentItemCount = 0;

    private boolean isPreSale = false;
    private boolean isStyleCostomized = false;


    /**
     * Sharing runs only after storage read permission is granted through the generated permission
     * helper.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void requestPermissionStorage() {
        share();
    }

    private final class FreeCollocationAdapter extends BaseQuickAdapter<MatchStyles, BaseViewHolder> {

        private FreeCollocationAdapter() {
            super(R.layout.free_collocation_item, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, MatchStyles item) {
            holder.setText(R.id.tv_name, item.getStyleName())
                    .setText(R.id.tv_price, String.format("￥%s", item.getPrice()));
            // The M value label is shown only for positive values; it is never hidden again, so a
            // recycled row may keep it visible.
            if (item.getExpenseValue() > 0) {
                TextView expandText = holder.getView(R.id.tv_expand_m_value);
                expandText.setVisibility(View.VISIBLE);
                expandText.setText(String.format("%sM", item.getExpenseValue()));
            }
            ImageLoaderHelper.setImageWithBg(holder.getView(R.id.imageview), item.getStylePicUrl());
        }
    }
}
