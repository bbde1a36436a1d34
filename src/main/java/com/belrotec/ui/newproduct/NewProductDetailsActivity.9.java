package com.belrotec.ui.newproduct;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.BroadcastCompatActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter2;
import com.belrotec.android.activity.product.PhotoDisplayActivity;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.ui.DialogOnBottomForProductDeatilsSizeColor;
import com.belrotec.ui.TopNavBarView;
import com.belrotec.ui.newproduct.entity.ProductCommentBean;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NewProductDetailsActivity extends BroadcastCompatActivity implements View.OnClickListener,
        SkinPackageManager.IUpdateTheme, NewProductDetailsContract.View, ViewPager.OnPageChangeListener,
        ViewTreeObserver.OnScrollChangedListener, TopNavBarView.OnTabClickListener, ProductScrollView.OnScrollToBottomListener {
    /**
     * view
     **/
    private TextView color_size_textview;
    private TextView[] tabviewList;
    private View v_graphic_presentation;
    private int eachWidth;

    /**
     * data
     **/
    NewProductDetailsContract.Presenter mPresenter;
    NewProductDetailEntity mProductDetailEntity;
    private String productcode;
    /**
     * 评论页码
     */
    private int mCommentPageIndex = 1;
    private int mCommentPageCount = 1;

    public class PicIntroduceAdapter extends ViewHolderAdapter2<String> {

        private PicIntroduceAdapter() {
            super(new ArrayList<String>());
        }

        @Override
        public int getLayoutRes(int position) {
            return R.layout.mbs8_product_details_pic_item;
        }

        @Override
        public void bind(int position, ViewHolder holder, ViewGroup viewGroup) {
            ImageView imgView = (ImageView) holder.findById(R.id.mbs8_product_details_pic);
            // The image is as wide as the screen, and its height follows the picture, up to five
            // times the width.
            int width = Tools.getScreenWidth1(imgView.getContext());// 图片的尽量宽
            ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imgView.setLayoutParams(layoutParams);
            imgView.setMaxWidth(width);
            imgView.setMaxHeight(width * 5);// 5:1 ratio
            Glide.with(imgView.getContext())
                    .load(getData().get(position))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imgView);
        }
    }

    private ListView mPicListListView = null;
    private ListView mSpecWebView = null;

    boolean whertherbuynow = false;
    /**
     * DialogOnBottomForProductDeatilsSizeColor
     */
    private int colorPosition = 0;
    private int sizePosition = -1;
    private int select_number = 1;
    private boolean isSizeHelperRecommond = false;

    /**
     * implementes DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback
     */
    private class PChangeSizeAndColorCallback implements DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback {

        @Override
        public void OnChangeSizeAndColor(int colorPosition, int sizePosition, int number, boolean
                isRecommend) {
            NewProductDetailsActivity.this.colorPosition = colorPosition;
            NewProductDetailsActivity.this.sizePosition = sizePosition;
            // The quantity is capped at 20 whatever the dialog reports. Smaller values, including
            // zero, pass through unchanged.
            if (number > 20) {
                select_number = 20;
            } else {
                select_number = number;
            }

            // A size-helper recommendation only sets the flag and leaves the colour/size label as
            // it was.
            if (isRecommend) {
                isSizeHelperRecommond = true;
            } else {
                // A negative sizePosition means no size has been picked yet, so the generic prompt
                // is shown. Otherwise both indexes must be valid in ColorListForSize.
                if (sizePosition < 0) {
                    color_size_textview.setText("颜色/尺码");
                } else {
                    color_size_textview.setText(String.format(Locale.getDefault(), "颜色：%s 尺码：%s",
                            mProductDetailEntity.ColorListForSize.get(colorPosition).ColorName,
                            mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).SpecName
                    ));
                }
            }
        }
    }

    int CurrentItemCount = 0;

    /**
     * implementes AddToShopCarCallback
     */
    private class PAddShopCarCallback implements DialogOnBottomForProductDeatilsSizeColor.AddToShopCarCallback {
        @Override
        public void OnAddToShopCar(boolean whetherBuyNow) {
            // The item count is taken at the moment of adding, so later quantity changes in the
            // dialog do not alter a request already made.
            CurrentItemCount = select_number;

            whertherbuynow = whetherBuyNow;
            // Price types "6" and "7" go through addPromotions, and every other type, including
            // null, goes through newAddShopCar.
            if ("6".equals(mProductDetailEntity.getPriceType())
                    || "7".equals(mProductDetailEntity.getPriceType())) {
                addPromotions();
            } else {
                newAddShopCar();
            }
        }

        @Override
        public void AddPreSaleToCart(boolean whetherBuyNow) {
            CurrentItemCount = select_number;
            whertherbuynow = whetherBuyNow;
            addPreSaleToCart();
        }
    }

    private final class DescPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {


        /**
         * The pages are added in tab order: picture list at 0, attribute list at 1, fitting web
         * page at 2. Page indexes double as tab indexes in onPageSelected, so the order must match
         * tabviewList. This constructor also fills the outer mPicListListView and mSpecWebView
         * fields.
         */
        private DescPagerAdapter() {
            mDescViews = new ArrayList<>();
            mPicListListView = (ListView) getLayoutInflater().inflate(R.layout.product_pic_list_layout, null);
            mDescViews.add(mPicListListView);
            mSpecWebView = (ListView) getLayoutInflater().inflate(R.layout.commodity_attr_layout, null);
            mDescViews.add(mSpecWebView);

            DetailBottomWebView graphic = (DetailBottomWebView) getLayoutInflater().inflate(R.layout.item_product_detail_desc, null);
            mDescViews.add(graphic);
            // productcode must already be set when the adapter is built, or the page loads with an
            // empty style code.
            String url = "http://t.shop.example/AppProduct/AppStyleFitting?stylecode=" + productcode;
            graphic.loadUrl(url);
        }

        @Override
        public int getCount() {
            return mDescViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // Pages are the views themselves, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        @NonNull
        public Object instantiateItem(ViewGroup container, int position) {
            // The position is wrapped by the page count, so indexes past the end map back onto the
            // same three views. Each view can be attached to only one parent at a time.
            container.addView(mDescViews.get(position % mDescViews.size()));
            return mDescViews.get(position % mDescViews.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mDescViews.get(position % mDescViews.size()));
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Reselecting the current page would restart the animation on the same spot and
            // repaint the same colours, so it is skipped.
            if (mBottomTabIndex == arg0) {
                return;
            }

            // The previous tab turns grey and the new one black. tabviewList must hold one entry
            // per page in mDescViews.
            tabviewList[mBottomTabIndex].setTextColor(0xff959595);
            tabviewList[arg0].setTextColor(0xff000000);

            // The indicator slides from the old tab's offset to the new one, each tab being
            // eachWidth wide. With eachWidth 120, going from tab 0 to tab 2 moves it from 0 to 240
            // px.
            Animation animation = new TranslateAnimation(mBottomTabIndex * eachWidth, arg0 * eachWidth, 0, 0);
            // Without fill-after the indicator would snap back to its layout position when the
            // animation ends. The view's layout position stays at tab 0, which is why every
            // animation starts from mBottomTabIndex * eachWidth.
            animation.setFillAfter(true);
            // A jump of more than one tab takes 500 ms and a move to a neighbouring tab takes 200
            // ms, so longer moves do not look abrupt.
            animation.setDuration(Math.abs(arg0 - mBottomTabIndex) > 1 ? 500 : 200);
            // The index is updated only after both start and end offsets have been computed from
            // the old value. Moving this line up would make the animation start and end at the
            // same place.
            mBottomTabIndex = arg0;
            v_graphic_presentation.startAnimation(animation);
        }
    }

    /**
     * 1dp divider between the list items, none after the last one
     */
    private final class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mDividerHeight;

        private RecyclerViewDecoration() {
            mPaint.setColor(getResources().getColor(R.color.c7));
            mPaint.setStyle(Paint.Style.FILL);
            mDividerHeight = Tools.dp2px(NewProductDetailsActivity.this.getContext(), 1);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = Tools.dp2px(parent.getContext(), 1);
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.left = 0;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            // The loop stops one short of the child count, so no divider is drawn below the last
            // visible child. It covers only attached children, not the whole data set.
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(left, top, right, top + mDividerHeight, mPaint);
            }
        }
    }

    private final class CommentTabAdapter extends BaseQuickAdapter<ProductCommentBean, BaseViewHolder>
            implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

        private CommentTabAdapter() {
            super(R.layout.evaluate_item, new ArrayList<ProductCommentBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductCommentBean item) {
            helper.setText(R.id.evaluateContent, item.Content)
                    .setText(R.id.evaluatTime, item.CreateTime);

            // The slots are fixed as height, weight, size, colour, and that is the order they are
            // joined in. Size and colour always have text. Height and weight stay empty unless the
            // comment carries them.
            String[] strs = new String[]{"", "", "", ""};
            strs[2] = "尺码：" + item.SpecName;
            strs[3] = "颜色：" + item.ColorName;
            for (ProductCommentBean.CmtDtl cmtdtl : item.CmtDtlList) {

                switch (cmtdtl.AttrName) {
                    case "尺码":
                        // The size detail is appended in brackets after the spec name. Spec "M"
                        // with value "170" gives "尺码：M(170)".
                        strs[2] = checkValue(cmtdtl.AttrValueName) ? strs[2] + "(" + cmtdtl.AttrValueName + ")" : strs[2];
                        break;
                    case "身高":
                        // A missing value sets the slot to null, and the join loop then skips it.
                        strs[0] = (checkValue(cmtdtl.AttrValue)) ? "身高：" + cmtdtl.AttrValue : null;
                        break;
                    case "体重":
                        strs[1] = (checkValue(cmtdtl.AttrValue)) ? "体重：" + cmtdtl.AttrValue : null;
                        break;
                }
            }

            StringBuilder sb = new StringBuilder();
            for (String s : strs) {
                // Empty or null slots are dropped, and each kept one is followed by a space.
                if (Tools.isNotNull(s)) {
                    sb.append(s).append(" ");
                }
            }

            helper.setText(R.id.product_arr, sb.toString());
            RatingBar rb = helper.getView(R.id.rb);
            rb.setNumStars(5);
            rb.setRating(Tools.getValue(item.Star, 0).intValue());

            ((ImageView) helper.getView(R.id.iv_new_user_icon)).setImageResource(R.drawable.new_user_icon);
            if (Tools.isNotNull(item.HeadPicPath)) {
                helper.getView(R.id.iv_new_user_icon).setVisibility(View.VISIBLE);
                Glide.with(NewProductDetailsActivity.this).load(item.HeadPicPath).placeholder(R.drawable.new_user_icon).error(R.drawable.new_user_icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_new_user_icon));
            }

            LinearLayout ll_reply = helper.getView(R.id.ll_comment_reply_layout);
            ll_reply.setVisibility(View.VISIBLE);
            // The container is cleared before adding, because a recycled row may still hold
            // replies from another comment.
            if (Tools.isNotNull(item.Replys)) {
                LinearLayout container = helper.getView(R.id.ll_comment_reply);
                container.removeAllViews();
                for (int i = 0; i < item.Replys.size(); i++) {

                    // A divider goes between replies, never before the first one.
                    if (i > 0) {
                        container.addView(LayoutInflater.from(NewProductDetailsActivity.this.getContext()).inflate(R.layout.custom_reply_divider, null));
                    }

                    Context context = NewProductDetailsActivity.this.getContext();
                    TextView tv = new TextView(NewProductDetailsActivity.this);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tv.setPadding(Tools.dp2px(context, 8), Tools.dp2px(context, 10), Tools.dp2px(context, 8), Tools.dp2px(context, 10));
                    tv.setLineSpacing(Tools.dp2px(context, 2), 1);
                    tv.setTextColor(context.getResources().getColor(R.color.c4));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.sp2px(context, 12.0f));
                    // The first reply is labelled as customer service and every later one as a
                    // follow-up.
                    tv.setText(String.format(Locale.getDefault(), "%s回复：%s", i == 0 ? "客服" : "追加", item.Replys.get(i).Content));

                    container.addView(tv);
                }
            } else {
                ll_reply.setVisibility(View.GONE);
            }

            LinearLayout ll_pic = helper.getView(R.id.ll_pic);
            ll_pic.setVisibility(View.VISIBLE);
            if (Tools.isNotNull(com.belrotec.android.entity.ProductDetail.CommentImages)) {
                ll_pic.removeAllViews();
                // The list collects the big-picture URLs in the same order as the thumbnails. A
                // tap opens the viewer at that thumbnail's index.
                final ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < com.belrotec.android.entity.ProductDetail.CommentImages.size(); i++) {

                    final ProductCommentBean.CommentImage bean = com.belrotec.android.entity.ProductDetail.CommentImages.get(i);
                    list.add(bean.UrlPrefix + bean.BigPicturePath);
                    Context context = NewProductDetailsActivity.this.getContext();
                    ImageView iv = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tools.dp2px(context, 50), Tools.dp2px(context, 50));
                    // Thumbnails after the first get a 2dp gap on the left.
                    if (i > 0) {
                        params.leftMargin = Tools.dp2px(context, 2);
                    }
                    iv.setLayoutParams(params);
                    iv.requestLayout();
                    Glide.with(context)
                            .load(bean.UrlPrefix.trim() + bean.SmallPicturePath.trim())
                            .centerCrop()
                            .into(new ImageViewTarget<GlideDrawable>(iv) {
                                @Override
                                protected void setResource(GlideDrawable resource) {
                                    getView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    getView().setImageDrawable(resource);
                                }
                            });

                    // The loop index is copied into a final local so the click lambda can capture
                    // it.
                    final int position = i;
                    iv.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        bundle.putString("productcode", "");
                        bundle.putSerializable("bigImageList", list);
                        bundle.putString("productname", "");
                        bundle.putString("price", "");

                        bundle.putInt("position", position);
                        bundle.putString("from", "商品详情");
                        intent.putExtras(bundle);
                        intent.setClass(NewProductDetailsActivity.this.getContext(), PhotoDisplayActivity.class);
                        NewProductDetailsActivity.this.getContext().startActivity(intent);
                    });

                    ll_pic.addView(iv);

                }
            } else {
                ll_pic.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRefresh() {
            // Refresh always restarts from page 1.
            mCommentPageIndex = 1;
            mPresenter.getProductComment();
        }

        @Override
        public void onLoadMoreRequested() {
            // More comments are requested only while pages remain. Once the last page is reached,
            // further load-more calls do nothing.
            if (mCommentPageIndex < mCommentPageCount) {
                mCommentPageIndex++;
                mPresenter.getProductComment();
            }
        }

        /**
         * A value is rejected when it is empty or is the literal text "null".
         */
        private boolean checkValue(String str) {
            return Tools.isNotNull(str) && !str.equals("null");
        }
    }

    private int mBottomTabIndex = 0;

    // 底部tab的gallary显示的view
    private List<View> mDescViews = null;

    public static class Builder {

        private String mPicUrl;// 如果可以的话传递
        private String mCN;// 如果可以的话传递
        private String mProductName;// 如果可以的话传递
        private String mStyleCode;
        private double mOriginPrice = 0;// 如果可以的话传递
        private double mPrice = 0;// 如果可以的话传递

        public Builder setPicUrl(String picUrl) {
            mPicUrl = picUrl;
            return this;
        }

        public Builder setCN(String CN) {
            mCN = CN;
            return this;
        }

        public Builder setProductName(String pName) {
            mProductName = pName;
            return this;
        }

        public Builder setStyleCode(String styleCode) {
            mStyleCode = styleCode;
            return this;
        }

        public Builder setOriginPrice(double originPrice) {
            mOriginPrice = originPrice;
            return this;
        }

        public Builder setPrice(double price) {
            mPrice = price;
            return this;
        }

        public void launch(Context context) {
            Intent intent = new Intent(context, NewProductDetailsActivity.class);
            intent.putExtras(createBundle());
            // NEW_TASK lets launch work from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        public void launchForResult(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, NewProductDetailsActivity.class);
            intent.putExtras(createBundle());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Only non-empty strings and positive prices are written, so a receiver sees a key as
         * absent rather than as empty or zero. The style code goes under "productcode".
         */
        public Bundle createBundle() {
            Bundle bundle = new Bundle();

            if (Tools.isNotNull(mPicUrl)) {
                bundle.putString("picurl", mPicUrl);
            }

            if (Tools.isNotNull(mCN)) {
                bundle.putString("CN", mCN);
            }

            if (Tools.isNotNull(mProductName)) {
                bundle.putString("product_name", mProductName);
            }

            if (Tools.isNotNull(mStyleCode)) {
                bundle.putString("productcode", mStyleCode);
            }

            if (mPrice > 0) {
                bundle.putDouble("product_price", mPrice);
            }

            if (mOriginPrice > 0) {
                bundle.putDouble("origin_price", mOriginPrice);
            }

            return bundle;
        }

    }

}
