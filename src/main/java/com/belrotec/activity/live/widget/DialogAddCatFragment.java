/*
 * Shows a bottom-sheet dialog for choosing a product's color, size and quantity, then adding that
 * SKU to the shopping cart. newInstance stores the product-detail JSON in the arguments, and
 * onCreateDialog reads it back. onCreateView parses it into a NewProductDetailEntity, then
 * initView wires up the color and size grids, the quantity buttons and the confirm button. Click
 * handlers keep the checked indexes and count in shared fields and copy them into colorPosition,
 * sizePosition and select_number, which the AddCatContract.View getters expose. setStyleSize
 * overlays a size recommendation and needs initView to have run first; newAddShopCar validates the
 * choice before calling the presenter, whose callbacks report to the host activity and close the
 * dialog.
 */
package com.belrotec.activity.live.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.activity.live.contract.AddCatContract;
import com.belrotec.activity.live.event.AddCatSuccessListener;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.utils.CheckUserLoginUtil;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AddCatContract.View, so the presenter created in onCreateView is given this fragment
 * as its view. Through it, the fragment supplies the chosen ware code, quantity, customer code and
 * IP, and receives results in onAddToCartCallback or getJsonFailure.
 */
public class DialogAddCatFragment extends DialogFragment implements AddCatContract.View {

    private CustomListView color_layout;
    private CustomListView size_layout;
    private ImageView iv_minus;
    private ImageView iv_close;
    private RelativeLayout rl_add;
    private RelativeLayout rl_minus;
    private TextView tv_addshopcar;
    private TextView tv_buynow;
    private TextView tv_sure;
    private TextView tv_color_size;
    private TextView tv_stock;
    private TextView tv_price;
    private TextView tv_number;
    private ImageView iv_product_img;

    private Context mContext;
    private View mMenuView;
    private Dialog dialog;

    /**
     * color_list and size_list hold only the names shown in the grids, in the same order as
     * ColorSizeList and its SizeList, so a grid position indexes both the name and the entity.
     */
    private List<String> color_list;
    private List<String> size_list;
    private ArrayList<NewProductDetailEntity.Color> ColorSizeList;

    private MyCustomAdapter mColorAdapter;
    private MyCustomAdapter mSizeAdapter;
    private TextView tVSizeHelper;
    private ImageButton imgBtnSzieHelper;
    /**
     * Size-recommendation data stored by setStyleSize; it stays null until then, which
     * changeSizeAdapter checks before using it.
     */
    private StyleSize styleSize;
    private TextView tVSizeTips;
    private String mProductDetail;

    private String price;
    private String skuSelected;
    /**
     * Display names of the current color and size; initSelect joins them into the quoted label in
     * tv_color_size.
     */
    private String str_color = "";
    private String str_size = "";
    /**
     * Index of the highlighted color; it starts at 0, so the first color is preselected and its
     * name and image are shown on open.
     */
    private int isColorCheckedPosition = 0;
    /**
     * Index of the highlighted size, with -1 meaning none. The confirm button and initSelect do
     * nothing while it is -1, and every color change resets it to -1.
     */
    private int isSizeCheckedPosition = -1;
    /**
     * Counter shown in tv_number; the minus and plus handlers keep it between 1 and 20.
     */
    private int number = 1;
    /**
     * Snapshot of the color and size indexes, refreshed on each click; getWareCode and
     * newAddShopCar read these rather than the live indexes.
     */
    private int colorPosition = 0;
    private int sizePosition = -1;
    /**
     * Quantity returned by getQty, copied from number and capped at 20.
     */
    private int select_number = 1;
    /**
     * Quantity checked by newAddShopCar; the confirm button copies select_number into it just
     * before that call, and 0 or more than 20 is rejected there.
     */
    private int CurrentItemCount = 0;
    private AddCatSuccessListener mListener;
    private NewProductDetailEntity mProductDetailEntity;
    private AddCatContract.PresenterImpl mPresenter;

