// Stand-in for the live video SDK (a service not rebuilt here): the view that live video is drawn in; no video comes, so it stays empty.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Margins of the debug log overlay; there is no overlay here. */
    public void setLogMargin(float left, float right, float top, float bottom) {
    }
}
