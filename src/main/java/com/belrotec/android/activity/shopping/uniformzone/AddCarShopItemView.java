/*
 * Builds the picker panel for one kit style: a product image, name and price, a tag row of colors,
 * and a tag row of sizes for the chosen color. initView inflates the layout and caches its views.
 * setData then fills them, installs both tag adapters and their click handlers, and reports
 * choices through OnProductSelectListener. The colorSelected field links the two rows: a color
 * click stores its index, and a size click reads the size list of that stored color. initView must
 * run before setClose, setData or getView.
 */
package com.belrotec.android.activity.shopping.uniformzone;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.MatchKitSubListBean;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;

public class AddCarShopItemView {

    private static final String TAG = AddCarShopItemView.class.getSimpleName();

    private TextView tvName;
    private TagFlowLayout layoutColor;
    private TagFlowLayout layoutSize;

    private View view;
    private TextView tvStock;
    private TextView tvSize;
    private TextView tvPrice;
    private ImageView imgPic;
    /**
     * Index into ColorArr of the current color. It starts at 0, so setData preselects the first
     * color and builds the first size list from it.
     */
    private int colorSelected = 0;
    private SizeAdapter sizeAdapter;
    private ImageButton imgClose;

    public void initView(Context context, ViewGroup rootView) {
        ImageLoaderHelper.createFB(context);
        view = LayoutInflater.from(context).inflate(R.layout.item_dialog_matchkit, rootView, false);
        imgPic = ((ImageView) view.findViewById(R.id.iv_product_img));
        tvName = ((TextView) view.findViewById(R.id.tv_name));
        tvStock = ((TextView) view.findViewById(R.id.tv_stock));
        tvSize = ((TextView) view.findViewById(R.id.tv_size));
        tvPrice = ((TextView) view.findViewById(R.id.tv_price));
        layoutColor = ((TagFlowLayout) view.findViewById(R.id.flowlayout_color));
        layoutSize = ((TagFlowLayout) view.findViewById(R.id.flowlayout_size));

        imgClose = ((ImageButton) view.findViewById(R.id.iv_close));

    }


    /**
     * Writes the stock text for the chosen size and a quoted "color" "size" summary. With no
     * active quantity, a positive DiffInDays gives the expected-in-N-days text and anything else
     * gives out of stock. A quantity of 1 to 5 gives only-N-left, so ActiveQty 3 yields 仅剩3件. A
     * quantity above 5 gives in stock.
     */
    private void setCurrentTypeText(String color, MatchKitSubListBean.DataBean.StylesBean.ColorSizeBean.ColorArrBean.SpecArrBean specArrBean) {
        long activeQty = specArrBean.ActiveQty;
        long diffInDays = specArrBean.DiffInDays;
        if (activeQty <= 0) {
            if (diffInDays > 0) {
                tvStock.setText("预计" + diffInDays + "天到货");
            } else {
                tvStock.setText("现在缺货");
            }
        } else if (activeQty <= 5) {
            tvStock.setText("仅剩" + activeQty + "件");
        } else {
            tvStock.setText("现在有货");
        }
        tvSize.setText("\"" + color + "\"  \"" + specArrBean.Spec + "\"");
    }

    public void setClose(View.OnClickListener onClickListener) {
        imgClose.setOnClickListener(onClickListener);
    }

