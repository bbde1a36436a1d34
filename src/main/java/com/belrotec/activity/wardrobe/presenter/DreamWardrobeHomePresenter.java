/*
 * Presenter for a home screen that lazily creates four dialogs, builds a set of full-screen guide
 * images and steps through them on touch. getGuidanceView makes one ImageView per guide drawable
 * with its drawing cache enabled. onTouchEvent reads the touched pixel from that cache, and if the
 * pixel is near white it moves the guide pager one page forward or, on the last page, calls
 * startHideGuidanceAnim. That animation slides the pager off to the right, then hides it and shows
 * the content container. getShopInfo requests shop data and parses the reply.
 */
package com.belrotec.activity.wardrobe.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.GsonBuilder;
import com.welnetra.net.API;
import com.welnetra.presenter.DataDeserializer;
import com.belrotec.ApiManager;
import com.belrotec.R;
import com.belrotec.activity.wardrobe.dialog.UpGradeKittyDialog;
import com.belrotec.activity.wardrobe.dialog.UpgradeDoTaskDialog;
import com.belrotec.activity.wardrobe.dialog.WardrobeAddFrendsDialog;
import com.belrotec.activity.wardrobe.dialog.WardrobeHomeGiveDialog;
import com.belrotec.activity.wardrobe.view.inter.DreamWardrobeHomeView;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.net.callback.StringCallback;
import com.belrotec.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 梦衣馆主页的Presenter类
 */
public class DreamWardrobeHomePresenter {
    private DreamWardrobeHomeView mView;
    private UpgradeDoTaskDialog mDoTaskDialog;
    private WardrobeHomeGiveDialog mGiveDialog;//领取吉祥物
    private WardrobeAddFrendsDialog mAddFrendsDialog;//添加好友
    private UpGradeKittyDialog mKittyDialog;
    private API mApi;
    public DreamWardrobeHomePresenter(DreamWardrobeHomeView dglView){
        mView=dglView;
        mApi = ApiManager.create(API.class);
        // mIntArr holds the last touch point that onTouchEvent accepted, so it must exist before
        // any touch arrives.
        mIntArr=new int[2];
    }

    /**
     * 显示领取吉祥物的Dialog
     */
    public void showGvieDialog(Activity activity){
        // Each dialog is built on the first call with that call's Activity and reused after that,
        // so later calls with another Activity still show the first one; the other show methods
        // follow the same pattern.
        if(mGiveDialog==null){
            mGiveDialog=new WardrobeHomeGiveDialog(activity);
        }
        mGiveDialog.show();
    }
    /**
     *  显示升级Kitty的Dialog
     */
    public void showGuideDialog(Activity activity){
        if(mDoTaskDialog==null){
            mDoTaskDialog=new UpgradeDoTaskDialog(activity);
        }
        mDoTaskDialog.show();
    }
    /**
     *  显示添加好友的Dialog
     */
    public void showFrendsDialog(Activity activity){
        if(mAddFrendsDialog==null) {
            mAddFrendsDialog = new WardrobeAddFrendsDialog(activity);
        }
            mAddFrendsDialog.show();
    }
    /**
     *  显示完成升级的Dialog
     */
    public void showUpGradeDialog(Activity activity){
        if(mKittyDialog==null){
            mKittyDialog=new UpGradeKittyDialog(activity);
        }
            mKittyDialog.show();
    }


    /**
     * There are six guide pages, one drawable each. The array length also decides which page
     * onTouchEvent treats as the last.
     */
    private int[] mGuideResources={R.drawable.sewing_machine_home_guide0_x1704,R.drawable.sewing_machine_home_guide1_x1704,
                                    R.drawable.sewing_machine_home_guide2_x1704,R.drawable.sewing_machine_home_guide3_x1704,
                                    R.drawable.sewing_machine_home_guide4_x1704,R.drawable.sewing_machine_home_guide5_x1704};
    /**
     * 得到引导页需要的图片资源
     */
    public ImageView[] getGuidanceView(View.OnTouchListener onTouchListener){
        ImageView[] imvs=new ImageView[mGuideResources.length];
        int[] rs;
        if(hasSoftKeys(mView.getContexts())){
            rs=mGuideResources;
        }else {
            rs=mGuideResources;
        }
        // FIT_XY stretches each drawable to the view bounds, and the drawing cache lets
        // onTouchEvent read pixel colours back from the view.
        for(int i=0;i<rs.length;i++){
            ImageView imageView=new ImageView(mView.getContexts());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(rs[i]);
            imageView.setOnTouchListener(onTouchListener);
            imageView.setDrawingCacheEnabled(true);
            imvs[i]=imageView;
        }
        return imvs;
    }

