/*
 * Lets the user pick one of several product bundles for a style, choose colour and size for each
 * item, and add the chosen items to the cart as one kit. The style code from the launching intent
 * drives an AsyncTask that downloads the bundles into AssortmentEntityList. setSpinnerLayout then
 * builds the rows for the first bundle, and the bundle picker can rebuild them for another. Each
 * row is recorded in assortmentItemList, which setPrice and addtoShopCart both read. Submission
 * posts the checked ware codes on a worker thread and hands the server's answer to the handler,
 * which shows the result on the UI thread.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.shopping.ModifyOrderActivity;
import com.belrotec.android.entity.ProductDetail.AssortmentEntity;
import com.belrotec.android.entity.ProductDetail.ColorSizeEntity;
import com.belrotec.ui.DialogOnBottomForAssortment;
import com.belrotec.ui.DialogOnBottomForAssortmentSizeColor;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.CheckUserLoginUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页面搭配
 */
public class AssortmentActivity extends BaseBlankActivity {


    /**
     * Intent extra keys read in onCreate; overseaCode defaults to 0 when the extra is absent.
     */
    public static final String PARAM_overseaCode = "overseaCode";
    public static final String PARAM_overSearDesp = "overSearDesp";

    /**
     * Filled from the default display in onCreate and used by itemLayout to size product images.
     */
    private DisplayMetrics dm;

    /**
     * Holds the last customer id built by an image click, so it is only set after such a click.
     */
    private String cuscode;
    private String stylecode;
    /**
     * Opened from the "user" preferences file in onCreate and read for the logged-in customer code
     * or device id.
     */
    private SharedPreferences preferences;

    private LinearLayout assortment_spinner_layout;
    private TextView assortment_spinner;
    private LinearLayout item_list;
    private TextView assortment_price;
    private TextView price;
    private TextView discount;
    private TextView submit;
    private ImageView back_arrow;
    /**
     * Written by the download task's background method and read in onPostExecute; it stays null
     * when the request fails or no network is found.
     */
    private ArrayList<AssortmentEntity> AssortmentEntityList;
    /**
     * Promotion code of the bundle on screen; set when OnClick is built and again on each picker
     * choice, then sent as "prmcode".
     */
    private String PrmCode;
    /**
     * One entry per row of the bundle on screen, in display order with main items first; recreated
     * by each setItemListLayout call.
     */
    private ArrayList<AssortmentItem> assortmentItemList;
    /**
     * Guards against double submission: the submit click clears it, and every early return or
     * finished request sets it back.
     */
    private boolean permit_submit = true;
    /**
     * Written by the worker thread just before ADDTOCART_FAIL is sent, then shown by the handler's
     * failure dialog.
     */
    String ErrorMsg;
    private static final int ADDTOCART_SUCCESS = 1;

    private static final int ADDTOCART_FAIL = 0;

    /**
     * Created when the activity is built, so it runs its messages on the main thread; this lets
     * the worker thread in addtoShopCart show dialogs.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case ADDTOCART_FAIL:
                    new AlertDialog.Builder(AssortmentActivity.this).setTitle("提示").setMessage(ErrorMsg)

                            .setPositiveButton("我知道了", null).show();
                    break;
                case ADDTOCART_SUCCESS:
                    // On success the user can go to checkout or keep shopping; both choices close
                    // this screen.
                    new AlertDialog.Builder(AssortmentActivity.this).setTitle("提示").setMessage("添加购物车成功！").setPositiveButton("去结算", (dialog, which) -> {
                        Intent intent = new Intent(AssortmentActivity.this, ModifyOrderActivity.class);
                        // An incoming "MODIFYORDER" action is passed on to the order screen; any
                        // other action becomes "SINGlEPAGE".
                        if ("MODIFYORDER".equals(action)) {
                            intent.setAction(action);
                        } else {
                            intent.setAction("SINGlEPAGE");
                        }
                        startActivity(intent);
                        finish();
                    }).setNegativeButton("继续逛逛", (dialog, which) -> {
                        // RESULT_OK lets the caller that used REQ_CODE know an item was added.
                        setResult(RESULT_OK);
                        finish();
                    }).show();
                    break;

            }
        }

        ;
    };


    /**
     * Filled from the launching intent in onCreate; the value 2 turns on the oversea label in each
     * row and a login check before submission.
     */
    int overseaCode;
    String overSearDesp;
    String action;

