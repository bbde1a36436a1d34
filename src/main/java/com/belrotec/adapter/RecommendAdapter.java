/*
 * Binds a list of recommended products into grid cells showing an image, name, price,
 * struck-through reference price and an "M" value, and lets a shopper add each product to the cart
 * straight from the list. Tapping a cell opens the single-product or the suit detail screen.
 * Tapping the cart icon fetches style details, and the main-thread handler then shows a product or
 * suit bottom dialog, whose callbacks send the add-to-cart request. The detail entities, the
 * chosen colour/size/quantity and showErrorMsg are instance state shared across these steps, so a
 * detail fetch must finish before any add-to-cart call reads them. Every network result ends up as
 * a handler message, which also closes the progress dialog.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.RiSenBusinessManager;
import com.belrotec.R;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.NewSuitDetailEntity;
import com.belrotec.android.entity.ProductDetail.Recommend;
import com.belrotec.ui.DialogOnBottomForProductDeatilsAddOrBuy;
import com.belrotec.ui.DialogOnBottomForProductDeatilsSizeColor;
import com.belrotec.ui.DialogOnBottomForSuitAddOrBuy;
import com.belrotec.ui.ToastMessageView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter keeps one product entity and one suit entity and reuses them for every cart-icon
 * tap, so each detail response overwrites the previous one.
 */
