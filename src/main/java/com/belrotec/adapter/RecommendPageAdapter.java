/*
 * Shows a list as grid cells, sizing each image from the screen width and the column count, and
 * casting elements to ProductItem when type is 1 or TopProductItem when type is 2. getView
 * inflates a new cell on every call, sizes the image and name views, then fills price, name and
 * expense badge from the element. In type 2, when the grid index passed at construction is 0, the
 * first three cells also get rank badges 1 to 3. getNumberFormat gives every price exactly two
 * decimals.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.ProductItem;
import com.belrotec.android.entity.TopProductItem;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 公用adapter
 *
 * @param <T>
 */
public class RecommendPageAdapter<T> extends BaseAdapter {
    /**
     * Chooses the cast in getView; with any value other than 1 or 2, only the sizes are set and
     * the texts and image keep their layout defaults.
     */
    private int type = 1;  //1正常商品case  2.top3商品排行case
    /**
     * Divisor for the column width, so setColumn should run before cells are bound; a value of 0
     * would divide by zero in getView.
     */
    private int mColumn = 3;  //设置列数
    /**
     * The list is kept by reference and pos is stored as gridViewIndex, which only matters when
     * type is 2.
     */
    public RecommendPageAdapter(Context context,ArrayList<T> mList,int type,int pos){
        mContext = context;
        list = mList;
        this.type = type;
        gridViewIndex = pos;
    }

    private Context mContext;
    private ArrayList<T> list;

    public void setColumn(int column) {
        this.mColumn = column;
    }
    
    /**
     * Only the value 0 turns on the top-three rank badges in type 2.
     */
    private int gridViewIndex;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // The recycled view argument is ignored, so each call builds and returns a new cell and
        // the layout params below act only on it.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.recommend_product_gridview_item, null);
        ImageView iv_image = (ImageView) view1.findViewById(R.id.iv_image_item);
        TextView tv_name = (TextView) view1.findViewById(R.id.tv_product_name);
        TextView tv_price = (TextView) view1.findViewById(R.id.tv_price);
        TextView tv_expand_m_value = (TextView) view1.findViewById(R.id.tv_expand_m_value);
        TextView tv_top_number = (TextView) view1.findViewById(R.id.tv_top_number);
        // 按列数计算每列宽度
        int width = (Tools.getScreenResolution(mContext).widthPixels - Tools.dp2px(mContext, 8) * (mColumn + 1)) / mColumn;

        // 高度
        int height = (int) (width * 1.35);
        // The width is the screen width minus an 8 dp gap on each side of every column, split
        // evenly: with 1080 px and Tools.dp2px(8) returning 24, three columns give (1080 - 24*4)/3
        // = 328 px, and the height is 1.35 times that, 442 px.
        ViewGroup.LayoutParams params = iv_image.getLayoutParams();
        params.width = width;
        params.height = height;

        int sp = Tools.sp2px(mContext, 10.0F);
        int dp = Tools.dp2px(mContext, 6);
        ViewGroup.LayoutParams params2 = tv_name.getLayoutParams();
        // Gives the name room for two lines of 10 sp text plus 6 dp.
        params2.height = sp * 2 + dp;
        if (type == 1) {
            ProductItem mItem=(ProductItem) list.get(i);
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(iv_image, mItem.PicUrl, width, height, false);
            tv_price.setText("￥"+getNumberFormat(mItem.SalePrice));
            tv_name.setText(mItem.StyleName);
            // The badge shows the value with an M suffix, for example 30M, and is hidden when the
            // value is 0.
            if (mItem.ExpenseValue == 0) {
                tv_expand_m_value.setVisibility(View.GONE);
            }else {
                tv_expand_m_value.setVisibility(View.VISIBLE);
                tv_expand_m_value.setText(mItem.ExpenseValue+"M");
            }
        }else if (type == 2) {
            TopProductItem mItem= (TopProductItem) list.get(i);
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(iv_image, mItem.PicUrl, width, height, false);
            tv_price.setText("￥"+getNumberFormat(mItem.SalePrice));
            tv_name.setText(mItem.StyleName);
            if (mItem.ExpenseValue == 0) {
                tv_expand_m_value.setVisibility(View.GONE);
            }else {
                tv_expand_m_value.setVisibility(View.VISIBLE);
                tv_expand_m_value.setText(mItem.ExpenseValue+"M");
            }
            // For any other grid index the rank view keeps its visibility from the layout.
            if (0 == gridViewIndex) {
                if (0 == i) {
                    tv_top_number.setVisibility(View.VISIBLE);
                    tv_top_number.setText(String.valueOf(1));
                }else if (1 == i) {
                    tv_top_number.setVisibility(View.VISIBLE);
                    tv_top_number.setText(String.valueOf(2));
                }else if (2 == i) {
                    tv_top_number.setVisibility(View.VISIBLE);
                    tv_top_number.setText(String.valueOf(3));
                }else{
                    tv_top_number.setVisibility(View.GONE);
                }
            }

        }
        return view1;
    }
    
    /**
     * Uses the default locale's number format, so 12.5 gives "12.50" and 1234.5 gives "1,234.50"
     * in an English locale, with grouping separators included.
     */
    private String getNumberFormat(double price) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);// 设置最大小数位数
        format.setMinimumFractionDigits(2);// 设置最小小数位数
        return format.format(price);
    }

}