    /**
     * Request code used by launche, so the caller can match this screen's result in
     * onActivityResult.
     */
    public static final int REQ_CODE = 8888;

    /**
     * The context must be an Activity, since the cast fails otherwise; the result comes back under
     * REQ_CODE.
     */
    public static void launche(Context ctx, Intent intent) {
        ((Activity) ctx).startActivityForResult(intent, REQ_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.assortment_layout);
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        final Bundle bundle = getIntent().getExtras();

        // With no extras the screen shows a toast and stops setup, so no views are bound and no
        // download starts.
        if (bundle == null) {
            Toast.makeText(this, "无产品ID..", Toast.LENGTH_SHORT).show();

            return;
        }

        // Read from the intent rather than the bundle; getIntExtra gives 0 and getStringExtra
        // gives null when the extra is missing.
        overseaCode = getIntent().getIntExtra(PARAM_overseaCode, 0);
        overSearDesp = getIntent().getStringExtra(PARAM_overSearDesp);

        action = getIntent().getAction();
        stylecode = bundle.getString("StyleCode");

        // Display width in pixels, needed before any row is inflated by itemLayout.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        assortment_spinner_layout = (LinearLayout) findViewById(R.id.assortment_spinner_layout);
        assortment_spinner = (TextView) findViewById(R.id.assortment_spinner);
        item_list = (LinearLayout) findViewById(R.id.item_list);
        assortment_price = (TextView) findViewById(R.id.assortment_price);
        price = (TextView) findViewById(R.id.price);
        discount = (TextView) findViewById(R.id.discount);
        submit = (TextView) findViewById(R.id.submit);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);

        back_arrow.setOnClickListener(v -> finish());

        // onCreate runs on the UI thread, so this call runs at once; onPostExecute closes it with
        // Tools.ablishDialog.
        runOnUiThread(() -> Tools.dialog(this));

        // The download runs in the background, and the rows are built only when onPostExecute
        // finds at least one bundle.
        new DownloadAssortmentData().execute();

