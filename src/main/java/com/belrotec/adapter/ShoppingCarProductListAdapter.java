/*
 * Renders each cart entry as a list row and turns taps on that row into cart operations. getView
 * reuses rows through a HolderView tag, then fills image, name, attribute text, promotion and tag
 * badges from the ProductCartItem. It picks a kit layout or a single-product layout, and through
 * the type field it shows either a price or a quantity stepper. Selection, quantity and attribute
 * taps go out through ShoppingCarManager, ShoppingCarPresenter or the hosting
 * ShoppingCarActivityV2. The selection and quantity callbacks put the row back on failure, and on
 * success they update the item in place, notify an adapter and ask the activity to refresh. The
 * customer code for these requests is read from the "user" SharedPreferences and falls back to a
 * stored or device id.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.ShoppingCarManager;
import com.welnetra.presenter.ShoppingCarPresenter;
import com.belrotec.R;
import com.belrotec.android.activity.shopping.ShoppingCarActivityV2;
import com.belrotec.android.entity.ChangeShopCartItem;
import com.belrotec.android.entity.ShoppingCart.KitDetail;
import com.belrotec.android.entity.ShoppingCart.ProductCartItem;
import com.belrotec.ui.CustomDialog;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.JsonTool;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarProductListAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so items that the callbacks change in place (setQty,
     * setIsSelect) are the same objects that getView reads on the next bind.
     */
    private List<ProductCartItem> cartProductList;
    private Context mContext;
    /**
     * A separate adapter passed in by the caller; it is the one notified after a selection change
     * succeeds, while a quantity change notifies this adapter instead.
     */
    private BaseAdapter adapter;
    /**
     * The "user" preferences store: an empty "u_cuscode" hides the delete dialog's checkbox, and
     * the listeners fall back to "udid" and then the device id when it is empty.
     */
    private SharedPreferences preferences;
    /**
     * Chooses the row's lower panel in getView: 0 shows type1 with the price, 1 shows type2 with
     * the quantity stepper, and any other value leaves both panels as the reused row had them.
     */
    private int type;
    /**
     * Only the value "MODIFYORDER" has an effect: it is set as the intent action when a single
     * product's details are opened.
     */
    String action;

    /**
     * The context is cast to ShoppingCarActivityV2 without a check when a delete is confirmed, so
     * delete needs that host; the attribute, selection and quantity paths check with instanceof
     * before calling the activity.
     */
    public ShoppingCarProductListAdapter(Context context, BaseAdapter adapter, List<ProductCartItem> cartProductList, int type, String action) {
        this.mContext = context;
        this.adapter = adapter;
        this.cartProductList = cartProductList;
        this.type = type;
        this.action = action;
        preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        ImageLoaderHelper.createFB(mContext);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView and getItem are not asked for any
        // position.
        if (cartProductList != null && cartProductList.size() > 0) {
            return cartProductList.size();
        }
        return 0;
    }

    @Override
    public ProductCartItem getItem(int position) {
        // No bounds check is made here; the position is expected to come from the range that
        // getCount allows.
        return cartProductList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // The position itself serves as the row id, so ids are not stable across list changes.
        return arg0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup arg2) {
        // View holder pattern: the first inflation looks up each child view once and stores the
        // holder as the row's tag. Later binds reuse it, which is why every branch below sets
        // visibility both ways, so no state from a previous item is left on the row.
        HolderView holderView = null;
        if (converView == null) {
            holderView = new HolderView();
            converView = LayoutInflater.from(mContext).inflate(R.layout.shoppingcar_productlist_item, null);
            holderView.txt_oversea = converView.findViewById(R.id.txt_oversea);
            holderView.productimage = converView.findViewById(R.id.productimage);
            holderView.type1 = converView.findViewById(R.id.type1);
            holderView.type2 = converView.findViewById(R.id.type2);
            holderView.productname = converView.findViewById(R.id.productname);
            holderView.tvReductionDescription = converView.findViewById(R.id.id_tv_reduction_description);
            holderView.productattr = converView.findViewById(R.id.productattr);
            holderView.productattr2 = converView.findViewById(R.id.productattr2);
            holderView.productattr2_layout = converView.findViewById(R.id.productattr2_layout);
            holderView.productattr_suit_layout = converView.findViewById(R.id.productattr_suit_layout);
            holderView.productattr2_suit_layout = converView.findViewById(R.id.productattr2_suit_layout);
            holderView.subtract = converView.findViewById(R.id.subtract);
            holderView.num = converView.findViewById(R.id.num);
            holderView.add = converView.findViewById(R.id.add);
            holderView.price = converView.findViewById(R.id.price);
            holderView.mvalue = converView.findViewById(R.id.tv_expand_m_value);
            holderView.delete = converView.findViewById(R.id.delete);
            holderView.product_checkbox = converView.findViewById(R.id.product_checkbox);
            holderView.remaker = converView.findViewById(R.id.remaker);
            holderView.issale = converView.findViewById(R.id.issale);
            holderView.flexbox_layout = converView.findViewById(R.id.flexbox_layout);
            converView.setTag(holderView);
        } else {
            holderView = (HolderView) converView.getTag();
        }
        final ProductCartItem item = cartProductList.get(position);

        // A cut-price flag of 1 shows the tip text behind a one-character colored marker built by
        // getReductionDescription; any other value hides it.
        if (cartProductList.get(position).getIsCutPrice() == 1) {
            holderView.tvReductionDescription.setVisibility(View.VISIBLE);
            holderView.tvReductionDescription.setText(getReductionDescription(cartProductList.get(position).getCutPriceTip()));
        } else {
            holderView.tvReductionDescription.setVisibility(View.GONE);
        }

        // Overseas type 2 shows the badge; its text is the item's icon string unless that is null
        // or the literal text "null", in which case the R.string.txt_oversea resource is used.
        if (item.getOverseaType() == 2) {
            holderView.txt_oversea.setVisibility(View.VISIBLE);
            if (item.getOverseaIcon() == null || "null".equals(item.getOverseaIcon())) {
                holderView.txt_oversea.setText(mContext.getResources().getString(R.string.txt_oversea));
            } else {
                holderView.txt_oversea.setText(item.getOverseaIcon());
            }
        } else {
            holderView.txt_oversea.setVisibility(View.GONE);
        }

        // The image URL is the style picture path followed directly by the picture url, with
        // homepagebg as the fallback drawable.
        ImageLoaderHelper.loadGlide(holderView.productimage, item.getStylePicPath() + item.getPicurl(), 0, 0, R.drawable.homepagebg);
        // Cart item type 0 is a normal row: red price, checkbox shown and checked when isSelect is
        // 1. Any other type greys the price, shows the issale view and hides the checkbox with
        // INVISIBLE, so it still keeps its space.
        if (cartProductList.get(position).getCartItemType() == 0) {
            holderView.remaker.setBackgroundResource(R.drawable.btn_bg_nol);
            holderView.price.setTextColor(0xFFDD2726);
            holderView.issale.setVisibility(View.GONE);
            holderView.product_checkbox.setVisibility(View.VISIBLE);
            if (1 == cartProductList.get(position).getIsSelect()) {
                holderView.product_checkbox.setChecked(true);
            } else {
                holderView.product_checkbox.setChecked(false);
            }
        } else {
            holderView.product_checkbox.setVisibility(View.INVISIBLE);
            holderView.remaker.setBackgroundResource(R.drawable.btn_bg_sel);
            holderView.price.setTextColor(0xFFAEAEAE);
            holderView.issale.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind so that a reused row never acts on the item it
        // showed before.
        holderView.product_checkbox.setOnClickListener(new MyOnClickListener(holderView.product_checkbox, item));
        holderView.productname.setText(item.getStyleName());

        // The kit layout needs both isKit == 1 and a non-null detail list; a kit with no details
        // is drawn with the single-product layout.
        if (item.getIsKit() == 1 && item.getKitDetails() != null) {
            holderView.remaker.setVisibility(View.VISIBLE);
            holderView.remaker.setText("套装");
            holderView.productattr.setVisibility(View.GONE);
            holderView.productattr_suit_layout.setVisibility(View.VISIBLE);
            holderView.productattr2_suit_layout.setVisibility(View.VISIBLE);
            holderView.productattr2_layout.setVisibility(View.GONE);
            // Both containers are cleared before the details are added, otherwise a reused row
            // would pile up children from earlier binds.
            holderView.productattr_suit_layout.removeAllViews();
            holderView.productattr2_suit_layout.removeAllViews();
            for (int j = 0; j < item.getKitDetails().size(); j++) {
                final KitDetail kit = item.getKitDetails().get(j);
                // Each detail line is ware name, a tab, "*" and the count; for example a ware
                // "Shirt" with qty 2 gives "Shirt\t*2".
                String str = kit.getWareName() + "\t*" + kit.getQty();
                View view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcar_suit_item_attr_layout2, null);
                View view1;
                // Only the first entry in the second container uses the other layout; the
                // remaining entries and every entry in the first container use layout2.
                if (j == 0) {
                    view1 = LayoutInflater.from(mContext).inflate(R.layout.shoppingcar_suit_item_attr_layout, null);
                } else {
                    view1 = LayoutInflater.from(mContext).inflate(R.layout.shoppingcar_suit_item_attr_layout2, null);
                }
                TextView productattr2_suit = view.findViewById(R.id.productattr2_suit);
                productattr2_suit.setText(str);

                TextView productattr2_suit1 = view1.findViewById(R.id.productattr2_suit);
                productattr2_suit1.setText(str);
                holderView.productattr_suit_layout.addView(view);
                holderView.productattr2_suit_layout.addView(view1);
            }
            // For kits, both the image and the name open NewSuitActivity with the style code under
            // "productcode"; the action field is not passed here.
            holderView.productimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewSuitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productcode", item.getStyleCode());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            holderView.productname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewSuitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productcode", item.getStyleCode());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            // Tapping the kit's detail list opens the change-item flow through OnAttrClicked,
            // which for kits hands the kit details on.
            holderView.productattr2_suit_layout.setOnClickListener(new OnAttrClicked(item));
        } else {
            // The remark is shown only when it is non-empty, is not the text "null", and the item
            // carries a promotion code.
            String remaker_text = cartProductList.get(position).getRemarks();
            if (!TextUtils.isEmpty(remaker_text) && !remaker_text.equals("null")) {
                holderView.remaker.setText(remaker_text);
                if (!TextUtils.isEmpty(cartProductList.get(position).getProCode())) {
                    holderView.remaker.setVisibility(View.VISIBLE);
                } else {
                    holderView.remaker.setVisibility(View.GONE);
                }
            } else {
                holderView.remaker.setVisibility(View.GONE);
            }
            holderView.productattr.setVisibility(View.VISIBLE);
            holderView.productattr_suit_layout.setVisibility(View.GONE);
            holderView.productattr2_suit_layout.setVisibility(View.GONE);
            holderView.productattr2_layout.setVisibility(View.VISIBLE);
            // Both attribute views show color, size and count, for example "Red\tM\t*3";
            // productattr2 is the view that the quantity callbacks rewrite.
            holderView.productattr.setText(item.getColor() + "\t" + item.getSize() + "\t*" + item.getQty());
            holderView.productattr2.setText(item.getColor() + "\t" + item.getSize() + "\t*" + item.getQty());
            holderView.productimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewProductDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // Only "MODIFYORDER" is forwarded as the intent action; any other action opens
                    // the details screen with no action set.
                    if (action != null && action.equals("MODIFYORDER")) {
                        intent.setAction(action);
                    }
                    bundle.putString("productcode", item.getStyleCode());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            holderView.productname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewProductDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    if (action != null && action.equals("MODIFYORDER")) {
                        intent.setAction(action);
                    }
                    bundle.putString("productcode", item.getStyleCode());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            holderView.productattr2_layout.setOnClickListener(new OnAttrClicked(item));
        }
        // The item is stored on the delete view's tag, and the click handler reads it back from
        // the tapped view.
        holderView.delete.setTag(cartProductList.get(position));
        holderView.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                final ProductCartItem tag = (ProductCartItem) v.getTag();
                // With no customer code stored, the dialog's checkbox is hidden and forced off, so
                // styleCode stays empty on confirm.
                if ("".equals(preferences.getString("u_cuscode", ""))) {
                    builder.setCheckBoxVisibility(View.GONE);
                    builder.setCheckboxChecked(false);
                } else {
                    builder.setCheckBoxVisibility(View.VISIBLE);
                }
                builder.setPositiveButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A checked dialog box passes the item's style code to deleteCartItem, and
                        // an unchecked one passes "".
                        boolean checkBoxCheck = builder.getCheckBoxCheck();
                        String styleCode = "";
                        if (checkBoxCheck) {
                            styleCode = tag.getStyleCode();
                        }
                        ShoppingCarActivityV2 activity = (ShoppingCarActivityV2) mContext;
                        // Promotion items (non-empty proCode that is not "null") are removed
                        // through deletePromote, which does not get the dialog's style code; all
                        // other items go through deleteCartItem.
                        if (!TextUtils.isEmpty(tag.getProCode()) && !tag.getProCode().equals("null")) {
                            activity.deletePromote(tag.getProCode(), tag.getWareCode(), tag.getKitOrder());
                        } else {
                            activity.deleteCartItem(tag.getWareCode(), tag.getKitOrder(), styleCode);
                        }
                    }
                });
                CustomDialog build = builder.create();
                build.show();
            }
        });
        // A nonzero expense value is shown with an "M" suffix, for example 30 gives "30M"; zero
        // hides the view.
        if (item.getExpenseValue() != 0) {
            holderView.mvalue.setVisibility(View.VISIBLE);
            holderView.mvalue.setText(item.getExpenseValue() + "M");
        } else {
            holderView.mvalue.setVisibility(View.GONE);
        }
        switch (type) {
            case 0:
                holderView.type1.setVisibility(View.VISIBLE);
                holderView.type2.setVisibility(View.GONE);
                // The price is shown with a currency sign directly in front, for example 99.0
                // gives "￥99.0".
                holderView.price.setText("￥" + item.getPrice());
                break;
            case 1:
                holderView.type1.setVisibility(View.GONE);
                holderView.type2.setVisibility(View.VISIBLE);
                // The count text is set from the item here, and OnNumClicked later parses this
                // text as its starting value.
                holderView.num.setText("" + item.getQty());
                setNumView(holderView.num, holderView.productattr2, holderView.subtract, holderView.add, item);
                break;
            default:
                break;
        }        //添加优惠折扣标签
        // The badge row is shown only when initDiscountLogo built at least one badge.
        holderView.flexbox_layout.setVisibility(initDiscountLogo(item, holderView) ? View.VISIBLE : View.GONE);
        return converView;
    }

    /**
     * Returns false when Tools.isNull reports the item or when Tags is empty; otherwise rebuilds
     * the flexbox with one badge per comma-separated entry, so "A,B" gives two badges. Because
     * Java's split drops trailing empty strings, Tags of "," gives length 0 and returns false
     * without clearing.
     */
    private boolean initDiscountLogo(ProductCartItem productCartItem, HolderView holderView) {
        if (Tools.isNull(productCartItem) || TextUtils.isEmpty(productCartItem.Tags)) {
            return false;
        }
        String[] split = productCartItem.Tags.split(",");
        if (split.length <= 0) {
            return false;
        }
        holderView.flexbox_layout.removeAllViews();
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            View view = initDiscountLogo(s);
            holderView.flexbox_layout.addView(view);
        }
        return true;
    }

    /**
     * Builds a single badge: 10sp text, horizontal padding from the space_2 dimension, and 5dp
     * right and top margins set as FlexboxLayout params so badges wrap across lines.
     */
    private View initDiscountLogo(String s) {
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.space_2);
        TextView textView = new TextView(mContext);
        textView.setText(s);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        textView.setBackgroundResource(R.drawable.btn_bg_nol);
        textView.setTextColor(ContextCompat.getColor(mContext,R.color.c10));
        textView.setPadding(padding,0,padding,0);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dip2px(mContext,5);
        layoutParams.topMargin = DensityUtil.dip2px(mContext,5);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * One OnNumClicked is shared by the minus and plus buttons; it tells them apart by view id.
     */
    private void setNumView(TextView num, TextView productattr, View subtract, View add, ProductCartItem item) {
        OnNumClicked numClicked = new OnNumClicked(num, productattr, item);
        subtract.setOnClickListener(numClicked);
        add.setOnClickListener(numClicked);
    }

    /**
     * The tip is prefixed with one marker character, and only the span 0..1, that character alone,
     * is colored white on orange; the tip text keeps the view's own style.
     */
    private CharSequence getReductionDescription(String cutPriceTip) {
        SpannableString spannableString = new SpannableString("降" + cutPriceTip);
        spannableString.setSpan(new BackgroundColorSpan(0xFFFBB95B), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Cached child views of one row, stored as the row's tag so reused rows skip findViewById.
     */
    public static class HolderView {
        ImageView productimage;
        View type1, type2;
        TextView productname, productattr, productattr2, price, num, remaker, issale;
        View productattr2_layout, subtract, add;        //套装属性
        ViewGroup productattr_suit_layout, productattr2_suit_layout;
        CheckBox product_checkbox;
        TextView delete, mvalue, txt_oversea, tvReductionDescription;
        FlexboxLayout flexbox_layout;
    }

    /**
     * Changes quantity by one step: it updates the shown count at once, sends the new count to the
     * server, and leaves UpdateCartQtyCallBack to commit or roll back.
     */
    private class OnNumClicked implements View.OnClickListener {
        TextView text, productattr;
        ProductCartItem item;

        public OnNumClicked(TextView text, TextView productattr, ProductCartItem item) {
            this.text = text;
            this.productattr = productattr;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int newQty = 0;
            // The starting count is read from the displayed text, not from the item, so it
            // includes any earlier change that is still showing.
            int qty = Integer.valueOf(text.getText().toString());
            newQty = qty;
            switch (v.getId()) {
                case R.id.subtract:
                    // Quantity is clamped to the range 1..20; a tap at either bound leaves newQty
                    // equal to qty and no request is sent.
                    if (qty > 1) {
                        newQty = qty - 1;
                        // The displayed number changes before the server answers; on failure the
                        // callback writes oldQty back into both text views.
                        text.setText("" + newQty);
                    }
                    break;
                case R.id.add:
                    if (qty < 20) {
                        newQty = qty + 1;
                        text.setText("" + newQty);
                    }
                    break;
            }
            if (newQty != qty) {
                // Identity fallback: a logged-in customer code, else the stored "udid", else the
                // device id as the default.
                String u_cuscode = preferences.getString("u_cuscode", "");
                if ("".equals(u_cuscode)) {
                    u_cuscode = preferences.getString("udid", Tools.getDeviceId(mContext));
                }
                JsonObject json = new JsonObject();
                // Old and new ware codes are the same, so the request changes only the quantity,
                // not the variant.
                json.addProperty("oldWareCode", item.getWareCode());
                json.addProperty("newWareCode", item.getWareCode());
                json.addProperty("qty", newQty + "");
                json.addProperty("cusCode", u_cuscode);
                // Both counts go to the callback: oldQty for rollback and newQty to store in the
                // item on success.
                ShoppingCarPresenter.UpdateCartQty(mContext, json.toString(), new UpdateCartQtyCallBack(qty, newQty, text, productattr, item));
            }
        }
    }

    /**
     * Opens the change-variant flow for a row; it does nothing unless the host is
     * ShoppingCarActivityV2.
     */
    private class OnAttrClicked implements View.OnClickListener {
        private ProductCartItem item;

        public OnAttrClicked(ProductCartItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            String u_cuscode = preferences.getString("u_cuscode", "");
            if ("".equals(u_cuscode)) {
                u_cuscode = preferences.getString("udid", Tools.getDeviceId(mContext));
            }
            if (mContext instanceof ShoppingCarActivityV2) {
                // isKit 0 sends color and size with the single product to downloadProductData; any
                // other value sends the kit details to downloadSuitData.
                if (item.getIsKit() == 0) {
                    ChangeShopCartItem product = new ChangeShopCartItem();
                    product.setCuscode(u_cuscode);
                    product.setProductcode(item.getStyleCode());
                    product.setWarecode(item.getWareCode());
                    product.setNum(item.getQty() + "");
                    product.setColor(item.getColor());
                    product.setSize(item.getSize());
                    // Values are turned into strings by concatenation, so a null proCode is sent
                    // as the text "null".
                    product.setKitOrder(item.getKitOrder() + "");
                    product.setFrom("购物车");
                    product.setProCode(item.getProCode() + "");
                    ((ShoppingCarActivityV2) mContext).downloadProductData(item.getStyleCode(), product);
                } else {
                    ChangeShopCartItem product = new ChangeShopCartItem();
                    product.setCuscode(u_cuscode);
                    product.setProductcode(item.getStyleCode());
                    for (int i = 0; i < item.getKitDetails().size(); i++) {
                    }
                    product.setWarecode(item.getWareCode());
                    product.setNum(item.getQty() + "");
                    product.setKitOrder(item.getKitOrder() + "");
                    product.setFrom("购物车");
                    product.setKitDetails(item.getKitDetails());
                    product.setProCode(item.getProCode() + "");
                    ((ShoppingCarActivityV2) mContext).downloadSuitData(item.getStyleCode(), product);
                }
            }
        }
    }

    /**
     * Sends the checkbox state to the server; a CheckBox toggles itself before its click listener
     * runs, so isChecked here already holds the state the user wants.
     */
    private class MyOnClickListener implements View.OnClickListener {
        CheckBox checkbox;
        ProductCartItem item;

        public MyOnClickListener(CheckBox checkbox, ProductCartItem item) {
            this.checkbox = checkbox;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            String u_cuscode = preferences.getString("u_cuscode", "");
            if ("".equals(u_cuscode)) {
                u_cuscode = preferences.getString("udid", Tools.getDeviceId(mContext));
            }
            JsonObject json = new JsonObject();
            json.addProperty("wareCode", item.getWareCode());
            json.addProperty("cusCode", u_cuscode);
            json.addProperty("kitOrder", item.getKitOrder() + "");
            json.addProperty("isSelect", checkbox.isChecked() ? 1 : 0);
            // The "isPro" flag is added only for promotion items; other items omit the property.
            if (!TextUtils.isEmpty(item.getProCode()) && !item.getProCode().equals("null")) {
                json.addProperty("isPro", "1");
            }
            ShoppingCarManager.updateCartSelect(mContext, json.toString(), new updateCartSelectCallback(checkbox, item));
        }
    }

    /**
     * Completes a selection change: success flips the item's stored flag and refreshes, and a
     * failure of any kind flips the checkbox back.
     */
    private class updateCartSelectCallback extends FinalAjaxCallBack {
        private CheckBox checkbox;
        private ProductCartItem item;

        public updateCartSelectCallback(CheckBox checkbox, ProductCartItem item) {
            this.checkbox = checkbox;
            this.item = item;
        }

        /**
         * Undoes the user's toggle by inverting the box, since the box changed before the request
         * was sent.
         */
        private void resumeCheckBoxState() {
            if (checkbox.isChecked()) {
                checkbox.setChecked(false);
            } else {
                checkbox.setChecked(true);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
            resumeCheckBoxState();
        }

        @Override
        public void onSuccess(String data) {
            super.onSuccess(data);
            try {
                JSONObject object = new JSONObject(data);
                // The reply is read as an envelope whose "Body" object has a "Code"; "1" means
                // success and anything else counts as rejection.
                if (!object.isNull("Body")) {
                    JSONObject jsobj = object.getJSONObject("Body");
                    if ("1".equals(JsonTool.getString(jsobj, "Code"))) {
                        if (mContext instanceof ShoppingCarActivityV2) {
                            ((ShoppingCarActivityV2) mContext).refreshProductList(true);
                            // The stored flag is flipped rather than read from the checkbox, so it
                            // follows the box as long as the two agreed before the tap.
                            if (item.getIsSelect() == 1) {
                                item.setIsSelect(0);
                            } else {
                                item.setIsSelect(1);
                            }
                            // The notification goes to the adapter passed to the constructor, not
                            // to this one.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // The server's "Message" is shown when present, with the fixed failure
                        // text as fallback.
                        String msg = JsonTool.getString(jsobj, "Message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "修改失败";
                        }
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        resumeCheckBoxState();
                    }
                } else {
                    Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                    resumeCheckBoxState();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Completes a quantity change: success stores newQty in the item, and failure restores oldQty
     * in both the count and attribute text.
     */
    private class UpdateCartQtyCallBack extends FinalAjaxCallBack {
        private int oldQty, newQty;
        private TextView text, productattr;
        private ProductCartItem item;
        private String shipperCode;

        public UpdateCartQtyCallBack(int oldQty, int newQty, TextView text, TextView productattr, ProductCartItem item) {
            this.oldQty = oldQty;
            this.newQty = newQty;
            this.text = text;
            this.productattr = productattr;
            this.item = item;
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Network failure restores the count and the "color\tsize\t*qty" attribute text using
            // oldQty, e.g. back to "Red\tM\t*2".
            text.setText("" + oldQty);
            productattr.setText(item.getColor() + "\t" + item.getSize() + "\t*" + oldQty);
            Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String data) {
            super.onSuccess(data);
            try {
                JSONObject object = new JSONObject(data);
                // A reply without "Body" changes nothing, so the displayed count keeps the new
                // value while the item keeps its old one.
                if (!object.isNull("Body")) {
                    JSONObject body = object.getJSONObject("Body");
                    if ("1".equals(JsonTool.getString(body, "Code"))) {
                        // Storing newQty before notifying makes the rebind in getView show the
                        // confirmed count from the item.
                        item.setQty(newQty);
                        ShoppingCarProductListAdapter.this.notifyDataSetChanged();
                        if (mContext instanceof ShoppingCarActivityV2) {
                            ((ShoppingCarActivityV2) mContext).refreshProductList(true);
                        }
                    } else {
                        // A non-"1" code rolls both views back to oldQty, then shows the server's
                        // message through ToastUtil.alert if it can be read.
                        text.setText("" + oldQty);
                        productattr.setText(item.getColor() + "\t" + item.getSize() + "\t*" + oldQty);
                        if (body == null) {
                            return;
                        }
                        try {
                            // getString throws when "Message" is absent; the inner catch logs this
                            // and no message is shown.
                            String message = body.getString("Message");
                            if (message == null) {
                                return;
                            }
                            ToastUtil.alert(mContext, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
