/*
 * Binds a list of search results into rows. Each row shows a coloured style-code title, a rounded
 * sale price, the style code, monthly sales, total stock, a time line and a picture sized by image
 * type. Each entry's StyleType picks one of three row modes in getItemViewType, and getView uses
 * that mode to set the time label and to relabel, show or hide the button areas. All four button
 * areas pass clicks, with the row position, to listener fields that callers may register through
 * the setters at any time, because each listener is checked for null only when a click happens.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.mbs8.Fragment.BabySearchBean;
import com.belrotec.adapter.helper.BabyManageAdapterHelper;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

import java.math.BigDecimal;
import java.util.List;

public class Mbs8BabySearchAdapter extends BaseAdapter {

    /**
     * The list is held by reference rather than copied, so changes the caller makes to it are
     * reflected once the adapter is refreshed; a null list is allowed and gives zero rows.
     */
    private final List<BabySearchBean.BabySearchData> list;
    /**
     * Row modes returned by getItemViewType; they map one to one to StyleType values 1, 2 and 3.
     */
    private static final int SALE_ITEM = 1;
    private static final int STORAGE_ITEM = 2;
    private static final int RECYCLE_ITEM = 3;


    private Context context;

    public Mbs8BabySearchAdapter(Context context, List<BabySearchBean.BabySearchData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // StyleType 1, 2 and 3 map to the matching mode. Any other value falls back to
        // BaseAdapter's default of 0, which matches none of the branches in getView, so such rows
        // get no button setup or time text here.
        if (list.get(position).StyleType == 1) {
            return SALE_ITEM;
        } else if (list.get(position).StyleType == 2) {
            return STORAGE_ITEM;
        } else if (list.get(position).StyleType == 3) {
            return RECYCLE_ITEM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report 0 rows, so no row position is then requested
        // from getItem or getView.
        return (list == null || list.size() <= 0)? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts whenever entries are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when no recycled view is offered. The looked-up children are
        // cached in a ViewHolder stored as the view's tag, so later binds of a recycled row skip
        // findViewById.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.mbs8_baby_search_item, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.mbs8_iv_baby_search);
            holder.tvShopsCode = (TextView) convertView.findViewById(R.id.mbs8_tv_baby_search_style_code);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.mbs8_tv_baby_search_product_desc);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.mbs8_tv_baby_search_price);
            holder.tvMothSaleNum = (TextView) convertView.findViewById(R.id.mbs8_tv_baby_search_sale_num);
            holder.tvStorage = (TextView) convertView.findViewById(R.id.mbs8_tv_baby_search_storage);
            holder.tvUpOrTime = (TextView) convertView.findViewById(R.id.mbs8_tv_baby_search_up_or_down_time);
            holder.tvTwoTitleContent = (TextView) convertView.findViewById(R.id.tv_sale_title);
            holder.tvThreeTitleContent = (TextView) convertView.findViewById(R.id.tv_set_storage);
            holder.tvFourTitleContent = (TextView) convertView.findViewById(R.id.tv_long_delete);
            holder.llSearchOne = (LinearLayout) convertView.findViewById(R.id.mbs8_ll_baby_search_one);
            holder.llSearchTwo = (LinearLayout) convertView.findViewById(R.id.mbs8_ll_baby_search_two);
            holder.llSearchThree = (LinearLayout) convertView.findViewById(R.id.mbs8_ll_baby_search_three);
            holder.llThreeView = (LinearLayout) convertView.findViewById(R.id.ll_three_view);
            holder.llSearchFour = (LinearLayout) convertView.findViewById(R.id.mbs8_ll_baby_search_four);
            holder.rlIvSize = (RelativeLayout) convertView.findViewById(R.id.mbs8_rl_iv_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may have been bound in another mode, so each branch below sets the
        // visibility, labels and listeners of the button areas again instead of relying on the
        // layout's defaults.
        int type = getItemViewType(position);

        if (type == SALE_ITEM) {
            // All three modes append the same FirstOnlineTime field to a different label: mode 1
            // uses the online-time string, and modes 2 and 3 use the offline-time string.
            holder.tvUpOrTime.setText(context.getString(R.string.baby_first_online_time) + list.get(position).FirstOnlineTime);
            // Listeners are recreated on every bind so the captured position matches the entry the
            // row now shows. The null check runs at click time, so a listener registered after
            // binding still receives clicks.
            holder.llSearchOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchOneListener != null) {
                        onSearchOneListener.onSearchOneClick(position);
                    }
                }
            });
            holder.llSearchTwo.setVisibility(View.VISIBLE);
            holder.tvTwoTitleContent.setText(context.getString(R.string.baby_sold_out));
            holder.llSearchTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchTwoListener != null) {
                        onSearchTwoListener.onSearchTwoClick(position);
                    }
                }
            });
            holder.llSearchThree.setVisibility(View.VISIBLE);
            holder.llThreeView.setVisibility(View.VISIBLE);
            holder.tvThreeTitleContent.setText(context.getString(R.string.baby_share));

            holder.llSearchThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchThreeListener != null) {
                        onSearchThreeListener.onSearchThreeClick(position);
                    }
                }
            });
            holder.tvFourTitleContent.setText(context.getString(R.string.baby_delete));
            holder.llSearchFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchFourListener != null) {
                        onSearchFourListener.onSearchFourClick(position);
                    }
                }
            });


        } else if (type == STORAGE_ITEM) {
            holder.tvUpOrTime.setText(context.getString(R.string.baby_first_offline_time) + list.get(position).FirstOnlineTime);
            holder.llSearchOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchOneListener != null) {
                        onSearchOneListener.onSearchOneClick(position);
                    }
                }
            });
            holder.llSearchTwo.setVisibility(View.VISIBLE);
            holder.tvTwoTitleContent.setText(context.getString(R.string.baby_put_away));
            holder.llSearchTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchTwoListener != null) {
                        onSearchTwoListener.onSearchTwoClick(position);
                    }
                }
            });
            // Mode 2 hides the third button area and llThreeView. Modes 1 and 3 set both visible
            // again, so a row recycled from mode 2 gets them back.
            holder.llSearchThree.setVisibility(View.GONE);
            holder.llThreeView.setVisibility(View.GONE);
            holder.tvFourTitleContent.setText(context.getString(R.string.baby_delete));
            holder.llSearchFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchFourListener != null) {
                        onSearchFourListener.onSearchFourClick(position);
                    }
                }
            });
        } else if (type == RECYCLE_ITEM) {
            holder.tvUpOrTime.setText(context.getString((R.string.baby_first_offline_time)) + list.get(position).FirstOnlineTime);
            holder.llSearchOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchOneListener != null) {
                        onSearchOneListener.onSearchOneClick(position);
                    }
                }
            });
            holder.llSearchTwo.setVisibility(View.VISIBLE);
            holder.tvTwoTitleContent.setText(context.getString(R.string.baby_sale));
            holder.llSearchTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchTwoListener != null) {
                        onSearchTwoListener.onSearchTwoClick(position);
                    }
                }
            });
            holder.llSearchThree.setVisibility(View.VISIBLE);
            holder.llThreeView.setVisibility(View.VISIBLE);
            holder.tvThreeTitleContent.setText(context.getString(R.string.baby_set_storage));
            holder.llSearchThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchThreeListener != null) {
                        onSearchThreeListener.onSearchThreeClick(position);
                    }
                }
            });
            // Mode 3 labels the fourth area with the long-delete string, while modes 1 and 2 use
            // the plain delete string; the same fourth listener is called in all three.
            holder.tvFourTitleContent.setText(context.getString(R.string.baby_long_delete));
            holder.llSearchFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchFourListener != null) {
                        onSearchFourListener.onSearchFourClick(position);
                    }
                }
            });
        }

        /**
         * 添加标题
         */
        String SupplierStyleCode = list.get(position).SupplierStyleCode;
        // Null, the empty string and the literal text "null" all count as a missing code, and in
        // those cases the title is just StyleName without brackets.
        if (null == SupplierStyleCode || "".equals(SupplierStyleCode) || "null".equals(SupplierStyleCode)) {
            holder.tvDesc.setText(list.get(position).StyleName);
        } else {
            String style = "[" + list.get(position).SupplierStyleCode + "]" + list.get(position).StyleName;
            SpannableStringBuilder builder = new SpannableStringBuilder(style);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c2));
            // The colour span covers the code plus its two brackets. For code "A12" the length is
            // 3, so the end index is 5 and characters 0 to 4, "[A12]", take colour c2, while
            // StyleName after them keeps the view's own colour.
            builder.setSpan(foregroundColorSpan, 0, list.get(position).SupplierStyleCode.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvDesc.setText(builder);
        }
        /**
         * 取得零售价保留两位小数格式
         */
        double price = list.get(position).SalePrice;
        // new BigDecimal(double) keeps the exact binary value of the double. setScale then rounds
        // to two places, with exact ties going toward zero: 12.125, which is exact in binary,
        // becomes 12.12, and 12.375 becomes 12.37.
        BigDecimal bigNum = new BigDecimal(price);
        price = bigNum.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        // The rounded double is appended in its default string form, so trailing zeros are
        // dropped: 12.10 shows as 12.1 and 5 shows as 5.0.
        holder.tvPrice.setText(context.getString(R.string.mbs8_money_hint) + price);
        holder.tvShopsCode.setText(context.getString(R.string.baby_style_code) + list.get(position).StyleCode);
        holder.tvMothSaleNum.setText(context.getString(R.string.baby_month_sell_qty) + list.get(position).MonthSellQty);
        holder.tvStorage.setText(context.getString(R.string.baby_total_stock_qty) + list.get(position).TotalStockQty);
        // The cast requires ivPic's parent in the row layout to be a RelativeLayout; the same
        // params object is edited and then set back.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivPic.getLayoutParams();
        // ImageType 1 sizes the picture 100 by 135 dp and ImageType 2 sizes it 100 by 100 dp, both
        // converted to pixels; any other value leaves the current layout params unchanged.
        if (list.get(position).ImageType == 1) {//竖图
            params.width = DensityUtil.dip2px(context, 100);
            params.height = DensityUtil.dip2px(context, 135);
            holder.ivPic.setLayoutParams(params);
        } else if (list.get(position).ImageType == 2) {//方图
            params.width = DensityUtil.dip2px(context, 100);
            params.height = DensityUtil.dip2px(context, 100);
            holder.ivPic.setLayoutParams(params);
        }
        ImageLoaderHelper.setImageWithBg(holder.ivPic, list.get(position).PicUrl);
        return convertView;
    }

    /**
     * Holds a row's child views so getView looks them up once per inflated row; being static, it
     * keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvShopsCode; //商品编码
        TextView tvDesc; //产品描述
        TextView tvPrice; //零售价
        TextView tvMothSaleNum; //月销售
        TextView tvStorage; //总库存
        TextView tvUpOrTime;//上下柜时间
        TextView tvTwoTitleContent;//第二个按钮内容
        TextView tvThreeTitleContent;//第三个按钮内容
        TextView tvFourTitleContent;//第四个按钮内容
        RelativeLayout rlIvSize;
        ImageView ivPic;
        LinearLayout llSearchOne; //第一行按钮的整体
        LinearLayout llSearchTwo;//第二行按钮的整体
        LinearLayout llSearchThree;//第三行按钮的整体
        LinearLayout llSearchFour;//第四行按钮的整体
        LinearLayout llThreeView;
    }

    /**
     * Callbacks for the four button areas, each given the row position. Any of them may stay null,
     * and clicks on that area then do nothing.
     */
    private BabyManageAdapterHelper.OnSearchOneListener onSearchOneListener;
    private BabyManageAdapterHelper.OnSearchTwoListener onSearchTwoListener;
    private BabyManageAdapterHelper.OnSearchThreeListener onSearchThreeListener;
    private BabyManageAdapterHelper.OnSearchFourListener onSearchFourListener;

    /**
     * Registers the callback for the first button area, whose click is wired the same way in all
     * three modes.
     */
    public void setOnSearchEditListener(BabyManageAdapterHelper.OnSearchOneListener onSearchOneListener) {
        this.onSearchOneListener = onSearchOneListener;
    }

    /**
     * Registers the callback for the second button area, whose label differs in each mode.
     */
    public void setOnSearchSaleListener(BabyManageAdapterHelper.OnSearchTwoListener onSearchTwoListener) {
        this.onSearchTwoListener = onSearchTwoListener;
    }

    /**
     * Registers the callback for the third button area, which only modes 1 and 3 show.
     */
    public void setOnSearchStorageListener(BabyManageAdapterHelper.OnSearchThreeListener onSearchThreeListener) {
        this.onSearchThreeListener = onSearchThreeListener;
    }

    /**
     * Registers the callback for the fourth button area, which every mode wires.
     */
    public void setOnSearchLongDeleteListener(BabyManageAdapterHelper.OnSearchFourListener onSearchFourListener) {
        this.onSearchFourListener = onSearchFourListener;
    }

}
