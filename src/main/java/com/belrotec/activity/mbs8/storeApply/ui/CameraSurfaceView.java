/*
 * Ties the back camera's life to the surface. surfaceCreated opens it and binds the preview,
 * surfaceChanged starts the preview once the size is known, and surfaceDestroyed stops and
 * releases it. The flash and capture methods do nothing while no camera is held, so the view can
 * be used before or after the surface exists.
 */
package com.belrotec.activity.mbs8.storeApply.ui;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Camera preview of the store application: opens the back camera while the surface exists, switches
 * the flash and saves a taken picture as a JPEG in the pictures folder.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;
    private boolean mLightOn;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open returns null on a device without a back camera and throws when the
            // camera is busy. Either way the field stays null.
            mCamera = Camera.open();
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            mCamera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            // release frees the camera for other apps. Clearing the field turns the later flash
            // and capture calls into no-ops.
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * @return true when the flash is on afterwards
     */
    public boolean openOrCloseLight() {
        if (mCamera == null) {
            return false;
        }
        // The flag is flipped first, and the mode is then set from it. Torch mode keeps the light
        // on steadily, not just during the shot.
        mLightOn = !mLightOn;
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(mLightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
        return mLightOn;
    }

    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                // The file is named after the current time in milliseconds, for example
                // store_<millis>.jpg, so shots taken at least a millisecond apart don't overwrite
                // each other.
                try (FileOutputStream out = new FileOutputStream(new File(dir, "store_" + System.currentTimeMillis() + ".jpg"))) {
                    out.write(data);
                } catch (Exception ignored) {
                }
                // The preview stops after a picture is taken, so it is restarted here, even when
                // writing the file failed.
                camera.startPreview();
            }
        });
    }
}