        // Clearing permit_submit before addtoShopCart ignores further taps until a path in that
        // method sets it back.
        submit.setOnClickListener(v -> {
            if (permit_submit) {
                permit_submit = false;
                addtoShopCart();
            }
        });
    }

    public String getStylecode() {
        return stylecode;
    }

    /**
     * Needs a non-empty AssortmentEntityList, which onPostExecute checks before calling; the first
     * bundle is shown by default.
     */
    private void setSpinnerLayout() {

        String[] temp = new String[AssortmentEntityList.size()];
        for (int i = 0; i < AssortmentEntityList.size(); i++) {

            temp[i] = AssortmentEntityList.get(i).PrmTheme;
        }
        // Only temp[0] is shown here; the whole array goes to the bundle picker dialog built in
        // OnClick.
        assortment_spinner.setText(temp[0]);

        setItemListLayout(AssortmentEntityList.get(0));
        // Built after the rows, and its constructor sets PrmCode to the first bundle's code, so
        // the default bundle has a promotion code even if the picker is never opened.
        assortment_spinner_layout.setOnClickListener(new OnClick(temp));

    }

    /**
     * 设置搭配
     *
     * @param assortmentEntity
     */
    private void setItemListLayout(AssortmentEntity assortmentEntity) {

        // Old rows and their AssortmentItem records are dropped, so price and submission only see
        // the bundle now shown and earlier colour and size choices are lost.
        item_list.removeAllViews();
        assortmentItemList = new ArrayList<AssortmentItem>();
        for (int i = 0; i < assortmentEntity.MainAttendeeList.size(); i++) {

            // Main items go first, so when a bundle has one, index 0 of assortmentItemList is a
            // main item; addtoShopCart sends that entry's ware code as "KitWareCode".
            item_list.addView(itemLayout(assortmentEntity.MainAttendeeList.get(i), true));
        }

        for (int i = 0; i < assortmentEntity.ItemAttendeeList.size(); i++) {

            item_list.addView(itemLayout(assortmentEntity.ItemAttendeeList.get(i), false));
        }

        // Called after every row is added so the totals cover the whole new bundle.
        setPrice();

    }

    /**
     * Inflates one row, binds its product data and appends an AssortmentItem for it to
     * assortmentItemList as a side effect.
     */
    private View itemLayout(final AssortmentEntity.AssortmentProduct assortmentProduct, boolean isMainAttendee) {

        View view = View.inflate(this, R.layout.assortment_item_layout, null);

        TextView txtoversea = (TextView) view.findViewById(R.id.txt_oversea);

        // The label is shown only when overseaCode is 2; overSearDesp text wins unless it is null
        // or the literal string "null", in which case the string resource is used.
        if (overseaCode == 2) {
            txtoversea.setVisibility(View.VISIBLE);

            if (overSearDesp != null && !"null".equals(overSearDesp)) {
                txtoversea.setText(overSearDesp);
            } else {
                txtoversea.setText(getResources().getString(R.string.txt_oversea));
            }

        } else {
            txtoversea.setVisibility(View.GONE);
        }

        ImageView productimage = (ImageView) view.findViewById(R.id.productimage);
        TextView productname = (TextView) view.findViewById(R.id.productname);
        TextView suitprice = (TextView) view.findViewById(R.id.suitprice);
        TextView productprice = (TextView) view.findViewById(R.id.productprice);
        LinearLayout color_size_layout = (LinearLayout) view.findViewById(R.id.color_size_layout);
        TextView color_size_textview = (TextView) view.findViewById(R.id.color_size_textview);
        CheckBox assortment_item_checkbox = (CheckBox) view.findViewById(R.id.assortment_item_checkbox);

        productimage.setOnClickListener(v -> {
            // The customer code from preferences is used if set; otherwise the stored device id,
            // falling back to Tools.getDeviceId, goes to the details screen.
            String cuscode_local = preferences.getString("u_cuscode", "");
            if ("".equals(cuscode_local))
                cuscode = preferences.getString("udid", Tools.getDeviceId(this));
            else
                cuscode = cuscode_local;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("cuscode", cuscode);
            bundle.putString("productcode", assortmentProduct.StyleCode);
            bundle.putString("warecode", assortmentProduct.WareCode);
            bundle.putString("from", "搭配");
            intent.putExtras(bundle);
            intent.setClass(AssortmentActivity.this, NewProductDetailsActivity.class);
            startActivityForResult(intent, 0);
            // Sets result code 1111 for when this screen closes, unless a later setResult such as
            // RESULT_OK replaces it.
            setResult(1111);
        });

        // Main items are checked and locked so they always count in price and submission; optional
        // items update the totals on each toggle.
        if (isMainAttendee) {
            assortment_item_checkbox.setChecked(true);
            assortment_item_checkbox.setEnabled(false);
        } else {
            assortment_item_checkbox.setEnabled(true);
            assortment_item_checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                setPrice();
            });
        }

        ViewGroup.LayoutParams layoutParams = productimage.getLayoutParams();
        // Width is 222/640 of the screen and height keeps a 222:288 ratio, both with integer
        // division; for a 1080 px screen, 1080*222/640 = 374 and 374*288/222 = 485.
        layoutParams.width = dm.widthPixels * 222 / 640;
        layoutParams.height = layoutParams.width * 288 / 222;
        productimage.setLayoutParams(layoutParams);

        UILApplication.mFinalBitmap.display(productimage, assortmentProduct.StylePicPath + assortmentProduct.PicUrl);

        productname.setText(assortmentProduct.StyleName);
        // The bundle price is shown in red, and the normal price is struck through beside it.
        suitprice.setText(Html.fromHtml("搭配价：<font color=\"#E14744\">￥" + assortmentProduct.DisPrice + "</font>"));

        productprice.setText(String.format("￥%s", assortmentProduct.Price));
        productprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        ArrayList<ColorSizeEntity> colorsize_list = new ArrayList<>();
        // Only rows with colour data get the picker; each colour becomes a ColorSizeEntity whose
        // SizeList holds that colour's specs with ware code and stock.
        if (assortmentProduct.ColorSize != null && assortmentProduct.ColorSize.ColorArr != null) {

            for (int i = 0; i < assortmentProduct.ColorSize.ColorArr.size(); i++) {

                ColorSizeEntity colorSizeEntity = new ColorSizeEntity();
                colorSizeEntity.ColorName = assortmentProduct.ColorSize.ColorArr.get(i).ColorName;
                colorSizeEntity.ColorUrl = assortmentProduct.ColorSize.ColorArr.get(i).ColorPic;
                colorSizeEntity.SizeList = new ArrayList<>();

                for (int j = 0; j < assortmentProduct.ColorSize.ColorArr.get(i).SpecArr.size(); j++) {

                    ColorSizeEntity.Size size = colorSizeEntity.new Size();
                    size.SpecName = assortmentProduct.ColorSize.ColorArr.get(i).SpecArr.get(j).Spec;
                    size.WareCode = assortmentProduct.ColorSize.ColorArr.get(i).SpecArr.get(j).WareCode;
                    size.ActiveQty = assortmentProduct.ColorSize.ColorArr.get(i).SpecArr.get(j).ActiveQty;
                    colorSizeEntity.SizeList.add(size);
                }
                colorsize_list.add(colorSizeEntity);
            }

            // The same AssortmentItem goes to the listener and the list, so the picker's later
            // choice is visible to addtoShopCart; until then isSelectedWareCode stays null.
            AssortmentItem assortmentItem = new AssortmentItem();
            color_size_layout.setOnClickListener(new ColorSizeOnClickListener(colorsize_list, assortmentItem, color_size_textview, assortment_item_checkbox));
            assortmentItem.AssortmentProduct = assortmentProduct;
            assortmentItem.CheckBox = assortment_item_checkbox;
            assortmentItemList.add(assortmentItem);

        } else {
            color_size_layout.setOnClickListener(v -> {
                Toast.makeText(AssortmentActivity.this, "缺少颜色尺码数据", Toast.LENGTH_SHORT).show();
            });
            // Without colour data the ware code is "" and the picker only shows a toast, so a
            // checked row like this blocks submission.
            AssortmentItem assortmentItem = new AssortmentItem();
            assortmentItem.isSelectedWareCode = "";
            assortmentItem.AssortmentProduct = assortmentProduct;
            assortmentItem.CheckBox = assortment_item_checkbox;
            assortmentItemList.add(assortmentItem);
        }

        return view;
    }

    /**
     * 设置总价格
     */
    private void setPrice() {

        // Sums bundle and normal prices of checked rows only; for checked rows with DisPrice 80
        // and 50 and Price 100 and 70, the totals are 130 and 170.
        double disprice = 0, Price = 0;
        for (AssortmentItem assortmentItem : assortmentItemList) {

            if (assortmentItem.CheckBox.isChecked()) {

                // The prices are strings, so each is parsed with Double.valueOf on every call.
                disprice += Double.valueOf(assortmentItem.AssortmentProduct.DisPrice);
                Price += Double.valueOf(assortmentItem.AssortmentProduct.Price);
            }
        }
        assortment_price.setText(String.format(Locale.getDefault(), "￥%.2f", disprice));
        price.setText(String.format(Locale.getDefault(), "￥%.2f", Price));
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The saving is the absolute difference, so in the 130 and 170 example it reads 40.00.
        discount.setText(String.format(Locale.getDefault(),"立省：￥%.2f",Math.abs(disprice - Price)));

    }

    /**
     * 提交搭配购物车
     */
    private void addtoShopCart() {

        // When overseaCode is 2, a failed login check stops submission and reopens the button.
        if (overseaCode == 2) {
            if (!CheckUserLoginUtil.checkUserLogin(this)) {
                permit_submit = true;
                return;
            }
        }

        // An empty or missing row list means no bundle was built, so nothing is sent.
        if (assortmentItemList == null || assortmentItemList.size() <= 0) {
            Toast.makeText(this, "抱歉，数据异常，请联系我们解决。", Toast.LENGTH_SHORT).show();
            permit_submit = true;
        } else {
            for (AssortmentItem assortmentItem : assortmentItemList) {

                //没有进行选择
                if (assortmentItem.CheckBox.isChecked()) {
                    // Every checked row, main rows included, needs a ware code; null means never
                    // chosen and "" means cleared or no colour data.
                    if (assortmentItem.isSelectedWareCode == null || assortmentItem.isSelectedWareCode.equals("")) {
                        new AlertDialog.Builder(AssortmentActivity.this).setTitle("提示").setMessage("对于已经勾选的商品，请选择颜色尺码！").setPositiveButton("我知道了", null).show();
                        permit_submit = true;
                        return;
                    } else {

                        // isWebSale is true only when the chosen size had ActiveQty above 0, so an
                        // out-of-stock choice stops submission and names the product.
                        if (!assortmentItem.isWebSale) {
                            new AlertDialog.Builder(AssortmentActivity.this).setTitle("提示").setMessage("“" + assortmentItem.AssortmentProduct.StyleName + "”暂时缺货，请选择其他商品").setPositiveButton("我知道了", null).show();
                            permit_submit = true;
                            return;
                        }
                    }
                }
            }

            // The network call runs off the UI thread, and results reach the screen only through
            // handler messages.
            new Thread(() -> {

                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                // The cart owner is the logged-in customer code if present; otherwise it is the
                // stored device id, as for image clicks.
                if (!"".equals(preferences.getString("u_cuscode", ""))) {
                    params.put("cuscode", preferences.getString("u_cuscode", ""));
                } else {
                    params.put("cuscode", preferences.getString("udid", Tools.getDeviceId(AssortmentActivity.this)));
                }

                params.put("cartType", "11");
                params.put("prmcode", PrmCode);
                params.put("SubKitWareCodes", getSubKitWareCodes(assortmentItemList));
                params.put("SubKitWareCount", getSubKitWareCount(assortmentItemList));
                // Taken from the first row no matter which rows are checked.
                params.put("KitWareCode", assortmentItemList.get(0).isSelectedWareCode);

                JSONObject jsonObject = AccessServer.postapi7(AssortmentActivity.this, "https://mobileapi.shop.example/service/invoke/", params, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.sppromoteapikey), "AddPromoteKit");
                // A null response is treated as a failure with a fixed message; a parsed response
                // is judged by Body.Code.
                if (jsonObject != null) {

                    try {

                        // Only Code "1" counts as success; any other code shows the server's
                        // Body.Message.
                        if (jsonObject.getJSONObject("Body").getString("Code").equals("1")) {
                            handler.sendEmptyMessage(ADDTOCART_SUCCESS);
                        } else {
                            ErrorMsg = jsonObject.getJSONObject("Body").getString("Message");
                            handler.sendEmptyMessage(ADDTOCART_FAIL);
                        }
                        // permit_submit is reset when the response parses or no response arrives.
                        // A JSONException leaves the button closed.
                        permit_submit = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // ErrorMsg is set before the message is sent so the handler reads the new
                    // text.
                    ErrorMsg = "添加购物车失败，请稍后再试";
                    handler.sendEmptyMessage(ADDTOCART_FAIL);
                    permit_submit = true;
                }

            }).start();
        }
    }

    /**
     * Joins the ware codes of checked rows with "|"; checked codes A, B and C give "A|B|C", and no
     * checked row gives "".
     */
    private String getSubKitWareCodes(ArrayList<AssortmentItem> assortmentItemList) {

        StringBuilder sb = new StringBuilder();
        for (AssortmentItem assortmentItem : assortmentItemList) {

            if (assortmentItem.CheckBox.isChecked()) {
                sb.append(assortmentItem.isSelectedWareCode).append("|");
            }
        }
        // The trailing "|" is cut only when something was appended, so the substring never gets a
        // negative end.
        if (sb.toString().equals("")) {
            return sb.toString();
        }
        return sb.substring(0, sb.length() - 1);

    }

    /**
     * Gives a count of 1 per checked row in the same order as getSubKitWareCodes; three checked
     * rows give "1|1|1".
     */
    private String getSubKitWareCount(ArrayList<AssortmentItem> assortmentItemList) {

        StringBuilder sb = new StringBuilder();
        for (AssortmentItem assortmentItem : assortmentItemList) {

            if (assortmentItem.CheckBox.isChecked()) {

                sb.append("1|");
            }
        }
        if (sb.toString().equals("")) {
            return sb.toString();
        }

        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Links one displayed row to its checkbox, product and current colour and size choice.
     */
    private class AssortmentItem {

        public CheckBox CheckBox;
        public String isSelectedWareCode;//选中的颜色尺码商品
        AssortmentEntity.AssortmentProduct AssortmentProduct;
        /**
         * Set only by the colour and size picker; it stays false for rows where no size was
         * picked.
         */
        public boolean isWebSale;
    }

    /**
     * Returns the raw response so onPostExecute can tell a failed request (null) from one with no
     * bundles (an empty list).
     */
    private class DownloadAssortmentData extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {

            // With no network it returns null at once, so onPostExecute shows the failure toast.
            if (!Tools.isAccessNetwork(AssortmentActivity.this)) {
                return null;
            }

            Map<String, String> par = new HashMap<>();
            par.put("stylecode", stylecode);
            JSONObject jsonObject = AccessServer.postapi7(AssortmentActivity.this, "https://mobileapi.shop.example/service/invoke/", par, getString(R.string.spapiuser), getString(R.string.spapipwd), getString(R.string.APPproductapikey), "AppMatchKit");

            if (jsonObject != null) {

                // The list is created before parsing, so a response without data leaves it empty
                // rather than null.
                AssortmentEntityList = new ArrayList<>();
                try {
                    // Parses only when Body and Data exist and Data has elements; a JSONException
                    // partway keeps the bundles parsed before it.
                    if (!jsonObject.isNull("Body") && !jsonObject.getJSONObject("Body").isNull("Data") && jsonObject.getJSONObject("Body").getJSONArray("Data").length() > 0) {

                        for (int i = 0; i < jsonObject.getJSONObject("Body").getJSONArray("Data").length(); i++) {

                            JSONObject jsonObject1 = jsonObject.getJSONObject("Body").getJSONArray("Data").getJSONObject(i);
                            AssortmentEntity assortmentEntity = new AssortmentEntity();
                            assortmentEntity.parse(jsonObject1);
                            AssortmentEntityList.add(assortmentEntity);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            // Runs on the UI thread and closes the indicator from onCreate before any result is
            // handled.
            Tools.ablishDialog();

            // On failure the screen shows a toast and finishes; AssortmentEntityList is null then,
            // so no rows are built below.
            if (jsonObject == null) {

                Toast.makeText(AssortmentActivity.this, "获取搭配数据失败，请稍后再试", Toast.LENGTH_LONG).show();
                finish();

            }
            // A response with no bundles leaves the screen open with no rows.
            if (AssortmentEntityList != null && AssortmentEntityList.size() > 0) {

                setSpinnerLayout();
            }

        }
    }

    /**
     * Bundle picker: the dialog is built once from the theme array, and each choice rebuilds the
     * rows for that bundle.
     */
    private class OnClick implements View.OnClickListener {

        private DialogOnBottomForAssortment dialog;

        public OnClick(String[] temp) {

            // Sets the default promotion code here, which is why setSpinnerLayout must build this
            // listener.
            PrmCode = AssortmentEntityList.get(0).PrmCode;

            dialog = new DialogOnBottomForAssortment(AssortmentActivity.this, temp);
        }

        @Override
        public void onClick(View v) {

            if (dialog != null) {
                dialog.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // The item listener is set again on every open; a choice updates PrmCode, the
                // shown theme and the rows, and the positions match AssortmentEntityList.
                dialog.setOnListItemClick(position -> {
                    PrmCode = AssortmentEntityList.get(position).PrmCode;
                    assortment_spinner.setText(AssortmentEntityList.get(position).PrmTheme);
                    setItemListLayout(AssortmentEntityList.get(position));
                });
            }

        }
    }

    /**
     * Per-row colour and size picker; its dialog and item listener are built once when the row is
     * inflated.
     */
    private class ColorSizeOnClickListener implements View.OnClickListener {

        private DialogOnBottomForAssortmentSizeColor dialog;

        private ColorSizeOnClickListener(ArrayList<ColorSizeEntity> colorsize_list, AssortmentItem assortmentItem, TextView color_size_textview, CheckBox assortment_checkbox) {

            // The same colorsize_list backs the dialog and the OnItemClick, so the positions the
            // dialog reports index into it.
            dialog = new DialogOnBottomForAssortmentSizeColor(AssortmentActivity.this, colorsize_list);
            dialog.setOnClickListener(new OnItemClick(color_size_textview, assortment_checkbox, assortmentItem, colorsize_list));
        }

        @Override
        public void onClick(View v) {

            if (dialog != null) {

                dialog.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        /**
         * Writes the picked colour and size into the row's AssortmentItem and updates its label
         * and checkbox.
         */
        public class OnItemClick implements DialogOnBottomForAssortmentSizeColor.OnClickListener {

            private TextView color_size_textview;
            private CheckBox checkbox;
            private AssortmentItem assortmentItem;
            private ArrayList<ColorSizeEntity> List;

            private OnItemClick(TextView color_size_textview, CheckBox checkbox, AssortmentItem assortmentItem, ArrayList<ColorSizeEntity> list) {
                this.color_size_textview = color_size_textview;
                this.checkbox = checkbox;
                this.assortmentItem = assortmentItem;
                List = list;
            }

            @Override
            public void OnClick(int colorPosition, int sizePosition) {

                // A negative sizePosition clears the choice: an optional row is unchecked, and the
                // ware code and stock flag are reset so submission is blocked if the row stays
                // checked.
                if (sizePosition < 0) {

                    if (checkbox.isEnabled()) {
                        checkbox.setChecked(false);// 不勾选
                    }
                    color_size_textview.setText("颜色/尺码");
                    assortmentItem.isSelectedWareCode = "";
                    assortmentItem.isWebSale = false;

                } else {
                    // Only optional rows change state; setChecked fires their change listener, so
                    // setPrice updates the totals.
                    if (checkbox.isEnabled()) {
                        checkbox.setChecked(true);    //自动选择
                    }
                    color_size_textview.setText(String.format("颜色：%s 尺码：%s", List.get(colorPosition).ColorName, List.get(colorPosition).SizeList.get(sizePosition).SpecName));
                    assortmentItem.isSelectedWareCode = List.get(colorPosition).SizeList.get(sizePosition).WareCode;
                    // Stock is judged from ActiveQty of the chosen size; a value of 0 or less
                    // makes addtoShopCart report the product as out of stock.
                    assortmentItem.isWebSale = List.get(colorPosition).SizeList.get(sizePosition).ActiveQty > 0;
                }

            }
        }
    }

}
