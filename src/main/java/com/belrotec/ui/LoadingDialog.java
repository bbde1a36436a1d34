/*
 * Builds a small centred loading dialog, either as one shared instance kept in a static field or
 * as a fresh instance per call. The shared path drops its cached dialog when the Activity it was
 * built with is finishing, so the next caller gets a new one. Window size is set in onCreate by
 * casting the stored Context to Activity, so any Context passed in must be an Activity.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.belrotec.R;

public class LoadingDialog extends Dialog{

    private Context mContext;
    /**
     * Shared instance for getLoadingDialog. It is null until the first request and again after
     * removeDialog.
     */
    private static LoadingDialog mLoadingDialog;

    /**
     * Only the first caller's Context is used. Later calls return the same dialog even if they
     * pass another Activity, until removeDialog clears it or the Activity it was made with is
     * finishing.
     */
    public static synchronized LoadingDialog getLoadingDialog(Context context) {
        if (mLoadingDialog != null && mLoadingDialog.mContext instanceof Activity
                && ((Activity) mLoadingDialog.mContext).isFinishing()) {
            mLoadingDialog = null;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
            mLoadingDialog.setContentView(R.layout.loading_dialog_layout);
        }
        return mLoadingDialog;
    }

    public static void removeDialog() {
        mLoadingDialog = null;
    }

    private LoadingDialog(Context context) {
        super(context,R.style.loading_dialog_style);
        mContext = context;
    }

    /**
     * Unlike getLoadingDialog, this returns a new unshared dialog on each call. The caller owns it
     * and can close it with dismiss(LoadingDialog).
     */
    public static LoadingDialog getInstance(Context context) {
        LoadingDialog lDialog = new LoadingDialog(context);
        lDialog.setContentView(R.layout.loading_dialog_layout);
        return lDialog;
    }

    /**
     * Null or hidden dialogs are ignored, and any exception from dismissing is printed rather than
     * thrown.
     */
    public static void dismiss(LoadingDialog lDialog) {
        try {
            if (lDialog != null && lDialog.isShowing()) {
                lDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle saveInstanceSate) {
        super.onCreate(saveInstanceSate);
        initScreen(mContext);
    }

    private void initScreen(Context context) {
        WindowManager manager = ((Activity) context).getWindowManager();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        Display d = manager.getDefaultDisplay();
        d.getMetrics(dm);
        // Width is a third of the screen width and height is 70% of that, both truncated: a 1080
        // px wide screen gives 356 x 249.
        params.width = (int) (dm.widthPixels * 0.33);
        params.height = (int) (params.width * 0.7);
        window.setAttributes(params);
    }

}
