/*
 * A single image with no hot spots, attached to a decoration's contentCode.
 */
package com.belrotec.android.entity.request.mbs8;

public class SinglePicNoHotRequest extends Mbs8BaseDecoration {
    private SingleImageRequest image;

    public SingleImageRequest getImage() {
        return image;
    }

    public void setImage(SingleImageRequest image) {
        this.image = image;
    }
}
