/*
 * A sign-in entry strip built through the AbstractCustomView hooks. viewCreate finds the animated
 * image and makes a tap on it open WebRegistrationActivity. startAnimation and stopAnimation cast
 * the image background to AnimationDrawable, so they need viewCreate to have run and the layout to
 * give the image a frame-animation background.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.activity.member.WebRegistrationActivity;

//签到状态条
public class SignEnterView extends AbstractCustomView {
    private Context context;

    private ImageView iv_sign_enter;//签到动图

    public SignEnterView(Context context, ViewGroup parent) {
        super(context, parent);
        // Read when the image is tapped, not when the listener is built.
        this.context = context;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_signenter_layout, parent, false);
        return view;
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        iv_sign_enter = (ImageView) view.findViewById(R.id.iv_sign_enter);

        iv_sign_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRegistrationActivity.launche(context);
            }
        });
    }

    //启动动画
    public void startAnimation(){
        ((AnimationDrawable)iv_sign_enter.getBackground()).start();
    }


    public void stopAnimation(){
        ((AnimationDrawable)iv_sign_enter.getBackground()).stop();
    }

}
