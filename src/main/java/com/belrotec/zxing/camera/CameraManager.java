/*
 * Wraps the device camera for a portrait scanner as one process-wide instance that init creates
 * and get returns. openDriver must run first, with a surface holder, to open the camera and pick a
 * preview size. startPreview then allows frame and focus requests, whose results reach the
 * caller's Handler as messages. The framing square is computed once from the screen metrics and
 * used both for drawing and for cutting the matching area out of each landscape frame. stopPreview
 * and closeDriver undo these steps.
 */
package com.belrotec.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for the scanner: opens it on a preview surface, hands single preview frames to
 * a handler, runs auto focus, switches the torch, and knows the framing square in the middle of
 * the screen.
 */
public final class CameraManager {
    /**
     * Stays null until init runs, so get returns null before then.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Point previewSize;
    private Rect framingRect;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            // The application context outlives any single activity, so the shared instance can
            // keep it.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                // Keeps the size with the smallest summed distance to the rotated screen; on a
                // 1080x1920 screen a 1920x1080 size scores 0 and wins.
                for (Camera.Size size : sizes) {
                    // the preview is turned 90 degrees, so its width matches the screen height
                    if (best == null || Math.abs(size.width - dm.heightPixels) + Math.abs(size.height - dm.widthPixels)
                            < Math.abs(best.width - dm.heightPixels) + Math.abs(best.height - dm.widthPixels)) {
                        best = size;
                    }
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
                previewSize = new Point(best.width, best.height);
            } else {
                // With no supported-size list the camera keeps its current size, which is still
                // recorded because frame messages report it.
                Camera.Size size = parameters.getPreviewSize();
                previewSize = new Point(size.width, size.height);
            }
            camera.setParameters(parameters);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // Stopping first clears the frame callback and resets previewing, so a later
            // openDriver and startPreview begin from a clean state.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** Sends the next preview frame (data, width, height in arg1/arg2) to the handler as message. */
    public void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // A one-shot callback yields at most one frame per call, so the receiver must ask
            // again for the next; arg1 and arg2 carry the recorded preview size.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (handler != null) {
                        handler.obtainMessage(message, previewSize.x, previewSize.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /** Focuses once and then sends message to the handler after a pause, to focus again. */
    public void requestAutoFocus(final Handler handler, final int message) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (handler != null) {
                            // The 1.5-second delay paces the focus loop, and the success flag
                            // travels as the message object.
                            handler.sendMessageDelayed(handler.obtainMessage(message, success), 1500L);
                        }
                    }
                });
            } catch (RuntimeException e) {
                // When autoFocus throws, no message is posted, so the focus loop ends until it is
                // requested again.
                e.printStackTrace();
            }
        }
    }

    /** The square (5/8 of the screen width) in which codes are scanned, in screen pixels. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // For a screen 1080 pixels wide and 1920 high: size 675, left 202, top 622, giving the
            // square from 202,622 to 877,1297.
            int size = dm.widthPixels * 5 / 8;
            int left = (dm.widthPixels - size) / 2;
            int top = (dm.heightPixels - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    public void openLight() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void offLight() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setTorch(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // Modes the camera does not list are ignored, and the torch stays as it was.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * The part of a preview frame under the framing square. The frame is landscape (width x
     * height) while the screen is portrait, so the screen square is mapped with x and y swapped.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Screen y scales to frame x and screen x to frame y; with a 1920x1080 frame on the screen
        // above, left is 622, top 202, and w and h are 675.
        int left = rect.top * width / dm.heightPixels;
        int top = rect.left * height / dm.widthPixels;
        // Clamping keeps the crop inside the frame when the scaled square would reach past its
        // edge.
        int w = Math.min(rect.height() * width / dm.heightPixels, width - left);
        int h = Math.min(rect.width() * height / dm.widthPixels, height - top);
        return new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
    }
}
