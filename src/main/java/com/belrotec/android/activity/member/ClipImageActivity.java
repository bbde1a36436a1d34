/*
 * Starts the cropping screen for a result, passing the picture path as the "path" extra. All
 * cropping behaviour is inherited from CropPictureActivity.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.content.Intent;

import com.belrotec.activity.MicroDistribution.CropImage.CropPictureActivity;

/**
 * Cuts a picture (extra "path") to the square at its centre, the shape of a head or shop logo:
 * CropPictureActivity with no shape given, which is a square. "确定" saves it and closes with the
 * file's path in the extra "crop_image", "取消" closes with no result.
 */
public class ClipImageActivity extends CropPictureActivity {

    public static void startActivity(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("path", path);
        // The caller receives the outcome in onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
