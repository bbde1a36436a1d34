/*
 * Runs a bottom dialog where the shopper picks a product colour, a size of that colour and a
 * quantity, then adds the item to the cart or buys it now. The constructor reads the entity's
 * colour list and builds two CustomListView grids from it: colour names, and the size names of the
 * chosen colour. It wires the buttons to shared selection state: colour index, size index (-1 when
 * none is chosen) and quantity. Each change is reported through ChangeSizeAndColorCallback. Add
 * and buy go through AddToShopCarCallback, and only once a size is picked. setStyleSize must come
 * after construction, because it reads the size adapter the constructor builds, and it can
 * preselect a recommended size.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.belrotec.R;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.CheckUserLoginUtil;
import com.belrotec.utils.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情－尺码选择
 */

public class DialogOnBottomForProductDeatilsSizeColor extends DialogOnBottom {
    /**
     * Holds the same layout view the superclass inflated; it is copied from super.mMenuView in the
     * constructor.
     */
    private View mMenuView;
    private TextView tv_addshopcar;
    private TextView tv_buynow;
    private TextView tv_color_size;
    private TextView tv_stock;
    private TextView tv_price;
    private CustomListView color_layout;
    private CustomListView size_layout;
    private ImageView iv_close;
    private RelativeLayout rl_minus;
    private RelativeLayout rl_add;
    private ImageView iv_minus;
    private ImageView iv_add;
    private TextView tv_number;
    private ImageView iv_product_img;

    /**
     * Same list object as the entity's ColorListForSize. Each colour carries its own SizeList, and
     * both selection indexes point into this list and that SizeList.
     */
    private ArrayList<NewProductDetailEntity.Color> ColorSizeList;
    private String price;
    private Context context;
    /**
     * Colour selection starts on the first colour. Size starts at -1, meaning none chosen, and the
     * add and buy buttons refuse to proceed while it stays -1.
     */
    private int isColorCheckedPosition = 0;
    private int isSizeCheckedPosition = -1;
    /**
     * Colour and size names kept for the quoted label that initSelect writes.
     */
    private String str_color = "";
    private String str_size = "";
    /**
     * Purchase quantity, kept between 1 and 20 by the minus and add handlers.
     */
    private int number = 1;

    private MyCustomAdapter mColorAdapter;
    private List<String> color_list;
    private MyCustomAdapter mSizeAdapter;
    private List<String> size_list;

    private NewProductDetailEntity mProductDetailEntity;
    private TextView tVSizeHelper;
    private ImageButton imgBtnSzieHelper;

    private StyleSize styleSize;
    private TextView tVSizeTips;

    public DialogOnBottomForProductDeatilsSizeColor(Context context, NewProductDetailEntity mProductDetailEntity) {
        super(context, R.layout.dialogonbottomforproductdetails_colorsize);

        this.context = context;
        this.mProductDetailEntity = mProductDetailEntity;
        // dismiss is called here, yet construction still continues. The later setup steps each
        // re-check the list, so with no colours no colour or size adapter is built.
        if (this.mProductDetailEntity.ColorListForSize == null || this.mProductDetailEntity.ColorListForSize.size() == 0) {
            this.dismiss();
        }

        this.ColorSizeList = this.mProductDetailEntity.ColorListForSize;
        // The price label shows SalePrice turned into a string as-is, with no formatting.
        this.price = String.valueOf(this.mProductDetailEntity.getStyleEntity().SalePrice);

        mMenuView = super.mMenuView;


        tv_addshopcar = (TextView) mMenuView.findViewById(R.id.tv_addshopcar);
        tv_addshopcar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A size must be selected first. For goods whose overseas type is 2, a failed
                // login check returns early and leaves the dialog open.
                if (isSizeCheckedPosition != -1) {
                    //判断是否是跨境购商品，如果是，判断是否已登录
                    if ((mProductDetailEntity.getOverseaType() == 2) && !CheckUserLoginUtil.checkUserLogin(context)) {
                        return;
                    }

                    if (addToShopCarCallback != null) {
                        // false tells the callback this is a plain add to cart, not buy-now.
                        addToShopCarCallback.OnAddToShopCar(false);
                    }

                    dismiss();
                } else {
                    Toast.makeText(context, "请选择颜色尺码！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_buynow = (TextView) mMenuView.findViewById(R.id.tv_buynow);
        tv_buynow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (isSizeCheckedPosition != -1) {
                    //判断是否是跨境购商品，如果是，判断是否已登录
                    if ((mProductDetailEntity.getOverseaType() == 2) && !CheckUserLoginUtil.checkUserLogin(context)) {
                        return;
                    }

                    if (addToShopCarCallback != null) {
                        // true marks the buy-now path; otherwise it is the same flow as the
                        // add-to-cart button.
                        addToShopCarCallback.OnAddToShopCar(true);
                    }

                    dismiss();
                } else {
                    Toast.makeText(context, "请选择颜色尺码！", Toast.LENGTH_SHORT).show();
                }

            }
        });

