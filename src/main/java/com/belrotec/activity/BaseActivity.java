/*
 * Adds request-code routing, sharing with an optional share word, and null-tolerant click wiring
 * on top of MyStoreBaseActivity. Both share overloads end in Tools.oneKeyShareWithImage. The
 * two-argument startActivityForResult goes through the three-argument one, so every launch meets
 * the same request-code check.
 */
package com.belrotec.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrotec.activity.mbs8.MyStoreBaseActivity;
import com.belrotec.utils.Tools;

/**
 * Base of the app's screens: view lookup (findById), the sign-in check (checkLogin,
 * isUserLogin, alreadyLoadData), hiding the keyboard on outside touches and the MENU key menu, as
 * in MyStoreBaseActivity; plus sharing.
 */
public class BaseActivity extends MyStoreBaseActivity {

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every launch passes through the check below, with null options.
        startActivityForResult(intent, requestCode, null);
    }

    /**
     * A support FragmentActivity keeps the upper 16 bits of a request code for its fragments and
     * refuses wider codes; the screens' own wider codes (1463943557 …) go out as a plain Activity
     * sends them, and come back to onActivityResult.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Codes up to 0xffff, negative codes, and activities embedded in a parent take the normal
        // path.
        if (requestCode > 0xffff && getParent() == null) {
            startActivityFromChild(this, intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /** Shares the link with title, text and the image at imageUrl; shareType names the page. */
    public void oneKeyShareWithImage(String url, String title, String text, String imageUrl, String shareType) {
        // The file name is the MD5 of the image URL plus .jpg, so one URL maps to one path; an
        // empty URL gives a null path.
        String path = TextUtils.isEmpty(imageUrl) ? null : Tools.createImagePath(Tools.md5(imageUrl) + ".jpg");
        Tools.oneKeyShareWithImage(this, url, title, text, imageUrl, path, shareType);
    }

    /**
     * As above, and the share word goes on the clipboard for the receiver to paste; it is also
     * kept as the live-share word, so this app's own clipboard check does not look it up again.
     */
    public void oneKeyShareWithImage(String url, String title, String text, String imageUrl, String shareType,
                                     String shareWord) {
        if (!TextUtils.isEmpty(shareWord)) {
            // Saved with apply before the clipboard changes, so the word is stored before the clip
            // appears; an empty word leaves both preferences and clipboard untouched.
            getSharedPreferences("share", Context.MODE_PRIVATE).edit().putString("live_share_word", shareWord).apply();
            ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip has an empty label; with no clipboard service the word is only saved.
            if (cbm != null) cbm.setPrimaryClip(ClipData.newPlainText("", shareWord));
        }
        oneKeyShareWithImage(url, title, text, imageUrl, shareType);
    }

    protected void setOnClickListener(int id, View.OnClickListener listener) {
        // A missing id gives null, which the overload below ignores, so no listener is set and no
        // error is raised.
        setOnClickListener(findViewById(id), listener);
    }

    protected void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
    }
}
