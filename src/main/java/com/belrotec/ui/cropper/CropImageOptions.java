package com.belrotec.ui.cropper;

import java.io.Serializable;

/**
 * How a picture is cut: the width to height ratio of the cut, times 100 (e.g. 75 for 3:4).
 */
public class CropImageOptions implements Serializable {
    public final int ratio;

    public CropImageOptions(int ratio) {
        this.ratio = ratio <= 0 ? 100 : ratio;
    }
}
