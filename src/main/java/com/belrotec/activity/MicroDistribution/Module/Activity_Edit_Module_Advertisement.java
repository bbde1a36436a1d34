/*
 * Edits one advertisement module of a page, either a single image linked to one product or a
 * rotating banner of up to three image and product slots, and saves it to the server. The launch
 * method passes page codes and any existing entities, onCreate reads login values and extras, and
 * initView fills the previews and seeds the working lists mItemListDatuNew and mItemListLunBoNew.
 * An image slot goes from PopupWindows to the camera or gallery, then to cropping, resizing and
 * upload, and the upload callback writes the returned URL into the entry chosen by
 * selectPhotoFlag. A product slot goes through Activity_My_Product, and the returned product
 * becomes a NavUrl in the entry chosen by selectProductFlag. The finish icon first obtains a
 * ContentCode when none is known, then saveAdvertisement validates the list for the current
 * FocusType and posts it, closing with RESULT_OK when the server reports success.
 */
package com.belrotec.activity.MicroDistribution.Module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.net.Urls;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.MicroDistribution.CropImage.CropPictureActivity;
import com.belrotec.activity.MicroDistribution.MyShop.Activity_My_Product;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.AddAdvertisementEntity;
import com.belrotec.android.entity.microdistribution.DaTuGuangGaoEntity;
import com.belrotec.android.entity.microdistribution.ImgItem;
import com.belrotec.android.entity.microdistribution.ItemList;
import com.belrotec.android.entity.microdistribution.LunBoEntity;
import com.belrotec.android.entity.microdistribution.MyProductEntity;
import com.belrotec.android.entity.microdistribution.PageContentsOptEntity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑广告模块
 */
public class Activity_Edit_Module_Advertisement extends BaseActivity implements View.OnClickListener {
    private ImageView iv_goback;                    // 返回键
    private TextView  tv_title;                     // 标题
    private ImageView iv_more;                      // 完成
    /**
     * Reveals hidden banner slots one at a time; it is hidden in single-image mode and once the
     * third banner slot is visible.
     */
    private TextView  tv_add;
    /**
     * Starts equal to moduleWay and is toggled between 1 and 2 by changStaus. It decides which
     * working list saveAdvertisement validates, and it is sent unchanged in the request under the
     * key FocusType.
     */
    private int FocusType     = 1;                  // 广告类型，即轮播、大图广告属性。1 大图、2 轮播
    /**
     * Read once in onCreate. initView uses it to choose which editor panel and preview appear
     * first; any later switching goes through FocusType instead.
     */
    private int moduleWay     = 1;                  // 模块进入方式，即是从前一个模块进入；还是从下一个模块进入。1 前一个； 2 下一个
    private boolean isAdd     = true;               // 是否是添加操作，即为true，是；false，不是，是修改操作
    private String PageCode       = "";             // 需要传进来
    private String ParentContentCode  = "";         // 需要传进来
    private String ParentModuleCode = "";           // 需要传进来
    /**
     * Both stay empty in add mode, and in edit mode initView copies them from the incoming entity.
     * An empty ContentCode makes the finish icon request one through PageContentsOpt before
     * saving.
     */
    private String ID             = "";
    private String ContentCode    = "";
    /**
     * Login values read in onCreate from the private "user" preferences, where an absent key gives
     * an empty string. Both request bodies built here send them as CusName, CusCode, BusinessCode
     * and EncryptCusCode.
     */
    public String CusName;
    public  String user_id ,encryptCusCode;
    /**
     * Size sent with the save request; edit mode overwrites it with the entity's Width and Height.
     * The defaults equal the 1010 by 532 target used for cropping and resizing, so a new module
     * reports the size its uploaded images were prepared for.
     */
    private float Width           = 1010;                              // 图片的宽度
    private float Height          = 532;                              // 图片的高度
    private RelativeLayout add_img_layout;          // 添加、修改图片布局
    private RelativeLayout add_product_layout;      // 添加、修改商品布局
    private ImageView ad_img;                       // 显示 图片
    private TextView product_name;                  // 显示 商品名称

    private RelativeLayout add_img_layout_01;      // 添加、修改图片布局
    private RelativeLayout add_product_layout_01;  // 添加、修改商品布局
    private ImageView ad_img_01;                   // 显示 图片
    private TextView product_name_01;              // 显示 商品名称

    private RelativeLayout add_img_layout_02;      // 添加、修改图片布局
    private RelativeLayout add_product_layout_02;  // 添加、修改商品布局
    private ImageView ad_img_02;                   // 显示 图片
    private TextView product_name_02;              // 显示 商品名称

    private RelativeLayout add_img_layout_03;      // 添加、修改图片布局
    private RelativeLayout add_product_layout_03;  // 添加、修改商品布局
    private ImageView ad_img_03;                   // 显示 图片
    private TextView product_name_03;              // 显示 商品名称

    private ImageView previous_module;              // 上一个模块布局
    private ImageView next_module;                  // 下一个模块布局

    private LinearLayout one_img_layout;            // 大图
    private LinearLayout banner_img_layout;         // 轮播图
    private TextView one_img_text;               // 单图文字
    private TextView banner_img_text;            // 轮播文字
    private ImageView currnet_one_img;                 // 单图 图片
    private ImageView current_banner_style;             // 多图 样式一
    private com.bigkoo.convenientbanner.ConvenientBanner current_banner_img;   // 多图 图片

    private LinearLayout one_img_content_layout;    // 单图内容
    private LinearLayout much_img_content_layout;   // 多图内容

    /**
     * Request codes for onActivityResult: camera capture, gallery pick and cropping. They have to
     * differ from each other and from GoToAddProduct (100), because onActivityResult tells the
     * results apart by these numbers alone.
     */
    private final static int REQUEST_CAMERA = 1111;
    private final static int REQUEST_PHOTO = 2222;
    private final static int REQUEST_CROP = 3333;  // 裁切图片

    /**
     * Filled from the intent. In add mode initView replaces the one matching moduleWay with an
     * empty instance; in edit mode it builds the other one from whichever arrived, and the two
     * then share the same ItemList object.
     */
    private DaTuGuangGaoEntity mDaTuGuangGaoEntity;  // 大图广告对象
    private LunBoEntity mLunBoEntity;   // 轮播广告对象

    private LinearLayout add_layout_01;             // 多图广告布局一
    private LinearLayout add_layout_02;             // 多图广告布局二
    private LinearLayout add_layout_03;             // 多图广告布局三

    /**
     * Set just before leaving for the picker or the product list, and read again by the result
     * handlers and the upload callback, so the returned image or product lands in the slot that
     * was tapped. Flag 0 addresses index 0 of mItemListDatuNew; flag n from 1 to 3 addresses index
     * n-1 of mItemListLunBoNew.
     */
    private int selectPhotoFlag = 0;   // 添加图片标志，0 单图；1 第一张；2 第二张；3 第三张
    private int selectProductFlag = 0; // 选择商品标志，0 单图；1 第一张；2 第二张；3 第三张
    private static final int GoToAddProduct = 100; // 跳转到商品列表
    /**
     * Raised before an upload starts and cleared in both upload callbacks. While it is set the
     * image slots refuse to open the picker, which keeps selectPhotoFlag unchanged until the
     * callback has used it.
     */
    private boolean uploadIngFlag = false; // 图片是否正在上传标志

    /**
     * Working entries for each mode. An entry is appended only when its index equals the current
     * size, so entries stay in slot order with no gaps. The Temp lists are refilled from these on
     * every save and hold the same entry objects, so the ContentCode and SortNo set through them
     * also change the entries here.
     */
    public List<AddAdvertisementEntity> mItemListLunBoNew = new ArrayList<AddAdvertisementEntity>();  //轮播广告列表， 用来进行最后的修改
    public List<AddAdvertisementEntity> mItemListLunBoTempNew = new ArrayList<AddAdvertisementEntity>()  ;  //轮播广告临时列表， 用于提交
    public List<AddAdvertisementEntity> mItemListDatuNew = new ArrayList<AddAdvertisementEntity>();  //大图广告列表， 用来进行最后的修改
    public List<AddAdvertisementEntity> mItemListDatuTempNew = new ArrayList<AddAdvertisementEntity>()  ;  //大图广告临时列表， 用于提交

    private String photoPath = ""; // 从图库选取或拍摄后的照片路径

