// Stand-in for the IM service SDK (a service not rebuilt here): the chat input bar that plugins are added to; it only holds its child views.
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RongExtension extends LinearLayout {
    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