    /**
     * The listener may be null; every notification below checks it before calling.
     */
    public void setData(final MatchKitSubListBean.DataBean.StylesBean stylesBean, final OnProductSelectListener onProductSelectListener) {
        if (!TextUtils.isEmpty(stylesBean.StyleName)) {
            tvName.setText(stylesBean.StyleName);
        }
        tvPrice.setText(String.valueOf(stylesBean.KitPrice));

        final ColorAdapter colorAdapter = new ColorAdapter(stylesBean.ColorSize.ColorArr);
        layoutColor.setAdapter(colorAdapter);
        // Reads ColorArr.get(0), so an empty color list throws here.
        ImageLoaderHelper.setImageWithBg(imgPic, stylesBean.ColorSize.ColorArr.get(0).ColorPic);

        // Marks colorSelected as chosen and reports its name at once, so the listener learns the
        // starting color before any click.
        HashSet<Integer> integers = new HashSet<>();
        integers.add(colorSelected);
        colorAdapter.setSelectedList(integers);
        if (onProductSelectListener != null) {
            onProductSelectListener.onProductColorSelect(stylesBean.ColorSize.ColorArr.get(colorSelected).ColorName);
        }

        // The size row starts with the sizes of the preselected color.
        sizeAdapter = new SizeAdapter(stylesBean.ColorSize.ColorArr.get(colorSelected).SpecArr);
        layoutColor.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                colorSelected = position;
                ImageLoaderHelper.setImageWithBg(imgPic, stylesBean.ColorSize.ColorArr.get(position).ColorPic);
                // An empty selected list here means no color tag is chosen, so the clicked tag is
                // selected again and no listener call is made. colorSelected and the image have
                // already moved to this position in both branches.
                if (layoutColor.getSelectedList().size() == 0) {
                    HashSet<Integer> integers = new HashSet<>();
                    integers.add(position);
                    colorAdapter.setSelectedList(integers);
                } else {
                    // A new color clears the previous size pick. The summary returns to the
                    // choose-a-size prompt, and a fresh SizeAdapter for this color replaces the
                    // old one along with its selection.
                    tvSize.setText("请选择  尺码");
                    sizeAdapter = new SizeAdapter(stylesBean.ColorSize.ColorArr.get(position).SpecArr);
                    layoutSize.setAdapter(sizeAdapter);
                    if (onProductSelectListener != null) {
                        onProductSelectListener.onProductColorSelect(stylesBean.ColorSize.ColorArr.get(position).ColorName);
                    }
                }
                return true;
            }
        });

        layoutSize.setAdapter(sizeAdapter);
        layoutSize.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same rule as the color row: an empty selection puts the clicked size back
                // instead of leaving none chosen.
                if (layoutSize.getSelectedList().size() == 0) {
                    HashSet<Integer> integers = new HashSet<>();
                    integers.add(position);
                    sizeAdapter.setSelectedList(integers);
                } else {
                    // Looks the size up in the list of the color stored in colorSelected, shows
                    // its stock and summary, then reports that size's WareCode.
                    setCurrentTypeText(stylesBean.ColorSize.ColorArr.get(colorSelected).ColorName, stylesBean.ColorSize.ColorArr.get(colorSelected).SpecArr.get(position));
                    if (onProductSelectListener != null) {
                        onProductSelectListener.onProductSizeSelect(stylesBean.ColorSize.ColorArr.get(colorSelected).SpecArr.get(position).WareCode);
                    }
                }
                return true;
            }
        });

    }

    public View getView() {
        return view;
    }

    /**
     * Tag adapter for the size row. Each size becomes a text tag showing its Spec, with 16dp
     * padding at the sides and 8dp at top and bottom, converted through DensityUtil.dip2px.
     */
    static class SizeAdapter extends TagAdapter<MatchKitSubListBean.DataBean.StylesBean.ColorSizeBean.ColorArrBean.SpecArrBean> {

        public SizeAdapter(List<MatchKitSubListBean.DataBean.StylesBean.ColorSizeBean.ColorArrBean.SpecArrBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, MatchKitSubListBean.DataBean.StylesBean.ColorSizeBean.ColorArrBean.SpecArrBean specArrBean) {
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tv, parent, false);
            tv.setPadding(DensityUtil.dip2px(parent.getContext(), 16), DensityUtil.dip2px(parent.getContext(), 8),
                    DensityUtil.dip2px(parent.getContext(), 16), DensityUtil.dip2px(parent.getContext(), 8));
            tv.setText(specArrBean.Spec);
            return tv;
        }

    }

    /**
     * Tag adapter for the color row: one text tag per color showing its ColorName.
     */
    static class ColorAdapter extends TagAdapter<MatchKitSubListBean.DataBean.StylesBean.ColorSizeBean.ColorArrBean> {

        public ColorAdapter(List<MatchKitSubListBean.DataBean.StylesBean.ColorSizeBean.ColorArrBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, MatchKitSubListBean.DataBean.StylesBean.ColorSizeBean.ColorArrBean colorArrBean) {
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tv, parent, false);
            tv.setText(colorArrBean.ColorName);
            return tv;
        }
    }

    /**
     * Callback for the panel's choices. A color change passes the color name, and a size pick
     * passes that size's WareCode.
     */
    public interface OnProductSelectListener {
        public void onProductColorSelect(String color);

        public void onProductSizeSelect(String WareCode);
    }

}