    /**
     *
     * @param context
     * @param moduleWay 模块进入方式，即是从前一个模块进入；还是从下一个模块进入。
     * @param isAdd 是否是添加操作，即为true，是；false，不是，是修改操作
     * @param PageCode
     * @param ParentContentCode
     * @param ParentModuleCode
     */
    public static void launch (Context context, int moduleWay, boolean isAdd, String PageCode, String ParentContentCode,
                               String ParentModuleCode, DaTuGuangGaoEntity mDaTuGuangGaoEntity, LunBoEntity mLunBoEntity) {
        // Stores each argument under the key onCreate reads back. The context has to be an
        // Activity, because the cast below starts the screen for a result with request code 102;
        // the caller receives RESULT_OK after a successful save.
        Intent intent = new Intent(context,Activity_Edit_Module_Advertisement.class);
        intent.putExtra("moduleWay", moduleWay);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("PageCode", PageCode);
        intent.putExtra("ParentContentCode", ParentContentCode);
        intent.putExtra("ParentModuleCode", ParentModuleCode);
        intent.putExtra("mDaTuGuangGaoEntity", mDaTuGuangGaoEntity);
        intent.putExtra("mLunBoEntity", mLunBoEntity);
        ((Activity) context).startActivityForResult(intent, 102);
    }

