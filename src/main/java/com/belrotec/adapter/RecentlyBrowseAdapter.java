/*
 * Binds recently browsed products into rows showing the image, prices, name, spend value, up to
 * three promotion labels and a discount text, and supports an edit mode for selecting rows.
 * mCheckBoxStatus holds one selected flag per data entry and is indexed by the row's layout
 * position, so it must grow with the data through the constructor or add. convert runs its setters
 * in a fixed order on every bind. mIsShow, set by isShowTrue or isShowFalse, decides whether check
 * boxes appear and whether a row click toggles selection or opens the product details screen.
 */
package com.belrotec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.activity.product.MoreRecommendProductActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.BrowseHistoryAnalysis.BrowseHistoryEntity;
import com.belrotec.ui.CenterImageSpan;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.RecentlyBrowseProductLabelView;
import com.belrotec.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecentlyBrowseAdapter extends BaseQuickAdapter<BrowseHistoryEntity, BaseViewHolder> {

    private Context mCtx;
    // 缓存所有Item的状态
    public ArrayList<Boolean> mCheckBoxStatus;
    private int mPosition;
    private CheckBox mCheckBox;
    // 记录当前界面状态是否可见
    private boolean mIsShow;
    /**
     * One params object is shared by every row's image; it is sized once from the screen width in
     * the constructor.
     */
    private final FrameLayout.LayoutParams mPicParams;
    private final CenterImageSpan mImageSpan;

    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        The items to show
     */
    public RecentlyBrowseAdapter(Context context, int layoutResId, @Nullable List<BrowseHistoryEntity> data) {
        super(layoutResId, data);
        mCtx = context;

        // The image is half the screen width and 1.35 times as tall: on a 1080 px wide screen that
        // is 540 by 729 px, and the cast truncates any fraction.
        int pic_w = DensityUtil.getWidth(context) / 2;
        int pic_h = (int) (pic_w * 1.35);
        mPicParams = new FrameLayout.LayoutParams(pic_w, pic_h);
        mImageSpan = new CenterImageSpan(context, R.drawable.public_list_video);

        mCheckBoxStatus = new ArrayList<>();
        // One unchecked flag per initial entry keeps the list index-aligned with the data; a null
        // data list starts it empty.
        if (data != null && data.size() > 0)
            for (int i = 0; i < data.size(); i++) {
                mCheckBoxStatus.add(false);// 默认CheckBox值全部为false
            }
    }

    /**
     * Appends size unchecked flags; call it with the number of items added to the data, or convert
     * indexes past the end of mCheckBoxStatus for the new rows.
     */
    public void add(int size) {
        for (int i = 0; i < size; i++) {
                mCheckBoxStatus.add(false); // 默认CheckBox值全部false
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BrowseHistoryEntity item) {
        // The layout position is taken here and passed to the check box and click handlers as the
        // index into mCheckBoxStatus.
        int layoutPosition = helper.getLayoutPosition();
        // 一. 基本UI的赋值
        setUiData(helper, item);
        // 二. 设置CheckBox的处理
        setCheckBoxOperation(helper, layoutPosition, item);
        // 三. 设置消费M值
        setMValueData(helper, item);
        // 四. 处理商品的标签
        setTopProductLabel(helper, item);
        // 五. 设置商品的折扣优惠信息
        setProductDiscount(helper, item);
        // 六. 设置月销售量和总销售量的数据
        setMonthAndTotalSale(helper, item);
        // 七. 整个条目的点击跳转
        setItemViewClick(helper, item, layoutPosition);

        // 八. 设置条目点击发现
        set0nFindClickListener(helper, item);

        // 九. 设置条目点击消费金额是什么
        setOnWhatIsMClickListener(helper);
    }

    @SuppressLint("SetTextI18n")
    private void setUiData(BaseViewHolder helper, BrowseHistoryEntity item) {
        // 1. 图片的展示和加载
        ImageView productImage = helper.getView(R.id.iv_product_image);
        String imageUrl = item.StylePicPath + item.PicUrl;
        Glide.with(mCtx)
                .load(imageUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.homepagebg) // 占位图片
                .error(R.drawable.homepagebg) //设置error图片
                .into(productImage);
        productImage.setLayoutParams(mPicParams);

        // 2. 设置价格
        helper.setText(R.id.productprice, "￥" + formatPrice(item.SalePrice));

        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        tvOriginalPrice.setText("￥" + formatPrice(item.OriginalPrice));
        // Equal sale and original prices hide the struck-out original; otherwise setFlags replaces
        // all paint flags with strikethrough plus anti-aliasing.
        if (item.SalePrice == item.OriginalPrice) {
            tvOriginalPrice.setVisibility(View.GONE);
        } else {
            // 中间删除线
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // 3. 设置商品文字, 如果是视频增加特殊修饰
        if (item.IsVideo == 0) {
            // 无视频展示普通文字
            helper.setText(R.id.tv_product_name, !TextUtils.isEmpty(item.StyleName) ? item.StyleName : "");
        } else {
            // 有视频,文字展示特殊修饰
            SpannableString ss = new SpannableString(String.format(Locale.getDefault(), "%s%s", "# ", item.StyleName));
            // The text is "# " followed by the name, and the image span covers character 0, so the
            // '#' is drawn as the video icon and the space separates it from the name; a null
            // StyleName shows as "null" here.
            TextView tvProductName = helper.getView(R.id.tv_product_name);
            // 加入图片
            ss.setSpan(mImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvProductName.setText(ss);
        }
    }


    private void setCheckBoxOperation(BaseViewHolder helper, int position, BrowseHistoryEntity item){
        mPosition = position;
        mCheckBox = helper.getView(R.id.checkbox);
        // The new listener is attached before setChecked below, so the change event that
        // setChecked fires writes into this row's slot, not the slot of the row the recycled check
        // box showed before.
        mCheckBox.setOnCheckedChangeListener(new CustomOnCheckedChangeListener(position));
        if (mIsShow) {
            mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mCheckBox.setVisibility(View.GONE);
        }

        // An empty status list leaves the check box in whatever state the reused view had.
        if (mCheckBoxStatus != null && mCheckBoxStatus.size() > 0)
            if (mCheckBoxStatus.get(position)) {
                mCheckBox.setChecked(true);     //根据状态设置为true
            } else {
                mCheckBox.setChecked(false);    //根据状态设置为false
            }
    }

    private void setMValueData(BaseViewHolder helper, BrowseHistoryEntity item) {
        // 3. 消费的M值的显示问题
        LinearLayout mValueView = helper.getView(R.id.ll_m_value_view);
        // An ExpenseValue of 0 hides the whole value block; any other value is shown between its
        // text prefix and the M suffix.
        if (item.ExpenseValue == 0) {
            mValueView.setVisibility(View.GONE);
        } else {
            mValueView.setVisibility(View.VISIBLE);
            // 数值
            helper.setText(R.id.tv_m_value, "消费M值：" + item.ExpenseValue + "M");
        }
    }

    private void setTopProductLabel(BaseViewHolder helper, BrowseHistoryEntity item) {
        LinearLayout labelLayout = helper.getView(R.id.ll_label);
        // The layout is cleared first because it is reused between rows and labels are added, not
        // replaced.
        labelLayout.removeAllViews();

        if (item.PrmTabs != null) {
            for (int i = 0; i < item.PrmTabs.size(); i++) {
                // Only indices 0 to 2 of PrmTabs become labels. An entry equal to the fixed string
                // gets its own background, no text, and is inserted at the front. Other entries
                // get text: index 0 uses the first-label background with c10, later ones the
                // second background with c1. For example, tabs [A, fixed, B] end up ordered fixed,
                // A, B.
                if (i < 3) {
                    RecentlyBrowseProductLabelView labelView = new RecentlyBrowseProductLabelView(UILApplication.application);
                    if (item.PrmTabs.get(i).equals("手机专享")) {
                        labelView.setBackgroundResource(R.drawable.shopping_tel_only);
                        labelLayout.addView(labelView, 0);
                    } else {
                        if (i == 0) {
                            labelView.setBackgroundResource(R.drawable.promote_label_bg);
                            labelView.setTextColor(mCtx.getResources().getColor(R.color.c10));
                        } else {
                            labelView.setBackgroundResource(R.drawable.promote_label_second_bg);
                            labelView.setTextColor(mCtx.getResources().getColor(R.color.c1));
                        }
                        labelView.setText(item.PrmTabs.get(i));
                        labelLayout.addView(labelView);
                    }
                }
            }
        }
    }

    private void setProductDiscount(BaseViewHolder helper, BrowseHistoryEntity item) {
        String product_discount_content = item.Promotes;
        TextView view = helper.getView(R.id.tv_top_product_discount);
        // The literal text "null" is treated like a missing value, and so is the empty string.
        if (product_discount_content != null &&
                !product_discount_content.equals("") &&
                !product_discount_content.equals("null")) {
            view.setVisibility(View.VISIBLE);
            view.setText(item.Promotes);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setMonthAndTotalSale(BaseViewHolder helper, BrowseHistoryEntity item) {
        TextView tvTopProductTotalSale = helper.getView(R.id.tv_top_product_total_sale);
        TextView tvTopProductMonthSale = helper.getView(R.id.tv_top_product_month_sale);

        // Both branches leave the two views set to GONE; only the second fills in their text.
        if ((item.SaleTotalQty == 0) || (item.MonthSellQty == 0)) {
            tvTopProductTotalSale.setVisibility(View.GONE);
            tvTopProductMonthSale.setVisibility(View.GONE);
        } else {
            tvTopProductTotalSale.setVisibility(View.GONE);
            tvTopProductMonthSale.setVisibility(View.GONE);
            tvTopProductMonthSale.setText("月销量：" + String.valueOf(item.MonthSellQty));
            tvTopProductTotalSale.setText("总销量：" + String.valueOf(item.SaleTotalQty));
        }
    }

    private void setItemViewClick(BaseViewHolder helper, final BrowseHistoryEntity bean, final int position) {
        LinearLayout linearLayout = helper.getView(R.id.ll_recently_browse_list_item_view);
        final CheckBox checkBoxTemp = helper.getView(R.id.checkbox);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击整个表项编辑,是非编辑的差异事件
                if (mIsShow) {
                    if (mCheckBoxStatus.get(position)) {
                        mCheckBoxStatus.set(position, false);
                        checkBoxTemp.setChecked(false);
                    } else {
                        mCheckBoxStatus.set(position, true);
                        checkBoxTemp.setChecked(true);
                    }
                }
                // 非编辑状态进入下一个页面的
                else {
                    Intent intent = new Intent(mCtx, NewProductDetailsActivity.class);
                    intent.putExtra("productcode", bean.StyleCode);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mCtx.startActivity(intent);
                }
            }
        });
    }


    private void set0nFindClickListener(BaseViewHolder helper, final BrowseHistoryEntity bean) {
        helper.getView(R.id.tvFind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 进去更多推荐页面,把当前商品的信息带着走
                MoreRecommendProductActivity.launch(UILApplication.application, bean);
            }
        });
    }

    private void setOnWhatIsMClickListener(BaseViewHolder helper) {
        // 点击了解
        helper.getView(R.id.tv_what_is_m).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 格式化SalePride,OriginalPride字符串,把字符串后面的0去掉,然后返回去
     */
    private String formatPrice(double value) {
        // The double's text form is split at the dot: 12.0 gives "12", 12.5 stays "12.5" and 12.35
        // stays "12.35".
        String[] values = String.valueOf(value).split("\\.");
        if (values.length == 1) {
            return values[0];
        } else {
            String temp = values[1];
            // 判断是否只保留一位小数还是2位小数
            if (temp.length() == 1) {
                if (temp.equals("0")) {
                    return values[0];
                } else {
                    return String.valueOf(value);
                }
            } else if (temp.length() == 2) {
                if (temp.equals("00")) {
                    return values[0];
                } else {
                    return String.valueOf(value);
                }
            } else {
                // Three or more fraction characters keep the full text, including exponent forms
                // such as "1.0E7", whose fraction part is "0E7".
                return String.valueOf(value);
            }
        }
    }


    /**
     * Each check box gets its own listener holding its row index, so checking a box updates only
     * that row's flag.
     */
    private class CustomOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        int position;

        public CustomOnCheckedChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mCheckBoxStatus.set(position, isChecked);
        }
    }

    /**
     * isShowTrue and isShowFalse both just store the given flag; mIsShow is read while binding and
     * on click, so rows already on screen keep their check box visibility until they are bound
     * again.
     */
    public void isShowTrue(boolean isShow) {
        this.mIsShow = isShow;
    }

    public void isShowFalse(boolean isShow) {
        this.mIsShow = isShow;
    }


}
