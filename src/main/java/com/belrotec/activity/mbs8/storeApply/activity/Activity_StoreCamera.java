/*
 * Full-screen camera screen for the shop application. It sets window flags, inflates a layout
 * containing a CameraSurfaceView and wires five buttons to one click handler. Clicks close the
 * screen, toggle the flash through the surface view and swap the light icon from its return value,
 * or ask the surface view to take a picture.
 */
package com.belrotec.activity.mbs8.storeApply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.storeApply.ui.CameraSurfaceView;

/**
 * 自定义相机的代码
 */
public class Activity_StoreCamera extends BaseActivity implements View.OnClickListener {
    private CameraSurfaceView mCameraSurfaceView;      //相机surfaceView
    private View iv_cameraStop;                         //关闭相机
    private View iv_changeCamera;                       //切换前后摄像头
    private ImageView iv_cameraLight;                    //开关闪光灯
    private View tv_picSample;                          //查看示例
    private View iv_takePicture;                        //拍照

    /**
     * 创建启动本页面的静态方法
     *
     * @param context
     */
    public static void launche(Context context) {
        // Plain start with no extras and no result request, so nothing is handed back to the
        // caller.
        Intent intent = new Intent(context, Activity_StoreCamera.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView because requestWindowFeature throws once content has
        // been added, so moving it later would crash onCreate.
        initWindow();
        setContentView(R.layout.activity_mbs8_store_camera);        //加载店铺申请-自定义相机-的页面布局


        initView();


    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        //去除窗口的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //保持当前窗口处于激活状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //去除窗口标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);    //软盘处于隐藏体状态
    }

    /**
     * Views are looked up once. All five share this activity as their listener, so onClick tells
     * them apart by view id.
     */
    private void initView() {
        //相机mCameraSurfaceView
        mCameraSurfaceView = (CameraSurfaceView) findViewById(R.id.cameraSurfaceView);
        //关闭相机iv_cameraStop
        iv_cameraStop = findViewById(R.id.iv_cameraStop);
        //切换前后摄像头iv_changeCamera
        iv_changeCamera = findViewById(R.id.iv_changeCamera);
        //开关闪光灯iv_cameraLight
        iv_cameraLight = (ImageView) findViewById(R.id.iv_cameraLight);
        //查看示例tv_picSample
        tv_picSample = findViewById(R.id.tv_picSample);
        //拍照iv_takePicture
        iv_takePicture = findViewById(R.id.iv_takePicture);


        //关闭当前相机页面
        iv_cameraStop.setOnClickListener(this);
        //切换前后摄像头
        iv_changeCamera.setOnClickListener(this);
        //打开/关闭flash灯
        iv_cameraLight.setOnClickListener(this);
        //查看示例图片
        tv_picSample.setOnClickListener(this);
        //开始拍照
        iv_takePicture.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cameraStop:    //关闭当前相机页面
                finish();
                break;

            case R.id.iv_cameraLight:    //开启或关闭闪光灯
                // The surface view owns the flash state. The icon is set from its answer rather
                // than from a local flag, so the icon and the real light cannot drift apart.
                boolean islightOn = mCameraSurfaceView.openOrCloseLight();      //返回值为true则打开，false为关闭

                if (islightOn) {
                    iv_cameraLight.setImageResource(R.drawable.ic_light_on);
                } else {
                    iv_cameraLight.setImageResource(R.drawable.mbs8_store_photograph_light);
                }
                break;

            case R.id.iv_takePicture:    //拍照
                // The activity only starts the capture; nothing in this class receives or stores
                // the resulting image.
                mCameraSurfaceView.takePicture();       //调用takePicture()方法

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
