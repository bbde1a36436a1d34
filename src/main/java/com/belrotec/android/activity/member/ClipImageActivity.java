package com.belrotec.android.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.utils.Tools;

/**
 * Cuts a picture (extra "path") to the square at its centre, the shape of a head or shop logo.
 * The screen shows that square; "确定" saves it and closes with the file's path in the extra
 * "crop_image", "取消" closes with no result.
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    private Bitmap mClipped;

    public static void startActivity(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_clip_image);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        String path = getIntent().getStringExtra("path");
        Bitmap source = null;
        try {
            source = TextUtils.isEmpty(path) ? null : Tools.revitionImageSize(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        mClipped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.iv_clip)).setImageBitmap(mClipped);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok && mClipped != null) {
            String cropPath = Tools.saveBitmap(mClipped, "clip_image");
            if (TextUtils.isEmpty(cropPath)) {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent data = new Intent();
            data.putExtra("crop_image", cropPath);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
