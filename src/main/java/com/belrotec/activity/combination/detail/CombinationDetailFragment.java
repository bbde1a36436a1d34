/*
 * Shows one outfit combination: a theme image, a like button with its count, and one row per item
 * in the outfit. After the view is created it loads the item list through CombinationPresenter and
 * inflates a row for each. Tapping a row's add button fetches that style's detail into the shared
 * mProductDetailEntity, and the handler then opens a size and color dialog. The dialog's callbacks
 * record the chosen color, size and quantity, then send either a promotion request or a plain
 * add-to-cart request. Their replies come back to the handler, which updates the stored cart
 * count, the badge and a broadcast.
 */
package com.belrotec.activity.combination.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.WuHaoBusinessManager;
import com.welnetra.parser.WuHaoDataParser;
import com.belrotec.R;
import com.belrotec.activity.combination.AddPromotBean;
import com.belrotec.activity.combination.AddToCartBean;
import com.belrotec.activity.combination.CombinationDetailBean;
import com.belrotec.activity.combination.CombinationPresenter;
import com.belrotec.activity.combination.EnjoyBean;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.ModifyOrderActivity;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;
import com.belrotec.android.entity.ProductDetail.NewSuitDetailEntity;
import com.belrotec.ui.DialogOnBottomForProductDeatilsAddOrBuy;
import com.belrotec.ui.DialogOnBottomForProductDeatilsSizeColor;
import com.belrotec.ui.NewBadgeView;
import com.belrotec.ui.ToastMessageView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CombinationDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled from the arguments bundle in onCreate. EnjoyStatus is also overwritten with "1" after
     * a successful like.
     */
    private String CombinCode,ThemeUrl, EnjoyStatus, cuscode, guid;
    private Context mContext;
    private View view;
    private ImageView imageView, praiseiton, iv_left, iv_right, shopCar;
    private int EnjoyCount;
    private TextView praisenum;
    private LinearLayout detail_container, praise_layout;
    private CombinationPresenter presenter;
    /**
     * Starts empty and is replaced by the server's Details list in getData. dealContainer builds
     * one row per entry.
     */
    private List<CombinationDetailBean.BodyBean.DataBean.DetailsBean> detailsBean = new ArrayList<>();
    /**
     * Maximum width in pixels for item-name text, set to 60% of the screen width in findViewById.
     */
    private int textwidth;
    private ImageView goShoppingCar;
    private NewBadgeView newBadgeView;
    /**
     * Static, so the value is shared by every instance of this fragment rather than held per page.
     */
    public static boolean isColorSizeDialogShowing;
    public static boolean isAddBuyDialogShowing;

    /**
     * Puts every value into the arguments bundle instead of fields, so Android can re-create the
     * fragment with the same data; onCreate reads them back under the same keys.
     */
    public static CombinationDetailFragment newInstance(String CombinCode,String ThemeUrl, String EnjoyStatus, int EnjoyCount, String cuscode, String guid) {
        CombinationDetailFragment f = new CombinationDetailFragment();
        Bundle args = new Bundle();
        args.putString("CombinCode", CombinCode);
        args.putString("ThemeUrl", ThemeUrl);
        args.putString("EnjoyStatus", EnjoyStatus);
        args.putInt("EnjoyCount", EnjoyCount);
        args.putString("cuscode", cuscode);
        args.putString("guid", guid);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every string field stays null and EnjoyCount stays 0.
        if (getArguments() != null) {
            CombinCode = getArguments().getString("CombinCode");
            ThemeUrl = getArguments().getString("ThemeUrl");
            EnjoyStatus = getArguments().getString("EnjoyStatus");
            EnjoyCount = getArguments().getInt("EnjoyCount", 0);
            cuscode = getArguments().getString("cuscode");
            guid = getArguments().getString("guid");
        }
        mContext = getContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed from the "shopcartnum" preference on every resume, so counts
        // changed on other screens show up on return; ADDCARTSUCCESS increments the same key.
        int num = mContext.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("shopcartnum", 0);
        newBadgeView.setText(num + "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_combination_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the progress dialog for the detail request; getData's callbacks dismiss it on
        // success and on failure.
        Tools.dialog(mContext);
        // init must run first: findViewById calls initData, and getData needs the presenter that
        // init creates; downloadData later reads the entities built here.
        init();
        findViewById();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the presenter and the two detail entities that downloadData, the callbacks and the
     * handler reuse for every add-to-cart attempt.
     */
    private void init() {
        presenter = new CombinationPresenter();
        mProductDetailEntity = new NewProductDetailEntity();
        mSuitDetailEntity = new NewSuitDetailEntity();
    }

    private void findViewById() {
        imageView = (ImageView) view.findViewById(R.id.lcd_image);
        praiseiton = (ImageView) view.findViewById(R.id.praise_heart);
        shopCar = (ImageView) view.findViewById(R.id.combination_car);
        praisenum = (TextView) view.findViewById(R.id.praise_num);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        detail_container = (LinearLayout) view.findViewById(R.id.detail_container);
        praise_layout = (LinearLayout) view.findViewById(R.id.pi_ll);
        // Liking stays disabled until initData sees EnjoyStatus "0".
        praise_layout.setEnabled(false);
        newBadgeView = (NewBadgeView) view.findViewById(R.id.shopcar_num);
        // Uses the same view id as shopCar, so both fields refer to one ImageView; the click
        // listener is attached through goShoppingCar.
        goShoppingCar = (ImageView) view.findViewById(R.id.combination_car);

        // Sizes the theme image from the screen width with a 1.35 height ratio, e.g. 1080 px wide
        // gives width 756 and height 756 * 1.35 = 1020.6, cast to 1020; textwidth becomes 648.
        int width = (int) (0.7 * getResources().getDisplayMetrics().widthPixels);

        double v = 1.35;
        double height = width * v;
        textwidth = (int) (0.6 * getResources().getDisplayMetrics().widthPixels);

        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = (int) height;

        praise_layout.setOnClickListener(this);
        goShoppingCar.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The gray default drawable is passed as both the loading and the failure image.
        UILApplication.mFinalBitmap.display(imageView,ThemeUrl,UILApplication.defaulGrayBg,UILApplication.defaulGrayBg);
        // equals is called on EnjoyStatus, so newInstance must be given a non-null value. "0"
        // means not yet liked: the button is enabled and gray. Any other value shows the red heart
        // and leaves liking disabled.
        if (EnjoyStatus.equals("0")) {
            praise_layout.setEnabled(true);
            praiseiton.setImageResource(R.drawable.home_collocation_nice_gray);
        } else {
            praise_layout.setEnabled(false);
            praiseiton.setImageResource(R.drawable.home_collocation_nice_red);
        }
        // Shows the count passed in. A later like displays EnjoyCount + 1 but does not change this
        // field.
        praisenum.setText(EnjoyCount + "");

    }


    private void getData() {
        presenter.getCombinDetail(getActivity(), CombinCode, cuscode, guid, new BaseAjaxCallBack<CombinationDetailBean.BodyBean.DataBean>() {
            @Override
            public void onSuccess(CombinationDetailBean.BodyBean.DataBean dataBean) {
                super.onSuccess(dataBean);
                // When Details is null, no rows are added, but the progress dialog is still
                // dismissed.
                if (dataBean.Details != null) {
                    detailsBean = dataBean.Details;
                    dealContainer();
                }
                Tools.ablishDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                Tools.ablishDialog();
            }
        });
    }

    /**
     * Only appends to detail_container and never clears it, so it relies on being called once per
     * successful getData.
     */
    private void dealContainer() {
        int num = detailsBean.size();
        for (int i = 0; i < num; i++) {
            final CombinationDetailBean.BodyBean.DataBean.DetailsBean detail = detailsBean.get(i);
            // A null parent means the row's own layout params are not applied until addView
            // attaches it.
            View ll_contain = LayoutInflater.from(mContext).inflate(R.layout.ll_container, null);
            TextView detailname = (TextView) ll_contain.findViewById(R.id.detail_name);
            detailname.setMaxWidth(textwidth);
            TextView detailprice = (TextView) ll_contain.findViewById(R.id.detail_price);
            FrameLayout addCar = (FrameLayout) ll_contain.findViewById(R.id.fl_add);
            // The add area has its own listener, so a tap there starts the detail download for
            // that style; taps elsewhere on the row open the product detail screen.
            addCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadData(detail.StyleCode);
                }
            });
            ll_contain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), NewProductDetailsActivity.class);
                    intent.putExtra("productcode",detail.StyleCode);
                    startActivity(intent);
                }
            });
            detailname.setText(detailsBean.get(i).StyleName);
            // Formats the price with two decimals after a yuan sign, e.g. SalePrice 199.5 becomes
            // "￥199.50".
            detailprice.setText("￥" + String.format("%.2f", detailsBean.get(i).SalePrice));
            detail_container.addView(ll_contain);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both arrows only broadcast to the host activity with previous or next as the option;
            // the activity does the actual page change.
            case R.id.iv_left:
                Intent intent = new Intent();
                intent.setAction(CombinationDetailActivity.changeViewPagerFlag);
                intent.putExtra(CombinationDetailActivity.option,CombinationDetailActivity.previous);
                mContext.sendBroadcast(intent);
                break;
            case R.id.iv_right:
                Intent it = new Intent();
                it.setAction(CombinationDetailActivity.changeViewPagerFlag);
                it.putExtra(CombinationDetailActivity.option,CombinationDetailActivity.next);
                mContext.sendBroadcast(it);
                break;
            case R.id.pi_ll:
                // Disabled before the request so repeated taps cannot send several likes while one
                // is in flight. It is re-enabled only on a rejected or failed request.
                praise_layout.setEnabled(false);
                presenter.getCombinEnjoy(getActivity(),cuscode, CombinCode,guid, new BaseAjaxCallBack<EnjoyBean.BodyBean>() {
                    @Override
                    public void onSuccess(EnjoyBean.BodyBean bodyBean) {
                        super.onSuccess(bodyBean);
                        if (bodyBean.Data) {
                            praise_layout.setEnabled(false);
                            praiseiton.setImageResource(R.drawable.home_collocation_nice_red);
                            EnjoyStatus = "1";
                            // Computed from the original EnjoyCount, e.g. 12 becomes 13. The
                            // broadcast carries CombinCode and the new count so a list screen can
                            // update the matching entry.
                            int num = EnjoyCount + 1;
                            praisenum.setText(num + "");
                            Intent intent = new Intent();
                            intent.setAction("com.belrotec.update.combination.list");
                            intent.putExtra("CombinCode",CombinCode);
                            intent.putExtra("EnjoyCount",num);
                            mContext.sendBroadcast(intent);
                        }else{
                            praise_layout.setEnabled(true);
                            ToastUtil.alert(mContext,"点赞失败！");
                        }
                    }

                    @Override
                    public void onFailure(int t, String strMsg) {
                        super.onFailure(t, strMsg);
                        praise_layout.setEnabled(true);
                        ToastUtil.alert(mContext,"点赞失败！");
                    }
                });
                break;
            case R.id.combination_car:
                Intent it1 = new Intent(getActivity(), ModifyOrderActivity.class);
                // Opens ModifyOrderActivity with the action "SINGlEPAGE", spelled exactly as here.
                it1.setAction("SINGlEPAGE");
                startActivity(it1);
                break;
        }
    }

    /**
     * Shows a progress dialog that mFinalAjaxCallBack1 dismisses on either outcome, then posts the
     * style-detail request.
     */
    private void downloadData(String StyleCode) {
        Tools.dialog(mContext);
        // Calls the private getString(String) below, which builds the request JSON. It is not
        // Fragment.getString(int), which looks up string resources.
        String json = getString(StyleCode);
        WuHaoBusinessManager.AppStyleDetails(getActivity(), json,
                mFinalAjaxCallBack1);
    }

    /**
     * Parses the reply into the shared mProductDetailEntity, which the handler and newAddShopCar
     * read later. Every outcome is posted to the handler as a message, so the UI work runs in
     * handleMessage.
     */
    FinalAjaxCallBack mFinalAjaxCallBack1 = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int t1, String strMsg) {
            super.onFailure(t, t1, strMsg);
            Tools.ablishDialog();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            try {
                JSONObject jsonObject = new JSONObject(t);
                mProductDetailEntity.parse(jsonObject);
                // Only a response Code of "1" with a style is handled; any other reply, or a
                // JSONException, sends no message, so no dialog or error toast follows the tap on
                // the add button.
                if ("1".equals(mProductDetailEntity.Code) && mProductDetailEntity.getStyleEntity() != null) {
                    // IsWebSale 0 means off sale and ends in an error toast. Any other value
                    // continues to the kit check.
                    if (mProductDetailEntity.getStyleEntity().IsWebSale == 0) {
                        showErrorMsg = "该商品已下架";
                        handler.sendMessage(handler.obtainMessage(ADDCARTERROR));

                    } else {
                        // Items whose IsKit is not 1 go to SUCCESS, which opens the size and color
                        // dialog. Kits are parsed again into mSuitDetailEntity and go to
                        // DOWNLOAD_SUCCESS.
                        if (mProductDetailEntity.getStyleEntity().IsKit != 1) {
                            if (!mProductDetailEntity.isIsError()
                                    && mProductDetailEntity.getStyleEntity() != null) {
                                handler.sendEmptyMessage(SUCCESS);
                            } else {
                                showErrorMsg = mProductDetailEntity.Message;
                                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                            }
                        } else {
                            //套装详情
                            mSuitDetailEntity.parse(jsonObject);
                            if (!mSuitDetailEntity.isIsError()
                                    && mSuitDetailEntity.getStyleEntity() != null) {
                                handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                            } else {
                                showErrorMsg = mSuitDetailEntity.Message;
                                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the style-detail request body. The field lists come from mProductDetailEntity, so
     * init must already have run. cuscode falls back to guid when it is empty.
     */
    private String getString(String StyleCode) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("styleFields", mProductDetailEntity.getFields1());
        jsonObject.put("warePicPathFields", mProductDetailEntity.getFields3());
        jsonObject.put("promoteStyleFields", mProductDetailEntity.getFields4());
        jsonObject.put("stylecode", StyleCode);
        jsonObject.put("imgtype", "L");
        jsonObject.put("highimgtype", "H");
        jsonObject.put("ordersource", "11");

        if (!TextUtils.isEmpty(cuscode)) {
            jsonObject.put("cuscode", cuscode);
        } else {
            jsonObject.put("cuscode", guid);
        }
        SharedPreferences local = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        DisplayMetrics dm = Tools.getScreenResolution(getActivity());
        // Sent as width*height, e.g. "1080*1920".
        jsonObject.put("resolution", dm.widthPixels + "*" + dm.heightPixels);
        //是否显示原图
        boolean showoriginalimage = local.getBoolean("showoriginalimage", false);
        // When the showoriginalimage preference is on, the request always reports "WIFI" instead
        // of the real network type.
        if (showoriginalimage) {
            jsonObject.put("network", "WIFI");
        } else {
            jsonObject.put("network", Tools.getNetworkType(getActivity()));
        }
        String params = jsonObject.toJSONString();
        return params;
    }

    private NewProductDetailEntity mProductDetailEntity;
    private NewSuitDetailEntity mSuitDetailEntity;
    /**
     * colorPosition, sizePosition and select_number hold the dialog's current choice.
     * PChangeSizeAndColorCallback updates them, and newAddShopCar and the request builders read
     * them.
     */
    private int colorPosition = 0;
    private int sizePosition = -1;
    /**
     * Also the amount added to the stored cart count after a successful add.
     */
    private int select_number = 1;
    private String skuSelected;
    public void newAddShopCar() {
        // Refuses when a loaded style is not on web sale (IsWebSale not 1) or has no color list.
        // It shows an alert, clears whertherbuynow and sends no request.
        if (mProductDetailEntity.getStyleEntity() != null && (mProductDetailEntity.getStyleEntity().IsWebSale != 1 || mProductDetailEntity.ColorListForSize == null || mProductDetailEntity.ColorListForSize.size() == 0)) {
            Tools.alertDialog2(getActivity(), "提示信息", "该商品已经下架，不能购买");
            whertherbuynow = false;
            return;
        }
        Tools.dialog(getActivity());
        // Picks the SKU from the color at colorPosition and the size at sizePosition. A null or
        // empty WareCode sends no request.
        skuSelected = mProductDetailEntity.ColorListForSize.get(colorPosition).SizeList.get(sizePosition).WareCode;
        if (!"".equals(skuSelected) && skuSelected != null) {
            AddPromoteOrAddToCart();
        }
    }

    private void AddPromoteOrAddToCart() {
        // prmCode is checked against null, the empty string and the literal text "null". Any other
        // value goes through AddPromote with mFinalAjaxCallBack2; otherwise AddToCart runs with
        // mFinalAjaxCallBack3.
        if (!"null".equals(mProductDetailEntity.prmCode)
                && mProductDetailEntity.prmCode != null
                && !"".equals(mProductDetailEntity.prmCode)) {
            Tools.dialog(mContext);
            String params = getPromoteParam();
            WuHaoBusinessManager.AddPromote(getActivity(), params,
                    mFinalAjaxCallBack2);
        } else {// 加入购物车
            Tools.dialog(mContext);
            String params = getAddToCardParam();
            WuHaoBusinessManager.AddToCart(getActivity(), params,
                    mFinalAjaxCallBack3);
        }
    }

    /**
     * Promotion request body. Its keys are lowercase "warecode" and "qty", unlike
     * getAddToCardParam, and it adds cartType, prmcode and the device IP.
     */
    private String getPromoteParam() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        if (!TextUtils.isEmpty(cuscode)) {
            jsonObject.put("cuscode", cuscode);
        } else {
            jsonObject.put("cuscode", guid);
        }
        jsonObject.put("cartType", "11");
        jsonObject.put("prmcode", mProductDetailEntity.prmCode);
        jsonObject.put("warecode", skuSelected);
        jsonObject.put("qty", String.valueOf(select_number));
        jsonObject.put("ip", Tools.getLocalIpAddress(getActivity()));
        String params = jsonObject.toJSONString();
        return params;
    }

    /**
     * Plain add-to-cart body with keys "wareCode" and "Qty". Each endpoint expects its own key
     * casing.
     */
    private String getAddToCardParam() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        if (!TextUtils.isEmpty(cuscode)) {
            jsonObject.put("cuscode", cuscode);
        } else {
            jsonObject.put("cuscode", guid);
        }
        jsonObject.put("wareCode", skuSelected);
        jsonObject.put("Qty", String.valueOf(select_number));
        String params = jsonObject.toJSONString();
        return params;
    }

    /**
     * Only records the current selection from the dialog; it sends nothing.
     */
    public class PChangeSizeAndColorCallback implements
            DialogOnBottomForProductDeatilsSizeColor.ChangeSizeAndColorCallback {

        @Override
        public void OnChangeSizeAndColor(int colorPositionnew,
                                         int sizePositionnew, int count, boolean hasSelect) {
            colorPosition = colorPositionnew;
            sizePosition = sizePositionnew;
            select_number = count;
        }

    }

    /**
     * A tap on the dialog's add or buy button stores the buy-now flag and then runs newAddShopCar
     * with the selection recorded so far.
     */
    public class PAddShopCarCallback implements
            DialogOnBottomForProductDeatilsSizeColor.AddToShopCarCallback {

        @Override
        public void OnAddToShopCar(boolean whertherbuynow) {
            CombinationDetailFragment.this.whertherbuynow = whertherbuynow;

            newAddShopCar();
        }

        @Override
        public void AddPreSaleToCart(boolean whertherbuynow) {

        }
    }


    /**
     * Set from the dialog. It is reset to false when the item is off sale or the server rejects
     * the add.
     */
    private boolean whertherbuynow = false;
    /**
     * Created while the fragment is constructed, so messages run on that thread's looper. Every
     * message first dismisses the progress dialog, whichever case follows.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Tools.ablishDialog();
            switch (msg.what) {
                case SUCCESS:
                    // Gift items, with IsGift 1, are never offered in the dialog; only a toast is
                    // shown.
                    if (mProductDetailEntity.getStyleEntity().IsGift == 1) {
                        Toast.makeText(getActivity(), "此商品是礼品，不能购买", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // Any exception while building or showing the dialog, such as missing
                            // size data, becomes a toast asking the user to contact support.
                            DialogOnBottomForProductDeatilsAddOrBuy mDialogBottom = new DialogOnBottomForProductDeatilsAddOrBuy(getActivity(), mProductDetailEntity, false, false);
                            mDialogBottom.setOnChangeSizeAndColorCallback(new PChangeSizeAndColorCallback());
                            mDialogBottom.setOnAddToShopCarCallback(new PAddShopCarCallback());
                            mDialogBottom.showAtLocation((View) view.findViewById(R.id.root_layout),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            isColorSizeDialogShowing = true;
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "此商品数据异常，请联系客服。", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    break;

                case DOWNLOAD_SUCCESS:
                    break;


                // Adds the chosen quantity to the stored count, e.g. 3 stored plus select_number 2
                // saves 5 and shows "5". commit writes synchronously, so onResume on other screens
                // reads the new value.
                case ADDCARTSUCCESS:
                    showErrorMsg = "";
                    SharedPreferences local = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                    int shopcartnum = local.getInt("shopcartnum", 0);
                    shopcartnum = shopcartnum + select_number;
                    local.edit().putInt("shopcartnum", shopcartnum).commit();
                    if (newBadgeView != null) {
                        if (shopcartnum > 0) {
                            newBadgeView.setText(shopcartnum + "");
                            newBadgeView.setVisibility(View.VISIBLE);
                        } else {
                            newBadgeView.setVisibility(View.GONE);

                        }
                    }
                    //发广播
                    Intent intent = new Intent("action_shopcar_num_change");
                    getActivity().sendBroadcast(intent);

                    ToastMessageView toast = new ToastMessageView(getActivity(), "成功添加到购物车");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;


                case ADDCARTERROR:
                    // An empty message, or the literal text "null" from a server reply, falls back
                    // to the generic errorContent string.
                    if (TextUtils.isEmpty(showErrorMsg) || showErrorMsg.equals("null")) {
                        Toast.makeText(getActivity(), R.string.errorContent, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), showErrorMsg, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    private String showErrorMsg;
    /**
     * Distinct what codes for handleMessage. Every sender uses these constants, so changing one
     * value needs no other edit.
     */
    private static final int SUCCESS = 100;
    private static final int DOWNLOAD_SUCCESS = 101;
    private static final int ADDCARTSUCCESS = 110;
    private static final int ADDCARTERROR = 120;

    /**
     * Handles the reply to AddPromote. Code "1" means added. Any other code shows the server's
     * Message, and an unparsable reply or network failure shows a fixed server-error text.
     */
    FinalAjaxCallBack mFinalAjaxCallBack2 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int t1, String strMsg) {
            super.onFailure(t, t1, strMsg);
            Tools.ablishDialog();
            showErrorMsg = "服务器异常，请稍后再试";
            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            AddPromotBean mAddPromotBean = WuHaoDataParser.parseAddPromoteData(
                    mContext, t);
            if (mAddPromotBean != null) {
                if ("1".equals(mAddPromotBean.Code)) {
                    handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
                } else {
                    whertherbuynow = false;
                    showErrorMsg = mAddPromotBean.Message;
                    handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                }
            } else {
                showErrorMsg = "服务器异常，请稍后再试";
                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
            }
        }
    };

    /**
     * Same result handling as mFinalAjaxCallBack2, but for the plain AddToCart reply parsed as
     * AddToCartBean.
     */
    FinalAjaxCallBack mFinalAjaxCallBack3 = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int t1, String strMsg) {
            super.onFailure(t, t1, strMsg);
            Tools.ablishDialog();
            showErrorMsg = "服务器异常，请稍后再试";
            handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            AddToCartBean mAddToCartBean = WuHaoDataParser.parseAddToCartData(
                    mContext, t);
            if (mAddToCartBean != null) {
                if ("1".equals(mAddToCartBean.Code)) {
                    handler.sendMessage(handler.obtainMessage(ADDCARTSUCCESS));
                } else {
                    whertherbuynow = false;
                    showErrorMsg = mAddToCartBean.Message;
                    handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
                }
            } else {
                showErrorMsg = "服务器异常，请稍后再试";
                handler.sendMessage(handler.obtainMessage(ADDCARTERROR));
            }
        }
    };

}
