/*
 * Loads the picture from the given path, crops it at once to the centre at the requested aspect
 * ratio, and shows the result; nothing is saved until OK is tapped. The crop stays in mCropped
 * from onCreate to onClick, and the caller gets the saved file's path through onActivityResult.
 */
package com.belrotec.activity.MicroDistribution.CropImage;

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
 * Cuts a picture (extra "path") to the largest centred part of the shape width x height (extras
 * "width", "height"), e.g. a shop banner. "确定" saves it and closes with the file's path in the
 * extra "crop_image"; "取消" closes with no result.
 */
public class CropPictureActivity extends BaseActivity implements View.OnClickListener {

    private Bitmap mCropped;

    /**
     * Only the ratio of width to height matters, not their sizes.
     */
    public static void startActivity(Activity activity, String path, int requestCode, int width, int height) {
        Intent intent = new Intent(activity, CropPictureActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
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
        // Clamped to at least 1 so the ratio divisions below never divide by zero.
        int width = Math.max(1, getIntent().getIntExtra("width", 1));
        int height = Math.max(1, getIntent().getIntExtra("height", 1));
        Bitmap source = null;
        try {
            // A failed read, a null result or an empty path all lead to the 图片读取失败 toast and
            // finish with no result set.
            source = TextUtils.isEmpty(path) ? null : Tools.revitionImageSize(path);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        if (source == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int w = source.getWidth(), h = source.getHeight();
        // e.g. a 1000 x 1000 picture cut to 1010:532 keeps its full width and the middle 526 rows
        if ((long) w * height > (long) h * width) {
            // When the picture is wider than the shape, the full height is kept and the width
            // narrowed; for example, 2000 x 1000 at 1:1 keeps 1000 x 1000 starting at x 500.
            w = Math.max(1, h * width / height);
        } else {
            h = Math.max(1, w * height / width);
        }
        // Dividing the cut-off by two on each axis centres the crop.
        mCropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        ((ImageView) findViewById(R.id.iv_clip)).setImageBitmap(mCropped);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok && mCropped != null) {
            String cropPath = Tools.saveBitmap(mCropped, "crop_image");
            if (TextUtils.isEmpty(cropPath)) {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                // On a save failure the toast shows and the screen stays open for another try.
                return;
            }
            Intent data = new Intent();
            data.putExtra("crop_image", cropPath);
            setResult(RESULT_OK, data);
        }
        // Cancel, or OK with no crop, finishes without setResult, so the caller gets
        // RESULT_CANCELED.
        finish();
    }
}