    /**
     * Carries the product-detail JSON text in the arguments under the key "shop_stype", so it
     * survives re-creation of the fragment; onCreateDialog reads it back.
     */
    @SuppressLint("ValidFragment")
    public static DialogAddCatFragment newInstance(String setdata) {
        DialogAddCatFragment fragment = new DialogAddCatFragment();
        Bundle args = new Bundle();
        args.putString("shop_stype", setdata);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a title-less dialog that slides in at the bottom, spans the screen width, wraps its
     * content height, has a transparent window background and closes on a touch outside. The JSON
     * argument is also loaded here, because DialogFragment calls onCreateDialog before
     * onCreateView, which parses it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        //初始化dialog
        dialog = new Dialog(mContext, R.style.ShopListDialog);
        Window dialogWindow = null;
        WindowManager.LayoutParams lp = null;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogWindow = dialog.getWindow();
        lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp.windowAnimations = R.style.bottomSheet_animation;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mProductDetail = getArguments().getString("shop_stype");

        return dialog;
    }

    /**
     * The host activity must implement AddCatSuccessListener, which onAddToCartCallback uses to
     * report a successful add; any other activity fails at once with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (AddCatSuccessListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IndexListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        mMenuView = inflater.inflate(R.layout.dialogonbottomforproductdetails_colorsize,
                container, false);
        // Parses the JSON loaded by onCreateDialog into mProductDetailEntity; initView, the
        // getters and newAddShopCar all read from this entity.
        try {
            JSONObject object = new JSONObject(mProductDetail);
            mProductDetailEntity = new NewProductDetailEntity();
            mProductDetailEntity.parse(object);
        } catch (JSONException e) {

        }

        // The presenter is created only once, so a re-created view keeps the same instance.
        if (mPresenter == null) {
            mPresenter = new AddCatContract.PresenterImpl(this);
        }
        initView();
        return mMenuView;
    }

    /**
     * Applies size-recommendation data. It touches tVSizeHelper, imgBtnSzieHelper and
     * mSizeAdapter, so it must be called after initView. Which helper text and button are shown
     * depends on IsHaveSizeHelper, IsHavePerSize and whether RecommendSizeList has entries.
     */
    public void setStyleSize(StyleSize styleSize) {
        this.styleSize = styleSize;
        if (this.styleSize.Data.IsHaveSizeHelper && this.styleSize.Data.IsHavePerSize
                && styleSize.Data.RecommendSizeList.size() == 0) {// 没有尺码匹配接口
            this.tVSizeHelper.setVisibility(View.GONE);
            this.imgBtnSzieHelper.setVisibility(View.VISIBLE);
        } else if (this.styleSize.Data.IsHaveSizeHelper && this.styleSize.Data.IsHavePerSize) { // 有尺码匹配接口
            this.tVSizeHelper.setVisibility(View.VISIBLE);
            this.imgBtnSzieHelper.setVisibility(View.VISIBLE);
            // Only the first recommendation is used. Example: with sizes [S, M, L] and a
            // recommendation of M, the loop matches i = 1. That size becomes checked, gets the
            // helper mark, and updates the stock label and snapshot indexes just as a size tap
            // would.
            String specName = this.styleSize.Data.RecommendSizeList.get(0).Size;
            this.tVSizeHelper.setText("系统推荐：" + specName);
            for (int i = 0; i < this.mSizeAdapter.getCount(); i++) {
                if (((String) this.mSizeAdapter.getItem(i)).equals(specName)) {
                    isSizeCheckedPosition = i;
                    initSelect();
                    this.mSizeAdapter.setSizeHelperPosition(i);

                    colorPosition = isColorCheckedPosition;
                    sizePosition = isSizeCheckedPosition;
                    if (number > 20) {
                        select_number = 20;
                    } else {
                        select_number = number;
                    }
                }
            }
        } else if (this.styleSize.Data.IsHaveSizeHelper && !this.styleSize.Data.IsHavePerSize) {
            this.tVSizeHelper.setText("请完善个人信息");
            this.tVSizeHelper.setVisibility(View.VISIBLE);
            this.imgBtnSzieHelper.setVisibility(View.VISIBLE);
        } else if (!this.styleSize.Data.IsHaveSizeHelper && this.styleSize.Data.IsHavePerSize) {
            this.tVSizeHelper.setVisibility(View.GONE);
            this.imgBtnSzieHelper.setVisibility(View.GONE);
        } else if (!this.styleSize.Data.IsHaveSizeHelper && !this.styleSize.Data.IsHavePerSize) {
            this.tVSizeHelper.setVisibility(View.GONE);
            this.imgBtnSzieHelper.setVisibility(View.GONE);
        }
    }


