/*
 * Bottom-sheet dialog for choosing a colour, a size and a quantity before a single or group
 * purchase. newInstance builds the dialog from a colour/size bean. The constructor wires the
 * views, then initData fills the colour list from the bean and the size list from the selected
 * colour, falling back to the first colour and first size. Picking a colour refills the sizes with
 * that colour's list. Each colour or size pick updates the tips line and stock text and reports
 * type 0 to the listener. The buy buttons report type 1 or 2 (or 3 when out of stock) with the
 * quantity and then close the dialog. Selection flags are stored on the bean items themselves, so
 * the caller's bean reflects the choices.
 */
package com.belrotec.activity.groupPurchase.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.activity.groupPurchase.entity.GPColorArrBean;
import com.belrotec.activity.groupPurchase.entity.GPListColorSizeBean;
import com.belrotec.activity.groupPurchase.entity.GPSpecArrBean;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter3;
import com.belrotec.ui.DialogOnBottom;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GPChooseSizeColorDialog extends DialogOnBottom implements View.OnClickListener {

    /**
     * Default tips text, shown until a selected colour has a selected size.
     */
    private static final String DEFAULT_COLOR_SIZE = "请选择 颜色 尺码";
    /**
     * Quotes the colour name and the size; for example, Red and XL give "Red" "XL".
     */
    private static final String FORMAT_COLOR_SIZE = "\"%s\" \"%s\"";
    private CustomListView mGvColor;
    private CustomListView mGvSize;
    private TextView mTvNum;
    /**
     * Quantity, kept at 1 or more by the constructor clamp and the minus button.
     */
    private int mNum = 1;
    private GPListColorSizeBean mBean;
    private TextView mTvPrice;
    private ImageView mIvPicture;
    private Context mContext;
    private ColorAdapter mColorAdapter;
    private List<GPColorArrBean> mColorData;
    private SizeAdapter mSizeAdapter;
    private List<GPSpecArrBean> mSizeData;
    private OnButtonClickListener mListener;
    private TextView mTvColorSizeTips;
    /**
     * Set when the user taps an item or when an adapter binds an item already flagged as selected;
     * onClick refuses purchases and quantity changes until both flags are true.
     */
    private boolean isSizeSelected, isColorSelected;
    /**
     * A value of 1 shows only a confirm button; any other value shows both the single-buy and
     * group-buy buttons.
     */
    private int mType;
    private TextView mTvStock;
    /**
     * False when the shown colour and size has an ActiveQty of 0; a buy tap then reports type 3
     * instead of 1 or 2.
     */
    private boolean hasStock = true;

    private GPChooseSizeColorDialog(Context context, int type, GPListColorSizeBean bean, String salePrice, int num, OnButtonClickListener listener) {
        super(context, R.layout.gp_layout_choose_size_color);
        mContext = context;
        mListener = listener;
        mType = type;
        // Clamps the quantity to at least 1 (0 or -3 becomes 1); initView must run before
        // initData, because initData writes to the views it finds.
        num = num < 1 ? 1 : num;
        initView(context);
        initData(bean, salePrice, num);
    }

    public static void newInstance(View view, int type, GPListColorSizeBean bean, String salePrice, int num, OnButtonClickListener listener) {
        // Returns without showing anything when there is no bean, no colour or no listener, so the
        // caller gets neither an error nor a callback.
        if (bean == null || bean.ColorArr.size() == 0) {
            return;
        }
        if (listener == null) {
            return;
        }
        // Anchored at the bottom centre of the window that holds the view, with no offset.
        new GPChooseSizeColorDialog(view.getContext(), type, bean, salePrice, num, listener).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initView(Context context) {
        mIvPicture = (ImageView) findById(R.id.iv_product_img);
        mTvPrice = (TextView) findById(R.id.id_tv_price);
        mTvStock = (TextView) findById(R.id.id_tv_stock);
        //当前规格信息
        mTvColorSizeTips = (TextView) findById(R.id.id_tv_color_size);
        //颜色
        mGvColor = (CustomListView) findById(R.id.id_gv_color);
        mGvColor.setDividerHeight(DensityUtil.dip2px(context, 8));
        mGvColor.setDividerWidth(DensityUtil.dip2px(context, 10));
        //尺码
        mGvSize = (CustomListView) findById(R.id.id_gv_size);
        mGvSize.setDividerHeight(DensityUtil.dip2px(context, 8));
        mGvSize.setDividerWidth(DensityUtil.dip2px(context, 10));
        //数量
        mTvNum = (TextView) findById(R.id.id_tv_number);

        // Minus and plus change the quantity, close dismisses the dialog, and the two buy buttons
        // report a purchase; all of them are handled in onClick.
        findById(R.id.id_rl_sub).setOnClickListener(this);
        findById(R.id.id_rl_add).setOnClickListener(this);

        findById(R.id.id_iv_close).setOnClickListener(this);

        findById(R.id.id_tv_single_buy).setOnClickListener(this);
        findById(R.id.id_tv_group_buy).setOnClickListener(this);
    }

    private void initData(GPListColorSizeBean bean, String salePrice, int num) {
        // Both flags are cleared here and set again when an adapter binds a preselected item or
        // the user taps one.
        isColorSelected = false;
        isSizeSelected = false;

        mTvPrice.setText(String.format(Locale.getDefault(), "%s", salePrice));
        TextView tvGroup = (TextView) findById(R.id.id_tv_group_buy);
        if (mType == 1) {
            findById(R.id.id_tv_single_buy).setVisibility(View.GONE);
            tvGroup.setText("确认");
            tvGroup.setBackgroundColor(Color.argb(255, 223, 75, 72));
        } else {
            tvGroup.setText(R.string.fg_one_key_group_buy);
            tvGroup.setBackgroundColor(Color.argb(255, 43, 43, 43));
        }

        mNum = num;

        updateProductNum(mNum);

        mBean = bean;
        //颜色初始化
        {
            // Each list is created empty and attached to its view first, then filled below and
            // refreshed with notifyDataSetChanged.
            mColorData = new ArrayList<>();
            mColorAdapter = new ColorAdapter(mContext, mColorData);
            mGvColor.setAdapter(mColorAdapter);
            mGvColor.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    onColorSelected(position);
                }
            });
        }

        //尺码初始化
        {
            mSizeData = new ArrayList<>();
            mSizeAdapter = new SizeAdapter(mContext, mSizeData);
            mGvSize.setAdapter(mSizeAdapter);
            mGvSize.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    onSizeSelected(position);
                }
            });
        }


        // The adapter list holds the same objects as mBean.ColorArr, so a change to isSelected
        // through either list is seen by both and by the caller.
        mColorData.addAll(mBean.ColorArr);

        // Adds the sizes of every colour that is flagged as selected.
        for (GPColorArrBean colorArrBean : mBean.ColorArr) {
            if (colorArrBean.isSelected) {
                mSizeData.addAll(colorArrBean.SpecArr);
            }
        }

        // Falls back when no colour was preselected or its size list was empty: it shows the first
        // colour's sizes and marks the first colour and first size as selected. For example,
        // colours [Red, Blue] with neither flagged show Red's sizes with the first size
        // highlighted.
        if (mSizeData.isEmpty()) {
            mSizeData.addAll(mBean.ColorArr.get(0).SpecArr);
            if (mColorData.size() > 0)
                mColorData.get(0).isSelected = true;
            if (mSizeData.size() > 0)
                mSizeData.get(0).isSelected = true;
        }

        mColorAdapter.notifyDataSetChanged();
        mSizeAdapter.notifyDataSetChanged();
        updateColorSizeTips();
    }

    private void onColorSelected(int position) {
        // Clears every colour's flag so that only the tapped colour is selected.
        for (GPColorArrBean bean : mColorData) {
            bean.isSelected = false;
        }
        // The position indexes mBean.ColorArr, which holds the same items in the same order as
        // mColorData.
        GPColorArrBean colorArrBean = mBean.ColorArr.get(position);
        colorArrBean.isSelected = true;
        isColorSelected = true;
        ImageLoaderHelper.setImageNoBg(mIvPicture, colorArrBean.ColorPic);
        mColorAdapter.notifyDataSetChanged();

        // The sizes are replaced with the new colour's list and all their flags are cleared, so no
        // size stays highlighted from an earlier pick of this colour.
        mSizeData.clear();
        mSizeData.addAll(colorArrBean.SpecArr);

        for (GPSpecArrBean bean : colorArrBean.SpecArr) {
            bean.isSelected = false;
        }
        mSizeAdapter.notifyDataSetChanged();

        // Refreshes the tips and stock for the new colour; the listener call that follows sends
        // type 0 to report the change without a purchase.
        updateColorSizeTips();
        //同步数据
        mListener.onButtonClick(0, mNum);
    }

    private void onSizeSelected(int position) {

        for (GPSpecArrBean bean : mSizeData) {
            bean.isSelected = false;
        }

        // The position indexes mSizeData, the list now shown, which holds the sizes of the
        // selected colour.
        GPSpecArrBean bean = mSizeData.get(position);
        bean.isSelected = true;
        isSizeSelected = true;
        mSizeAdapter.notifyDataSetChanged();
        updateColorSizeTips();
        //同步数据
        mListener.onButtonClick(0, mNum);
    }

    @Override
    public void onClick(final View v) {
        // Close is handled before the selection checks, so the dialog can be closed with nothing
        // chosen.
        if (v.getId() == R.id.id_iv_close) {
            dismiss();
            return;
        }

        // Every other button, plus and minus included, needs a colour and a size first.
        if (!isColorSelected) {
            Toast.makeText(v.getContext(), "请选择颜色", Toast.LENGTH_LONG).show();
            return;
        }

        if (!isSizeSelected) {
            Toast.makeText(v.getContext(), "请选择尺码", Toast.LENGTH_LONG).show();
            return;
        }

        // Stays 0 for the quantity buttons, so they neither call the listener nor close the
        // dialog.
        int type = 0;
        ImageView ivMinus = (ImageView) findById(R.id.id_iv_sub);
        switch (v.getId()) {
            case R.id.id_tv_single_buy:
                type = 1;
                break;
            case R.id.id_tv_group_buy:
                type = 2;
                break;

            case R.id.id_rl_sub:
                // The quantity never goes below 1. At 2 the minus icon turns grey because the
                // count is about to reach 1; for example, 2 becomes 1 and the minus icon turns
                // grey.
                if (mNum == 1) {
                    return;
                }
                if (mNum == 2) {
                    ivMinus.setImageResource(R.drawable.btn_minus_gray);
                }
                mNum--;
                updateProductNum(mNum);
                break;
            case R.id.id_rl_add:
                // Any increase makes the minus icon active again; this code sets no upper limit.
                ivMinus.setImageResource(R.drawable.btn_minus_black);
                updateProductNum(++mNum);
                break;
            default:
                break;
        }

        if (type != 0) {
            // When out of stock, either buy button reports type 3, so the listener learns of the
            // tap without a purchase; the dialog still closes.
            if (!hasStock) {
                Toast.makeText(v.getContext(), "当前没货", Toast.LENGTH_LONG).show();
                type = 3;
            }
            mListener.onButtonClick(type, mNum);
            dismiss();
        }
    }

    private void updateProductNum(int i) {
        mTvNum.setText(String.format(Locale.getDefault(), "%s", i));
    }


    /**
     * Starts from the default text, then for each selected colour and its selected size writes the
     * quoted pair and the stock state. If several pairs match, the last one wins; if none match,
     * hasStock keeps its previous value.
     */
    private void updateColorSizeTips() {
        // default
        mTvColorSizeTips.setText(DEFAULT_COLOR_SIZE);
        for (GPColorArrBean colorArrBean : mBean.ColorArr) {
            if (colorArrBean.isSelected) {
                for (GPSpecArrBean specArrBean : colorArrBean.SpecArr) {
                    if (specArrBean.isSelected) {
                        mTvColorSizeTips.setText(
                                String.format(
                                        Locale.getDefault(),
                                        FORMAT_COLOR_SIZE,
                                        colorArrBean.ColorName,
                                        specArrBean.Spec));
                        //库存
                        mTvStock.setText("当前有货");
                        hasStock = true;
                        // Only an ActiveQty of exactly 0 counts as out of stock.
                        if (specArrBean.ActiveQty == 0) {
                            mTvStock.setText("当前没货");
                            hasStock = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Type 0 means the colour or size changed, 1 a single buy, 2 a group buy or confirm, and 3 a
     * buy tap while out of stock; num is the current quantity.
     */
    public interface OnButtonClickListener {
        void onButtonClick(int type, int num);
    }

    /**
     * Draws each size as a chip and gives the selected one the highlighted border.
     */
    private final class SizeAdapter extends ViewHolderAdapter3<GPSpecArrBean> {
        public SizeAdapter(Context context, List<GPSpecArrBean> list) {
            super(context, list);
        }

        @Override
        public void bind(int position, ViewHolderAdapter3<GPSpecArrBean>.ViewHolder holder, ViewGroup parent) {
            TextView tvSize = holder.findById(R.id.id_tv_color_size);
            GPSpecArrBean colorArrBean = mData.get(position);
            tvSize.setText(colorArrBean.Spec);
            tvSize.setBackgroundResource(R.drawable.border);
            // Binding a selected size also sets isSizeSelected, which is how the size preselected
            // in initData counts as chosen without a tap.
            if (colorArrBean.isSelected) {
                isSizeSelected = true;
                tvSize.setBackgroundResource(R.drawable.border2);
            }
        }

        @Override
        public int getLayoutRes() {
            return R.layout.gp_item_size_color;
        }
    }

    private final class ColorAdapter extends ViewHolderAdapter3<GPColorArrBean> {
        public ColorAdapter(Context context, List<GPColorArrBean> list) {
            super(context, list);
        }

        @Override
        public void bind(int position, ViewHolderAdapter3<GPColorArrBean>.ViewHolder holder, ViewGroup parent) {
            TextView tvColor = holder.findById(R.id.id_tv_color_size);
            GPColorArrBean colorArrBean = mData.get(position);
            tvColor.setText(colorArrBean.ColorName);
            tvColor.setBackgroundResource(R.drawable.border);

            // A selected colour also loads its picture into the header image and sets
            // isColorSelected, so a preselected colour counts as chosen once it is drawn.
            if (colorArrBean.isSelected) {
                isColorSelected = true;
                ImageLoaderHelper.setImageNoBg(mIvPicture, colorArrBean.ColorPic);
                tvColor.setBackgroundResource(R.drawable.border2);
            }
        }

        @Override
        public int getLayoutRes() {
            return R.layout.gp_item_size_color;
        }
    }
}