public class RecommendAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied; a null list makes getCount report zero rows.
     */
    private List<Recommend> RecommendList;
    private Context context;
    private LinearLayout.LayoutParams params;

    /**
     * Set from the dialog's add-or-buy choice and reset to false on each failed add or an
     * off-shelf product.
     */
    private boolean whertherbuynow = false;
    /**
     * Filled by parse() from the style-details response and read later by the handler and the
     * add-to-cart methods.
     */
    private NewProductDetailEntity mProductDetailEntity;
    private NewSuitDetailEntity mSuitDetailEntity;
    /**
     * Customer code sent with every request; when no logged-in code is stored it falls back to a
     * device identifier.
     */
    private String cuscode;

    /**
     * Static, so the flags are shared by every instance and every screen that reads them; each is
     * set to true right after its dialog is shown.
     */
    public static boolean isColorSizeDialogShowing = false;
    public static boolean isAddBuyDialogShowing = false;


    /**
     * The constructor builds the image-loader setup, the shared cell image size, both empty
     * entities and the customer code once, so getView does not repeat that work for each row.
     */
    public RecommendAdapter(Context context, List<Recommend> RecommendList) {
        this.context = context;
        this.RecommendList = RecommendList;
        ImageLoaderHelper.createFB(context);

        // Each image is half the screen wide, with height in a 249:184 ratio; on a 1080-pixel-wide
        // screen that is 540 wide and 540*249/184 = 730 high after integer division.
        DisplayMetrics dm = Tools.getScreenResolution(context);
        int screenWidth = dm.widthPixels / 2;
        params = new LinearLayout.LayoutParams(screenWidth, screenWidth * 249 / 184);

        mProductDetailEntity = new NewProductDetailEntity();
        mSuitDetailEntity= new NewSuitDetailEntity();

        // An empty stored "u_cuscode" means no customer code, so "udid" is used, and if that is
        // absent too the live device id is read.
        SharedPreferences msp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        cuscode = msp.getString("u_cuscode", "");
        if ("".equals(cuscode)) {
            cuscode = msp.getString("udid", Tools.getDeviceId(context));
        }

    }

    /**
     * Returns the size of the list given to the constructor, or zero when that list is null.
     */
    public int getCount() {
        if (RecommendList!=null)
        {
            return RecommendList.size();
        }else{
            return 0;
        }
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views in the row's tag so a recycled row skips findViewById.
     */
    private static class ViewHolder {
        private ImageView productimg;
        private TextView productname;
        private TextView price;
        private TextView refprice;
        private TextView mValue;
        private ImageView iv_shopping_cart;
    }

    /**
     * A recycled convertView reuses its holder, so every field and listener is set again here for
     * the new position to avoid showing the previous row's data.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holer;
        // Rows are inflated with a null parent, so the root layout params from the XML are not
        // applied; the image size comes from params instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_shopping_car_recommend, null);
            holer = new ViewHolder();
            holer.productimg = (ImageView) convertView.findViewById(R.id.productimg);
            holer.productname = (TextView) convertView.findViewById(R.id.productname);
            holer.productname.setMaxLines(2);
            holer.productname.setEllipsize(TextUtils.TruncateAt.END);
            holer.price = (TextView) convertView.findViewById(R.id.price);
            holer.refprice = (TextView) convertView.findViewById(R.id.refprice);
            holer.mValue = (TextView) convertView.findViewById(R.id.tv_expand_m_value);
            holer.iv_shopping_cart = (ImageView) convertView.findViewById(R.id.iv_shopping_cart);
            convertView.setTag(holer);
        } else {
            holer = (ViewHolder) convertView.getTag();
        }
        // The list must still hold this position; getCount and this lookup use the same list.
        final Recommend mRecommend = RecommendList.get(position);
        holer.productimg.setLayoutParams(params);
        ImageLoaderHelper.setImageWithBg(holer.productimg, mRecommend.PicUrl);
        holer.productname.setText(mRecommend.StyleName);
        holer.price.setText("￥" + mRecommend.SalePrice);
        holer.refprice.setText("￥" + mRecommend.OriginalPrice);
        //中划线
        holer.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through reference price is hidden unless the sale price is lower: sale 99
        // with original 129 shows it, sale 129 with original 129 hides it.
        if (mRecommend.SalePrice >= mRecommend.OriginalPrice) {
            holer.refprice.setVisibility(View.GONE);
        } else {
            holer.refprice.setVisibility(View.VISIBLE);
        }

        // A zero expense value hides the label; a value of 5 shows "5M".
        if (mRecommend.ExpenseValue == 0) {
            holer.mValue.setVisibility(View.GONE);
        } else {
            holer.mValue.setVisibility(View.VISIBLE);
            holer.mValue.setText(mRecommend.ExpenseValue + "M");
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "false" opens the single-product screen; any other IsKit
                // value, including null, opens the suit screen.
                if ("false".equals(mRecommend.IsKit)) {

                    Intent i = new Intent(context, NewProductDetailsActivity.class);
                    i.putExtra("productcode", mRecommend.StyleCode);
                    context.startActivity(i);
                } else {

                    Intent i = new Intent(context, NewSuitActivity.class);
                    i.putExtra("productcode", mRecommend.StyleCode);
                    context.startActivity(i);
                }
            }
        });

        // The position goes into the icon's tag on every bind, so a recycled icon reports the row
        // it currently shows instead of the row it was first bound to.
        holer.iv_shopping_cart.setTag(position);
        holer.iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is read back and unboxed to an int, then the style code is looked up
                // again from the list at that position.
                int i = (int) view.getTag();
                getAppStyleDetails(RecommendList.get(i).StyleCode);
            }
        });

        return convertView;
    }

    /**
     * Starts the add-to-cart flow: shows the progress dialog and asks for style details, and
     * mAppStyleDetailsCallBack decides which dialog the handler opens.
     */
    private void getAppStyleDetails(String stylecode) {
        Tools.dialog(context);

        // The field lists come from the product entity so the response carries the fields that
        // parse() reads.
        com.alibaba.fastjson.JSONObject jsonParamsObject = new com.alibaba.fastjson.JSONObject();
        jsonParamsObject.put("styleFields", mProductDetailEntity.getFields1());
        jsonParamsObject.put("warePicPathFields", mProductDetailEntity.getFields3());
        jsonParamsObject.put("promoteStyleFields", mProductDetailEntity.getFields4());
        jsonParamsObject.put("stylecode", stylecode);
        jsonParamsObject.put("imgtype", "L");
        jsonParamsObject.put("highimgtype", "H");
        jsonParamsObject.put("ordersource", "11");
        jsonParamsObject.put("cuscode", cuscode);
        // The resolution is sent as width*height, for example "1080*1920".
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        DisplayMetrics dm = Tools.getScreenResolution(context);
        jsonParamsObject.put("resolution", dm.widthPixels + "*" + dm.heightPixels);
        // When the "showoriginalimage" preference is on, the request reports "WIFI" whatever the
        // real network is, so the server is asked for full-quality images.
        if (sp.getBoolean("showoriginalimage", false)) {
            jsonParamsObject.put("network", "WIFI");
        } else {
            jsonParamsObject.put("network", Tools.getNetworkType(context));
        }

        // The request is asynchronous; the result arrives in mAppStyleDetailsCallBack.
        RiSenBusinessManager.getAppStyleDetails(context,jsonParamsObject.toString(),mAppStyleDetailsCallBack);

    }

    /**
     * Does the same style-details request as getAppStyleDetails, but blocking on a worker thread
     * through AccessServer, and routes the parsed result into the same handler messages.
     */
    private void downloadData(final String stylecode) {
        Tools.dialog(context);

        // The request runs off the main thread; results come back only through handler messages,
        // since the dialogs must be opened on the handler's thread.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> jsonParamsObject = new HashMap<String, String>();
                jsonParamsObject.put("styleFields", mProductDetailEntity.getFields1());
                jsonParamsObject.put("warePicPathFields", mProductDetailEntity.getFields3());
                jsonParamsObject.put("promoteStyleFields", mProductDetailEntity.getFields4());
                jsonParamsObject.put("stylecode", stylecode);
                jsonParamsObject.put("imgtype", "L");
                jsonParamsObject.put("highimgtype", "H");
                jsonParamsObject.put("ordersource", "11");
                jsonParamsObject.put("cuscode", cuscode);
                SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                DisplayMetrics dm = Tools.getScreenResolution(context);
                jsonParamsObject.put("resolution", dm.widthPixels + "*" + dm.heightPixels);
                if (sp.getBoolean("showoriginalimage", false)) {
                    jsonParamsObject.put("network", "WIFI");
                } else {
                    jsonParamsObject.put("network", Tools.getNetworkType(context));
                }
                JSONObject result = AccessServer.postapi7(context, "https://mobileapi.shop.example/service/invoke/", jsonParamsObject, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), context.getString(R.string.APPproductapikey), "AppStyleDetails");
                // A null result posts no message, so the progress dialog shown above stays open.
                if (result != null) {
                    mProductDetailEntity.parse(result);
                    if ("1".equals(mProductDetailEntity.Code)) {
                        // An IsWebSale of 0 means the product is off the shelf, and it is reported
                        // before the kit check, so an off-shelf suit never reaches the suit
                        // dialog.
                        if (mProductDetailEntity.getStyleEntity().IsWebSale == 0) {
                            showErrorMsg = "该商品已下架";
                            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                            return;
                        } else if (mProductDetailEntity.getStyleEntity().IsKit == 1) {
                            mSuitDetailEntity.parse(result);
                            if (mSuitDetailEntity.isIsError() || mSuitDetailEntity.getStyleEntity() == null) {
                                showErrorMsg = mSuitDetailEntity.Message;
                                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                            } else {
                                handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                            }
                        } else {
                            if (mProductDetailEntity.isIsError() || mProductDetailEntity.getStyleEntity() == null) {
                                showErrorMsg = mProductDetailEntity.Message;
                                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                            } else {
                                handler.sendEmptyMessage(SUCCESS);
                            }
                        }
                    } else {
                        showErrorMsg = mProductDetailEntity.Message;
                        handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                    }
                }

            }
        }).start();

    }

    /**
     * Message codes for the handler: the two detail outcomes pick which dialog to open, and the
     * two cart outcomes pick which feedback to show.
     */
    private static final int SUCCESS = 100;
    private static final int DOWNLOAD_SUCCESS = 101;
    private static final int ADDCARTSUCCESS = 110;
    private static final int ADDCARTERROR = 120;
    /**
     * Set by whichever background or callback path failed, just before it posts ADDCARTERROR, and
     * read by the handler to choose the toast text.
     */
    private String showErrorMsg;
    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * adapter; worker threads and network callbacks post here to touch the UI.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message first closes the progress dialog opened by whichever request posted
            // it.
            Tools.ablishDialog();
            switch (msg.what) {
                // Gift items cannot be bought, so a toast is shown instead of the size/colour
                // dialog.
                case SUCCESS:
                    if (mProductDetailEntity.getStyleEntity().IsGift == 1) {
                        Toast.makeText(context, "此商品是礼品，不能购买", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            DialogOnBottomForProductDeatilsAddOrBuy addOrBuy = new DialogOnBottomForProductDeatilsAddOrBuy(context, mProductDetailEntity, false, false);
                            addOrBuy.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
                            addOrBuy.setOnAddToShopCarCallback(new PAddShopCarCallback());
                            // The dialog is anchored to the view with id recommend_layout in the
                            // hosting Activity, so the context must be an Activity whose layout
                            // contains that id; any exception while building or showing it becomes
                            // a data-error toast.
                            addOrBuy.showAtLocation((View) ((Activity) context).findViewById(R.id.recommend_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            isColorSizeDialogShowing = true;
                        } catch (Exception e) {
                            Toast.makeText(context, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    break;
                // Same gift check as the single-product case, read from the product entity because
                // both entities were parsed from the same response.
                case DOWNLOAD_SUCCESS:
                    if (mProductDetailEntity.getStyleEntity().IsGift == 1) {
                        Toast.makeText(context, "此商品是礼品，不能购买", Toast.LENGTH_SHORT).show();
                    } else {
                        // The suit dialog is given the live display metrics of the hosting
                        // Activity's window.
                        DisplayMetrics dm = new DisplayMetrics();
                        ((Activity) context).getWindowManager()
                                .getDefaultDisplay().getMetrics(dm);
                        try {
                            DialogOnBottomForSuitAddOrBuy suitBuyDialog = new DialogOnBottomForSuitAddOrBuy(context, mSuitDetailEntity, dm, false, null);
                            suitBuyDialog.setOnSuitAddOrBuyCallback(new PSuitChangeSizeAndColorCallback());
                            suitBuyDialog.showAtLocation((View) ((Activity) context).findViewById(R.id.recommend_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            isAddBuyDialogShowing = true;
                        } catch (Exception e) {
                            Toast.makeText(context, "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    break;
                // The stored cart count grows by the quantity last chosen in the dialog: 3 in
                // "shopcartnum" plus select_number 2 saves 5, and the broadcast tells listeners to
                // refresh their badge.
                case ADDCARTSUCCESS:
                    showErrorMsg="";
                    SharedPreferences spnew = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                    int shopcartnum = spnew.getInt("shopcartnum", 0);
                    shopcartnum = shopcartnum + select_number;
                    spnew.edit().putInt("shopcartnum", shopcartnum).commit();
                    Intent it = new Intent("action_shopcar_num_change");
                    context.sendBroadcast(it);
                    ToastMessageView tmView = new ToastMessageView(context, "成功添加到购物车");
                    tmView.setGravity(Gravity.CENTER, 0, 0);
                    tmView.show();
                    break;
                // An empty message or the literal text "null" (what a missing JSON value can
                // become once read as a string) falls back to the generic errorContent resource.
                case ADDCARTERROR:
                    if (!TextUtils.isEmpty(showErrorMsg)&&(!showErrorMsg.equals("null"))) {
                        Toast.makeText(context, showErrorMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    /**
     * 点击套装商品的选择颜色尺码之后会出发这个回调
     */
    private class PSuitChangeSizeAndColorCallback implements DialogOnBottomForSuitAddOrBuy.SuitAddOrBuyCallback {

        /**
         * The dialog hands over the chosen sub-ware codes and counts as strings; the presale flag
         * is not used here.
         */
        @Override
        public void OnSuitAddOrBuy(String wareCodes, String wareCount, boolean IsPresale) {
            getAddToKitCart(wareCodes, wareCount);
        }
    }

    /**
     * 套装添加购物车
     */
    private FinalAjaxCallBack mAddToKitCartCallBack=new FinalAjaxCallBack(){
        // A response with IsError false, a Body and a Body Code of "1" counts as success; any
        // other Code shows the server's Body Message.
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                try {
                    // The inner catch covers a well-formed JSON response that lacks IsError, Body,
                    // Code or Message, and shows the server-busy text.
                    if (!jsonObject.getBoolean("IsError") ) {
                        if (!jsonObject.isNull("Body")) {
                            JSONObject bodyJson = jsonObject.getJSONObject("Body");
                            if ("1".equals(bodyJson.getString("Code"))){
                                handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
                            }else {
                                showErrorMsg = bodyJson.getString("Message");
                                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                            }
                        } else {
                            showErrorMsg = "服务器异常，请稍后再试";
                            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                        }
                    } else {
                        showErrorMsg = "服务器异常，请稍后再试";
                        handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorMsg = "服务器异常，请稍后再试";
                    handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                }
            } catch (JSONException e) {
                // The outer catch covers a response that is not JSON at all; the empty message
                // makes the handler show the generic error resource.
                showErrorMsg="";
                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                e.printStackTrace();
            }
        }

        // Network failures leave the message empty so the handler shows the generic error
        // resource.
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            showErrorMsg="";
            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
        }
    };


    /**
     * Needs mSuitDetailEntity to hold a parsed style, which DOWNLOAD_SUCCESS ensures before the
     * suit dialog can call back here.
     */
    private void getAddToKitCart(String wareCodes, String wareCount) {
        Tools.dialog(context);
        com.alibaba.fastjson.JSONObject jsonParamsObject=new com.alibaba.fastjson.JSONObject();
        // kitype is sent as the fixed string "1", and the kit is identified by the suit's own
        // style code, not by the tapped row.
        jsonParamsObject.put("kitStyleCode",mSuitDetailEntity.getStyleEntity().StyleCode);
        jsonParamsObject.put("subKitWareCodes",wareCodes);
        jsonParamsObject.put("subKitWareCount",wareCount);
        jsonParamsObject.put("kitype","1");
        jsonParamsObject.put("cuscode", cuscode);
        RiSenBusinessManager.getAddToKitCart(context,jsonParamsObject.toString(),mAddToKitCartCallBack);
    }

    /**
     * A blocking, worker-thread version of getAddToKitCart that checks IsError, Body and Code the
     * same way and posts the same handler messages.
     */
    private void addtocart(final String wareCode, final String wareCount) {
        Tools.dialog(context);
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> addcarMap = new HashMap<String, String>();
                addcarMap.put("kitStyleCode", mSuitDetailEntity.getStyleEntity().StyleCode);
                addcarMap.put("subKitWareCodes", wareCode);
                addcarMap.put("subKitWareCount", wareCount);
                addcarMap.put("kitype", "1");
                addcarMap.put("cuscode", cuscode);
                JSONObject result = AccessServer.postapi7(context,
                        "https://mobileapi.shop.example/service/invoke/", addcarMap, context.getString(
                                R.string.spapiuser), context.getString(
                                R.string.spapipwd), context.getString(
                                R.string.spcartapikey), "AddToKitCart");

                // Unlike downloadData, a null result here still posts ADDCARTERROR, so the
                // progress dialog is closed.
                if (result != null) {
                    try {
                        if (!result.getBoolean("IsError")) {
                            if (!result.isNull("Body")) {
                                JSONObject bodyJson = result.getJSONObject("Body");
                                if ("1".equals(bodyJson.getString("Code"))) {
                                    handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
                                } else {
                                    showErrorMsg = bodyJson.getString("Message");
                                    handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                                }
                            } else {
                                showErrorMsg = "服务器异常，请稍后再试";
                                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                            }
                        } else {
                            showErrorMsg = "服务器异常，请稍后再试";
                            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showErrorMsg = "服务器异常，请稍后再试";
                        handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                    }

                } else {
                    showErrorMsg = "服务器异常，请稍后再试";
                    handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                }

            }
        }).start();
    }

    /**
     * Indexes into ColorListForSize and its SizeList, plus the quantity, as last reported by the
     * product dialog; newAddShopCar reads them to find the SKU.
     */
    private int colorPosition = 0;
    private int sizePosition = -1;
    private int select_number = 1;

    /**
     * 得到颜色，尺码，数量的回调
     */
    private class PChangeSizeAndColorCallback implements DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback {

        /**
         * Called by the product dialog whenever the selection changes; it only stores the values,
         * and OnAddToShopCar acts on them later.
         */
        @Override
        public void OnChangeSizeAndColor(int colorPosition, int sizePosition, int select_number, boolean IsPresale) {
            RecommendAdapter.this.colorPosition = colorPosition;
            RecommendAdapter.this.sizePosition = sizePosition;
            RecommendAdapter.this.select_number = select_number;
        }
    }

    /**
     * The ware code of the chosen colour and size, kept in a field so the plain and promotion
     * add-to-cart paths can both read it.
     */
    private String skuSelected;
    /**
     * Parses the style-details response into the product entity and turns the result into exactly
     * one handler message.
     */
    private FinalAjaxCallBack mAppStyleDetailsCallBack=new FinalAjaxCallBack(){
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                mProductDetailEntity.parse(jsonObject);


                // Success needs both Code "1" and a non-null style entity; anything else reports
                // the entity's Message.
                if ("1".equals(mProductDetailEntity.Code) && mProductDetailEntity.getStyleEntity() != null) {

                    // An off-shelf check comes first, then the kit check, mirroring downloadData.
                    if (mProductDetailEntity.getStyleEntity().IsWebSale == 0) {
                        showErrorMsg = "该商品已下架";
                        handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                    } else if (mProductDetailEntity.getStyleEntity().IsKit == 1) {
                        mSuitDetailEntity.parse(jsonObject);
                        if (mSuitDetailEntity.isIsError() || mSuitDetailEntity.getStyleEntity() == null) {
                            showErrorMsg = mSuitDetailEntity.Message;

                            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));

                        } else {
                            handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                        }

                    } else {
                        if (mProductDetailEntity.isIsError() || mProductDetailEntity.getStyleEntity() == null) {
                            showErrorMsg = mProductDetailEntity.Message;

                            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));

                        } else {
                            handler.sendEmptyMessage(SUCCESS);
                        }
                    }


                } else {
                    showErrorMsg = mProductDetailEntity.Message;

                    handler.sendMessage(handler.obtainMessage(ADDCARTERROR));

                }

            } catch (JSONException e) {
                // Unparseable JSON leaves the message empty, so the handler shows the generic
                // error resource.
                showErrorMsg="";
                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                e.printStackTrace();
            }
        }

        // On a network failure, as on bad JSON, the message is empty and the generic error is
        // shown.
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            showErrorMsg="";
            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
        }
    };

    /**
     * 点击尺码颜色之后的添加购物车
     */
    private class PAddShopCarCallback implements DialogOnBottomForProductDeatilsSizeColor.AddToShopCarCallback {

        /**
         * Presale additions are not handled by this adapter.
         */
        @Override
        public void AddPreSaleToCart(boolean IsPresale) {

        }

        /**
         * The dialog reports whether the user chose "buy now" or "add to cart"; both paths send
         * the same add-to-cart request here.
         */
        @Override
        public void OnAddToShopCar(boolean whernowbuy) {
            whertherbuynow = whernowbuy;
            //新的添加购物车方法
            newAddShopCar();
        }
    }

    /**
     * Turns the stored colour and size positions into a SKU and picks the promotion or plain
     * add-to-cart request.
     */
    private void newAddShopCar() {

        // With a style entity present, a product that is not web-saleable (IsWebSale other than 1)
        // or has no colour list gets an off-shelf alert and no request.
        if (mProductDetailEntity.getStyleEntity()!=null&&(mProductDetailEntity.getStyleEntity().IsWebSale != 1 || mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize.size() == 0)) {
            Tools.alertDialog2(context, "提示信息", "该商品已经下架，不能购买");
            whertherbuynow = false;
        } else {
            Tools.dialog(context);
            // The SKU is looked up by the stored positions, so OnChangeSizeAndColor must have
            // stored a valid colour and size first; with colour 0 and size 2 it is the third size
            // of the first colour.
            skuSelected = mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;
            if (!"".equals(skuSelected) && skuSelected != null) {
                // A promotion code that is null, empty or the literal "null" means the product has
                // no active promotion and goes through plain add-to-cart.
                if("null".equals(mProductDetailEntity.prmCode)||mProductDetailEntity.prmCode==null||"".equals(mProductDetailEntity.prmCode)){
                    getAddToCartProduct();
                }else{
                    getAddPromoteProduct();
                }
            }
        }

    }

    //有活动的商品添加购物车
    private void getAddPromoteProduct(){
        ReentrantLock lock = new ReentrantLock();
        lock.lock();
        // The promotion request carries cart type "11", the promotion code, the SKU and the
        // quantity as a string.
        com.alibaba.fastjson.JSONObject jsonParamsObject=new com.alibaba.fastjson.JSONObject();
        jsonParamsObject.put("cuscode",  cuscode);
        jsonParamsObject.put("cartType", "11");
        jsonParamsObject.put("prmcode",  mProductDetailEntity.prmCode);
        jsonParamsObject.put("warecode",  skuSelected);
        jsonParamsObject.put("qty",String.valueOf(select_number));
        // The device's local IP address is sent with the request.
        jsonParamsObject.put("ip", Tools.getLocalIpAddress(context));
        RiSenBusinessManager.getAddPromote(context,jsonParamsObject.toString(),mAddPromoteCallBack);
    }

    /**
     * Reads Body.Code from the promotion add-to-cart response; success updates the cart count in
     * the handler, and failure shows Body.Message.
     */
    private FinalAjaxCallBack mAddPromoteCallBack=new FinalAjaxCallBack(){
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                    try {
                        // get() returns the raw value, so the check passes only when Code arrives
                        // as the string "1"; a numeric Code goes to the error branch.
                        if ("1".equals(jsonObject.getJSONObject("Body").get("Code"))){
                            handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
                        }else{

                            whertherbuynow = false;
                            showErrorMsg = jsonObject.getJSONObject("Body").getString("Message");
                            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        whertherbuynow = false;
                        showErrorMsg = "服务器异常，请稍后再试";
                        handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                    }
            } catch (JSONException e) {
                // A response that is not JSON leaves the message empty for the generic error
                // resource.
                showErrorMsg="";
                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                e.printStackTrace();
            }
        }

        // A network failure shows the generic error.
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            showErrorMsg="";
            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
        }
    };

    /**
     * Plain add-to-cart: the customer, the selected SKU and the quantity as a string; the reply
     * goes to mAddToCartCallBack.
     */
    private void getAddToCartProduct() {
        com.alibaba.fastjson.JSONObject jsonParamsObject=new com.alibaba.fastjson.JSONObject();
        jsonParamsObject.put("cuscode",cuscode);
        jsonParamsObject.put("wareCode",skuSelected);
        jsonParamsObject.put("Qty",String.valueOf(select_number));
        RiSenBusinessManager.getAddToCart(context, jsonParamsObject.toString(), mAddToCartCallBack);
    }

    /**
     * Same result handling as the promotion callback, but a missing Body is caught first and shows
     * the server-busy text.
     */
    private FinalAjaxCallBack mAddToCartCallBack=new FinalAjaxCallBack(){
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
              // isNull is true both for an absent Body and for a JSON null Body.
              if (!jsonObject.isNull("Body")){
                  try {
                      // Body.Code "1" is success; any other Code resets the buy-now flag and shows
                      // the server's Message.
                      if ("1".equals(jsonObject.getJSONObject("Body").getString("Code"))){
                          handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
                      }else {
                          whertherbuynow = false;
                          showErrorMsg =jsonObject.getJSONObject("Body").getString("Message");
                          handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                      }
                  } catch (JSONException e) {
                      e.printStackTrace();

                      showErrorMsg = "服务器异常，请稍后再试";
                      handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                  }

              } else {
                  showErrorMsg = "服务器异常，请稍后再试";
                  handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
              }
            } catch (JSONException e) {
                // Unparseable JSON leaves the message empty so the handler falls back to the
                // generic error resource.
                showErrorMsg="";
                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                e.printStackTrace();
            }
        }

        // A network failure shows the generic error; the progress dialog is closed when the
        // handler receives the message.
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            showErrorMsg="";
            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
        }
    };

}