    /**
     * Reports whether on-screen navigation keys take up display space. On API 17 and later it
     * compares the real display size with the usable size: for example, a real height of 1920
     * against a usable 1794 gives true. On older versions it is true only when the device has
     * neither a permanent menu key nor a back key.
     */
    private boolean hasSoftKeys(Context context){
        WindowManager windowManager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        boolean b=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            Display d = windowManager.getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            b=(realWidth-displayWidth)>0 || (realHeight - displayHeight)>0;
        }else{
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if(!hasMenuKey && !hasBackKey) {
                b=true;
            }
        }
        return b;
    }


    /**
     * Sends StyleCode as the only body key and parses a successful reply into a ProductShop. Parse
     * errors are logged and passed to the empty onFailure.
     */
    public void  getShopInfo(){
        JSONObject param = new JSONObject();
        try {
            param.put("StyleCode", "");
            mApi.getShopByStyleCode(param.toString(), new StringCallback() {
                @Override
                public void onFailure(Exception e) {
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(String sr) {
                    try {
                        ProductShop mProductShop = new GsonBuilder().registerTypeAdapter(ProductShop.class, new DataDeserializer<ProductShop>(ProductShop.class)).create().fromJson(sr, ProductShop.class);
                    } catch (Exception e) {
                        LogUtils.e(e);
                        onFailure(e);
                    }
                }
            });
        } catch (JSONException e) {
            LogUtils.e(e.getLocalizedMessage());
        }
    }
    /**
     * 开始引导页隐藏的动画
     */
    public void startHideGuidanceAnim() {
        // Moves the guide pager's translationX from 0 to the full screen width over 200 ms, which
        // pushes it off the right edge.
        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(mView.getVpGuide(), "translationX", 0,mView.getScreenWidth() );
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility is swapped only when the animation ends, so the pager stays visible
                // for the whole slide.
                mView.setVpGuideVisibility(View.GONE);
                mView.setLlConVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        objectAnimator.start();

    }


    /**
     * Starts at (0,0), so a first touch exactly at the top-left corner is also ignored as a
     * repeat.
     */
    private int[] mIntArr;
    /**
     * 引导页的手势事件
     */
    public boolean onTouchEvent(View imv,MotionEvent event,int ud) {
        // Every path returns true, so the event always counts as consumed. Views that are not
        // ImageViews are otherwise ignored.
        if(imv instanceof ImageView){
            ImageView imageView=(ImageView)imv;
            int x = (int) event.getX();
            int y = (int) event.getY();
            // A touch at the same point as the last accepted one is skipped, so a down and an up
            // at one spot advance the guide only once.
            if(mIntArr[0] == x && mIntArr[1] == y){
                return true;
            }
            Bitmap bmp = imageView.getDrawingCache();

            // Points outside the cached bitmap return before getPixel, which would throw on them,
            // and they do not update the stored point.
            if(x>=bmp.getWidth() || x<0){
                return true;
            }
            if(y>=bmp.getHeight()||y<0){
                return true;
            }
            mIntArr[0] = x;
            mIntArr[1] = y;

            int color = bmp.getPixel(x, y);
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            // A pixel counts as near white when red, green and blue each fall in 221..255. For
            // example, (230,240,250) advances the guide, but (230,200,250) does not.
            if(isNearWhiteChannel(r) && isNearWhiteChannel(g) && isNearWhiteChannel(b)){
                // ud is the current page index: at 5, the sixth and last image, the guide is
                // hidden; otherwise the pager moves to ud+1.
                if(ud==mGuideResources.length-1){
                    startHideGuidanceAnim();
                }else{
                    mView.setVpGuideCurrentItem(ud+1);
                }
            }
            return true;
        }
        return true;
    }
    private boolean isNearWhiteChannel(int channel){
        if(channel> 220 && channel<=255){
            return true;
        }
        return false;
    }
}