        tv_color_size = (TextView) mMenuView.findViewById(R.id.tv_color_size);
        tv_stock = (TextView) mMenuView.findViewById(R.id.tv_stock);
        tv_price = (TextView) mMenuView.findViewById(R.id.tv_price);
        tv_price.setText(price);

        color_layout = (CustomListView) mMenuView.findViewById(R.id.color_layout);
        size_layout = (CustomListView) mMenuView.findViewById(R.id.size_layout);
        iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();
            }
        });

        rl_minus = (RelativeLayout) mMenuView.findViewById(R.id.rl_minus);
        rl_minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Quantity never drops below 1. Reaching 1 turns the minus icon gray, and the
                // callback still fires with the current values.
                if (number > 1) {
                    number--;
                }

                if (number == 1) {
                    iv_minus.setBackgroundResource(R.drawable.btn_minus_gray);
                }

                tv_number.setText(number + "");

                if (changeSizeAndColorCallback != null) {
                    changeSizeAndColorCallback.OnChangeSizeAndColor(isColorCheckedPosition, isSizeCheckedPosition, number, false);
                }
            }
        });

        rl_add = (RelativeLayout) mMenuView.findViewById(R.id.rl_add);
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Increments first, then clamps. For example, at 20 a tap makes 21, which is reset
                // to 20 with a toast; the label already shows 20. The callback still fires with
                // 20.
                number++;
                if (number > 1) {
                    iv_minus.setBackgroundResource(R.drawable.btn_minus_black);
                }
                if (number <= 20) {
                    tv_number.setText(number + "");
                } else {
                    number = 20;
                    Toast.makeText(context, "最多输入20件商品！", Toast.LENGTH_SHORT).show();
                }
                if (changeSizeAndColorCallback != null) {
                    changeSizeAndColorCallback.OnChangeSizeAndColor(isColorCheckedPosition, isSizeCheckedPosition, number, false);
                }

            }
        });
        // iv_minus and tv_number are looked up after the listeners that use them are registered.
        // This works because those listeners only run on clicks after the constructor has
        // finished.
        iv_minus = (ImageView) mMenuView.findViewById(R.id.iv_minus);
        iv_add = (ImageView) mMenuView.findViewById(R.id.iv_add);
        tv_number = (TextView) mMenuView.findViewById(R.id.tv_number);
        tv_number.setText(number + "");

        iv_minus.setEnabled(false);
        // The label's colour name starts as the first colour's name, matching the default colour
        // index 0.
        if (this.mProductDetailEntity.ColorListForSize != null
                && this.mProductDetailEntity.ColorListForSize.size() > 0)
            str_color = this.mProductDetailEntity.ColorListForSize.get(isColorCheckedPosition).ColorName;
        iv_product_img = (ImageView) mMenuView.findViewById(R.id.iv_product_img);
        // The product image starts with the first colour's picture; changeSizeAdapter swaps it
        // when the colour changes.
        if (ColorSizeList != null && ColorSizeList.size() > 0)
            UILApplication.mFinalBitmap.display(iv_product_img, ColorSizeList.get(0).FullPath);


        // Grid spacing is given in dp and converted to pixels for the current screen density.
        color_layout.setDividerHeight(DensityUtil.dip2px(this.context, 8));
        color_layout.setDividerWidth(DensityUtil.dip2px(this.context, 10));


        if (ColorSizeList != null && ColorSizeList.size() > 0) {
            color_list = new ArrayList<String>();
            for (NewProductDetailEntity.Color color : ColorSizeList) {
                color_list.add(color.ColorName);
            }

            // The colour adapter highlights index 0 from the start, so a colour is always
            // selected.
            mColorAdapter = new MyCustomAdapter(this, color_list);
            mColorAdapter.setPosition(isColorCheckedPosition);
            color_layout.setAdapter(mColorAdapter);
            color_layout.setOnItemClickListener(new com.custom.vg.list.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // arg2 is the tapped index. changeSizeAdapter resets the size index to -1, so
                    // the label asks for a size again and the callback receives -1 for the size.
                    isColorCheckedPosition = arg2;
                    str_color = mProductDetailEntity.ColorListForSize.get(isColorCheckedPosition).ColorName;
                    mColorAdapter.setPosition(isColorCheckedPosition);
                    mColorAdapter.notifyDataSetChanged();
                    changeSizeAdapter(isColorCheckedPosition);

                    tv_color_size.setText("请选择  尺码");


                    if (changeSizeAndColorCallback != null) {
                        changeSizeAndColorCallback.OnChangeSizeAndColor(isColorCheckedPosition, isSizeCheckedPosition, number, false);
                    }
                    // tVSizeTips is assigned further down in the constructor; the tap can only
                    // happen after that, so it is set by then.
                    tVSizeTips.setText("");

                }
            });
        }

        size_layout.setDividerHeight(DensityUtil.dip2px(this.context, 8));
        size_layout.setDividerWidth(DensityUtil.dip2px(this.context, 10));
        tVSizeTips = (TextView) mMenuView.findViewById(R.id.textView_size_tips);
        if (ColorSizeList != null && ColorSizeList.size() > 0) {
            size_list = new ArrayList<String>();
            // If the first colour has no SizeList, the size grid starts empty.
            if (ColorSizeList.get(0).SizeList != null) {
                for (NewProductDetailEntity.Size size : ColorSizeList.get(0).SizeList) {
                    size_list.add(size.SpecName);
                }
            }

            mSizeAdapter = new MyCustomAdapter(this, size_list);
            mSizeAdapter.setPosition(isSizeCheckedPosition);
            size_layout.setAdapter(mSizeAdapter);
            size_layout.setOnItemClickListener(new com.custom.vg.list.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // initSelect reads isSizeCheckedPosition, so the index must be stored before
                    // it runs to refresh stock and label text.
                    if (isSizeCheckedPosition != arg2) {
                        isSizeCheckedPosition = arg2;
                    }
                    initSelect();
                    mSizeAdapter.setPosition(isSizeCheckedPosition);
                    mSizeAdapter.notifyDataSetChanged();
                    if (changeSizeAndColorCallback != null) {
                        changeSizeAndColorCallback.OnChangeSizeAndColor(isColorCheckedPosition, isSizeCheckedPosition, number, false);
                    }

                    // Shows the size's WareDes as a tip, but blanks it when it is empty or the
                    // literal text "null".
                    if (size_list.size() > 0 && isSizeCheckedPosition != -1) {
                        if (ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition) != null) {
                            String tipsString = (!TextUtils.isEmpty(ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes)
                                    && !ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes.equals("null")) ?
                                    ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes : "";
                            tVSizeTips.setText(tipsString);
                        }
                    }
                }
            });

            // Same tip lookup as the size tap, applied to a size already selected at this point in
            // construction.
            if (size_list.size() > 0 && isSizeCheckedPosition != -1) {
                if (ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition) != null) {
                    String tipsString = (!TextUtils.isEmpty(ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes)
                            && !ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes.equals("null")) ?
                            ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes : "";
                    tVSizeTips.setText(tipsString);
                }
            }
        }

        imgBtnSzieHelper = (ImageButton) mMenuView.findViewById(R.id.imgBtn_size_helper);
        tVSizeHelper = (TextView) mMenuView.findViewById(R.id.textView_size_helper);

        imgBtnSzieHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty "u_cuscode" in the "user" preferences opens the size-modification
                // screen; otherwise the login screen opens. Both use request code 10, so the
                // hosting Activity's onActivityResult receives the result. The cast requires
                // context to be an Activity.
                SharedPreferences sp = v.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
                String str = sp.getString("u_cuscode", "");
                Activity activity = (Activity) context;
                if (!TextUtils.isEmpty(str)) {
                    Intent intent = new Intent(v.getContext(), Activity_Modify_CusSize.class);
                    intent.putExtra("size_helper", 10);
                    activity.startActivityForResult(intent, 10);
                } else {
                    Intent intent = new Intent(v.getContext(), UserLoginActivity.class);
                    intent.putExtra("sizeHelperRequest", 10);
                    intent.putExtra("from", "productdetail");
                    activity.startActivityForResult(intent, 10);
                }
            }
        });

    }

    /**
     * Receives colour index, size index (possibly -1) and quantity. isSizeHelper is true only when
     * setStyleSize applies a recommended size.
     */
    public interface ChangeSizeAndColorCallback {
        void OnChangeSizeAndColor(int isColorCheckedPosition, int isSizeCheckedPosition, int number, boolean isSizeHelper);

    }

    /**
     * OnAddToShopCar is invoked by the two dialog buttons, with IsBuyNow telling buy-now apart
     * from add-to-cart.
     */
    public interface AddToShopCarCallback {
        void OnAddToShopCar(boolean IsBuyNow);

        void AddPreSaleToCart(boolean IsBuyNow);
    }

    /**
     * Both callbacks may stay null; each call site checks before invoking.
     */
    private ChangeSizeAndColorCallback changeSizeAndColorCallback;
    private AddToShopCarCallback addToShopCarCallback;

    public void setOnChangeSizeAndColorCallback(
            ChangeSizeAndColorCallback changeSizeAndColorCallback) {
        this.changeSizeAndColorCallback = changeSizeAndColorCallback;
    }

    public void setOnAddToShopCarCallback(
            AddToShopCarCallback addToShopCarCallback) {
        this.addToShopCarCallback = addToShopCarCallback;
    }

    /**
     * Grid adapter over a list of names. It highlights one position and shows a marker icon on
     * entries flagged in sizeHelperMarked. The dialog is held through a WeakReference that is read
     * only in the constructor to get its context.
     */
    private static class MyCustomAdapter extends CustomAdapter {


        public MyCustomAdapter(DialogOnBottomForProductDeatilsSizeColor dialogonbottom, List<String> list) {
            mReference = new WeakReference<DialogOnBottomForProductDeatilsSizeColor>(dialogonbottom);
            this.list = list;
            this.inflater = LayoutInflater.from(mReference.get().context);
            // The marker array is sized to the list; getView indexes it by position, so the two
            // lengths must match.
            sizeHelperMarked = new boolean[list.size()];
        }

        public void setPosition(int pos) {
            this.position = pos;
        }

        /**
         * Highlights the position and also flags it with the marker icon, then redraws.
         */
        public void setSizeHelperPosition(int pos) {
            this.position = pos;
            sizeHelperMarked[pos] = true;
            notifyDataSetChanged();
        }

        private WeakReference<DialogOnBottomForProductDeatilsSizeColor> mReference;
        private List<String> list;
        private LayoutInflater inflater;
        /**
         * -1 means no entry is highlighted.
         */
        private int position = -1;
        private boolean[] sizeHelperMarked;


        public void setList(List<String> list) {
            this.list = list;
            // The marker array is recreated with the new list so its length keeps matching and old
            // marks are cleared.
            sizeHelperMarked = new boolean[list.size()];
        }

        /**
         * Only sets or clears the marker; the highlighted position is left unchanged. It redraws
         * on every call.
         */
        public void setSizeHelpepChangeColor(int position, boolean isRecommend) {
            this.sizeHelperMarked[position] = isRecommend;
            notifyDataSetChanged();
        }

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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View itemView;
            // Reuses recycled item views, with the child views cached in a ViewHolder tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                itemView = inflater.inflate(R.layout.assortment_colorsize_textitem, null);
                viewHolder.tv = (TextView) itemView
                        .findViewById(R.id.name);
                viewHolder.img = (ImageView) itemView.findViewById(R.id.img_size_helper);
                itemView.setTag(viewHolder);
            } else {
                itemView = view;
                viewHolder = (ViewHolder) itemView.getTag();
            }
            String name = list.get(i);
            viewHolder.tv.setText(name);
            // The highlighted entry gets the border2 background with white text; all others get
            // the border background with black text.
            if (i == position) {
                viewHolder.tv
                        .setBackgroundResource(R.drawable.border2);
                viewHolder.tv.setTextColor(Color.WHITE);
            } else {
                viewHolder.tv
                        .setBackgroundResource(R.drawable.border);
                viewHolder.tv.setTextColor(Color.BLACK);
            }
            if (sizeHelperMarked[i]) {
                viewHolder.img.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img.setVisibility(View.GONE);
            }
            return itemView;
        }

        public class ViewHolder {
            public ImageView img;
            public TextView tv;
        }

    }

    /**
     * Chooses helper text and button visibility from the two flags. With both flags true and a
     * non-empty recommendation list, the first recommended size name is matched against the
     * adapter entries. For example, "L" against ["S","M","L"] selects index 2, refreshes stock,
     * marks it and calls back with isSizeHelper true. This needs styleSize.Data set and the size
     * adapter built.
     */
    public void setStyleSize(StyleSize styleSize) {
        this.styleSize = styleSize;

        if (styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize) {

            if (styleSize.Data.RecommendSizeList.size() == 0) {
                tVSizeHelper.setVisibility(View.GONE);
                imgBtnSzieHelper.setVisibility(View.VISIBLE);
            } else {
                tVSizeHelper.setVisibility(View.VISIBLE);
                imgBtnSzieHelper.setVisibility(View.VISIBLE);
                String position = styleSize.Data.RecommendSizeList.get(0).Size;
                tVSizeHelper.setText("系统推荐：" + position);
                for (int i = 0; i < mSizeAdapter.getCount(); i++) {
                    String sizeStr = (String) mSizeAdapter.getItem(i);
                    if (sizeStr.equals(position)) {
                        isSizeCheckedPosition = i;
                        initSelect();
                        mSizeAdapter.setSizeHelperPosition(i);
                        if (changeSizeAndColorCallback != null) {
                            changeSizeAndColorCallback.OnChangeSizeAndColor(isColorCheckedPosition, isSizeCheckedPosition, number, true);
                        }
                    }
                }
            }
        } else if (styleSize.Data.IsHaveSizeHelper && !styleSize.Data.IsHavePerSize) {
            // A size helper exists but no personal sizes are on file, so the text asks the user to
            // complete personal information.
            tVSizeHelper.setText("请完善个人信息");
            tVSizeHelper.setVisibility(View.VISIBLE);
            imgBtnSzieHelper.setVisibility(View.VISIBLE);
        } else if (!styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize) {
            tVSizeHelper.setVisibility(View.GONE);
            imgBtnSzieHelper.setVisibility(View.GONE);
        } else if (!styleSize.Data.IsHaveSizeHelper && !styleSize.Data.IsHavePerSize) {
            tVSizeHelper.setVisibility(View.GONE);
            imgBtnSzieHelper.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Clears the activity's static showing flags on every dismiss path: close, add, buy, and
        // the empty-list case in the constructor.
        NewProductDetailsActivity.isColorSizeDialogShowing = false;
        NewProductDetailsActivity.isAddBuyDialogShowing = false;
        super.dismiss();
    }

    /**
     * Runs on a colour tap. It shows that colour's image, rebuilds the size names from its
     * SizeList and resets the size choice to -1. If a recommendation is known, it re-marks the
     * matching size with the icon without selecting it.
     */
    private void changeSizeAdapter(int pos) {
        if (ColorSizeList != null && ColorSizeList.size() > 0)
            UILApplication.mFinalBitmap.display(iv_product_img, ColorSizeList.get(pos).FullPath);

        if (ColorSizeList != null && ColorSizeList.size() > 0
                && pos < ColorSizeList.size()) {
            size_list = new ArrayList<String>();
            for (NewProductDetailEntity.Size size : ColorSizeList.get(pos).SizeList) {
                size_list.add(size.SpecName);
            }
            if (mSizeAdapter != null) {
                isSizeCheckedPosition = -1;
                mSizeAdapter.setPosition(isSizeCheckedPosition);
                mSizeAdapter.setList(size_list);
                mSizeAdapter.notifyDataSetChanged();
            }
            if (styleSize != null && styleSize.Data.RecommendSizeList != null
                    && styleSize.Data.RecommendSizeList.size() != 0) {
                String position = styleSize.Data.RecommendSizeList.get(0).Size;
                for (int i = 0; i < mSizeAdapter.getCount(); i++) {
                    String sizeStr = (String) mSizeAdapter.getItem(i);
                    if (sizeStr.equals(position)) {
                        mSizeAdapter.setSizeHelpepChangeColor(i, true);
                    } else {
                        mSizeAdapter.setSizeHelpepChangeColor(i, false);
                    }
                }
            }
        }
    }


    /**
     * Does nothing while no size is chosen. Stock text follows ActiveQty: 0 or less shows an
     * arrival estimate when DiffInDays is above 0 (e.g. 3 days), otherwise out of stock; 1 to 5
     * shows the count left, e.g. 3; above 5 shows in stock. Then the label shows the quoted colour
     * and size names.
     */
    private void initSelect() {
        if (isSizeCheckedPosition != -1) {
            long stock = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).ActiveQty;
            long covertdays = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).DiffInDays;
            if (stock <= 0)
                tv_stock.setText(covertdays > 0 ? "预计" + covertdays + "天到货" : "现在缺货");
            else if (stock <= 5)
                tv_stock.setText("仅剩" + stock + "件");
            else
                tv_stock.setText("现在有货");


            str_size = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).SpecName;
            tv_color_size.setText("\"" + str_color + "\"  \"" + str_size + "\"");
        }
    }
}
