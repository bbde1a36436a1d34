/*
 * Shows a bottom-sheet picker for one product's colour, size and quantity, built from a
 * NewProductDetailEntity. The constructor reads the entity, wires every view and fills a colour
 * grid and a size grid. Picking a colour rebuilds the size grid through changeSizeAdapter. The
 * listeners, initSelect, setStyleSize and changeSizeAdapter share the selected colour and size
 * indexes and the quantity, and report each change through the optional
 * ChangeSizeAndColorCallback. The confirm button goes on only once a size index is set, then hands
 * off to AddToShopCarCallback and closes the dialog. setStyleSize marks a recommended size
 * afterwards and is remembered for later colour changes.
 */
package com.belrotec.activity.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.activity.MicroDistribution.MyShop.ShowMTipsDialog;
import com.belrotec.adapter.FullCutProductListAdapter;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.ui.DialogOnBottom;
import com.belrotec.ui.DialogOnBottomForProductDeatilsSizeColor;
import com.belrotec.utils.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The superclass inflates the given layout into mMenuView, which this class reads. The dismiss
 * override resets shared flags on every close path.
 */
public class DialogOnBottomForLiveProduct extends DialogOnBottom {

    private NewProductDetailEntity mProductDetailEntity;

    /**
     * Holds the same list object as mProductDetailEntity.ColorListForSize, so both names index the
     * same colours. Each Color supplies ColorName, FullPath and its own SizeList.
     */
    private ArrayList<NewProductDetailEntity.Color> ColorSizeList;

    private View mMenuView;

    private StyleSize styleSize;

    /**
     * 当前选中的颜色和尺码位置，颜色默认第一个，尺码默认未选中(-1)
     */
    private int isColorCheckedPosition = 0;
    /**
     * Both confirm listeners test for -1 before going on. changeSizeAdapter sets it to 0, not -1,
     * when the colour changes.
     */
    private int isSizeCheckedPosition = -1;


    private TextView tv_addshopcar, tv_buynow, tv_sure, tv_color_size, tv_stock, tv_price;
    private ImageView iv_close, iv_minus, iv_add, iv_product_img;
    private RelativeLayout rl_minus, rl_add;
    private TextView tv_number;

    private CustomListView color_layout, size_layout;
    private MyCustomAdapter mColorAdapter, mSizeAdapter;

    private List<String> color_list, size_list;
    /**
     * str_color and str_size hold the names shown together in tv_color_size. str_color starts as
     * the first colour's name.
     */
    private String str_color = "", str_size = "";
    /**
     * Quantity; the +/- handlers keep it between 1 and 20, and every OnChangeSizeAndColor call
     * receives it.
     */
    private int number = 1;
    /**
     * Passed through unchanged by the confirm button to whichever callback method it calls.
     */
    private boolean isbuynow;

    private Context context;
    /**
     * Text shown in tv_price: the string form of either ActPrice or SalePrice, chosen in the
     * constructor.
     */
    private String price;
    private ImageButton imgBtnSzieHelper;
    private TextView tVSizeHelper;

    //尺码指南说明
    private TextView tVSizeTips;

    /**
     * Optional; every use checks for null, so a missing callback only skips the notification.
     */
    private DialogOnBottomForProductDeatilsSizeColor.AddToShopCarCallback addToShopCarCallback;

    private DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback changeSizeAndColorCallback;
    //是否预售商品
    private boolean isPreSale = false;