    /**
     * Binds every widget and listener from mMenuView. The add-to-cart and buy-now buttons are
     * hidden, so the single confirm button drives the flow. The first color is preselected, and
     * its size list fills the size grid with nothing checked.
     */
    private void initView() {
        if (mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize.size() == 0) {
            dismiss();
        }
        ColorSizeList = mProductDetailEntity.ColorListForSize;
        price = String.valueOf(mProductDetailEntity.getStyleEntity().SalePrice);
        tv_addshopcar = (TextView) mMenuView.findViewById(R.id.tv_addshopcar);
        tv_buynow = (TextView) mMenuView.findViewById(R.id.tv_buynow);
        tv_addshopcar.setVisibility(View.GONE);
        tv_buynow.setVisibility(View.GONE);

        tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
        tv_sure.setVisibility(View.VISIBLE);
        tv_sure.setText("确定");
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens until a size is chosen. For an overseas product (type 2),
                // CheckUserLoginUtil must also confirm a login; if it does not, the dialog stays
                // open. Otherwise the capped quantity is handed to newAddShopCar and the dialog
                // closes.
                if (isSizeCheckedPosition != -1) {
                    if (isSizeCheckedPosition != -1) {
                        if (mProductDetailEntity.getOverseaType() == 2
                                && !CheckUserLoginUtil.checkUserLogin(mContext))
                            return;
                        CurrentItemCount = select_number;
                        newAddShopCar();
                        dismiss();
                    } else {
                        Toast.makeText(mContext, "请选择颜色尺码！", Toast.LENGTH_SHORT).show();
                    }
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
            public void onClick(View v) {
                dismiss();
            }
        });

        rl_minus = (RelativeLayout) mMenuView.findViewById(R.id.rl_minus);
        rl_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrementing stops at 1, where the minus icon turns gray. The snapshot indexes
                // and capped quantity are then refreshed, as in every other handler.
                if (number > 1) {
                    number--;
                }
                if (number == 1) {
                    iv_minus.setBackgroundResource(R.drawable.btn_minus_gray);
                }
                tv_number.setText(number + "");