    /**
     * Login values and extras are read before initView because initView branches on isAdd,
     * moduleWay and the two entities. Missing extras give moduleWay 1 and isAdd true, and
     * FocusType is seeded from moduleWay, so a screen opened with 2 starts in banner mode.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_module_advertisement);
        SharedPreferences  share = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = share.getString("u_cuscode", "");
        CusName = share.getString("username", "");
        encryptCusCode = share.getString("u_cusdes", "");
        moduleWay = getIntent().getIntExtra("moduleWay", 1);
        FocusType = moduleWay;
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        PageCode = getIntent().getStringExtra("PageCode");
        ParentContentCode = getIntent().getStringExtra("ParentContentCode");
        ParentModuleCode = getIntent().getStringExtra("ParentModuleCode");
        // An absent extra gives null here. The edit branch of initView checks the single-image
        // entity first, so when both entities arrive and the single-image one has items, the
        // banner entity is replaced by one built from it.
        mDaTuGuangGaoEntity = (DaTuGuangGaoEntity) getIntent().getSerializableExtra("mDaTuGuangGaoEntity");
        mLunBoEntity = (LunBoEntity) getIntent().getSerializableExtra("mLunBoEntity");
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView () {
        // Binds views and listeners and sizes the previews, then fills the editor. The add branch
        // only sets texts and creates an empty entity; the edit branch copies the first item, and
        // up to three banner items, into the working lists and the slot previews.
        iv_goback = (ImageView)findViewById(R.id.iv_goback);
        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_more = (ImageView)findViewById(R.id.iv_more);
        iv_goback.setOnClickListener(this);
        iv_more.setBackgroundResource(R.drawable.distribution_renovation_nav_complete);
        iv_more.setVisibility(View.VISIBLE);
        iv_more.setOnClickListener(this);
        previous_module = (ImageView)findViewById(R.id.previous_module);
        next_module = (ImageView)findViewById(R.id.next_module);

        previous_module.setOnClickListener(this);
        next_module.setOnClickListener(this);
        one_img_layout = (LinearLayout)findViewById(R.id.one_img_layout);
        banner_img_layout = (LinearLayout)findViewById(R.id.banner_img_layout);
        one_img_text = (TextView)findViewById(R.id.one_img_text);
        banner_img_text = (TextView)findViewById(R.id.banner_img_text);
        currnet_one_img = (ImageView)findViewById(R.id.currnet_one_img);
        current_banner_style = (ImageView)findViewById(R.id.current_banner_style);
        current_banner_img = (com.bigkoo.convenientbanner.ConvenientBanner)findViewById(R.id.current_banner_img);
        // Preview width is the screen width less 112 dp, and the height keeps an 830:438 ratio.
        // For example, on a 1080 px wide screen where 112 dp comes to 336 px, the width is 744 px
        // and the height is (int)(744 / 830 * 438) = 392 px.
        int ivwidth = Tools.getScreenResolution(UILApplication.application).widthPixels - Tools.dp2px(this,112);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ivwidth,
                (int)(ivwidth / 830.0f * 438.0f));
        currnet_one_img.setLayoutParams(params1);
        current_banner_style.setLayoutParams(params1);
        one_img_content_layout = (LinearLayout)findViewById(R.id.one_img_content_layout);
        much_img_content_layout = (LinearLayout)findViewById(R.id.much_img_content_layout);

        add_layout_01 = (LinearLayout)findViewById(R.id.add_layout_01);
        add_layout_02 = (LinearLayout)findViewById(R.id.add_layout_02);
        add_layout_03 = (LinearLayout)findViewById(R.id.add_layout_03);

        add_img_layout = (RelativeLayout)findViewById(R.id.add_img_layout);
        add_product_layout = (RelativeLayout)findViewById(R.id.add_product_layout);
        ad_img = (ImageView)findViewById(R.id.ad_img);
        product_name = (TextView)findViewById(R.id.product_name);

        add_img_layout.setOnClickListener(this);
        add_product_layout.setOnClickListener(this);

        add_img_layout_01 = (RelativeLayout)findViewById(R.id.add_img_layout_01);
        add_product_layout_01 = (RelativeLayout)findViewById(R.id.add_product_layout_01);
        ad_img_01 = (ImageView)findViewById(R.id.ad_img_01);
        product_name_01 = (TextView)findViewById(R.id.product_name_01);

        add_img_layout_02 = (RelativeLayout)findViewById(R.id.add_img_layout_02);
        add_product_layout_02 = (RelativeLayout)findViewById(R.id.add_product_layout_02);
        ad_img_02 = (ImageView)findViewById(R.id.ad_img_02);
        product_name_02 = (TextView)findViewById(R.id.product_name_02);

        add_img_layout_03 = (RelativeLayout)findViewById(R.id.add_img_layout_03);
        add_product_layout_03 = (RelativeLayout)findViewById(R.id.add_product_layout_03);
        ad_img_03 = (ImageView)findViewById(R.id.ad_img_03);
        product_name_03 = (TextView)findViewById(R.id.product_name_03);

        add_img_layout_01.setOnClickListener(this);
        add_product_layout_01.setOnClickListener(this);

        add_img_layout_02.setOnClickListener(this);
        add_product_layout_02.setOnClickListener(this);

        add_img_layout_03.setOnClickListener(this);
        add_product_layout_03.setOnClickListener(this);

        tv_add = (TextView)findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);

        // Add mode leaves both working lists empty, so saving stops at the empty-list check until
        // the first slot has been given an image or a product.
        if (isAdd) { // 添加 广告模块
            tv_title.setText(R.string.add_ad_module);
            one_img_text.setText(getString(R.string.big_image_ad));
            banner_img_text.setText(getString(R.string.banner_image_ad));
            if (moduleWay == 1) { //前一个， 说明是大图广告类型
                tv_add.setVisibility(View.GONE);
                mDaTuGuangGaoEntity = new DaTuGuangGaoEntity();
            } else if (moduleWay == 2) { //下一个， 说明是轮播广告类型
                tv_add.setVisibility(View.VISIBLE);
                mLunBoEntity = new LunBoEntity();
            }
        } else {  // 编辑 广告模块
            // Only the first item of a single-image entity is used. It is shown in both the
            // single-image slot and banner slot 1, and a banner entity is built from the same
            // fields, so after changStaus the banner mode already shows and saves the existing
            // picture and link.
            if (mDaTuGuangGaoEntity != null) {
                ID = mDaTuGuangGaoEntity.ID;
                ContentCode = mDaTuGuangGaoEntity.ContentCode;
                Width = mDaTuGuangGaoEntity.Width;
                Height = mDaTuGuangGaoEntity.Height;
                if (mDaTuGuangGaoEntity.ItemList != null && mDaTuGuangGaoEntity.ItemList.size() > 0) {
                    ImageLoaderHelper.setImageWithBg(ad_img,mDaTuGuangGaoEntity.ItemList.get(0).ImgUrl);
                    if (mDaTuGuangGaoEntity.ItemList.get(0).Action != null && !TextUtils.isEmpty(mDaTuGuangGaoEntity.ItemList.get(0).Action.StyleName)) {
                        product_name.setText(mDaTuGuangGaoEntity.ItemList.get(0).Action.StyleName);
                    }

                    // A working entry copies only Type, ContentCode, SortNo, ImgUrl and NavUrl
                    // from the item; saveAdvertisement overwrites ContentCode and SortNo again
                    // before sending.
                    AddAdvertisementEntity mAddAdvertisementEntity = new AddAdvertisementEntity();
                    mAddAdvertisementEntity.Type = mDaTuGuangGaoEntity.ItemList.get(0).Type;
                    mAddAdvertisementEntity.ContentCode = mDaTuGuangGaoEntity.ItemList.get(0).ContentCode;
                    mAddAdvertisementEntity.SortNo = mDaTuGuangGaoEntity.ItemList.get(0).SortNo;
                    mAddAdvertisementEntity.ImgUrl = mDaTuGuangGaoEntity.ItemList.get(0).ImgUrl;
                    mAddAdvertisementEntity.NavUrl = mDaTuGuangGaoEntity.ItemList.get(0).NavUrl;
                    mItemListDatuNew.add(mAddAdvertisementEntity);

                    // The new banner entity reuses the same ItemList object rather than a copy of
                    // the items, so both entities see one list.
                    mLunBoEntity = new LunBoEntity();
                    mLunBoEntity.ItemList = mDaTuGuangGaoEntity.ItemList;
                    mLunBoEntity.ContentCode = mDaTuGuangGaoEntity.ContentCode;
                    mLunBoEntity.FocusPosType = mDaTuGuangGaoEntity.FocusPosType;
                    mLunBoEntity.FocusType = mDaTuGuangGaoEntity.FocusType;
                    mLunBoEntity.Height = mDaTuGuangGaoEntity.Height;
                    mLunBoEntity.Width = mDaTuGuangGaoEntity.Width;
                    mLunBoEntity.IsFillHorizontal = mDaTuGuangGaoEntity.IsFillHorizontal;
                    mLunBoEntity.PagingPosition = mDaTuGuangGaoEntity.PagingPosition;
                    mLunBoEntity.StayTime = mDaTuGuangGaoEntity.StayTime;

                    ImageLoaderHelper.setImageWithBg(ad_img_01,mDaTuGuangGaoEntity.ItemList.get(0).ImgUrl);
                    if (mDaTuGuangGaoEntity.ItemList.get(0).Action != null && !TextUtils.isEmpty(mDaTuGuangGaoEntity.ItemList.get(0).Action.StyleName)) {
                        product_name_01.setText(mDaTuGuangGaoEntity.ItemList.get(0).Action.StyleName);
                    }

                    AddAdvertisementEntity mAddAdvertisementEntity1 = new AddAdvertisementEntity();
                    mAddAdvertisementEntity1.Type = mDaTuGuangGaoEntity.ItemList.get(0).Type;
                    mAddAdvertisementEntity1.ContentCode = mDaTuGuangGaoEntity.ItemList.get(0).ContentCode;
                    mAddAdvertisementEntity1.SortNo = mDaTuGuangGaoEntity.ItemList.get(0).SortNo;
                    mAddAdvertisementEntity1.ImgUrl = mDaTuGuangGaoEntity.ItemList.get(0).ImgUrl;
                    mAddAdvertisementEntity1.NavUrl = mDaTuGuangGaoEntity.ItemList.get(0).NavUrl;
                    mItemListLunBoNew.add(mAddAdvertisementEntity1);
                }
            } else if (mLunBoEntity != null) {
                ID = mLunBoEntity.ID;
                ContentCode = mLunBoEntity.ContentCode;
                Width = mLunBoEntity.Width;
                Height = mLunBoEntity.Height;
                if (mLunBoEntity.ItemList != null && mLunBoEntity.ItemList.size() > 0) {
                    ImageLoaderHelper.setImageWithBg(ad_img, mLunBoEntity.ItemList.get(0).ImgUrl);
                    if (mLunBoEntity.ItemList.get(0).Action != null && !TextUtils.isEmpty(mLunBoEntity.ItemList.get(0).Action.StyleName)) {
                        product_name.setText(mLunBoEntity.ItemList.get(0).Action.StyleName);
                    }
                    AddAdvertisementEntity mAddAdvertisementEntity = new AddAdvertisementEntity();
                    mAddAdvertisementEntity.Type = mLunBoEntity.ItemList.get(0).Type;
                    mAddAdvertisementEntity.ContentCode = mLunBoEntity.ItemList.get(0).ContentCode;
                    mAddAdvertisementEntity.SortNo = mLunBoEntity.ItemList.get(0).SortNo;
                    mAddAdvertisementEntity.ImgUrl = mLunBoEntity.ItemList.get(0).ImgUrl;
                    mAddAdvertisementEntity.NavUrl = mLunBoEntity.ItemList.get(0).NavUrl;
                    mItemListDatuNew.add(mAddAdvertisementEntity);

                    mDaTuGuangGaoEntity = new DaTuGuangGaoEntity();
                    mDaTuGuangGaoEntity.ItemList = mLunBoEntity.ItemList;
                    mDaTuGuangGaoEntity.ContentCode = mLunBoEntity.ContentCode;
                    mDaTuGuangGaoEntity.FocusPosType = mLunBoEntity.FocusPosType;
                    mDaTuGuangGaoEntity.FocusType = mLunBoEntity.FocusType;
                    mDaTuGuangGaoEntity.Height = mLunBoEntity.Height;
                    mDaTuGuangGaoEntity.Width = mLunBoEntity.Width;
                    mDaTuGuangGaoEntity.IsFillHorizontal = mLunBoEntity.IsFillHorizontal;
                    mDaTuGuangGaoEntity.PagingPosition = mLunBoEntity.PagingPosition;
                    mDaTuGuangGaoEntity.StayTime = mLunBoEntity.StayTime;
                }

                // The item count decides how many banner slots appear: 1 hides slots 2 and 3 and
                // keeps the add button, 2 shows slot 2, and 3 shows every slot and hides the
                // button. Any other count matches no branch, leaving mItemListLunBoNew empty and
                // the slots at their current visibility.
                if (mLunBoEntity.ItemList != null && mLunBoEntity.ItemList.size() == 1) { // 显示两个添加按钮
                    tv_add.setVisibility(View.VISIBLE);
                    add_layout_02.setVisibility(View.GONE);
                    add_layout_03.setVisibility(View.GONE);

                    ImageLoaderHelper.setImageWithBg(ad_img_01,mLunBoEntity.ItemList.get(0).ImgUrl);
                    if (mLunBoEntity.ItemList.get(0).Action != null && !TextUtils.isEmpty(mLunBoEntity.ItemList.get(0).Action.StyleName)) {
                        product_name_01.setText(mLunBoEntity.ItemList.get(0).Action.StyleName);
                    }

                    AddAdvertisementEntity mAddAdvertisementEntity1 = new AddAdvertisementEntity();
                    mAddAdvertisementEntity1.Type = mLunBoEntity.ItemList.get(0).Type;
                    mAddAdvertisementEntity1.ContentCode = mLunBoEntity.ItemList.get(0).ContentCode;
                    mAddAdvertisementEntity1.SortNo = mLunBoEntity.ItemList.get(0).SortNo;
                    mAddAdvertisementEntity1.ImgUrl = mLunBoEntity.ItemList.get(0).ImgUrl;
                    mAddAdvertisementEntity1.NavUrl = mLunBoEntity.ItemList.get(0).NavUrl;
                    mItemListLunBoNew.add(mAddAdvertisementEntity1);
                } else if (mLunBoEntity.ItemList != null && mLunBoEntity.ItemList.size() == 2) { // 显示一个添加按钮
                    tv_add.setVisibility(View.VISIBLE);
                    add_layout_02.setVisibility(View.VISIBLE);
                    add_layout_03.setVisibility(View.GONE);

                    ImageLoaderHelper.setImageWithBg(ad_img_01,mLunBoEntity.ItemList.get(0).ImgUrl);
                    if (mLunBoEntity.ItemList.get(0).Action != null && !TextUtils.isEmpty(mLunBoEntity.ItemList.get(0).Action.StyleName)) {
                        product_name_01.setText(mLunBoEntity.ItemList.get(0).Action.StyleName);
                    }

                    ImageLoaderHelper.setImageWithBg(ad_img_02,mLunBoEntity.ItemList.get(1).ImgUrl);
                    if (mLunBoEntity.ItemList.get(1).Action != null && !TextUtils.isEmpty(mLunBoEntity.ItemList.get(1).Action.StyleName)) {
                        product_name_02.setText(mLunBoEntity.ItemList.get(1).Action.StyleName);
                    }

                    // Entries are added in item order, so index 0 and 1 here line up with slots 1
                    // and 2, which the result handlers address as selectProductFlag - 1 and
                    // selectPhotoFlag - 1.
                    AddAdvertisementEntity mAddAdvertisementEntity1 = new AddAdvertisementEntity();
                    mAddAdvertisementEntity1.Type = mLunBoEntity.ItemList.get(0).Type;
                    mAddAdvertisementEntity1.ContentCode = mLunBoEntity.ItemList.get(0).ContentCode;
                    mAddAdvertisementEntity1.SortNo = mLunBoEntity.ItemList.get(0).SortNo;
                    mAddAdvertisementEntity1.ImgUrl = mLunBoEntity.ItemList.get(0).ImgUrl;
                    mAddAdvertisementEntity1.NavUrl = mLunBoEntity.ItemList.get(0).NavUrl;
                    mItemListLunBoNew.add(mAddAdvertisementEntity1);

                    AddAdvertisementEntity mAddAdvertisementEntity2 = new AddAdvertisementEntity();
                    mAddAdvertisementEntity2.Type = mLunBoEntity.ItemList.get(1).Type;
                    mAddAdvertisementEntity2.ContentCode = mLunBoEntity.ItemList.get(1).ContentCode;
                    mAddAdvertisementEntity2.SortNo = mLunBoEntity.ItemList.get(1).SortNo;
                    mAddAdvertisementEntity2.ImgUrl = mLunBoEntity.ItemList.get(1).ImgUrl;
                    mAddAdvertisementEntity2.NavUrl = mLunBoEntity.ItemList.get(1).NavUrl;
                    mItemListLunBoNew.add(mAddAdvertisementEntity2);
                } else if (mLunBoEntity.ItemList != null && mLunBoEntity.ItemList.size() == 3) { // 显示零个添加按钮
                    tv_add.setVisibility(View.GONE);
                    add_layout_02.setVisibility(View.VISIBLE);
                    add_layout_03.setVisibility(View.VISIBLE);

                    ImageLoaderHelper.setImageWithBg(ad_img_01,mLunBoEntity.ItemList.get(0).ImgUrl);
                    if (mLunBoEntity.ItemList.get(0).Action != null && !TextUtils.isEmpty(mLunBoEntity.ItemList.get(0).Action.StyleName)) {
                        product_name_01.setText(mLunBoEntity.ItemList.get(0).Action.StyleName);
                    }

                    ImageLoaderHelper.setImageWithBg(ad_img_02,mLunBoEntity.ItemList.get(1).ImgUrl);
                    if (mLunBoEntity.ItemList.get(1).Action != null && !TextUtils.isEmpty(mLunBoEntity.ItemList.get(1).Action.StyleName)) {
                        product_name_02.setText(mLunBoEntity.ItemList.get(1).Action.StyleName);
                    }

                    ImageLoaderHelper.setImageWithBg(ad_img_03,mLunBoEntity.ItemList.get(2).ImgUrl);
                    if (mLunBoEntity.ItemList.get(2).Action != null && !TextUtils.isEmpty(mLunBoEntity.ItemList.get(2).Action.StyleName)) {
                        product_name_03.setText(mLunBoEntity.ItemList.get(2).Action.StyleName);
                    }

                    AddAdvertisementEntity mAddAdvertisementEntity1 = new AddAdvertisementEntity();
                    mAddAdvertisementEntity1.Type = mLunBoEntity.ItemList.get(0).Type;
                    mAddAdvertisementEntity1.ContentCode = mLunBoEntity.ItemList.get(0).ContentCode;
                    mAddAdvertisementEntity1.SortNo = mLunBoEntity.ItemList.get(0).SortNo;
                    mAddAdvertisementEntity1.ImgUrl = mLunBoEntity.ItemList.get(0).ImgUrl;
                    mAddAdvertisementEntity1.NavUrl = mLunBoEntity.ItemList.get(0).NavUrl;
                    mItemListLunBoNew.add(mAddAdvertisementEntity1);

                    AddAdvertisementEntity mAddAdvertisementEntity2 = new AddAdvertisementEntity();
                    mAddAdvertisementEntity2.Type = mLunBoEntity.ItemList.get(1).Type;
                    mAddAdvertisementEntity2.ContentCode = mLunBoEntity.ItemList.get(1).ContentCode;
                    mAddAdvertisementEntity2.SortNo = mLunBoEntity.ItemList.get(1).SortNo;
                    mAddAdvertisementEntity2.ImgUrl = mLunBoEntity.ItemList.get(1).ImgUrl;
                    mAddAdvertisementEntity2.NavUrl = mLunBoEntity.ItemList.get(1).NavUrl;
                    mItemListLunBoNew.add(mAddAdvertisementEntity2);

                    AddAdvertisementEntity mAddAdvertisementEntity3 = new AddAdvertisementEntity();
                    mAddAdvertisementEntity3.Type = mLunBoEntity.ItemList.get(2).Type;
                    mAddAdvertisementEntity3.ContentCode = mLunBoEntity.ItemList.get(2).ContentCode;
                    mAddAdvertisementEntity3.SortNo = mLunBoEntity.ItemList.get(2).SortNo;
                    mAddAdvertisementEntity3.ImgUrl = mLunBoEntity.ItemList.get(2).ImgUrl;
                    mAddAdvertisementEntity3.NavUrl = mLunBoEntity.ItemList.get(2).NavUrl;
                    mItemListLunBoNew.add(mAddAdvertisementEntity3);
                }
            }

            // The edit title is set after the entity branches. moduleWay then decides which
            // preview is labelled as the one in current use, while the other keeps its plain
            // label.
            tv_title.setText(R.string.edit_module_ad);
            if (moduleWay == 1) { //前一个， 说明是大图广告类型
                tv_add.setVisibility(View.GONE);
                one_img_text.setText(getString(R.string.current_use));
                banner_img_text.setText(getString(R.string.banner_image_ad));

                // This preview keeps the entity's own aspect ratio: the width is the screen width
                // less 110 dp and the height is width / Width * Height. The local Height declared
                // below shadows the field inside this block, so the size sent on save is not
                // changed here.
                if (mDaTuGuangGaoEntity != null && mDaTuGuangGaoEntity.ItemList != null && mDaTuGuangGaoEntity.ItemList.size() > 0) {
                    ImageLoaderHelper.setImageWithBg(currnet_one_img,mDaTuGuangGaoEntity.ItemList.get(0).ImgUrl);
                    ivwidth = HomeActivityV2.ScreenWidth - Tools.dp2px(this,110);
                    int Height = (int)(ivwidth / mDaTuGuangGaoEntity.Width * mDaTuGuangGaoEntity.Height);
                    params1 = new LinearLayout.LayoutParams(ivwidth,Height);
                    currnet_one_img.setLayoutParams(params1);
                }

            } else if (moduleWay == 2) { //下一个， 说明是轮播广告类型
                // Three items fill every banner slot, so the add button is hidden; with fewer
                // items or no entity it stays visible.
                if (mLunBoEntity != null && mLunBoEntity.ItemList != null && mLunBoEntity.ItemList.size() == 3) {
                    tv_add.setVisibility(View.GONE);
                } else {
                    tv_add.setVisibility(View.VISIBLE);
                }
                one_img_text.setText(getString(R.string.big_image_ad));
                banner_img_text.setText(getString(R.string.current_use));

                // With at least one item the live banner replaces the static style picture. The
                // items are copied into a new list before being handed to the banner, and the
                // banner height follows the entity's Width and Height like the single-image
                // preview.
                if (mLunBoEntity != null && mLunBoEntity.ItemList != null && mLunBoEntity.ItemList.size() > 0) {
                    current_banner_style.setVisibility(View.GONE);
                    current_banner_img.setVisibility(View.VISIBLE);
                    List<ImgItem> mItemList = new ArrayList<ImgItem>();
                    mItemList.addAll(mLunBoEntity.ItemList);

                    ivwidth = HomeActivityV2.ScreenWidth - Tools.dp2px(this,110);
                    int Height = (int)(ivwidth / mLunBoEntity.Width * mLunBoEntity.Height);
                    params1 = new LinearLayout.LayoutParams(ivwidth,Height);
                    current_banner_img.setLayoutParams(params1);

                    // Page dots are set only when there is more than one page. PagingPosition "1",
                    // "2" and "3" place them left, centred and right; null or any other value
                    // keeps the banner's default alignment.
                    if (mItemList.size() > 1) {
                        current_banner_img.setPageIndicator(new int[] {
                                R.drawable.ic_lb0, R.drawable.ic_lb1
                        });

                        if (mLunBoEntity.PagingPosition != null) {
                            if ("1".equals(mLunBoEntity.PagingPosition)) {
                                current_banner_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
                            }
                            if ("2".equals(mLunBoEntity.PagingPosition)) {
                                current_banner_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                            }
                            if ("3".equals(mLunBoEntity.PagingPosition)) {
                                current_banner_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                            }
                        }
                    }
                    // StayTime is given in seconds and turned into milliseconds, so 3 gives 3000
                    // ms between pages; zero or a negative value falls back to 5000 ms.
                    if (mLunBoEntity.StayTime > 0) {
                        current_banner_img.startTurning(mLunBoEntity.StayTime * 1000);
                    } else {
                        current_banner_img.startTurning(5000);
                    }
                    // Looping is switched on only when FocusPosType is "2"; any other value leaves
                    // the banner's own setting.
                    if ("2".equals(mLunBoEntity.FocusPosType)) {
                        current_banner_img.setCanLoop(true);
                    }
                    // Each page is drawn by LocalImageHolderView from one ImgItem. The click
                    // listener that follows has an empty body, so tapping a page in the preview
                    // has no effect.
                    current_banner_img.setPages(new CBViewHolderCreator<LocalImageHolderView>() {

                        @Override
                        public LocalImageHolderView createHolder () {
                            return new LocalImageHolderView();
                        }
                    }, mItemList);

                    current_banner_img.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick (int position) {

                        }
                    });
                } else {
                    current_banner_style.setVisibility(View.VISIBLE);
                    current_banner_img.setVisibility(View.GONE);
                }
            }
        }

        // Panel visibility follows moduleWay in both add and edit mode; a value other than 1 or 2
        // matches neither branch and leaves both panels as they are.
        if (moduleWay == 1) { //前一个， 说明是大图广告类型
            one_img_layout.setVisibility(View.VISIBLE);
            banner_img_layout.setVisibility(View.GONE);
            one_img_content_layout.setVisibility(View.VISIBLE);
            much_img_content_layout.setVisibility(View.GONE);
        } else if (moduleWay == 2) { //下一个， 说明是轮播广告类型
            one_img_layout.setVisibility(View.GONE);
            banner_img_layout.setVisibility(View.VISIBLE);
            one_img_content_layout.setVisibility(View.GONE);
            much_img_content_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取需要的内容模块编码
     */
    private void PageContentsOpt () {
        // Asks the server for a new content code under ParentContentCode; mPageContentsOptCallBack
        // stores it and then calls saveAdvertisement. The dialog shown here is dismissed in either
        // callback. Platform, BusinessType and ModuleCode are fixed values sent as given.
        Tools.dialog(this);
        com.alibaba.fastjson.JSONObject mPageContentsOptItem = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject mPageContentsOpt = new com.alibaba.fastjson.JSONObject();
        mPageContentsOptItem.put("Platform", 11);
        mPageContentsOptItem.put("BusinessType", 3);
        mPageContentsOptItem.put("BusinessCode", user_id);
        mPageContentsOptItem.put("ContentCode", ParentContentCode);
        mPageContentsOptItem.put("CusCode", user_id);
        mPageContentsOptItem.put("CusName", CusName);
        mPageContentsOptItem.put("EncryptCusCode", encryptCusCode);
        mPageContentsOptItem.put("PageCode", PageCode);
        mPageContentsOptItem.put("ParentContentCode", ParentContentCode);
        // The fastjson object is a map, so this second put replaces the ParentContentCode stored
        // under the same key a few lines above, and the request carries an empty ContentCode.
        mPageContentsOptItem.put("ContentCode", "");
        mPageContentsOptItem.put("ParentModuleCode", ParentModuleCode);
        mPageContentsOptItem.put("ModuleName", getString(R.string.big_image_ad));
        mPageContentsOptItem.put("ModuleCode", "030");

        mPageContentsOpt.put("Args", mPageContentsOptItem);
        MicroDistributionBusinessManager.PageContentsOpt(Activity_Edit_Module_Advertisement.this, mPageContentsOpt
                .toJSONString(), mPageContentsOptCallBack);

    }

