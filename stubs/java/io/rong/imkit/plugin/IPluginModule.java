// Stand-in for the IM service SDK (a service not rebuilt here): an item of the chat input bar's "+" panel.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
