/*
 * Lets the user pick a colour and size of a promotional product and claim it into the shopping
 * cart. onCreate reads the product's extras from the launching intent, binds the views and starts
 * downloadPromotionProduct, whose worker thread parses the reply and posts a message code to
 * handler, which runs on the UI thread. DOWNLOAD_SUCCESS makes initPageData fill the colour grid
 * and size arrays, while site "11" goes straight to addsitePromotions and skips selection. Colour
 * and size taps, in the grids or in the dialogs, keep colorSelected, sizeNum, size, sizList and
 * skuSelected in step. The save button then calls addPromotions, and success sends the user to
 * MainActivityGroup's cart view.
 */
package com.belrotec.android.activity.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.ColorAdapter;
import com.belrotec.adapter.PromotionsDetailListAdapter;
import com.belrotec.adapter.SizeAdapter;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.FavoriteAnalysis;
import com.belrotec.android.bll.ProductDetailAnalysis;
import com.belrotec.android.entity.PromotionInnerBean;
import com.belrotec.ui.SizeGridView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @des 促销值商品选择颜色尺码页面
 */
public class PromotionProductColorSizeActivity extends BaseBlankActivity
        implements OnClickListener {
    /**
     * Parsed reply of the getproductinfo request; its colour list, indexed by colorSelected and
     * then sizeNum, yields the SKU sent when claiming, and its siteid and get_sku drive the site
     * "11" shortcut.
     */
    private ProductDetailAnalysis promotionsHandler;
    /**
     * Parsed reply of an addpromotion post; a result of "1" means the claim succeeded and anything
     * else is reported as GETDATA_ERREOR_.
     */
    private FavoriteAnalysis addPromotionsHandler;
    /**
     * Screen metrics filled in onCreate; widthPixels picks the layout branch for both grids and
     * density scales the colour grid height.
     */
    public DisplayMetrics dm;
    public ArrayList<PromotionInnerBean> promotionslist, proList;
    /**
     * Intent extras: stylecode is the only key sent to getproductinfo, prmcode goes with every
     * addpromotion post, and price, stylename and imgurl are only displayed.
     */
    private String stylecode, price, stylename, imgurl, prmcode;
    private String udid;
    /**
     * Message codes for handler; the worker threads post these instead of touching views, so all
     * UI work happens on the main thread.
     */
    private final int ISNOTNET = 100;
    private final int GETPRODUCT_OK = 101;
    private final int GETDATA_ERREOR_ = 102;
    private final static int DOWNLOAD_SUCCESS = 103,
            DOWNLOAD_SUCCESS_1 = 104, UPDATESIZE = 105;
    /**
     * Set true by initPageData and at the start of every UPDATESIZE; the size grid listener only
     * records a selection while it is true.
     */
    private boolean isFirst = false;
    private TextView save, priceTextView, productName;
    private TextView colorText, sizeText;
    private ImageView leftImg;
    private RelativeLayout color_layout, size_layout;
    private SizeGridView sizeSwitchGallery, colorGallery;
    /**
     * Length in characters of the longest size label, found by scanning size in UPDATESIZE; some
     * width branches overwrite it afterwards, and the scan only raises it.
     */
    private int sizeWidth = 0;
    /**
     * sizeNum indexes both sizList and the current colour's size list; numberColor is the row
     * preselected in the colour dialog.
     */
    public int sizeNum = 0, numberColor = 0;
    /**
     * Index into colorList shared by the colour grid and the colour dialog; paired with sizeNum it
     * locates the chosen SKU.
     */
    private int height = 0, colorSelected = 0;
    private ColorAdapter colorAdapter;
    private SizeAdapter sizeAdapter;
    /**
     * Label arrays for the dialogs and SizeAdapter; size always holds the sizes of the colour
     * currently selected, rebuilt by updateSize.
     */
    private String[] color, size;
    private List<ProductDetailAnalysis.Colors> colorList;
    private List<ProductDetailAnalysis.Sizes> sizeList;
    /**
     * Size labels of the current colour, parallel to size, so a grid or dialog position maps to
     * the same index in that colour's size list.
     */
    private List<String> sizList;
    private PromotionsDetailListAdapter promotionsAdapter;
    /**
     * SKU of the chosen colour and size, set on each size pick and sent as warecode by
     * addPromotions.
     */
    private String skuSelected;
    private String message;
    /**
     * Extra fields passed to SaveAppLog.saveVisit with the visit record.
     */
    private String property = "", otherProperty = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // comes right after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.promotion_colorsize);
        dm = new DisplayMetrics();
        // Metrics are read before findviewByid and long before initPageData and UPDATESIZE, both
        // of which branch on dm.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        SharedPreferences preferences = this.getSharedPreferences("system",
                Activity.MODE_PRIVATE);
        // Falls back to the device id from Tools when no "udid" is stored in the "system"
        // preferences.
        udid = preferences.getString("udid", Tools.getDeviceId(this));
        stylecode = this.getIntent().getStringExtra("stylecode");
        price = this.getIntent().getStringExtra("price");
        stylename = this.getIntent().getStringExtra("stylename");
        prmcode = this.getIntent().getStringExtra("prmcode");
        imgurl = this.getIntent().getStringExtra("imgurl");
        // Views are bound before the download starts so they exist by the time the worker thread's
        // message reaches handler; price and name show at once from the extras.
        findviewByid();
        //初始化促销值商品详情属性
        downloadPromotionProduct();
        //保存日志
        property = "";
        otherProperty = "";
        SaveAppLog.saveVisit(this, "PromotionProductColorSizeActivity",
                property, otherProperty);
    }

    /**
     * @description 描述:控件初始化
     * @method 方法名:findviewByid
     */
    private void findviewByid() {
        save = (TextView) this.findViewById(R.id.save);
        priceTextView = (TextView) this.findViewById(R.id.price);
        priceTextView.setText("￥" + price);
        productName = (TextView) this.findViewById(R.id.productName);
        productName.setText(stylename);
        colorText = (TextView) this.findViewById(R.id.colorText);
        sizeText = (TextView) this.findViewById(R.id.sizeText);
        leftImg = (ImageView) this.findViewById(R.id.img);
        // The image is only loaded when an imgurl extra was passed and is non-empty; otherwise the
        // layout's default image stays.
        if (imgurl != null && imgurl.length() > 0) {
            leftImg.setTag(imgurl);
            UILApplication.mFinalBitmap.display(leftImg, imgurl);
        }
        color_layout = (RelativeLayout) this.findViewById(R.id.color_layout);
        size_layout = (RelativeLayout) this.findViewById(R.id.sizeLayout);
        sizeSwitchGallery = (SizeGridView) this.findViewById(R.id.sizeswitch);
        colorGallery = (SizeGridView) this.findViewById(R.id.colorswitch);
        // A colour tap highlights the cell, shows its label, rebuilds the size arrays for that
        // colour and posts UPDATESIZE so the size grid is rebuilt after this callback returns;
        // unlike the dialog it leaves sizeNum and numberColor as they were.
        colorGallery.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                setViewBackground(parent, view);
                colorText.setText(colorList.get(position).value);
                colorSelected = position;
                updateSize(position);
                handler.sendEmptyMessage(UPDATESIZE);
            }
        });
        // Saving claims the chosen size; addPromotions refuses while the size label still shows
        // the placeholder.
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addPromotions();
            }
        });
        // Tapping the colour label opens a single-choice list of color with numberColor checked,
        // an alternative to tapping the colour grid.
        colorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        PromotionProductColorSizeActivity.this);
                builder.setTitle("颜色列表");
                builder.setSingleChoiceItems(color, numberColor,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Switching to another colour resets sizeNum so the size dialog
                                // opens on the first size of the new colour; re-picking the same
                                // colour keeps the old size index.
                                if (which != numberColor) {
                                    sizeNum = 0;
                                }
                                numberColor = which;
                                dialog.cancel();
                                colorText.setText(colorList.get(numberColor).value);
                                colorSelected = numberColor;
                                // As with a tap on the colour grid, UPDATESIZE is posted so the
                                // size grid is rebuilt from the new colour's sizes.
                                updateSize(colorSelected);
                                handler.sendEmptyMessage(UPDATESIZE);
                            }
                        });
                builder.setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                // A dialog needs a live window, so nothing is shown once the activity is
                // finishing.
                if (PromotionProductColorSizeActivity.this.isFinishing()) {
                    // 如果当前activity已经退出时，不再进行弹窗显示
                } else {
                    builder.show();
                }
            }
        });
        sizeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PromotionProductColorSizeActivity.this);
                builder.setTitle("尺码列表");
                // Lists the current colour's sizes with sizeNum checked; the pick updates the
                // label, with two leading spaces, and looks up the SKU.
                builder.setSingleChoiceItems(size, sizeNum, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        sizeNum = which;
                        dialog.cancel();
                        sizeText.setText("  " + sizList.get(sizeNum).toString());
                        // For example colorSelected 2 and sizeNum 1 take the second size of the
                        // third colour in promotionsHandler's list; this relies on that list
                        // sharing colorList's order.
                        skuSelected = promotionsHandler.getColorList().get(colorSelected).getSizeList().get(sizeNum).getSku();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });

                if (PromotionProductColorSizeActivity.this.isFinishing()) {
                    // 如果当前activity已经退出时，不再进行弹窗显示
                } else {
                    builder.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs only from DOWNLOAD_SUCCESS, which downloadPromotionProduct posts once colorList is
     * non-null; the first colour is taken as the default selection.
     */
    private void initPageData() {
        //初始化颜色
        colorText.setText(colorList.get(0).value);
        colorAdapter = new ColorAdapter(PromotionProductColorSizeActivity.this,
                colorList);
        colorGallery.setAdapter(colorAdapter);
        // Rows needed if each colour cell is 60 dp wide across the screen; e.g. 3 colours at
        // density 2 on a 720 px screen give 3*60*2/720 = 0.5, rounded up to 1.
        int geightSize = (int) Math.ceil((this.colorList.size() * 60) * dm.density / dm.widthPixels);
        // Heights are tuned per exact screen width; above four colours the rows are n/4 plus one
        // for any remainder, e.g. 6 colours give 1+1 = 2 rows, so 170 px at 720 wide.
        if (720 == dm.widthPixels) {
            if (colorList.size() > 4) {
                colorGallery
                        .setHeight(85 * ((colorList.size() % 4 > 0 ? 1 : 0) + colorList
                                .size() / 4));
            } else {
                colorGallery
                        .setHeight(85 * geightSize);
            }
        } else if (640 == dm.widthPixels) {
            if (colorList.size() > 4) {
                colorGallery
                        .setHeight(85 * ((colorList.size() % 4 > 0 ? 1 : 0) + colorList
                                .size() / 4));
            } else {
                colorGallery
                        .setHeight(85 * geightSize);
            }
        } else if (800 == dm.widthPixels) {
            if (colorList.size() > 4) {
                colorGallery
                        .setHeight(100 * ((colorList.size() % 4 > 0 ? 1 : 0) + colorList
                                .size() / 4));
            } else {
                // At 800 px width up to four colours fit on one 100 px row regardless of
                // geightSize.
                colorGallery.setHeight(100);
            }
        } else if (1080 == dm.widthPixels) {
            if (colorList.size() > 4) {
                colorGallery
                        .setHeight(130 * ((colorList.size() % 4 > 0 ? 1 : 0) + colorList
                                .size() / 4));
            } else {
                colorGallery.setHeight(130);
            }
        } else {
            // Widths not listed above use 100 px rows above four colours and 70 px per computed
            // row otherwise.
            if (colorList.size() > 4) {
                colorGallery.setHeight(100 * ((colorList.size() % 4 > 0 ? 1 : 0) + this.colorList.size() / 4));
            } else {
                colorGallery.setHeight(70 * geightSize);
            }
        }
        // The UPDATESIZE message is queued, so the size grid is built after this method returns,
        // by which time size has been set again below for the first colour.
        updateSize(0);
        handler.sendEmptyMessage(UPDATESIZE);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumIntegerDigits(1);
        nf.setMaximumFractionDigits(2);
        // Labels for the colour dialog, in colorList order so a dialog row index matches a grid
        // position.
        color = new String[colorList.size()];
        if (colorList != null && colorList.size() > 0) {
            for (int j = 0; j < colorList.size(); j++) {
                color[j] = colorList.get(j).value;
            }
        }
        // Rebuilds the first colour's size labels, the same result updateSize(0) produced; a
        // colour with no sizes leaves both sizList and size empty.
        sizList = new ArrayList<String>();
        if (colorList.get(0).sizeList != null
                && colorList.get(0).sizeList.size() > 0) {
            sizList = new ArrayList<String>();
            for (int j = 0; j < colorList.get(0).sizeList.size(); j++) {
                sizList.add(colorList.get(0).sizeList.get(j).value);
            }
        }
        size = new String[sizList.size()];
        if (sizList != null && sizList.size() > 0) {
            for (int j = 0; j < sizList.size(); j++) {
                size[j] = sizList.get(j).toString();
            }
        }
        // Allows the size grid listener to record picks.
        isFirst = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * No view ids are handled here; each click is handled by the anonymous listeners set in
     * findviewByid.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Its dialog offers a retry that reruns downloadPromotionProduct.
                case ISNOTNET:
                    alertDialog(getString(R.string.errorTitle),
                            getString(R.string.nonetwork));
                    break;
                // Reached after either addpromotion post succeeds; the confirm button opens the
                // cart.
                case GETPRODUCT_OK:
                    //促销值添加购物车
                    Tools.ablishDialog();
                    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
                            PromotionProductColorSizeActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("已成功领取商品!");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(PromotionProductColorSizeActivity.this,
                                    MainActivityGroup.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivityGroup below
                            // this activity, delivering the NAVIGATOR_SHOPCART action to it
                            // instead of creating a new instance.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setAction("NAVIGATOR_SHOPCART");
                            PromotionProductColorSizeActivity.this.startActivity(intent);
                        }
                    });
                    if (PromotionProductColorSizeActivity.this.isFinishing()) {
                        // 如果当前activity已经退出时，不再进行弹窗显示
                    } else {
                        builder.show();
                    }
                    break;
                case GETDATA_ERREOR_:
                    Tools.ablishDialog();
                    alertDialog(getString(R.string.errorTitle), message);
                    // Hiding save stops further claims after any download or claim error.
                    save.setVisibility(View.GONE);
                    // falls through to UPDATESIZE
                case UPDATESIZE:
                    isFirst = true;
                    // size stays null until initPageData or updateSize first runs, e.g. when the
                    // download fails and the error case falls through here; then the user is sent
                    // to the cart screen instead.
                    if (size == null) {
                        Intent intent = new Intent(PromotionProductColorSizeActivity.this,
                                MainActivityGroup.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setAction("NAVIGATOR_SHOPCART");
                        PromotionProductColorSizeActivity.this.startActivity(intent);
                    } else {
                        // E.g. labels "S", "XL" and "XXXL" leave sizeWidth at 4, unless an earlier
                        // run left it higher.
                        for (int j = 0; j < size.length; j++) {
                            int lgsize = size[j].length();
                            if (lgsize > sizeWidth) {
                                sizeWidth = lgsize;
                            }
                        }
                        if (640 == dm.widthPixels) {
                            sizeAdapter = new SizeAdapter(
                                    PromotionProductColorSizeActivity.this, size);
                            sizeSwitchGallery.setAdapter(sizeAdapter);
                            // At 640 px, labels up to 3 characters (84 px) get a 100 px column; a
                            // 5-character label gives 140 px columns and a height of 150 for two
                            // or more sizes.
                            if (sizeWidth * 28 < 100) {
                                sizeSwitchGallery.setColumnWidth(100);
                                sizeWidth = (int) Math.ceil(3);
                            } else {
                                sizeSwitchGallery.setColumnWidth(28 * sizeWidth);
                                if (size.length >= 2) {
                                    sizeSwitchGallery.setHeight(75 * 2);
                                } else {
                                    sizeSwitchGallery.setHeight(75);
                                }
                            }
                        } else if (720 == dm.widthPixels) {
                            sizeAdapter = new SizeAdapter(
                                    PromotionProductColorSizeActivity.this, size);
                            sizeSwitchGallery.setAdapter(sizeAdapter);
                            // At 720 px a 4-character label needs 88 px, under 105, so columns are
                            // 105 px and the grid is 160 px tall from seven sizes up, 100 px
                            // otherwise.
                            if (sizeWidth * 22 < 105) {
                                sizeSwitchGallery.setColumnWidth(105);
                                sizeWidth = (int) Math.ceil(4);
                                if (size.length >= 7) {
                                    sizeSwitchGallery.setHeight(80 * 2);
                                } else {
                                    sizeSwitchGallery.setHeight(100);
                                }
                            } else {
                                sizeSwitchGallery.setColumnWidth(22 * sizeWidth);
                                if (size.length >= 2) {
                                    sizeSwitchGallery.setHeight(90 * 2);
                                } else {
                                    sizeSwitchGallery.setHeight(90 * 1);
                                }
                            }
                        } else if (800 == dm.widthPixels) {
                            sizeAdapter = new SizeAdapter(
                                    PromotionProductColorSizeActivity.this, size);
                            sizeSwitchGallery.setAdapter(sizeAdapter);
                            sizeSwitchGallery.setColumnWidth(105);
                            sizeWidth = (int) Math.ceil(4);
                            // Rows of six: 13 sizes give 13/6 = 2 plus 1 for the remainder, so 3
                            // rows of 100 px.
                            if (size.length > 6) {
                                sizeSwitchGallery.setHeight(100
                                        * ((size.length % 6 > 0 ? 1 : 0) + size.length / 6));
                            } else {
                                sizeSwitchGallery.setHeight(100);
                            }
                        } else if (1080 == dm.widthPixels) {
                            sizeAdapter = new SizeAdapter(
                                    PromotionProductColorSizeActivity.this, size);
                            sizeSwitchGallery.setAdapter(sizeAdapter);
                            sizeSwitchGallery.setColumnWidth(110);
                            if (size.length > 6) {
                                sizeSwitchGallery.setHeight(130
                                        * ((size.length % 6 > 0 ? 1 : 0) + size.length / 6));
                            } else {
                                sizeSwitchGallery.setHeight(130);
                            }
                        } else {
                            sizeAdapter = new SizeAdapter(
                                    PromotionProductColorSizeActivity.this, size);
                            sizeSwitchGallery.setAdapter(sizeAdapter);
                            // sizeWidth is set to 5 before the test, so 5*16 = 80 is not below 58
                            // and the grid gets 80 px columns, 140 px tall for two or more sizes.
                            sizeWidth = (int) Math.ceil(5);
                            if (sizeWidth * 16 < 58) {
                                sizeSwitchGallery.setColumnWidth(58);
                                sizeWidth = (int) Math.ceil(3);
                            } else {
                                sizeSwitchGallery.setColumnWidth(16 * sizeWidth);
                                if (size.length >= 2) {
                                    sizeSwitchGallery.setHeight(70 * 2);
                                } else {
                                    sizeSwitchGallery.setHeight(70);
                                }
                            }
                        }
                        // The listener is attached anew on every rebuild; it reads sizList and
                        // colorSelected at tap time, so it follows the colour chosen last.
                        sizeSwitchGallery.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                if (!isFirst) {
                                    isFirst = true;
                                    sizeText.setText("请选择");
                                } else if (isFirst) {
                                    // Highlights the cell, records the index, shows the label and
                                    // looks up the SKU; the label no longer equals the
                                    // placeholder, which lets addPromotions proceed.
                                    setSizeViewBackground(parent, view);
                                    sizeNum = position;
                                    sizeText.setText("" + sizList.get(sizeNum).toString());
                                    skuSelected = promotionsHandler.getColorList().get(colorSelected).getSizeList().get(sizeNum).getSku();
                                }
                            }
                        });
                    }
                    break;
                // Product detail is parsed and colorList is set; fill the colour grid and size
                // arrays.
                case DOWNLOAD_SUCCESS://促销值商品详情属性
                    initPageData();
                    break;
                //初始化分站促销属性
                case DOWNLOAD_SUCCESS_1:
                    // Site "11" products are claimed at once with the product's own SKU, without a
                    // colour or size choice.
                    addsitePromotions();
                    break;
            }
        }
    };

    /**
     * @description 描述: 修改尺码
     * @method 方法名:updateSize
     */
    private void updateSize(int colorIndex) {
        // A colour with no sizes empties size and sizList and resets the size label, so none of
        // the previous colour's sizes stay selected.
        if (colorList.get(colorIndex).sizeList != null
                && colorList.get(colorIndex).sizeList.size() > 0) {
            // Labels are copied in the colour's own size order, so position j in the grid or
            // dialog is index j in that colour's size list.
            sizList = new ArrayList<String>();
            for (int j = 0; j < colorList.get(colorIndex).sizeList.size(); j++) {
                sizList.add(colorList.get(colorIndex).sizeList.get(j).value);
            }
            size = null;
            size = new String[sizList.size()];
            if (sizList != null && sizList.size() > 0) {
                for (int j = 0; j < sizList.size(); j++) {
                    size[j] = sizList.get(j).toString();
                }
            }
            // The label goes back to the placeholder, so a size must be chosen again before
            // saving.
            sizeText.setText("请选择");
        } else {
            sizList = new ArrayList<String>();
            size = new String[0];
            sizeText.setText("请选择");
        }
    }

    /**
     * @description 描述:加载数据
     * @method 方法名:downloadPromotionProduct
     */
    public void downloadPromotionProduct() {
        // Without network the error dialog is shown and no request is made.
        if (!Tools.isAccessNetwork(this)) {
            handler.sendMessage(handler.obtainMessage(ISNOTNET));
            return;
        }
        // The request runs on a worker thread, as Android does not allow network calls on the main
        // thread; results return only as messages to handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("stylecode", stylecode);
                JSONObject jsonObj = AccessServer.get(PromotionProductColorSizeActivity.this,
                        "http://app7.shop.example/AppProduct.json", map, "getproductinfo");
                if (jsonObj != null) {
                    promotionsHandler = new ProductDetailAnalysis();
                    // Fields are assigned before the message is posted, so handler sees them when
                    // it runs.
                    promotionsHandler.parse(jsonObj);
                    // When the result is not "1" an error message is posted.
                    if ("1".equals(promotionsHandler.getResult())) {
                        // A reply counts as valid only with result "1" and a non-empty product
                        // name; every other case posts GETDATA_ERREOR_.
                        if (promotionsHandler.name != null && !promotionsHandler.name.equals("")) {
                            if (promotionsHandler.colorList != null && promotionsHandler.colorList.size() > 0) {
                                // An empty or missing colour list keeps whatever colorList already
                                // held, so on a first load it stays null.
                                colorList = promotionsHandler.colorList;
                            }
                            if (promotionsHandler.sizeList != null && promotionsHandler.sizeList.size() > 0) {
                                sizeList = promotionsHandler.sizeList;
                            }
                            // Site "11" is checked before colours, so such products are claimed
                            // even when colorList is null; otherwise a null colorList is reported
                            // as an error.
                            if ("11".equals(promotionsHandler.siteid)) {
                                handler.sendEmptyMessage(DOWNLOAD_SUCCESS_1);
                            } else if (colorList != null) {
                                handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                            } else {
                                handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
                            }
                        } else {
                            handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
                }
            }
        }).start();
    }

    /**
     * Every caller gets the same retry button, which reruns downloadPromotionProduct, including
     * for the size prompt and add-to-cart failures.
     */
    private void alertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.retry),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadPromotionProduct();
                    }
                });
        builder.setNeutralButton(getString(R.string.know),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        if (PromotionProductColorSizeActivity.this.isFinishing()) {
            // 如果当前activity已经退出时，不再进行弹窗显示
        } else {
            builder.show();
        }
    }

    /**
     * @description 描述:颜色被点击后的背景效果
     * @method 方法名:setViewBackground
     */
    private void setViewBackground(AdapterView<?> parent, View view) {
        // 设置制定背景的代码
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setBackgroundResource(
                    R.drawable.filter_child_normal);
            parent.getChildAt(i).findViewById(R.id.color_selected)
                    .setVisibility(View.GONE);
        }
        if (view != null) {
            view.setBackgroundResource(R.drawable.filter_child_selected);
            view.findViewById(R.id.color_selected)
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * 尺码被点击后的背景效果【选中尺码后设置背景】
     */
    private void setSizeViewBackground(AdapterView<?> parent, View view) {
        // 设置制定背景的代码
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Same reset-then-mark pattern as the colour grid, using the size_selected marker
            // inside each cell.
            parent.getChildAt(i).setBackgroundResource(
                    R.drawable.filter_child_normal);
            parent.getChildAt(i).findViewById(R.id.size_selected).setVisibility(View.GONE);
        }
        if (view != null) {
            view.setBackgroundResource(R.drawable.filter_child_selected);
            view.findViewById(R.id.size_selected).setVisibility(View.VISIBLE);
        }
    }

    /**
     * @description 描述:初始化分站促销属性
     * @method 方法名:addsitePromotions
     */
    public void addsitePromotions() {
        // Without network no post is made and the retry dialog is shown.
        if (!Tools.isAccessNetwork(this)) {
            handler.sendMessage(handler.obtainMessage(ISNOTNET));
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("prmcode", prmcode);
                // The warecode is the SKU from the product detail, not a user selection; one unit
                // is requested.
                map.put("warecode", promotionsHandler.get_sku());
                map.put("qty", "1");
                JSONObject jsonObj = AccessServer.post(PromotionProductColorSizeActivity.this,
                        "http://app7.shop.example/Appcart.json", map, "addpromotion");
                if (jsonObj != null) {
                    addPromotionsHandler = new FavoriteAnalysis();
                    addPromotionsHandler.parse(jsonObj);
                    if ("1".equals(addPromotionsHandler.result)) {
                        handler.sendMessage(handler.obtainMessage(GETPRODUCT_OK));
                    } else {
                        handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
                }
            }
        }).start();
    }

    /**
     * @description 描述:促销值添加购物车
     * @method 方法名:addPromotions
     */
    public void addPromotions() {
        // Network is checked first, then the label: the size label equals the placeholder until a
        // size is picked in the grid or the dialog.
        if (!Tools.isAccessNetwork(this)) {
            handler.sendMessage(handler.obtainMessage(ISNOTNET));
            return;
        }
        if (sizeText.getText().equals("请选择")) {
            alertDialog("提示信息", "请选择商品尺寸！");
        } else {
            // Shown before the post; both GETPRODUCT_OK and GETDATA_ERREOR_ call
            // Tools.ablishDialog when the reply arrives.
            Tools.dialog(this);
            new Thread(new Runnable() {
                public void run() {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("prmcode", prmcode);
                    // skuSelected comes from the last size pick for the colour selected at that
                    // moment.
                    map.put("warecode", skuSelected);
                    map.put("qty", "1");
                    JSONObject jsonObj = AccessServer.post(PromotionProductColorSizeActivity.this,
                            "http://app7.shop.example/Appcart.json", map, "addpromotion");
                    if (jsonObj != null) {
                        addPromotionsHandler = new FavoriteAnalysis();
                        addPromotionsHandler.parse(jsonObj);
                        if ("1".equals(addPromotionsHandler.result)) {
                            handler.sendMessage(handler.obtainMessage(GETPRODUCT_OK));
                        } else {
                            handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
                    }
                }
            }).start();
        }
    }

}