    /**
     * The listeners set up here read fields such as iv_minus, tv_number and tVSizeTips that are
     * assigned later in this constructor. That works because the fields are read at click time,
     * not when the listener is created.
     */
    public DialogOnBottomForLiveProduct(final Context context, final NewProductDetailEntity mProductDetailEntity, final boolean isbuynow, final boolean isPreSale) {
        super(context, R.layout.dialogonbottomforproductdetails_colorsize);
        this.context = context;
        this.mProductDetailEntity = mProductDetailEntity;
        this.ColorSizeList = this.mProductDetailEntity.ColorListForSize;

        try {
            double salePrice = this.mProductDetailEntity.getStyleEntity().SalePrice;
            double marketPrice = this.mProductDetailEntity.getStyleEntity().MarketPrice;
            double actPrice = this.mProductDetailEntity.getStyleEntity().ActPrice;

            // Price types "6" to "9" show ActPrice and any other type shows SalePrice. For
            // example, type "7" with ActPrice 59.0 gives the text "59.0", because String.valueOf
            // on a double always keeps a decimal part.
            if ("6".equals(this.mProductDetailEntity.getPriceType()) || "7".equals(this.mProductDetailEntity.getPriceType()) || "8".equals(this.mProductDetailEntity.getPriceType()) || "9".equals(this.mProductDetailEntity.getPriceType())) {
                price = String.valueOf(this.mProductDetailEntity.getStyleEntity().ActPrice);
            } else {
                price = String.valueOf(this.mProductDetailEntity.getStyleEntity().SalePrice);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.isbuynow = isbuynow;

        this.isPreSale = isPreSale;

        // The superclass has already inflated the layout, so every findViewById below searches
        // that view.
        this.mMenuView = super.mMenuView;
        this.tv_addshopcar = (TextView) this.mMenuView.findViewById(R.id.tv_addshopcar);
        this.tv_addshopcar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs a chosen size. It always passes false as the buy-now flag, whatever
                // isbuynow holds.
                if (isSizeCheckedPosition != -1) {
                    if (addToShopCarCallback != null) {
                        addToShopCarCallback.OnAddToShopCar(false);
                    }
                    DialogOnBottomForLiveProduct.this.dismiss();
                } else {
                    Toast.makeText(DialogOnBottomForLiveProduct.this.context, "请选择颜色尺码！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        this.tv_buynow = (TextView) this.mMenuView.findViewById(R.id.tv_buynow);
        this.tv_buynow.setVisibility(View.GONE);

        // Both the add-to-cart and buy-now buttons are hidden, so tv_sure is the only confirm
        // action shown.
        this.tv_addshopcar.setVisibility(View.GONE);
        this.tv_buynow.setVisibility(View.GONE);
        this.tv_sure = (TextView) this.mMenuView.findViewById(R.id.tv_sure);
        this.tv_sure.setVisibility(View.VISIBLE);
        // The label depends only on the pre-sale flag.
        if (isPreSale) {
            this.tv_sure.setText("立即付定金");
        } else {
            this.tv_sure.setText("确定");
        }
        this.tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no size index the dialog stays open and shows a toast. Otherwise pre-sale
                // goes to AddPreSaleToCart and any other case to OnAddToShopCar, both with
                // isbuynow. The dialog closes even when no callback is set.
                if (isSizeCheckedPosition != -1) {
                    if (isPreSale) {
                        if (addToShopCarCallback != null) {
                            addToShopCarCallback.AddPreSaleToCart(isbuynow);
                        }
                        DialogOnBottomForLiveProduct.this.dismiss();
                    } else {

                        if (addToShopCarCallback != null) {
                            addToShopCarCallback.OnAddToShopCar(isbuynow);
                        }
                        DialogOnBottomForLiveProduct.this.dismiss();
                    }

                } else {
                    Toast.makeText(DialogOnBottomForLiveProduct.this.context, "请选择颜色尺码！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.tv_color_size = (TextView) this.mMenuView.findViewById(R.id.tv_color_size);

        this.tv_stock = (TextView) this.mMenuView.findViewById(R.id.tv_stock);
        // The stock line is hidden for pre-sale items. The size listener and initSelect apply the
        // same rule again because they rewrite the stock text.
        if (isPreSale) {
            this.tv_stock.setVisibility(View.GONE);
        } else {
            this.tv_stock.setVisibility(View.VISIBLE);
        }

        this.tv_price = (TextView) this.mMenuView.findViewById(R.id.tv_price);
        this.tv_price.setText(price);
        this.color_layout = (CustomListView) this.mMenuView.findViewById(R.id.color_layout);
        this.size_layout = (CustomListView) this.mMenuView.findViewById(R.id.size_layout);
        this.iv_close = (ImageView) this.mMenuView.findViewById(R.id.iv_close);
        this.iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogOnBottomForLiveProduct.this.dismiss();
            }
        });
        this.rl_minus = (RelativeLayout) this.mMenuView.findViewById(R.id.rl_minus);
        this.rl_minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The lower bound is 1: a click at 2 gives 1 and greys the minus icon. A click at
                // 1 leaves 1 but still updates the text and notifies the callback.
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
        this.rl_add = (RelativeLayout) this.mMenuView.findViewById(R.id.rl_add);
        this.rl_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For price types "6" and "7" the quantity is not changed, a toast is shown and no
                // callback fires.
                if ("6".equals(mProductDetailEntity.getPriceType()) || "7".equals(mProductDetailEntity.getPriceType())) {

                    Toast.makeText(DialogOnBottomForLiveProduct.this.context, "该商品是活动商品限购一件！", Toast.LENGTH_SHORT).show();
                } else {
                    // Increments first, then caps. At 20 a click gives 21, which is set back to 20
                    // with a toast, and tv_number keeps showing 20. The callback still fires, with
                    // 20.
                    number++;
                    if (number > 1) {
                        iv_minus.setBackgroundResource(R.drawable.btn_minus_black);
                    }
                    if (number <= 20) {
                        tv_number.setText(number + "");
                    } else {
                        number = 20;
                        Toast.makeText(DialogOnBottomForLiveProduct.this.context, "最多输入20件商品！", Toast.LENGTH_SHORT).show();
                    }

                    if (changeSizeAndColorCallback != null) {
                        changeSizeAndColorCallback.OnChangeSizeAndColor(isColorCheckedPosition, isSizeCheckedPosition, number, false);
                    }
                }

            }
        });
        // These views are assigned after the listeners above that use them. That order is fine
        // only because those listeners run on a later click.
        this.iv_minus = (ImageView) this.mMenuView.findViewById(R.id.iv_minus);
        this.iv_add = (ImageView) this.mMenuView.findViewById(R.id.iv_add);
        this.tv_number = (TextView) this.mMenuView.findViewById(R.id.tv_number);
        this.tv_number.setText(number + "");
        // The decrement listener sits on rl_minus, not on this image.
        this.iv_minus.setEnabled(false);

        // Seeds the colour name from index 0, matching the default isColorCheckedPosition.
        if (this.mProductDetailEntity.ColorListForSize != null && this.mProductDetailEntity.ColorListForSize.size() > 0) {
            this.str_color = this.mProductDetailEntity.ColorListForSize.get(isColorCheckedPosition).ColorName;
        }

        this.iv_product_img = (ImageView) this.mMenuView.findViewById(R.id.iv_product_img);
        if (this.ColorSizeList != null && this.ColorSizeList.size() > 0) {
            // Shows the first colour's image by its FullPath. changeSizeAdapter swaps it when
            // another colour is picked.
            UILApplication.mFinalBitmap.display(iv_product_img, this.ColorSizeList.get(0).FullPath);
        }

        // Grid spacing is given in dp and converted to pixels for the current screen density.
        this.color_layout.setDividerHeight(DensityUtil.dip2px(this.context, 8));
        this.color_layout.setDividerWidth(DensityUtil.dip2px(this.context, 10));
        // The colour grid is built only when colours exist. Otherwise color_list and mColorAdapter
        // stay null and no colour listener is set.
        if (this.ColorSizeList != null && this.ColorSizeList.size() > 0) {
            this.color_list = new ArrayList<String>();
            for (NewProductDetailEntity.Color c : this.ColorSizeList) {
                this.color_list.add(c.ColorName);
            }

            this.mColorAdapter = new MyCustomAdapter(this, this.color_list);
            this.mColorAdapter.setPosition(this.isColorCheckedPosition);
            this.color_layout.setAdapter(this.mColorAdapter);
            this.color_layout.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Updates the colour index, its name and the highlight, then rebuilds the size
                    // grid. That rebuild sets the size index to 0, and the callback receives that
                    // 0.
                    isColorCheckedPosition = position;
                    str_color = mProductDetailEntity.ColorListForSize.get(isColorCheckedPosition).ColorName;
                    mColorAdapter.setPosition(isColorCheckedPosition);
                    mColorAdapter.notifyDataSetChanged();

                    changeSizeAdapter(isColorCheckedPosition);

                    // The label goes back to a size prompt and the size tips are cleared, so
                    // nothing from the previous colour stays on screen.
                    tv_color_size.setText("请选择  尺码");

                    if (changeSizeAndColorCallback != null) {
                        changeSizeAndColorCallback.OnChangeSizeAndColor(isColorCheckedPosition, isSizeCheckedPosition, number, false);
                    }
                    tVSizeTips.setText("");

                }


            });
        }

        this.size_layout.setDividerHeight(DensityUtil.dip2px(this.context, 8));
        this.size_layout.setDividerWidth(DensityUtil.dip2px(this.context, 10));

        // Found here, before the size block below reads it. The colour listener above only uses it
        // on a later click.
        tVSizeTips = (TextView) this.mMenuView.findViewById(R.id.textView_size_tips);
        if (this.ColorSizeList != null && this.ColorSizeList.size() > 0) {
            this.size_list = new ArrayList<String>();
            // The first grid lists the sizes of colour 0, matching the default colour index. A
            // null SizeList gives an empty grid.
            if (this.ColorSizeList.get(0).SizeList != null) {
                for (NewProductDetailEntity.Size s : this.ColorSizeList.get(0).SizeList) {
                    this.size_list.add(s.SpecName);
                }
            }

            // Built even when size_list is empty; the adapter sizes its icon-flag array to this
            // list.
            this.mSizeAdapter = new MyCustomAdapter(this, this.size_list);
            this.mSizeAdapter.setPosition(this.isSizeCheckedPosition);
            this.size_layout.setAdapter(this.mSizeAdapter);
            //尺码指南说明
            if (size_list.size() > 0 && isSizeCheckedPosition != -1 && ColorSizeList.get(this.isColorCheckedPosition).SizeList.get(this.isSizeCheckedPosition) != null) {
                tVSizeTips.setText(TextUtils.isEmpty(ColorSizeList.get(this.isColorCheckedPosition).SizeList.get(this.isSizeCheckedPosition).WareDes) || ColorSizeList.get(this.isColorCheckedPosition).SizeList.get(this.isSizeCheckedPosition).WareDes.equals("null") ? "" : ColorSizeList.get(this.isColorCheckedPosition).SizeList.get(this.isSizeCheckedPosition).WareDes);
            }

            this.size_layout.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (isSizeCheckedPosition != position) {
                        isSizeCheckedPosition = position;
                    }

                    // Stock text by ActiveQty. At 0 or below it shows an arrival estimate when
                    // DiffInDays > 0, otherwise out of stock. From 1 to 5 it shows how many are
                    // left, and above 5 it shows in stock. For example, ActiveQty 3 gives "仅剩3件",
                    // and ActiveQty 0 with DiffInDays 4 gives "预计4天到货".
                    if (isSizeCheckedPosition != -1) {
                        long ActiveQty = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).ActiveQty;
                        long DiffInDays = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).DiffInDays;
                        if (ActiveQty <= 0) {
                            tv_stock.setText(DiffInDays > 0 ? "预计" + DiffInDays + "天到货" : "现在缺货");
                        } else if (ActiveQty <= 5) {
                            tv_stock.setText("仅剩" + ActiveQty + "件");
                        } else {
                            tv_stock.setText("现在有货");
                        }
                        str_size = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).SpecName;
                        // Shows both names, each in double quotes, separated by two spaces.
                        tv_color_size.setText("\"" + str_color + "\"  \"" + str_size + "\"");
                    }

                    if (isPreSale) {
                        tv_stock.setVisibility(View.GONE);
                    } else {
                        tv_stock.setVisibility(View.VISIBLE);
                    }

                    // Moves the highlight to the clicked size before the callback is told.
                    mSizeAdapter.setPosition(isSizeCheckedPosition);
                    mSizeAdapter.notifyDataSetChanged();

                    if (changeSizeAndColorCallback != null) {
                        changeSizeAndColorCallback.OnChangeSizeAndColor(isColorCheckedPosition, isSizeCheckedPosition, number, false);
                    }
                    //尺码指南说明
                    if (size_list.size() > 0 && isSizeCheckedPosition != -1 && ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition) != null) {
                        // Shows the size's WareDes. An empty value, or the literal text "null", is
                        // shown as blank.
                        tVSizeTips.setText(TextUtils.isEmpty(ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes) || ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes.equals("null") ? "" : ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes);
                    }

                }
            });
        }

        this.imgBtnSzieHelper = (ImageButton) this.mMenuView.findViewById(R.id.imgBtn_size_helper);
        this.tVSizeHelper = (TextView) this.mMenuView.findViewById(R.id.textView_size_helper);

        this.imgBtnSzieHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads u_cuscode from the "user" preferences. A non-empty code opens
                // Activity_Modify_CusSize; otherwise the login screen opens with extras naming
                // this request. Both use request code 10, so the result goes back to the Activity
                // that hosts the dialog. The cast requires the constructor's context to be an
                // Activity.
                String cusCode = v.getContext().getSharedPreferences("user", Activity.MODE_PRIVATE).getString("u_cuscode", "");
                Activity activity = (Activity) context;
                if (!TextUtils.isEmpty(cusCode)) {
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

        // Any nonzero ExpenseValue shows the M-value row. Its text is the expense_m_value string
        // followed by the value and "M", for example 30 gives that label plus "30M".
        int mValue = this.mProductDetailEntity.getStyleEntity().ExpenseValue;
        if (mValue != 0) {
            LinearLayout mValueLayout = (LinearLayout) mMenuView.findViewById(R.id.m_value_layout);
            mValueLayout.setVisibility(View.VISIBLE);
            ((TextView) mMenuView.findViewById(R.id.tv_expand_m_value)).setText(context.getString(R.string.expense_m_value) + mValue + "M");
            mMenuView.findViewById(R.id.tv_m_value_tips).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the ShowMTipsDialog constructor is called here, with the dialog's
                    // context.
                    ShowMTipsDialog dialog = new ShowMTipsDialog(context);
                }
            });
        }
    }

    /**
     * Can be set after construction, since every listener reads the field when it fires.
     */
    public void setOnChangeSizeAndColorCallback(DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback changeSizeAndColorCallback) {
        this.changeSizeAndColorCallback = changeSizeAndColorCallback;
    }

    public void setOnAddToShopCarCallback(DialogOnBottomForProductDeatilsSizeColor.AddToShopCarCallback addToShopCarCallback) {
        this.addToShopCarCallback = addToShopCarCallback;
    }

    /**
     * Stores styleSize so that changeSizeAdapter can mark the recommended size again after a
     * colour change. It then picks one case from IsHaveSizeHelper, IsHavePerSize and the
     * recommendation list. This method uses the helper views and, in the recommended case,
     * mSizeAdapter, which exists only when the product has colours.
     */
    public void setStyleSize(StyleSize styleSize) {
        this.styleSize = styleSize;
        // Helper and personal size are both present but nothing is recommended: only the helper
        // button is shown.
        if (styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize && styleSize.Data.RecommendSizeList.size() == 0) {
            tVSizeHelper.setVisibility(View.GONE);
            imgBtnSzieHelper.setVisibility(View.VISIBLE);
        } else if (styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize) {
            // RecommendSizeList is non-empty here, because the empty case was taken above. Its
            // first entry is compared with each size label. On a match it selects that size,
            // refreshes the stock text and label through initSelect, shows the helper icon and
            // fires the callback with true. If several labels match, each one repeats this and the
            // last one wins; if none match, the selection does not change.
            tVSizeHelper.setVisibility(View.VISIBLE);
            imgBtnSzieHelper.setVisibility(View.VISIBLE);
            String size = styleSize.Data.RecommendSizeList.get(0).Size;
            tVSizeHelper.setText("系统推荐：" + size);
            MyCustomAdapter adapter = mSizeAdapter;
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).equals(size)) {
                    isSizeCheckedPosition = i;
                    initSelect();
                    mSizeAdapter.setSizeHelperPosition(i);
                    if (changeSizeAndColorCallback != null) {
                        changeSizeAndColorCallback.OnChangeSizeAndColor(isColorCheckedPosition, isSizeCheckedPosition, number, true);
                    }
                }
            }
        } else if (styleSize.Data.IsHaveSizeHelper && !styleSize.Data.IsHavePerSize) {
            // A size helper exists but there is no personal size, so the user is prompted to
            // complete their details.
            tVSizeHelper.setText("请完善个人信息");
            tVSizeHelper.setVisibility(View.VISIBLE);
            imgBtnSzieHelper.setVisibility(View.VISIBLE);
        } else if (!styleSize.Data.IsHaveSizeHelper && styleSize.Data.IsHavePerSize) {
            // Without a size helper, both helper views are hidden, whatever IsHavePerSize holds.
            tVSizeHelper.setVisibility(View.GONE);
            imgBtnSzieHelper.setVisibility(View.GONE);
        } else if (!styleSize.Data.IsHaveSizeHelper && !styleSize.Data.IsHavePerSize) {
            tVSizeHelper.setVisibility(View.GONE);
            imgBtnSzieHelper.setVisibility(View.GONE);
        }
    }

    /**
     * Repeats the size listener's stock and label update for the current indexes, with no
     * highlight change and no callback. setStyleSize calls it after it picks a size.
     */
    private void initSelect() {
        if (isSizeCheckedPosition != -1) {

            long ActiveQty = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).ActiveQty;
            long DiffInDays = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).DiffInDays;
            if (ActiveQty <= 0) {
                tv_stock.setText(DiffInDays > 0 ? "预计" + DiffInDays + "天到货" : "现在缺货");
            } else if (ActiveQty <= 5) {
                tv_stock.setText("仅剩" + ActiveQty + "件");
            } else {
                tv_stock.setText("现在有货");
            }
            str_size = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).SpecName;

            tv_color_size.setText("\"" + str_color + "\"  \"" + str_size + "\"");
        }
        if (isPreSale) {
            tv_stock.setVisibility(View.GONE);
        } else {
            tv_stock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every close path goes through here, including the close icon and both confirm buttons. It
     * clears the two static flags in FullCutProductListAdapter before the superclass closes the
     * dialog.
     */
    @Override
    public void dismiss() {
        FullCutProductListAdapter.isColorSizeDialogShowing = false;
        FullCutProductListAdapter.isAddBuyDialogShowing = false;
        super.dismiss();
    }

    /**
     * Fills a grid of string labels. position is the highlighted index, with -1 meaning none, and
     * sizeHelperFlags marks which items show the recommended-size icon.
     */
    public static class MyCustomAdapter extends CustomAdapter {
        private WeakReference<DialogOnBottomForLiveProduct> mReference;
        private LayoutInflater inflater;

        private List<String> list;

        private int position = -1;
        private boolean[] sizeHelperFlags;

        public MyCustomAdapter(DialogOnBottomForLiveProduct outerClass, List<String> list) {
            this.mReference = new WeakReference<DialogOnBottomForLiveProduct>(
                    outerClass);
            this.list = list;
            // The weak reference is read right away, while the dialog that creates the adapter is
            // still alive, to get its context for the inflater.
            this.inflater = LayoutInflater.from(this.mReference.get().context);
            // One flag per item. Because setList reallocates this array, any marks are lost when
            // the list is replaced.
            sizeHelperFlags = new boolean[list.size()];
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setList(List<String> list) {
            this.list = list;
            sizeHelperFlags = new boolean[list.size()];
        }

        /**
         * Highlights the item, marks its helper icon and refreshes the grid. The index must be
         * less than the current list size.
         */
        public void setSizeHelperPosition(int position) {
            this.position = position;
            sizeHelperFlags[position] = true;
            notifyDataSetChanged();
        }

        /**
         * Sets one item's flag and refreshes. changeSizeAdapter calls it once per item, so each
         * call redraws the grid.
         */
        public void setSizeHelpepChangeColor(int position, boolean bo) {
            sizeHelperFlags[position] = bo;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items have no ids of their own, so the position serves as the id.
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder kept in each row's tag, so only new rows are
         * inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = this.inflater.inflate(
                        R.layout.assortment_colorsize_textitem, null);
                holder.tv = (TextView) convertView.findViewById(R.id.name);
                holder.img = (ImageView) convertView.findViewById(R.id.img_size_helper);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String str = this.list.get(position);
            holder.tv.setText(str);

            // The selected item gets border2 with white text; every other item gets border with
            // black text. With position -1, no item is highlighted.
            if (position == this.position) {
                holder.tv.setBackgroundResource(R.drawable.border2);
                holder.tv.setTextColor(Color.WHITE);
            } else {
                holder.tv.setBackgroundResource(R.drawable.border);
                holder.tv.setTextColor(Color.BLACK);
            }
            // Shows the recommended-size icon only for flagged items. A recycled row is always
            // reset, because both branches set the visibility.
            if (sizeHelperFlags[position]) {
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.img.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView tv;
            public ImageView img;
        }
    }

    /**
     * Runs when a colour is clicked. It swaps the product image, rebuilds the size labels for that
     * colour, selects the first size and marks the recommended size again.
     */
    private void changeSizeAdapter(int position) {

        if (this.ColorSizeList != null && this.ColorSizeList.size() > 0) {
            UILApplication.mFinalBitmap.display(iv_product_img, this.ColorSizeList.get(position).FullPath);
        }
        // Rebuilds only for an index inside the colour list.
        if (this.ColorSizeList != null && this.ColorSizeList.size() > 0 && position < this.ColorSizeList.size()) {

            // A null SizeList for the new colour leaves the size grid empty, as in the
            // constructor.
            this.size_list = new ArrayList<String>();
            // A null SizeList for the new colour leaves the size grid empty, as in the
            // constructor.
            if (this.ColorSizeList.get(position).SizeList != null) {
                for (NewProductDetailEntity.Size s : this.ColorSizeList.get(position).SizeList) {
                    this.size_list.add(s.SpecName);
                }
            }

            // Skipped when no size adapter was built. Otherwise the size index becomes 0 and the
            // new list replaces the old one, which also clears the helper flags.
            if (mSizeAdapter != null) {

                size_layout.requestFocus();
                isSizeCheckedPosition = 0;
                mSizeAdapter.setPosition(isSizeCheckedPosition);
                mSizeAdapter.setList(this.size_list);
                mSizeAdapter.notifyDataSetChanged();
                size_layout.requestFocus();
                mSizeAdapter.notifyDataSetChanged();
            }

            // Marks the helper icon again for the new list. Each label equal to the first
            // recommended size is flagged and the others are cleared; for example, sizes [S, M, L]
            // with "M" recommended give flags [false, true, false]. This step needs mSizeAdapter
            // whenever styleSize is set.
            if (styleSize != null && styleSize.Data.RecommendSizeList != null) {
                if (styleSize.Data.RecommendSizeList.size() != 0) {
                    String recommendSize = styleSize.Data.RecommendSizeList.get(0).Size;
                    MyCustomAdapter adapter = mSizeAdapter;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (adapter.getItem(i).equals(recommendSize)) {
                            mSizeAdapter.setSizeHelpepChangeColor(i, true);
                        } else {
                            mSizeAdapter.setSizeHelpepChangeColor(i, false);
                        }
                    }
                }
            }
        }
    }
}
