/*
 * Drives the scan loop between the main thread and a decode thread. The constructor sets up the
 * reader and the decode thread, then starts the preview and asks for the first frame. Each frame
 * arrives on the decode handler, and its outcome comes back here as DECODE_SUCCEEDED or
 * DECODE_FAILED. A failure asks for the next frame while running is set. A success clears running
 * and hands the result to the activity, and restartPreviewAndDecode begins a new round. Auto focus
 * runs its own loop through this handler.
 */
package com.belrotec.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.belrotec.android.activity.other.MipcaActivityCapture;
import com.belrotec.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan: asks the camera for preview frames, decodes them on a worker thread and hands the
 * first code found to the activity (handleDecode); frames without a code ask for the next frame.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int AUTO_FOCUS = 1, DECODE = 2, DECODE_SUCCEEDED = 3, DECODE_FAILED = 4, QUIT = 5;

    private final MipcaActivityCapture activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * True while a scan round is active; it gates both the frame loop and the focus loop.
     */
    private boolean running;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no formats given, the reader tries its default set.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Every other message is treated as a frame: obj holds the bytes, arg1 and arg2
                // the width and height, as CameraManager sends them.
                if (msg.what == QUIT) {
                    getLooper().quit();
                    return;
                }
                PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource((byte[]) msg.obj, msg.arg1, msg.arg2);
                Result result = null;
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException e) {
                    // no code in this frame
                } finally {
                    // Resetting after every attempt keeps state from decodeWithState out of the
                    // next frame.
                    reader.reset();
                }
                if (result != null) {
                    // Builds a bitmap of the cropped area from the source's thumbnail pixels, to
                    // pass along with the result.
                    int[] pixels = source.renderThumbnail();
                    Bitmap bitmap = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
                    CaptureActivityHandler.this.obtainMessage(DECODE_SUCCEEDED, new Object[]{result, bitmap}).sendToTarget();
                } else {
                    CaptureActivityHandler.this.sendEmptyMessage(DECODE_FAILED);
                }
            }
        };
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AUTO_FOCUS:
                if (running) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                // Cleared before the callback so later failure and focus messages stop both loops;
                // restartPreviewAndDecode starts them again.
                running = false;
                Object[] data = (Object[]) msg.obj;
                activity.handleDecode((Result) data[0], (Bitmap) data[1]);
                break;
            case DECODE_FAILED:
                if (running) {
                    CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
        }
    }

    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        // The decode looper quits when it reaches QUIT, after any frames queued before it; the
        // join waits at most 500 ms for that.
        decodeHandler.sendEmptyMessage(QUIT);
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results posted before the thread ended, so nothing reaches the activity after
        // quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }

    public void restartPreviewAndDecode() {
        // The guard makes repeated calls harmless while a round runs.
        if (!running) {
            running = true;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
