/*
 * Passes the attacher to the library's default double-tap listener and overrides nothing, so zoom
 * steps and single taps follow that listener.
 */
package com.belrotec.android.activity.product;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Double tap on the big product picture: zooms in one step, and back out from the largest step;
 * a single tap still reaches the attacher's tap listeners.
 */
public class SimpleDoubleTap extends DefaultOnDoubleTapListener {

    public SimpleDoubleTap(PhotoViewAttacher attacher) {
        super(attacher);
    }
}
