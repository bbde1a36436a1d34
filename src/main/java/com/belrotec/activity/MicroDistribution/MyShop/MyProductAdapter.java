/*
 * Binds product entries into list rows for two kinds of screen: a my-products mode with take-down
 * and share buttons, and a selection mode with a check box. In selection mode, AddProductFlag
 * decides where check changes go. With it set, the check mirrors isSelect and changes are reported
 * to the hosting Activity_My_Product. Without it, the check mirrors getIsAddShop and changes go
 * straight to the presenter. Rows are recycled through a ViewHolder, so each bind resets text,
 * images, visibility, check state and listeners for the current position.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetra.presenter.MyProductPresenter;
import com.belrotec.R;
import com.belrotec.android.entity.microdistribution.MyProductEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class MyProductAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyProductEntity> mList;
    private boolean isFromMyProduct;//是否来自我的商品
    private boolean AddProductFlag;//为添加商品使用
    private boolean SingleSelectionFlag;//是否单选
    /**
     * Built only when the context is one of the two product activities; for any other context it
     * stays null.
     */
    private MyProductPresenter myProductPresenter;

    public MyProductAdapter(Context context, List<MyProductEntity> list, boolean isFromMyProduct, boolean AddProductFlag, boolean SingleSelectionFlag) {
        this.mContext = context;
        this.mList = list;
        this.isFromMyProduct = isFromMyProduct;
        this.AddProductFlag = AddProductFlag;
        this.SingleSelectionFlag = SingleSelectionFlag;
        // The presenter receives the hosting activity itself, cast to its concrete type.
        if (mContext instanceof Activity_My_Product) {
            myProductPresenter = new MyProductPresenter((Activity_My_Product) mContext);
        } else if (mContext instanceof Activity_Choose_Product) {
            myProductPresenter = new MyProductPresenter((Activity_Choose_Product) mContext);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated and searched for children; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_my_product, null);
            holder.cb_select_product = (CheckBox) convertView.findViewById(R.id.cb_select_product);//商品选择状态
            holder.ll_shelves_and_share = (LinearLayout) convertView.findViewById(R.id.ll_shelves_and_share);//商品下架和分享按钮
            holder.ll_product_message = (LinearLayout) convertView.findViewById(R.id.ll_product_message);//商品信息
            holder.ll_list_item_bg = (LinearLayout) convertView.findViewById(R.id.ll_list_item_bg);//我的商品与选择的商品背景颜色
            holder.ll_sold_out = (LinearLayout) convertView.findViewById(R.id.ll_sold_out);//我的商品下架按钮
            holder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);//我的商品分享按钮
            holder.iv_my_product_img = (ImageView) convertView.findViewById(R.id.iv_my_product_img);//商品图片
            holder.tv_my_product_stylename = (TextView) convertView.findViewById(R.id.tv_my_product_stylename);//商品名称
            holder.tv_sale_price = (TextView) convertView.findViewById(R.id.tv_sale_price);//商品价格
            holder.tv_original_price = (TextView) convertView.findViewById(R.id.tv_original_price);//商品原价
            holder.tv_expand_m_value = (TextView) convertView.findViewById(R.id.tv_expand_m_value);//商品M值
            holder.tv_m_value_tips = (TextView) convertView.findViewById(R.id.tv_m_value_tips);//m值说明

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyProductEntity item = mList.get(position);

        //商品图片载入
        if (isFromMyProduct || AddProductFlag) {
            ImageLoaderHelper.setImageWithBg(holder.iv_my_product_img, item.getStylePicPath() + item.getPicUrl());
        } else {
            ImageLoaderHelper.setImageWithBg(holder.iv_my_product_img, item.getPicUrl());
        }

        holder.tv_my_product_stylename.setText(item.getStyleName());
        holder.tv_sale_price.setText("¥" + item.getSalePrice());
        holder.tv_original_price.setText("¥" + item.getOriginalPrice());
        // Paint.setFlags replaces the text paint's flags with strike-through alone, drawing the
        // original price crossed out.
        holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_expand_m_value.setText(mContext.getString(R.string.expense_m_value) + item.getExpenseValue() + "M");

        //点击跳入商品详情页
        holder.tv_my_product_stylename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        NewProductDetailsActivity.class);
                intent.putExtra("IsFromMicroDistribution",true);
                intent.putExtra("productcode", item.getStyleCode());
                mContext.startActivity(intent);
            }
        });
        holder.iv_my_product_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        NewProductDetailsActivity.class);
                intent.putExtra("IsFromMicroDistribution",true);
                intent.putExtra("productcode", item.getStyleCode());
                mContext.startActivity(intent);
            }
        });

        //点击展示M值说明
        holder.tv_m_value_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShowMTipsDialog(mContext);
            }
        });

        //下架
        holder.ll_sold_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Take-down passes both the row position and the style code to the presenter.
                myProductPresenter.soldOutProduct(position, item.getStyleCode());
            }
        });

        //分享
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgUrl = item.getStylePicPath() + item.getPicUrl();
                // The shared image's file name is the last path segment plus ".jpg"; a URL ending
                // in /pics/ab12.png gives ab12.png.jpg.
                String[] array = imgUrl.split("/");
                String ImgName = array[array.length - 1];//截取URL中的文件名
                String text = mContext.getString(R.string.i_am_in_amii_attention) + item.getStyleName() + mContext.getString(R.string.share_tips) + item.getShareUrl();
                Tools.saveImagesAndShare(Tools.createImagePath(ImgName + ".jpg"), item.getStylePicPath() + item.getPicUrl(), text, mContext, "7");
            }
        });

        //我的商品与选择界面，不同UI体现
        if (isFromMyProduct) {//我的商品
            holder.cb_select_product.setVisibility(View.GONE);
            holder.ll_shelves_and_share.setVisibility(View.VISIBLE);
            holder.ll_product_message.setPadding(Tools.dp2px(mContext, 15), Tools.dp2px(mContext, 15), Tools.dp2px(mContext, 15), Tools.dp2px(mContext, 15));
            holder.ll_list_item_bg.setBackgroundColor(mContext.getResources().getColor(R.color.c10));

        } else {//添加商品
            // Selection mode swaps the row layout: check box shown, take-down and share hidden,
            // and the info block's left padding dropped to 0.
            holder.cb_select_product.setVisibility(View.VISIBLE);
            holder.ll_shelves_and_share.setVisibility(View.GONE);
            holder.ll_product_message.setPadding(Tools.dp2px(mContext, 0), Tools.dp2px(mContext, 15), Tools.dp2px(mContext, 15), Tools.dp2px(mContext, 15));
            holder.ll_list_item_bg.setBackgroundColor(mContext.getResources().getColor(R.color.c9));

            // The check is set in both directions because a recycled row still carries the
            // previous item's state.
            if (AddProductFlag) {
                if (item.isSelect()) {
                    holder.cb_select_product.setChecked(true);
                } else {
                    holder.cb_select_product.setChecked(false);
                }
            } else {
                if (item.getIsAddShop() == 1) {
                    holder.cb_select_product.setChecked(true);
                } else {
                    holder.cb_select_product.setChecked(false);
                }
            }

            final ViewHolder finalHolder = holder;
            //点击添加卖场
            holder.cb_select_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before its click listener runs, so isChecked
                    // already holds the user's new choice.
                    if (finalHolder.cb_select_product.isChecked()) {//向卖场添加这个商品
                        // Add mode only records the choice on the hosting screen, which must be an
                        // Activity_My_Product for the cast. SingleSelectionFlag picks the
                        // single-choice or multi-choice update, and "Add" or "Delete" tells which
                        // change.
                        if (AddProductFlag) {
                            if (SingleSelectionFlag) {//单选时
                                ((Activity_My_Product) mContext).SingleAddProductList(position, "Add");
                            } else {
                                ((Activity_My_Product) mContext).RefreshAddProductList(position, "Add");
                            }
                        } else {
                            // Otherwise the product is sent to the presenter at once, identified
                            // by style code along with its row position.
                            myProductPresenter.addShopProduct(position, item.getStyleCode());
                        }

                    } else {//下架这个商品
                        if (AddProductFlag) {
                            if (SingleSelectionFlag) {
                                ((Activity_My_Product) mContext).SingleAddProductList(position, "Delete");
                            } else {
                                ((Activity_My_Product) mContext).RefreshAddProductList(position, "Delete");
                            }
                        } else {
                            // Unchecking outside add mode calls soldOutChooseProduct with the same
                            // position and style code.
                            myProductPresenter.soldOutChooseProduct(position, item.getStyleCode());

                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Keeps the row's child views so getView skips repeated findViewById calls on recycled rows.
     */
    class ViewHolder {
        CheckBox cb_select_product;//商品选择状态

        LinearLayout ll_shelves_and_share;//商品下架和分享按钮

        ImageView iv_my_product_img;//商品图片

        TextView tv_my_product_stylename;//商品名称
        TextView tv_sale_price;//商品现价
        TextView tv_original_price;//商品原价
        TextView tv_expand_m_value;//商品M值
        TextView tv_m_value_tips;//M值说明

        LinearLayout ll_product_message;//商品详情
        LinearLayout ll_sold_out;//我的商品卸柜按钮
        LinearLayout ll_list_item_bg;//我的商品与分享的背景色
        LinearLayout ll_share;//我的商品分享按钮
    }
}
