package com.belrotec.activity.grass.widget.compress;

import java.io.File;

/**
 * Callback for result success or failed or start when using luban.
 */
public interface OnCompressListener {

    /**
     * fired when compress is started
     */
    void onStart();

    /**
     * fired when compress success
     *
     * @param file the compressed image file
     */
    void onSuccess(File file);

    /**
     * fired when compress failed or happen error
     *
     * @param throwable the error or exception
     */
    void onError(Throwable throwable);
}
