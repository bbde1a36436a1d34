/*
 * Shows a dream-closet screen where six round tag images hang on strings across the screen, bob up
 * and down, and link to a product list. onCreate reads the stored customer codes and an optional
 * avatar URL, lays out and animates the images, and applies skin drawables. Each onResume that
 * passes the login check refreshes the avatar from user info, asks the presenter for a page of
 * tags through toRequest, and records a LoadDNA action. Results come back to onLoadSuccess or
 * onLoadFail, which end the in-flight state, fill up to six slots and advance the page counter
 * index.
 */
package com.belrotec.activity.DreamCloset;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.presenter.DreamClosetPresenter;
import com.welnetra.presenter.GetUserInfoPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.entity.DreamClosetTag;
import com.belrotec.android.entity.DreamClosetTagFilter;
import com.belrotec.android.entity.NewUserInfo;
import com.belrotec.skin.SkinUtils;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.CircleImageViewFileSyncUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the back arrow and change_data clicks itself in onClick, while each tag image gets its
 * own listener in commonMapItem.
 */
public class Activity_Dream_Closet_Main extends BaseBlankActivity implements
        View.OnClickListener {
    private ImageView iv_goback;

    private TextView tvTitle;

    private ImageView iv_more;

    private DreamClosetPresenter mDreamClosetPresenter;

    /**
     * Customer code read from the "user" preferences; it is sent as CusCode in every request and
     * names the cached avatar file. It is read again in onResume so that a login made elsewhere is
     * picked up.
     */
    public String user_id;

    public String encryptCusCode;

    private static final String TAG = "Activity_Dream_Closet_Main";

    // 请求参数 tag加载次数统计
    private int index = 1;

    /**
     * True from toRequest until onLoadSuccess or onLoadFail; while it is set, further toRequest
     * calls only show a toast and send nothing.
     */
    private boolean requestIng = false;

    // 请求进行中时重复点击的提示次数
    private int clickRequestNum = 0;

    // 从其他页面 传递过来的数据 头像地址
    private String headUrl = "";

    private RelativeLayout rl_top_bar;

    private ImageView bg_head;

    private FrameLayout main_bg;

    private ImageView change_data;

    private CircleImageView user_head;

    private CircleImageView image_1;

    private CircleImageView image_2;

    private CircleImageView image_3;

    private CircleImageView image_4;

    private CircleImageView image_5;

    private CircleImageView image_6;

    private ImageView line_1;

    private ImageView line_2;

    private ImageView line_3;

    private ImageView line_4;

    private ImageView line_5;

    private ImageView line_6;

    private LinearLayout layout_1;

    private LinearLayout layout_2;

    private LinearLayout layout_3;

    private LinearLayout layout_4;

    private LinearLayout layout_5;

    private LinearLayout layout_6;

    private TextView text_1;

    private TextView text_2;

    private TextView text_3;

    private TextView text_4;

    private TextView text_5;

    private TextView text_6;

    // 用户基本信息
    private NewUserInfo userInfo;

    /**
     * Passes an avatar URL so the head image can show before the user-info call returns.
     */
    public static void launche(Context mContext, String headUrl) {
        Intent i = new Intent();
        i.setClass(mContext, Activity_Dream_Closet_Main.class);
        i.putExtra("headUrl", headUrl);
        mContext.startActivity(i);
    }

    /**
     * Starts without a headUrl extra, so headUrl is null in onCreate and no avatar is drawn until
     * loadUserInfoData succeeds. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity
     * start the screen.
     */
    public static void launche(Context mContext) {
        Intent mIntent = new Intent(mContext, Activity_Dream_Closet_Main.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_closet_main);
        mDreamClosetPresenter = new DreamClosetPresenter(this);
        SharedPreferences preferences = getSharedPreferences(
                "user", MODE_PRIVATE);
        user_id = preferences.getString("u_cuscode", "");
        encryptCusCode = preferences.getString("u_cusdes", "");
        // 取出从其他界面传递过来的头像
        Intent intent = getIntent();
        // May be null; initView checks it with TextUtils.isEmpty before using it.
        headUrl = intent.getStringExtra("headUrl");

        // initView must run after headUrl and user_id are set, because it builds the avatar cache
        // path from both.
        initView();
        initSkin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Everything below runs on every return to the screen, not just the first, so the tag
        // request and the LoadDNA action repeat on each resume while logged in.
        if (checkLogin(true)) {
            alreadyLoadData = true;
            SharedPreferences preferences = this.getSharedPreferences(
                    "user", MODE_PRIVATE);
            // Credentials are re-read here in case they changed since onCreate, before any request
            // below uses them.
            user_id = preferences.getString("u_cuscode", "");
            encryptCusCode = preferences.getString("u_cusdes", "");
            loadUserInfoData();
            // 默认加载第一页
            toRequest(index);
            // 默认调用添加DNA行为 此次只是 添加了 一个特殊的标签和标签值
            commonAddTagAction("LoadDNA", "LoadDNA");
        }

    }

    /**
     * On success, replaces headUrl with the avatar path from the server. If parsing yields no
     * userInfo, the earlier headUrl is kept. Failures and JSON errors leave the current avatar as
     * it is.
     */
    private void loadUserInfoData() {
        GetUserInfoPresenter.appIndex(this, new FinalAjaxCallBack() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject json = new JSONObject(t);
                    userInfo = NewUserInfo.parseData(json);
                    if (userInfo != null) {
                        headUrl = userInfo.getCustomer().getHeadPicPath();
                    }
                    if (!TextUtils.isEmpty(headUrl)) {
                        // Same "<user_id>_head_img.png" path that initView uses, so both draw into
                        // one cached file.
                        String filePath = Tools.createImagePath(user_id
                                + "_head_img.png");
                        // Deleting the cached file first forces the avatar to download again
                        // instead of showing an older copy.
                        CircleImageViewFileSyncUtil
                                .clearLocalFileCache(filePath);
                        CircleImageViewFileSyncUtil.displayImgFile(user_head,
                                headUrl.trim(), filePath);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 初始化View
     */
    private void initView() {
        rl_top_bar = (RelativeLayout) findViewById(R.id.rl_top_bar);
        main_bg = (FrameLayout) findViewById(R.id.main_bg);
        bg_head = (ImageView) findViewById(R.id.bg_head);
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setVisibility(View.GONE);

        // 添加监听
        iv_goback.setOnClickListener(this);
        iv_more.setOnClickListener(this);

        // 换一批事件按钮
        change_data = (ImageView) findViewById(R.id.change_data);
        change_data.setOnClickListener(this);

        // 木偶线
        line_1 = (ImageView) findViewById(R.id.line_1);
        line_2 = (ImageView) findViewById(R.id.line_2);
        line_3 = (ImageView) findViewById(R.id.line_3);
        line_4 = (ImageView) findViewById(R.id.line_4);
        line_5 = (ImageView) findViewById(R.id.line_5);
        line_6 = (ImageView) findViewById(R.id.line_6);

        user_head = (CircleImageView) findViewById(R.id.user_head);
        if (!TextUtils.isEmpty(headUrl)) {
            String filePath = Tools.createImagePath(user_id + "_head_img.png");
            CircleImageViewFileSyncUtil.clearLocalFileCache(filePath);
            CircleImageViewFileSyncUtil.displayImgFile(user_head,
                    headUrl.trim(), filePath);
        }

        // 木偶图片
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);
        layout_3 = (LinearLayout) findViewById(R.id.layout_3);
        layout_4 = (LinearLayout) findViewById(R.id.layout_4);
        layout_5 = (LinearLayout) findViewById(R.id.layout_5);
        layout_6 = (LinearLayout) findViewById(R.id.layout_6);

        image_1 = (CircleImageView) findViewById(R.id.image_1);
        image_2 = (CircleImageView) findViewById(R.id.image_2);
        image_3 = (CircleImageView) findViewById(R.id.image_3);
        image_4 = (CircleImageView) findViewById(R.id.image_4);
        image_5 = (CircleImageView) findViewById(R.id.image_5);
        image_6 = (CircleImageView) findViewById(R.id.image_6);

        // Images 1, 3 and 5 start bobbing at once; the timer below starts images 2, 4 and 6 later,
        // so neighbours move out of step.
        start(image_1);
        start(image_3);
        start(image_5);

        // The task runs every 500 ms from 0 ms on a timer thread and sends its tick count as the
        // message code. So code 1 at 0 ms starts image_2, code 2 at 500 ms starts image_4, code 3
        // at 1000 ms starts image_6, and code 4 at 1500 ms does nothing and cancels the timer.
        timer = new Timer();
        time = 0;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                time++;
                // The view work is done in handler rather than on this timer thread.
                handler.sendEmptyMessage(time);
                if (time >= 4) {
                    timer.cancel();
                    timer = null;
                }
            }
        };
        timer.schedule(task, 0, 500);
        // 话框

        text_1 = (TextView) findViewById(R.id.text_1);
        text_2 = (TextView) findViewById(R.id.text_2);
        text_3 = (TextView) findViewById(R.id.text_3);
        text_4 = (TextView) findViewById(R.id.text_4);
        text_5 = (TextView) findViewById(R.id.text_5);
        text_6 = (TextView) findViewById(R.id.text_6);

        // Places image n at n/7 of the screen width, centred by subtracting half the image width,
        // and lowers it to the bottom of its string bitmap less 10 px so the two overlap. Example:
        // width 1080 and image width 100 give 1080/7 = 154 in integer math, so left is 154-50 =
        // 104 for the first image and 924-50 = 874 for the sixth. Line backgrounds must be
        // BitmapDrawables or the cast throws, and image widths must be fixed pixel sizes for the
        // halving to centre.
        setMargins(
                layout_1,
                getScreenWidth() / 7 * 1 - image_1.getLayoutParams().width / 2,
                ((BitmapDrawable) (line_1.getBackground())).getBitmap()
                        .getHeight() - 10, 0, 0);

        setMargins(
                layout_2,
                getScreenWidth() / 7 * 2 - image_2.getLayoutParams().width / 2,
                ((BitmapDrawable) (line_2.getBackground())).getBitmap()
                        .getHeight() - 10, 0, 0);

        setMargins(
                layout_3,
                getScreenWidth() / 7 * 3 - image_3.getLayoutParams().width / 2,
                ((BitmapDrawable) (line_3.getBackground())).getBitmap()
                        .getHeight() - 10, 0, 0);

        setMargins(
                layout_4,
                getScreenWidth() / 7 * 4 - image_4.getLayoutParams().width / 2,
                ((BitmapDrawable) (line_4.getBackground())).getBitmap()
                        .getHeight() - 10, 0, 0);

        setMargins(
                layout_5,
                getScreenWidth() / 7 * 5 - image_5.getLayoutParams().width / 2,
                ((BitmapDrawable) (line_5.getBackground())).getBitmap()
                        .getHeight() - 10, 0, 0);

        setMargins(
                layout_6,
                getScreenWidth() / 7 * 6 - image_6.getLayoutParams().width / 2,
                ((BitmapDrawable) (line_6.getBackground())).getBitmap()
                        .getHeight() - 10, 0, 0);
    }

    /**
     * 初始化皮肤
     */
    private void initSkin() {
        // Drawables and colours are looked up by skin name and replace the ones set in the layout.
        rl_top_bar.setBackground(SkinUtils.getDrawable("nav_top_bar"));
        iv_goback.setImageDrawable(SkinUtils.getDrawable("nav_back_black"));
        // 背景
        main_bg.setBackground(SkinUtils.getDrawable("mxyc_bg"));
        bg_head.setBackground(SkinUtils.getDrawable("bg_head"));
        tvTitle.setTextColor(SkinUtils.getColor("top_title_tc_nol"));
        iv_goback.setImageDrawable(SkinUtils.getDrawable("new_back_arrow"));
        change_data.setImageDrawable(SkinUtils
                .getDrawable("dreamclost_change_selector"));
    }

    /**
     * Created while the activity is built, so handleMessage runs on that thread's looper. Codes 1
     * to 3 start the three even-numbered images, and any other code does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    start(image_2);
                    break;
                case 2:
                    start(image_4);
                    break;
                case 3:
                    start(image_6);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Set to null by the task after its fourth tick.
     */
    private Timer timer;

    /**
     * Tick counter written on the timer thread and sent as the message code.
     */
    private int time;

    // 获取屏幕宽度
    private int getScreenWidth() {
        // Width in pixels, matching the pixel margins set in initView.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    // 设置 外边距
    public void setMargins(View view, int left, int top, int right, int bottom) {

        // Only views whose layout params carry margins are moved; other views are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();

            p.setMargins(left, top, right, bottom);

            // requestLayout makes the new margins take effect.
            view.requestLayout();

        }

    }

    // 设置 动画
    public void start(View view) {
        // Moves the view from 10 px below its place up to its place over 1500 ms, then reverses
        // without end, which gives the bobbing motion.
        TranslateAnimation mTranslate = new TranslateAnimation(0, 0, 10, 0);
        mTranslate.setDuration(1500);
        mTranslate.setRepeatCount(Animation.INFINITE);
        mTranslate.setRepeatMode(Animation.REVERSE);
        view.setAnimation(mTranslate);
        mTranslate.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                // 回退
                finish();
                break;
            // Asks for the current index, which after a successful load already points to the next
            // page.
            case R.id.change_data:
                // 请求
                toRequest(index);
                break;
        }

    }

    /**
     * Sends only one tag request at a time. While requestIng is set, at most three toasts appear
     * (clickRequestNum values 0, 1 and 2 pass the check), and later taps are silent. The parameter
     * shadows the field, and every call here passes the field's own value.
     */
    public void toRequest(int index) {
        if (requestIng) {
            if (clickRequestNum <= 2) {
                clickRequestNum++;
                Toast.makeText(this, R.string.loading_data, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Tools.dialog(this);
            // Set before sending, so a second tap during the call is caught by the check above.
            requestIng = true;
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("CusCode", user_id);
            jsonObject.put("EncryptCusCode", encryptCusCode);
            jsonObject.put("Index", index);
            mDreamClosetPresenter.getDreamClosetTag(this,
                    jsonObject.toJSONString());
        }
    }

    /**
     * Resets the guard and the toast counter so the next tap can retry; index is not advanced, so
     * the same page is asked for again.
     */
    public void onLoadFail() {
        // 获取数据失败
        Tools.ablishDialog();
        clickRequestNum = 0;
        requestIng = false;
        Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
    }

    public void onLoadSuccess(ArrayList<DreamClosetTag> mArrayList) {
        Tools.ablishDialog();
        clickRequestNum = 0;
        requestIng = false;
        // A null or empty page shows the same no-more-data toast on either branch and returns
        // without moving index, so later requests keep asking for that page.
        if (mArrayList == null || mArrayList.size() == 0) {
            if (index >= 2) {
                Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT)
                        .show();
            }
            return;
        }
        // Advanced only for a non-empty page, before the slots are filled.
        index++;
        // Item i goes to slot i+1. Items past the sixth are ignored, and with fewer than six items
        // the remaining slots keep what an earlier page put there.
        for (int i = 0; i < mArrayList.size(); i++) {
            if (i <= 5) {
                if (i == 0) {
                    commonMapItem(text_1, image_1, mArrayList.get(0));
                }
                if (i == 1) {
                    commonMapItem(text_2, image_2, mArrayList.get(1));
                }
                if (i == 2) {
                    commonMapItem(text_3, image_3, mArrayList.get(2));
                }
                if (i == 3) {
                    commonMapItem(text_4, image_4, mArrayList.get(3));
                }
                if (i == 4) {
                    commonMapItem(text_5, image_5, mArrayList.get(4));
                }
                if (i == 5) {
                    commonMapItem(text_6, image_6, mArrayList.get(5));
                }
            }
        }
    }

    /**
     * dreamClosetTag item 图片赋值
     *
     * @param textView
     * @param circleImageView
     * @param mDreamClosetTag
     */
    public void commonMapItem(TextView textView,
                              CircleImageView circleImageView,
                              final DreamClosetTag mDreamClosetTag) {
        // The cache file is named after the tag description, so tags with the same description
        // share one file. Clearing it first forces a fresh download from the image URL.
        String filePath = Tools.createImagePath("梦想衣橱_"
                + mDreamClosetTag.getTagValueDesc() + ".png");
        CircleImageViewFileSyncUtil.clearLocalFileCache(filePath);
        CircleImageViewFileSyncUtil.displayImgFile(circleImageView,
                mDreamClosetTag.getImageUrl(), filePath);
        // Captured for the listener below. Each call replaces the image's click listener, so a tap
        // always opens the tag last shown in that slot.
        final DreamClosetTagFilter filter = mDreamClosetTag.getFilter();
        textView.setText(mDreamClosetTag.getTagValueDesc());
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap as a tag action, then opens Activity_Dream_Closet_Product with
                // this tag's filter and description.
                commonAddTagAction(mDreamClosetTag.getTagId(),
                        mDreamClosetTag.getTagValueId());
                Intent intent = new Intent();
                intent.setClass(Activity_Dream_Closet_Main.this,
                        Activity_Dream_Closet_Product.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("filter", filter);
                bundle.putString("TagValueDesc",
                        mDreamClosetTag.getTagValueDesc());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 用户添加行为接口 大概的参数 CusCode EncryptCusCode actionType platForm tagId tagValueId
     */
    public void commonAddTagAction(String tagId, String tagValueId) {
        // Built from the stored customer codes and the given tag pair, with fixed actionType and
        // platForm values. Nothing here reads the result, and onResume calls this with the pair
        // LoadDNA, LoadDNA.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("CusCode", user_id);
        jsonObject.put("EncryptCusCode", encryptCusCode);
        jsonObject.put("actionType", 1);
        jsonObject.put("platForm", 11);
        jsonObject.put("tagId", tagId);
        jsonObject.put("tagValueId", tagValueId);
        mDreamClosetPresenter.addTagAction(this, jsonObject.toJSONString());
    }
}