                colorPosition = isColorCheckedPosition;
                sizePosition = isSizeCheckedPosition;
                if (number > 20) {
                    select_number = 20;
                } else {
                    select_number = number;
                }
            }
        });
        rl_add = (RelativeLayout) mMenuView.findViewById(R.id.rl_add);
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // number is pulled back to 20 once repeated taps pass it, so the label stays at 20.
                // select_number below is what is actually ordered.
                number++;
                // Any count above 1 turns the minus icon black again.
                if (number > 1) {
                    iv_minus.setBackgroundResource(R.drawable.btn_minus_black);
                }
                if (number <= 20) {
                    tv_number.setText(number + "");
                } else {
                    number = 20;
                    Toast.makeText(mContext, "最多输入20件商品！", Toast.LENGTH_SHORT).show();
                }
                // Refreshes the snapshot so that a later confirm uses the current selection and
                // count.
                colorPosition = isColorCheckedPosition;
                sizePosition = isSizeCheckedPosition;
                if (number > 20) {
                    select_number = 20;
                } else {
                    select_number = number;
                }
            }
        });
        // iv_minus and tv_number are looked up after the listeners that use them are registered;
        // this works because those listeners only run on later clicks.
        iv_minus = (ImageView) mMenuView.findViewById(R.id.iv_minus);
        tv_number = (TextView) mMenuView.findViewById(R.id.tv_number);
        tv_number.setText(number + "");
        iv_minus.setEnabled(false);
        iv_product_img = (ImageView) mMenuView.findViewById(R.id.iv_product_img);
        // Seeds str_color with the preselected color, so the label built by initSelect has a color
        // even before one is tapped.
        if (mProductDetailEntity.ColorListForSize != null && mProductDetailEntity.ColorListForSize.size() > 0) {
            str_color = mProductDetailEntity.ColorListForSize.get(isColorCheckedPosition).ColorName;
        }
        iv_product_img = (ImageView) mMenuView.findViewById(R.id.iv_product_img);
        if (ColorSizeList != null && ColorSizeList.size() > 0) {
            UILApplication.mFinalBitmap.display(iv_product_img, ColorSizeList.get(0).FullPath);  //图片初始化
        }
        //整个产品颜色选择框
        color_layout.setDividerHeight(DensityUtil.dip2px(mContext, 8));
        color_layout.setDividerWidth(DensityUtil.dip2px(mContext, 10));
        // Each color's name becomes one cell, and the adapter starts with isColorCheckedPosition
        // (0) highlighted.
        if (ColorSizeList != null && ColorSizeList.size() > 0) {
            color_list = new ArrayList<>();
            for (NewProductDetailEntity.Color sl : ColorSizeList) {
                color_list.add(sl.ColorName);
            }
            mColorAdapter = new MyCustomAdapter(this, color_list);
            mColorAdapter.setPosition(isColorCheckedPosition);
            color_layout.setAdapter(mColorAdapter);
            //颜色选择listView item的点击监听事件
            color_layout.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A color tap records the choice, redraws the highlight and rebuilds the size
                    // grid for that color, which clears the size choice. It then asks for a size
                    // again and clears the size tip.
                    isColorCheckedPosition = position;
                    str_color = mProductDetailEntity.ColorListForSize.get(isColorCheckedPosition).ColorName;
                    mColorAdapter.setPosition(isColorCheckedPosition);
                    mColorAdapter.notifyDataSetChanged();
                    changeSizeAdapter(isColorCheckedPosition);
                    tv_color_size.setText("请选择  尺码");
                    colorPosition = isColorCheckedPosition;
                    sizePosition = isSizeCheckedPosition;
                    if (number > 20) {
                        select_number = 20;
                    } else {
                        select_number = number;
                    }

                    tVSizeTips.setText("");
                }
            });
        }
        //尺码选择listView
        size_layout.setDividerHeight(DensityUtil.dip2px(mContext, 8));
        size_layout.setDividerWidth(DensityUtil.dip2px(mContext, 10));
        tVSizeTips = (TextView) mMenuView.findViewById(R.id.textView_size_tips);
        // The size grid starts with the sizes of the first color, matching the preselected color
        // index 0.
        if (ColorSizeList != null && ColorSizeList.size() > 0) {
            size_list = new ArrayList<>();
            if (ColorSizeList.get(0).SizeList != null) {
                for (NewProductDetailEntity.Size sl : ColorSizeList.get(0).SizeList) {
                    size_list.add(sl.SpecName);
                }
            }
            mSizeAdapter = new MyCustomAdapter(this, size_list);
            mSizeAdapter.setPosition(isSizeCheckedPosition);
            size_layout.setAdapter(mSizeAdapter);
            size_layout.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A size tap calls initSelect to update the stock and label text, then redraws
                    // the highlight. Finally it shows the size's WareDes as a tip, unless that
                    // text is empty or the literal "null".
                    if (isSizeCheckedPosition != position) {
                        isSizeCheckedPosition = position;
                    }
                    initSelect();
                    mSizeAdapter.setPosition(isSizeCheckedPosition);
                    mSizeAdapter.notifyDataSetChanged();
                    colorPosition = isColorCheckedPosition;
                    sizePosition = isSizeCheckedPosition;
                    if (number > 20) {
                        select_number = 20;
                    } else {
                        select_number = number;
                    }
                    if (size_list.size() > 0 && isSizeCheckedPosition != -1) {
                        if (ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition) != null) {
                            tVSizeTips.setText(!TextUtils.isEmpty(ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes) && !ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes.equals("null")
                                    ? ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes : "");
                        }
                    }
                }
            });

            // Also runs at setup, but while no size is checked the tip stays empty.
            if (size_list.size() > 0 && isSizeCheckedPosition != -1) {
                if (ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition) != null) {
                    tVSizeTips.setText(!TextUtils.isEmpty(ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes) && !ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes.equals("null")
                            ? ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).WareDes : "");
                }
            }
        }

        // 尺码匹配
        this.imgBtnSzieHelper = (ImageButton) mMenuView.findViewById(R.id.imgBtn_size_helper);
        this.tVSizeHelper = (TextView) mMenuView.findViewById(R.id.textView_size_helper);
        this.imgBtnSzieHelper.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Looks for a stored customer code under "u_cuscode" in the "user" preferences. If
                // there is one, it opens the size-editing screen; if not, the login screen; both
                // use request code 10. Both screens are started from the host activity, so the
                // result reaches that activity's onActivityResult rather than this fragment.
                SharedPreferences sp = v.getContext().getSharedPreferences(
                        "user", Context.MODE_PRIVATE);
                String cuscode = sp.getString("u_cuscode", "");
                Activity activity = (Activity) mContext;
                if (!TextUtils.isEmpty(cuscode)) {
                    Intent gotoIntent = new Intent(v.getContext(), Activity_Modify_CusSize.class);
                    gotoIntent.putExtra("size_helper", 10);
                    activity.startActivityForResult(gotoIntent, 10);
                } else {
                    Intent gotoIntent = new Intent(v.getContext(), UserLoginActivity.class);
                    gotoIntent.putExtra("sizeHelperRequest", 10);
                    gotoIntent.putExtra("from", "productdetail");
                    activity.startActivityForResult(gotoIntent, 10);
                }
            }
        });
    }

    @Override
    public Context getContexts() {
        return mContext;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(mContext);
    }

    /**
     * Returns the WareCode of the snapshot color and size. It returns an empty string when either
     * list is missing or an index fails the Tools range check, for example sizePosition -1 before
     * any size is picked.
     */
    @Override
    public String getWareCode() {
        return Tools.isNotNull(mProductDetailEntity.ColorListForSize)
                && Tools.isInRange(mProductDetailEntity.ColorListForSize,
                colorPosition) ? (Tools.isNotNull(mProductDetailEntity.ColorListForSize
                .get(colorPosition).SizeList)
                && Tools.isInRange(mProductDetailEntity.ColorListForSize.get(
                colorPosition).SizeList, sizePosition) ? mProductDetailEntity.ColorListForSize
                .get(colorPosition).SizeList.get(sizePosition).WareCode
                : "") : "";
    }

    @Override
    public String getQty() {
        // Quantity as text, taken from select_number and therefore at most 20.
        return String.valueOf(select_number);
    }

    @Override
    public String getIp() {
        return Tools.getLocalIpAddress(mContext);
    }

    @Override
    public void onAddToCartCallback(boolean isSuccess, String errorMsg) {
        // On success the host is told through returnAddCat. On failure, errorMsg is shown, or the
        // generic error string when Tools.isNotNull rejects errorMsg. The dialog is dismissed in
        // both cases.
        if (isSuccess) {
            mListener.returnAddCat();
        } else {
            ToastUtil.shortAlert(mContext, !Tools.isNotNull(errorMsg) ? mContext.getString(R.string.errorContent) : errorMsg);
        }
        dismiss();
    }

    @Override
    public void getJsonFailure() {
        // Dismisses only while the fragment is still added to its activity; the network-retry
        // toast is shown either way.
        if (isAdded()) {
            dismiss();
        }
        ToastUtil.shortAlert(mContext, mContext.getResources().getString(R.string.mbs8_check_network_retry_hint));
    }


    /**
     * Feeds a list of labels to a CustomListView grid and serves both the color and the size
     * grids. position is the single highlighted cell (-1 for none), and sizeHelperMarks flags the
     * cells that show the recommendation icon.
     */
    private class MyCustomAdapter extends CustomAdapter {
        private LayoutInflater inflater;

        private List<String> list;
        /**
         * Held weakly; the constructor uses it only to get the fragment's context for the
         * inflater.
         */
        WeakReference<DialogAddCatFragment> mReference;
        private int position = -1;
        private boolean[] sizeHelperMarks;

        public void setPosition(int p) {
            position = p;
        }

        /**
         * Highlights a cell and marks it as recommended in one step, then redraws. p must index
         * the current list, because the marks array has exactly the list's length.
         */
        public void setSizeHelperPosition(int p) {
            position = p;
            this.sizeHelperMarks[p] = true;
            this.notifyDataSetChanged();
        }

        /**
         * Replacing the list also reallocates the marks array at the new length, which clears
         * every recommendation mark; callers must set the marks again afterwards, as
         * changeSizeAdapter does.
         */
        public void setList(List<String> list) {
            this.list = list;
            sizeHelperMarks = new boolean[list.size()];
        }

        /**
         * Sets or clears the recommendation icon for one cell and redraws the whole grid, so a
         * loop over all cells redraws once per cell.
         */
        public void setSizeHelpepChangeColor(int position, boolean isRecommend) {
            this.sizeHelperMarks[position] = isRecommend;
            this.notifyDataSetChanged();
        }

        public MyCustomAdapter(DialogAddCatFragment fragment, List<String> list) {
            mReference = new WeakReference<>(fragment);
            this.list = list;
            inflater = LayoutInflater.from(mReference.get().mContext);
            sizeHelperMarks = new boolean[list.size()];
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.assortment_colorsize_textitem, null);
                holder.tv = (TextView) convertView.findViewById(R.id.name);
                holder.img = (ImageView) convertView.findViewById(R.id.img_size_helper);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String name = list.get(position);
            holder.tv.setText(name);
            if (position == this.position) {
                holder.tv.setBackgroundResource(R.drawable.border2);
                holder.tv.setTextColor(Color.WHITE);
            } else {
                holder.tv.setBackgroundResource(R.drawable.border);
                holder.tv.setTextColor(Color.BLACK);
            }
            if (this.sizeHelperMarks[position]) {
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
     * Updates the stock line and the color/size label for the checked size, and does nothing while
     * no size is checked. Stock at or below 0 shows the expected arrival in DiffInDays if that is
     * positive, otherwise out of stock. Stock from 1 to 5 shows the count left, for example
     * ActiveQty 3 gives "仅剩3件". Stock above 5 shows in stock.
     */
    private void initSelect() {
        if (isSizeCheckedPosition != -1) {
            long activeQty = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).ActiveQty;
            long diff = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).DiffInDays;
            if (activeQty <= 0) {
                tv_stock.setText(diff > 0 ? "预计" + diff + "天到货" : "现在缺货");
            } else if (activeQty <= 5) {
                tv_stock.setText("仅剩" + activeQty + "件");
            } else {
                tv_stock.setText("现在有货");
            }
            str_size = ColorSizeList.get(isColorCheckedPosition).SizeList.get(isSizeCheckedPosition).SpecName;
            // The label is the color and size names, each in double quotes, separated by two
            // spaces.
            tv_color_size.setText("\"" + str_color + "\"  \"" + str_size + "\"");
        }
    }

    /**
     * Switches the product image and size grid to the color at position. The checked size returns
     * to -1, and setList clears all marks. If styleSize holds recommendations, each size whose
     * name equals the first recommendation is marked again; before setStyleSize has stored any
     * data, this step is skipped.
     */
    private void changeSizeAdapter(final int position) {
        if (ColorSizeList != null && ColorSizeList.size() > 0) {
            UILApplication.mFinalBitmap.display(iv_product_img, ColorSizeList.get(position).FullPath);  //图片初始化
        }
        if (ColorSizeList != null && ColorSizeList.size() > 0) {
            if (position < ColorSizeList.size()) {
                size_list = new ArrayList<String>();
                for (NewProductDetailEntity.Size sl : ColorSizeList.get(position).SizeList) {
                    size_list.add(sl.SpecName);
                }
                if (mSizeAdapter != null) {
                    isSizeCheckedPosition = -1;
                    mSizeAdapter.setPosition(isSizeCheckedPosition);
                    mSizeAdapter.setList(size_list);
                    mSizeAdapter.notifyDataSetChanged();
                }
                if (styleSize != null && styleSize.Data.RecommendSizeList != null
                        && styleSize.Data.RecommendSizeList.size() != 0) {
                    String specName = styleSize.Data.RecommendSizeList.get(0).Size;
                    for (int i = 0; i < mSizeAdapter.getCount(); i++) {
                        if (((String) mSizeAdapter.getItem(i)).equals(specName)) {
                            mSizeAdapter.setSizeHelpepChangeColor(i, true);
                        } else {
                            mSizeAdapter.setSizeHelpepChangeColor(i, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加购物车
     */

    private void newAddShopCar() {
        // Checks run in order and stop at the first failure. Overseas products need a login. An
        // item not on web sale (IsWebSale not 1) or with no colors gets an off-shelf alert. A
        // count of 0 or above 20 gets a quantity alert, and a missing size stops silently. Only
        // then is the ware code looked up and the presenter asked to add the item.
        if (mProductDetailEntity.getOverseaType() == 2 && !CheckUserLoginUtil.checkUserLogin(mContext))
            return;

        //暂下架
        if (Tools.isNotNull(mProductDetailEntity.getStyleEntity())) {
            if (mProductDetailEntity.getStyleEntity().IsWebSale != 1 || mProductDetailEntity.ColorListForSize == null
                    || mProductDetailEntity.ColorListForSize.size() == 0) {
                alertDialog(mContext, "提示信息", "该商品已经下架，不能购买");
                return;
            }
        }
        if (CurrentItemCount == 0) {

            alertDialog(mContext, "提示信息", "您输入的数量有误！");
            return;
        } else if (CurrentItemCount > 20) {
            alertDialog(mContext, "提示信息", "最多输入20件商品！");
            return;
        }
        // Guards the SizeList lookup below, which would throw on index -1.
        if (sizePosition == -1)
            return;

        skuSelected = mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;
        // An empty or null ware code means the chosen size has no SKU. An alert then asks the user
        // to contact customer service instead of sending the request, and it is shown only while
        // the activity is not finishing.
        if ("".equals(skuSelected) || skuSelected == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle("信息提示").setMessage("商品尺码数据为空，请联系客服")
                    .setPositiveButton("确定", null);
            if (!getActivity().isFinishing()) {
                builder.show();
            }
            return;
        }
        mPresenter.addToCartProduct();
    }

    //对话框
    public static void alertDialog(Context ct, String title, String message) {
        // Shows a one-button alert whose button and cancel handlers do nothing. ct must be an
        // Activity because of the cast below, and nothing is shown once that activity is
        // finishing.
        AlertDialog.Builder builder = new AlertDialog.Builder(ct);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", (dialog, which) -> {

        });
        builder.setOnCancelListener(dialog -> {

        });
        if (!((Activity) ct).isFinishing()) {
            builder.show();
        }
    }

}