    /**
     * A network failure only dismisses the dialog and shows a generic error. ContentCode stays
     * empty, so the next tap on the finish icon repeats this request.
     */
    private FinalAjaxCallBack mPageContentsOptCallBack = new FinalAjaxCallBack() {
        public void onFailure (Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            Toast.makeText(Activity_Edit_Module_Advertisement.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        public void onSuccess (String result) {
            super.onSuccess(result);
            Tools.ablishDialog();
            PageContentsOptEntity mPageContentsOptEntity = MicroDistributionParser.PageContentsOpt(Activity_Edit_Module_Advertisement.this, result);
            // A returned code is stored before saveAdvertisement runs, because the save body and
            // every item take their ContentCode from this field. Without a code the server's
            // Body.Message is shown unless it is empty or the text "null"; a body that is not JSON
            // or lacks those keys is only logged.
            if (mPageContentsOptEntity != null && !TextUtils.isEmpty(mPageContentsOptEntity.ContentCode)) {
                ContentCode = mPageContentsOptEntity.ContentCode;
                saveAdvertisement();
            } else {
                try {
                    String mSuccessString = "";
                    mSuccessString = new JSONObject(result).getJSONObject("Body").getString("Message");
                    if (!TextUtils.isEmpty(mSuccessString) && !mSuccessString.equals("null")) {
                        Toast.makeText(Activity_Edit_Module_Advertisement.this, mSuccessString, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 保存轮播、 大图广告
     */
    private void saveAdvertisement () {
        // Validates the working list for the current FocusType, stamps each entry with ContentCode
        // and its index as SortNo, and posts the module under the key Entity. Each early return
        // dismisses the progress dialog first, since otherwise only the save callback would
        // dismiss it.
        Tools.dialog(this);
        com.alibaba.fastjson.JSONObject mPageContentsOptItem = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject mPageContentsOpt = new com.alibaba.fastjson.JSONObject();
        mPageContentsOptItem.put("Platform", 11);
        mPageContentsOptItem.put("BusinessType", 3);
        mPageContentsOptItem.put("BusinessCode", user_id);
        mPageContentsOptItem.put("CusCode", user_id);
        mPageContentsOptItem.put("CusName", CusName);
        mPageContentsOptItem.put("EncryptCusCode", encryptCusCode);
        mPageContentsOptItem.put("Width", Width);
        mPageContentsOptItem.put("Height", Height);
        mPageContentsOptItem.put("ID", ID);
        mPageContentsOptItem.put("ContentCode", ContentCode);
        mPageContentsOptItem.put("FocusType", FocusType);
        // Single-image mode: an empty list stops the save with a prompt to upload an image.
        if (FocusType == 1) { // 大图
            if (mItemListDatuNew == null || mItemListDatuNew.size() == 0) {
                Tools.ablishDialog();
                Toast.makeText(Activity_Edit_Module_Advertisement.this, getString(R.string.please_upload_ad_img), Toast.LENGTH_SHORT).show();
                return;
            }
            // The temp list is cleared before refilling, so repeated taps on the finish icon send
            // the entries once each rather than piling them up.
            mItemListDatuTempNew.clear();
            mItemListDatuTempNew.addAll(mItemListDatuNew);
            for (int i = 0; i < mItemListDatuNew.size(); i++) {
                mItemListDatuTempNew.get(i).ContentCode = ContentCode;
                mItemListDatuTempNew.get(i).SortNo = i;
                // An entry with neither a link nor an image passes unchecked. One with only a link
                // asks for the image, and one with only an image asks for the product link.
                if (!TextUtils.isEmpty(mItemListDatuTempNew.get(i).NavUrl) || !TextUtils.isEmpty(mItemListDatuTempNew.get(i).ImgUrl)) {
                    if(TextUtils.isEmpty(mItemListDatuTempNew.get(i).ImgUrl)) {
                        Tools.ablishDialog();
                        Toast.makeText(Activity_Edit_Module_Advertisement.this, getString(R.string.please_upload_ad_img), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(mItemListDatuTempNew.get(i).NavUrl)) {
                        Tools.ablishDialog();
                        Toast.makeText(Activity_Edit_Module_Advertisement.this, getString(R.string.please_add_product_href), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }
            mPageContentsOptItem.put("ItemList", mItemListDatuTempNew);
        } else { // 轮播
            if (mItemListLunBoNew == null || mItemListLunBoNew.size() == 0) {
                Tools.ablishDialog();
                Toast.makeText(Activity_Edit_Module_Advertisement.this, getString(R.string.please_upload_ad_img), Toast.LENGTH_SHORT).show();
                return;
            }
            mItemListLunBoTempNew.clear();
            mItemListLunBoTempNew.addAll(mItemListLunBoNew);
            for (int i = 0; i < mItemListLunBoNew.size(); i++) {
                mItemListLunBoTempNew.get(i).ContentCode = ContentCode;
                mItemListLunBoTempNew.get(i).SortNo = i;
                // The toast names the failing slot by index: 0, 1 and 2 give the first, second and
                // third word, and any later index keeps the first word set as the default.
                String mAlertMessage = getString(R.string.word_first);
                if (i == 0)
                    mAlertMessage = getString(R.string.word_first);
                else if (i == 1)
                    mAlertMessage = getString(R.string.word_second);
                else if (i == 2)
                    mAlertMessage = getString(R.string.word_third);

                if (!TextUtils.isEmpty(mItemListLunBoNew.get(i).NavUrl) || !TextUtils.isEmpty(mItemListLunBoNew.get(i).ImgUrl)) {
                    if (TextUtils.isEmpty(mItemListLunBoNew.get(i).ImgUrl)) {
                        Tools.ablishDialog();
                        Toast.makeText(Activity_Edit_Module_Advertisement.this, getString(R.string.please_upload_ad_img) + mAlertMessage, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(mItemListLunBoNew.get(i).NavUrl)) {
                        Tools.ablishDialog();
                        Toast.makeText(Activity_Edit_Module_Advertisement.this, getString(R.string.please_add_product_href) + mAlertMessage, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Banner items are sent in slot order, so an item's SortNo is its slot number minus
            // one; slot 3, for example, goes out with SortNo 2.
            mPageContentsOptItem.put("ItemList", mItemListLunBoTempNew);
        }

        mPageContentsOpt.put("Entity", mPageContentsOptItem);
        MicroDistributionBusinessManager.SaveFocusPos(Activity_Edit_Module_Advertisement.this, mPageContentsOpt.toJSONString(), mSaveFocusPosCallBack);
    }

    /**
     * A server Message takes priority over the generic success toast. Only a true result from
     * GetBooleanResult sets RESULT_OK and closes the screen; otherwise the editor stays open with
     * its lists untouched for another try.
     */
    private FinalAjaxCallBack mSaveFocusPosCallBack = new FinalAjaxCallBack() {
        public void onFailure (Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            Toast.makeText(Activity_Edit_Module_Advertisement.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        public void onSuccess (String result) {
            super.onSuccess(result);
            Tools.ablishDialog();
            boolean flag = MicroDistributionParser.GetBooleanResult(Activity_Edit_Module_Advertisement.this, result);
            try {
                String mSuccessString = "";
                mSuccessString = new JSONObject(result).getJSONObject("Body").getString("Message");
                if (!TextUtils.isEmpty(mSuccessString) && !mSuccessString.equals("null")) {
                    Toast.makeText(Activity_Edit_Module_Advertisement.this, mSuccessString, Toast.LENGTH_SHORT).show();
                }else if(flag){
                    Toast.makeText(Activity_Edit_Module_Advertisement.this, getString(R.string.option_success), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (flag) {
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    /**
     * One handler serves every clickable view. Image slots first check uploadIngFlag, banner slots
     * 2 and 3 also require earlier slots to hold entries, and product slots open
     * Activity_My_Product in single-selection mode, passing the current product's StyleCode when
     * the entity has one.
     */
    @Override
    public void onClick (View v) {
        switch (v.getId()) {
        case R.id.iv_goback:
            finish();
            break;
        // A missing ContentCode, the usual case in add mode, is fetched first by PageContentsOpt,
        // whose success callback continues with saveAdvertisement; with a code already known the
        // save runs directly.
        case R.id.iv_more:
            if(TextUtils.isEmpty(ContentCode)){
                PageContentsOpt();
            }else{
                saveAdvertisement();
            }
            break;
        // Both arrow buttons call the same toggle, because there are only two modes to switch
        // between.
        case R.id.previous_module:
            changStaus();
            break;
        case R.id.next_module:
            changStaus();
            break;

        case R.id.add_img_layout: // 添加、 修改 图片
            if(!uploadIngFlag){
                selectPhotoFlag = 0;
                new PopupWindows(this, findViewById(R.id.root_layout));
            }else{
                Toast.makeText(this, getString(R.string.photo_is_uploading), Toast.LENGTH_SHORT).show();
            }
            break;
        // The pre-selected StyleCode comes from the first item of the module as it was loaded, not
        // from a product picked earlier on this screen.
        case R.id.add_product_layout: // 添加、 修改 商品
            selectProductFlag = 0;
            Intent mMyProductIntent = new Intent(Activity_Edit_Module_Advertisement.this, Activity_My_Product.class);
            mMyProductIntent.putExtra("isFromMyProduct", false);
            mMyProductIntent.putExtra("AddProductFlag", true);
            mMyProductIntent.putExtra("SingleSelectionFlag", true); // 设为单选
            if(mDaTuGuangGaoEntity != null && mDaTuGuangGaoEntity.ItemList != null &&
                    mDaTuGuangGaoEntity.ItemList.size() > 0 && mDaTuGuangGaoEntity.ItemList.get(0).Action != null){
                ItemList mItemList = new ItemList();
                mItemList.StyleCode =  mDaTuGuangGaoEntity.ItemList.get(0).Action.StyleCode;
                List<ItemList> mTempItemList = new ArrayList<ItemList>();
                mTempItemList.add(mItemList);
                mMyProductIntent.putExtra("mItemList", (Serializable) mTempItemList);
            }
            startActivityForResult(mMyProductIntent, GoToAddProduct);
            break;

        case R.id.add_img_layout_01: // 添加、 修改 图片
            if(!uploadIngFlag){
                selectPhotoFlag = 1;
                new PopupWindows(this, findViewById(R.id.root_layout));
            }else{
                Toast.makeText(this, getString(R.string.photo_is_uploading), Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.add_product_layout_01: // 添加、 修改 商品
            selectProductFlag = 1;
            Intent mMyProductIntent1 = new Intent(Activity_Edit_Module_Advertisement.this, Activity_My_Product.class);
            mMyProductIntent1.putExtra("isFromMyProduct", false);
            mMyProductIntent1.putExtra("AddProductFlag", true);
            mMyProductIntent1.putExtra("SingleSelectionFlag", true); // 设为单选
            if(mLunBoEntity != null && mLunBoEntity.ItemList != null &&
                    mLunBoEntity.ItemList.size() > 0 && mLunBoEntity.ItemList.get(0).Action != null){
                ItemList mItemList = new ItemList();
                mItemList.StyleCode =  mLunBoEntity.ItemList.get(0).Action.StyleCode;
                List<ItemList> mTempItemList = new ArrayList<ItemList>();
                mTempItemList.add(mItemList);
                mMyProductIntent1.putExtra("mItemList", (Serializable) mTempItemList);
            }
            startActivityForResult(mMyProductIntent1, GoToAddProduct);
            break;

        case R.id.add_img_layout_02: // 添加、 修改 图片
            if(!uploadIngFlag){
                // Slot 2 opens only after slot 1 has an entry. This keeps the index the upload
                // callback writes to no larger than the list size, so the entry for slot 2 can be
                // appended or replaced.
                if(mItemListLunBoNew.size() == 0){
                    Toast.makeText(this, R.string.please_upload_ad_img_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectPhotoFlag = 2;
                new PopupWindows(this, findViewById(R.id.root_layout));
            }else{
                Toast.makeText(this, getString(R.string.photo_is_uploading), Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.add_product_layout_02: // 添加、 修改 商品
            // Same order rule as for images: the product result for slot 2 appends an entry only
            // when the list holds exactly one.
            if(mItemListLunBoNew.size() == 0){
                Toast.makeText(this, R.string.please_select_product_first, Toast.LENGTH_SHORT).show();
                return;
            }
            selectProductFlag = 2;
            Intent mMyProductIntent2 = new Intent(Activity_Edit_Module_Advertisement.this, Activity_My_Product.class);
            mMyProductIntent2.putExtra("isFromMyProduct", false);
            mMyProductIntent2.putExtra("AddProductFlag", true);
            mMyProductIntent2.putExtra("SingleSelectionFlag", true); // 设为单选
            if(mLunBoEntity != null && mLunBoEntity.ItemList != null &&
                    mLunBoEntity.ItemList.size() > 1 && mLunBoEntity.ItemList.get(1).Action != null){
                ItemList mItemList = new ItemList();
                mItemList.StyleCode =  mLunBoEntity.ItemList.get(1).Action.StyleCode;
                List<ItemList> mTempItemList = new ArrayList<ItemList>();
                mTempItemList.add(mItemList);
                mMyProductIntent2.putExtra("mItemList", (Serializable) mTempItemList);
            }
            startActivityForResult(mMyProductIntent2, GoToAddProduct);
            break;

        case R.id.add_img_layout_03: // 添加、 修改 图片
            if(!uploadIngFlag){
                // Slot 3 needs two existing entries; an empty list and a list of one each get
                // their own prompt naming the slot to fill first.
                if(mItemListLunBoNew.size() == 0){
                    Toast.makeText(this, getString(R.string.please_upload_ad_img_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mItemListLunBoNew.size() == 1){
                    Toast.makeText(this, getString(R.string.please_upload_ad_img_second), Toast.LENGTH_SHORT).show();
                    return;
                }
                selectPhotoFlag = 3;
                new PopupWindows(this, findViewById(R.id.root_layout));
            }else{
                Toast.makeText(this, getString(R.string.photo_is_uploading), Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.add_product_layout_03: // 添加、 修改 商品
            if(mItemListLunBoNew.size() == 0){
                Toast.makeText(this, getString(R.string.please_select_product_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if(mItemListLunBoNew.size() == 1){
                Toast.makeText(this, getString(R.string.please_select_product_second), Toast.LENGTH_SHORT).show();
                return;
            }
            selectProductFlag = 3;
            Intent mMyProductIntent3 = new Intent(Activity_Edit_Module_Advertisement.this, Activity_My_Product.class);
            mMyProductIntent3.putExtra("isFromMyProduct", false);
            mMyProductIntent3.putExtra("AddProductFlag", true);
            mMyProductIntent3.putExtra("SingleSelectionFlag", true); // 设为单选
            if(mLunBoEntity != null && mLunBoEntity.ItemList != null &&
                    mLunBoEntity.ItemList.size() > 2 && mLunBoEntity.ItemList.get(2).Action != null){
                ItemList mItemList = new ItemList();
                mItemList.StyleCode =  mLunBoEntity.ItemList.get(2).Action.StyleCode;
                List<ItemList> mTempItemList = new ArrayList<ItemList>();
                mTempItemList.add(mItemList);
                mMyProductIntent3.putExtra("mItemList", (Serializable) mTempItemList);
            }
            startActivityForResult(mMyProductIntent3, GoToAddProduct);
            break;
        // Reveals slot 2 first and then slot 3, hiding the button once both are visible. Revealing
        // a slot creates no list entry; that happens only when an image or product is returned for
        // it.
        case R.id.tv_add:
            if (add_layout_02.getVisibility() == View.GONE) {
                add_layout_02.setVisibility(View.VISIBLE);
            } else if (add_layout_03.getVisibility() == View.GONE) {
                add_layout_03.setVisibility(View.VISIBLE);
                tv_add.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Toggles FocusType: 1 becomes 2, and 2 becomes 3, which wraps back to 1. Only panel
     * visibility changes, and both working lists keep their entries, so each mode's data survives
     * switching. In banner mode the add button returns while slot 2 or 3 is still hidden.
     */
    public void changStaus () {
        FocusType++;
        if (FocusType == 3) FocusType = 1;
        if (FocusType == 1) {
            one_img_layout.setVisibility(View.VISIBLE);
            banner_img_layout.setVisibility(View.GONE);
            one_img_content_layout.setVisibility(View.VISIBLE);
            much_img_content_layout.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
        } else if (FocusType == 2) {
            one_img_layout.setVisibility(View.GONE);
            banner_img_layout.setVisibility(View.VISIBLE);
            one_img_content_layout.setVisibility(View.GONE);
            much_img_content_layout.setVisibility(View.VISIBLE);
            if (add_layout_02.getVisibility() == View.GONE || add_layout_03.getVisibility() == View.GONE) { // 判断是否显示 添加按钮
                tv_add.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * photo pop up window
     */
    public class PopupWindows extends PopupWindow {
        /**
         * The constructor builds the window and shows it at once, so creating an instance is
         * enough to open the chooser. The camera and gallery buttons call the activity's
         * startActivityForResult, and each button as well as the top area dismisses the window.
         */
        @SuppressWarnings("deprecation") public PopupWindows (Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(LinearLayout.LayoutParams.FILL_PARENT);
            setHeight(LinearLayout.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            view.findViewById(R.id.rl_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    PopupWindows.this.dismiss();
                }
            });

            Button bt1 = (Button)view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button)view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button)view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick (View v) {
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to this fixed file. onActivityResult
                    // rebuilds the same path from the same name to crop it, so the two names have
                    // to stay equal.
                    Uri imageUri = Uri.fromFile(new File(Tools.createImagePath("advertisement_img_temp.jpg"))); // 使其相片原始图
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(openCameraIntent, REQUEST_CAMERA);
                    PopupWindows.this.dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick (View v) {
                    // ACTION_PICK on external images returns a content URI, which getFilePath
                    // later turns into a file path.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, REQUEST_PHOTO);
                    PopupWindows.this.dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick (View v) {
                    PopupWindows.this.dismiss();
                }
            });
        }
    }

    /**
     * Camera and gallery results lead to cropping; the crop result is resized, shown in the slot
     * given by selectPhotoFlag and uploaded; the product list result writes a NavUrl into the slot
     * given by selectProductFlag. Cancelled camera or gallery results match no branch and do
     * nothing.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            startCropImageActivity(Tools.createImagePath("advertisement_img_temp.jpg"));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PHOTO) {
            // A gallery item whose file path cannot be resolved shows an error toast instead of
            // opening the cropper.
            String mFilePath = getFilePath(data.getData());
            if (mFilePath != null) {
                startCropImageActivity(mFilePath);
            } else {
                Toast.makeText(Activity_Edit_Module_Advertisement.this, R.string.my_account_error, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CROP && data != null) {
            // This branch checks only that data exists, not resultCode. The cropped file goes
            // through revitionImageFixSize with the 1010 by 532 size and is saved again, and
            // photoPath then holds the saved copy that gets uploaded.
            photoPath = data.getStringExtra("crop_image");
            Bitmap bitmap = Tools.revitionImageFixSize(photoPath, 1010, 532);
            photoPath = Tools.saveBitmap(bitmap,"advertisement_img");
            // The slot preview updates at once from the local bitmap, before the upload has
            // returned a URL.
            if(bitmap != null){
                if(selectPhotoFlag == 0){
                    ad_img.setImageBitmap(bitmap);
                }else if (selectPhotoFlag == 1){
                    ad_img_01.setImageBitmap(bitmap);
                }else if (selectPhotoFlag == 2){
                    ad_img_02.setImageBitmap(bitmap);
                }else if (selectPhotoFlag == 3){
                    ad_img_03.setImageBitmap(bitmap);
                }
            }
            // The upload starts only when a saved path exists. uploadIngFlag is raised first so
            // that no other image slot can change selectPhotoFlag before mUploadImageCallBack
            // stores the URL.
            if(!TextUtils.isEmpty(photoPath)){
                Tools.dialog(Activity_Edit_Module_Advertisement.this);
                ArrayList<String> img = new ArrayList<String>();
                img.add(photoPath);
                uploadIngFlag = true;
                FinalHttpClient.ImageFileUpload(Activity_Edit_Module_Advertisement.this, Urls.UploadEvalutionImageUrl, img, getString(R.string.spapiuser), getString(R.string.spapipwd), Urls.APPMemberApi, Urls.UploadEvalutionImageMethod, mUploadImageCallBack);
            }
        }else if (requestCode == GoToAddProduct && resultCode == RESULT_OK && data != null) {
            // Only the first returned product is used, in line with the single-selection flag sent
            // to the product list.
            Bundle mBundle = data.getBundleExtra("bundle");
            ArrayList<MyProductEntity> mAddProductList = (ArrayList<MyProductEntity>) mBundle.getSerializable("addProductList");
            if (mAddProductList != null && mAddProductList.size() > 0) {
                MyProductEntity mMyProductEntity = mAddProductList.get(0);
                // The NavUrl is a JSON string holding the product's StyleCode and StyleName
                // together with fixed PageType and IsKit values. For slot 0 an empty entry is
                // appended when the list is empty; otherwise entry 0's link is replaced and its
                // image kept.
                if (selectProductFlag == 0) {
                    product_name.setText("" + mMyProductEntity.getStyleName());
                    if(mItemListDatuNew.size() == 0){
                        AddAdvertisementEntity mNewAddAdvertisementEntity = new AddAdvertisementEntity();
                        mItemListDatuNew.add(mNewAddAdvertisementEntity);

                        com.alibaba.fastjson.JSONObject mNavUrlItem = new com.alibaba.fastjson.JSONObject();
                        mNavUrlItem.put("PageType", 99);
                        mNavUrlItem.put("StyleCode", mMyProductEntity.getStyleCode());
                        mNavUrlItem.put("StyleName", mMyProductEntity.getStyleName());
                        mNavUrlItem.put("IsKit", 0);
                        mItemListDatuNew.get(0).NavUrl = mNavUrlItem.toJSONString();
                    }else if(mItemListDatuNew.size() >= 1){
                        com.alibaba.fastjson.JSONObject mNavUrlItem = new com.alibaba.fastjson.JSONObject();
                        mNavUrlItem.put("PageType", 99);
                        mNavUrlItem.put("StyleCode", mMyProductEntity.getStyleCode());
                        mNavUrlItem.put("StyleName", mMyProductEntity.getStyleName());
                        mNavUrlItem.put("IsKit", 0);
                        mItemListDatuNew.get(0).NavUrl = mNavUrlItem.toJSONString();
                    }
                }else if (selectProductFlag == 1){
                    product_name_01.setText("" + mMyProductEntity.getStyleName());
                    if(mItemListLunBoNew.size() == 0){
                        AddAdvertisementEntity mNewAddAdvertisementEntity = new AddAdvertisementEntity();
                        mItemListLunBoNew.add(mNewAddAdvertisementEntity);

                        com.alibaba.fastjson.JSONObject mNavUrlItem = new com.alibaba.fastjson.JSONObject();
                        mNavUrlItem.put("PageType", 99);
                        mNavUrlItem.put("StyleCode", mMyProductEntity.getStyleCode());
                        mNavUrlItem.put("StyleName", mMyProductEntity.getStyleName());
                        mNavUrlItem.put("IsKit", 0);
                        mItemListLunBoNew.get(0).NavUrl = mNavUrlItem.toJSONString();
                    }else if(mItemListLunBoNew.size() >= 1){
                        com.alibaba.fastjson.JSONObject mNavUrlItem = new com.alibaba.fastjson.JSONObject();
                        mNavUrlItem.put("PageType", 99);
                        mNavUrlItem.put("StyleCode", mMyProductEntity.getStyleCode());
                        mNavUrlItem.put("StyleName", mMyProductEntity.getStyleName());
                        mNavUrlItem.put("IsKit", 0);
                        mItemListLunBoNew.get(0).NavUrl = mNavUrlItem.toJSONString();
                    }
                }else if (selectProductFlag == 2){
                    product_name_02.setText("" + mMyProductEntity.getStyleName());
                    // Slot 2 appends only when the list holds exactly one entry and replaces entry
                    // 1 when it holds two or more. With an empty list nothing is stored, and the
                    // click checks keep that case from reaching here.
                    if(mItemListLunBoNew.size() == 1){
                        AddAdvertisementEntity mNewAddAdvertisementEntity = new AddAdvertisementEntity();
                        mItemListLunBoNew.add(mNewAddAdvertisementEntity);

                        com.alibaba.fastjson.JSONObject mNavUrlItem = new com.alibaba.fastjson.JSONObject();
                        mNavUrlItem.put("PageType", 99);
                        mNavUrlItem.put("StyleCode", mMyProductEntity.getStyleCode());
                        mNavUrlItem.put("StyleName", mMyProductEntity.getStyleName());
                        mNavUrlItem.put("IsKit", 0);
                        mItemListLunBoNew.get(1).NavUrl = mNavUrlItem.toJSONString();
                    }else if(mItemListLunBoNew.size() >= 2){
                        com.alibaba.fastjson.JSONObject mNavUrlItem = new com.alibaba.fastjson.JSONObject();
                        mNavUrlItem.put("PageType", 99);
                        mNavUrlItem.put("StyleCode", mMyProductEntity.getStyleCode());
                        mNavUrlItem.put("StyleName", mMyProductEntity.getStyleName());
                        mNavUrlItem.put("IsKit", 0);
                        mItemListLunBoNew.get(1).NavUrl = mNavUrlItem.toJSONString();
                    }
                }else if (selectProductFlag == 3){
                    product_name_03.setText("" + mMyProductEntity.getStyleName());
                    // Slot 3 appends only when the list holds exactly two entries and replaces
                    // entry 2 when it holds three; with fewer entries nothing is stored, which the
                    // click checks keep from happening.
                    if(mItemListLunBoNew.size() == 2){
                        AddAdvertisementEntity mNewAddAdvertisementEntity = new AddAdvertisementEntity();
                        mItemListLunBoNew.add(mNewAddAdvertisementEntity);

                        com.alibaba.fastjson.JSONObject mNavUrlItem = new com.alibaba.fastjson.JSONObject();
                        mNavUrlItem.put("PageType", 99);
                        mNavUrlItem.put("StyleCode", mMyProductEntity.getStyleCode());
                        mNavUrlItem.put("StyleName", mMyProductEntity.getStyleName());
                        mNavUrlItem.put("IsKit", 0);
                        mItemListLunBoNew.get(2).NavUrl = mNavUrlItem.toJSONString();
                    }else if(mItemListLunBoNew.size() >= 3){
                        com.alibaba.fastjson.JSONObject mNavUrlItem = new com.alibaba.fastjson.JSONObject();
                        mNavUrlItem.put("PageType", 99);
                        mNavUrlItem.put("StyleCode", mMyProductEntity.getStyleCode());
                        mNavUrlItem.put("StyleName", mMyProductEntity.getStyleName());
                        mNavUrlItem.put("IsKit", 0);
                        mItemListLunBoNew.get(2).NavUrl = mNavUrlItem.toJSONString();
                    }
                }

            }
        }
    }

    /**
     * Opens the cropper with the same 1010 by 532 target used for resizing; its result comes back
     * under REQUEST_CROP.
     */
    private void startCropImageActivity (String url) {
        CropPictureActivity.startActivity(this, url, REQUEST_CROP, 1010, 532);
    }

    /**
     * A file URI already holds the path, while any other scheme is looked up through the content
     * resolver. A FileNotFoundException becomes null, which onActivityResult reports with an error
     * toast.
     */
    public String getFilePath (Uri uri) {
        try {
            if (uri.getScheme().equals("file"))
                return uri.getPath();
            else
                return getFilePathByUri(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Queries only the DATA column, and once the query has returned a cursor it is closed in the
     * finally block on every path, including the early returns.
     */
    private String getFilePathByUri (Uri uri) throws FileNotFoundException {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // This reads the file path column of the first row. No row or no such column gives
            // null.
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (index < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(index);
        } finally {
            cursor.close();
        }
    }

    /**
     * 上传图片回调
     */
    FinalAjaxCallBack mUploadImageCallBack = new FinalAjaxCallBack() {
        // A failed upload clears uploadIngFlag and the dialog but leaves the working lists
        // unchanged, so the slot preview keeps the local picture while no URL is stored for it.
        public void onFailure (Throwable t, int strMsg, String errorMsg) {
            super.onFailure(t, strMsg, errorMsg);
            Tools.ablishDialog();
            uploadIngFlag = false;
        }

        // The first string in Body.Data is taken as the image URL and written with Type 2 to the
        // entry for selectPhotoFlag, appending when the slot index equals the list size. A null
        // body shows an error; an empty array or malformed JSON leaves the lists unchanged.
        public void onSuccess (String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            uploadIngFlag = false;
            if (t != null) {
                try {
                    JSONObject json = new JSONObject(t);
                    JSONArray array = json.getJSONObject("Body").getJSONArray("Data");
                    if (array.length() > 0) {
                        if (selectPhotoFlag == 0) {
                            if(mItemListDatuNew.size() == 0){
                                AddAdvertisementEntity mNewAddAdvertisementEntity = new AddAdvertisementEntity();
                                mItemListDatuNew.add(mNewAddAdvertisementEntity);
                                mItemListDatuNew.get(0).ImgUrl = array.getString(0);
                                mItemListDatuNew.get(0).Type = 2;
                            }else if(mItemListDatuNew.size() >= 1){
                                mItemListDatuNew.get(0).ImgUrl = array.getString(0);
                                mItemListDatuNew.get(0).Type = 2;
                            }
                        }else if(selectPhotoFlag == 1){
                            if(mItemListLunBoNew.size() == 0){
                                AddAdvertisementEntity mNewAddAdvertisementEntity = new AddAdvertisementEntity();
                                mItemListLunBoNew.add(mNewAddAdvertisementEntity);
                                mItemListLunBoNew.get(0).ImgUrl = array.getString(0);
                                mItemListLunBoNew.get(0).Type = 2;
                            }else if(mItemListLunBoNew.size() >= 1){
                                mItemListLunBoNew.get(0).ImgUrl = array.getString(0);
                                mItemListLunBoNew.get(0).Type = 2;
                            }
                        }else if(selectPhotoFlag == 2){
                            if(mItemListLunBoNew.size() == 1){
                                AddAdvertisementEntity mNewAddAdvertisementEntity = new AddAdvertisementEntity();
                                mItemListLunBoNew.add(mNewAddAdvertisementEntity);
                                mItemListLunBoNew.get(1).ImgUrl = array.getString(0);
                                mItemListLunBoNew.get(1).Type = 2;
                            }else if(mItemListLunBoNew.size() >= 2){
                                mItemListLunBoNew.get(1).ImgUrl = array.getString(0);
                                mItemListLunBoNew.get(1).Type = 2;
                            }
                        }else if(selectPhotoFlag == 3){
                            if(mItemListLunBoNew.size() == 2){
                                AddAdvertisementEntity mNewAddAdvertisementEntity = new AddAdvertisementEntity();
                                mItemListLunBoNew.add(mNewAddAdvertisementEntity);
                                mItemListLunBoNew.get(2).ImgUrl = array.getString(0);
                                mItemListLunBoNew.get(2).Type = 2;
                            }else if(mItemListLunBoNew.size() >= 3){
                                mItemListLunBoNew.get(2).ImgUrl = array.getString(0);
                                mItemListLunBoNew.get(2).Type = 2;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(Activity_Edit_Module_Advertisement.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
            }
        }
    };

    //轮播图片的显示
    static class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<ImgItem> {

        /**
         * One holder exists per banner page. createView makes an ImageView stretched with FIT_XY,
         * and UpdateUI loads the item's ImgUrl into it, passing DefaultImageBg for both image
         * arguments that follow the URL.
         */
        private ImageView imageView;

        @Override
        public View createView (Context context) {
            ImageLoaderHelper.createFB(context);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI (Context context, int position,
                              ImgItem data) {
            UILApplication.mFinalBitmap.display(imageView, data.ImgUrl, UILApplication.DefaultImageBg,
                    UILApplication.DefaultImageBg);
        }
    }
}
