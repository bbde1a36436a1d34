/*
 * Callback for compressing several files: a start signal, then the resulting files or an error.
 */
package com.belrotec.activity.grass.widget.compress;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
