/*
 * Draws a prize wheel from three remote images and runs a draw when the pointer is tapped. A tap
 * by a logged-in user disables the pointer and sends a draw request. An empty result shows the
 * prize dialog in its end state; otherwise the wheel spins to the won prize's slot and then shows
 * the dialog with shopping buttons. The pointer is re-enabled on failure, on an empty result, or
 * when the spin ends. setData must be called before the pointer is tapped.
 */
package com.belrotec.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.HomePageBusinessManager;
import com.belrotec.R;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.entity.Lottery;
import com.belrotec.android.entity.LotteryData;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.Tools;

public class LotteryView extends FrameLayout implements View.OnClickListener{
    private ImageView imgBg;
    private ImageView imgLottery;
    private ImageView imgLotteryPointer;
    private FrameLayout layoutContainer;
    private LotteryData data;
    /**
     * One dialog, created with the view's context, is reused for every result.
     */
    private LotteryDialog lotteryDialog;
    private ObjectAnimator objectAnimator;

    public LotteryView(Context context) {
        super(context);
        initView();
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The context must be an Activity for the cast, and the dialog is skipped if that Activity is
     * finishing.
     */
    public static void alertDialog(Context context, String title,
                                   String content, DialogInterface.OnClickListener onClick) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(title);
        alertDialog.setMessage(content);

        alertDialog.setPositiveButton("确定", onClick);
        alertDialog.setOnCancelListener(null);
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * 显示抽奖弹窗
     * @param message 显示消息内容
     * @param action 确定后的跳转动作
     * @param isEndFunction 为true时只显示确定按钮，否则显示去购物和返回按钮
     */
    private void initLotteryDialog(String message, Action action, boolean isEndFunction){
        lotteryDialog.setTitleText(message);
        lotteryDialog.isEndFunction(action,isEndFunction);
        lotteryDialog.show();
    }

    public void setData(LotteryData data) {
        this.data = data;
    }

    private void initView() {
        Context context =getContext();
        LayoutInflater.from(context).inflate(R.layout.view_lottery, this, true);
        imgBg = (ImageView) findViewById(R.id.imgBg);
        imgLottery = (ImageView) findViewById(R.id.imgLottery);
        imgLotteryPointer = (ImageView) findViewById(R.id.imgLotteryPointer);
        layoutContainer = (FrameLayout) findViewById(R.id.layoutContainer);
        // All three images register this listener, but only the pointer reacts in onClick.
        imgBg.setOnClickListener(this);
        imgLottery.setOnClickListener(this);
        imgLotteryPointer.setOnClickListener(this);
        lotteryDialog = new LotteryDialog(context);
    }

    /**
     * 设置指针的布局大小和位置
     * @param lParams
     */
    public void setImgLotteryPointer(FrameLayout.LayoutParams lParams){
        imgLotteryPointer.setLayoutParams(lParams);
    }

    /**
     * 设置摇盘的布局大小和位置
     * @param lParams
     */
    public void setImgLottery(FrameLayout.LayoutParams lParams){
        imgLottery.setLayoutParams(lParams);
    }

    public void setUrlData(String bg, String lottery, String pointer) {
        ImageLoaderHelper.setImageWithBg(imgBg, bg);
        ImageLoaderHelper.setImageWithBg(imgLottery, lottery);
        ImageLoaderHelper.setImageWithBg(imgLotteryPointer, pointer);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Context context = v.getContext();
        switch (id){
            case R.id.imgLotteryPointer:
                // An empty Lotterycode disables drawing. Without a login, the user is sent to the
                // login screen and no draw is made.
                if (!TextUtils.isEmpty(data.Lotterycode)){
                    if (!LoginUtil.isLogin(context)) {
                        Intent intent = new Intent(context, UserLoginActivity.class);
                        intent.putExtra("from", "productdetail");
                        context.startActivity(intent);
                    } else {
                        // The pointer is disabled before the request so repeated taps cannot send
                        // a second draw.
                        imgLotteryPointer.setEnabled(false);
                        requestLottery(context);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 进行抽奖
     * @param context
     */
    private void requestLottery(final Context context){
        final SharedPreferences preferences = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
        // Both ids fall back to empty strings when the user preferences lack them.
        String userId = preferences.getString("u_cuscode", "");
        String lotteryId = preferences.getString("u_cusdes", "");
        // 请求抽奖
        HomePageBusinessManager.requestLottery(context, userId, lotteryId, data.Lotterycode, "", "", new BaseAjaxCallBack<Lottery>(){
            @Override
            public void onSuccess(Lottery lottery) {
                super.onSuccess(lottery);

                // Empty Data means there is no prize to spin to. The message shows with only the
                // confirm button, and the pointer is freed at once.
                if (TextUtils.isEmpty(lottery.Data)){
                    initLotteryDialog(lottery.Message, data.Action, true);
                    imgLotteryPointer.setEnabled(true);
                }else{
                    // 进行抽奖的奖品实现
                    animatorStart(lottery);
                }
                // The progress dialog shown in onStart is closed on both success and failure.
                Tools.ablishDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
                imgLotteryPointer.setEnabled(true);
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(context);
            }
        });
    }

    /**
     * 初始化动画，设置动画时间和动画角度
     */
    public void animatorStart(final Lottery lottery) {
        // Spins twelve full turns minus the prize's slot angle, starting from 0 each time. With 8
        // slots and prize index 3, f is 45 and the wheel turns 4320 - 135 = 4185 degrees over 3
        // seconds.
        float rotate = 360*12;
        int prizeCode = getPrize(lottery.Data);
        float f = (float) 360 / data.FractionNumber;
        float hotAngle = f * prizeCode;
        rotate = rotate -hotAngle;
        objectAnimator = ObjectAnimator.ofFloat(imgLottery, "rotation", 0, rotate);
        objectAnimator.setDuration(3000);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imgLotteryPointer.setEnabled(true);
                // The listener detaches itself after one run, and the pointer is freed before the
                // dialog opens.
                objectAnimator.removeListener(this);
                initLotteryDialog(lottery.Message, data.Action, false);
            }
        });
        objectAnimator.start();
    }

    /**
     * 通过中奖的奖品编码获取奖品在列表中的序号
     * @param data
     * @return
     */
    public int getPrize(String data) {
        int prizeCode = 0;
        // Returns the index of the first Detail entry whose prize code equals data, or 0 when none
        // match, which spins to the first slot.
        for (int i = 0; i < this.data.Detail.size(); i++){
            if (this.data.Detail.get(i).LotteryPrizeCode.equals(data)){
                prizeCode = i;
                break;
            }
        }
        return prizeCode;
    }
}
