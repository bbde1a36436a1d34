/*
 * Hot-spot carousel settings under "entity", with the inherited contentCode.
 */
package com.belrotec.android.entity.request.mbs8;

public class PicCircleHotRequest extends Mbs8BaseDecoration {
    public PicCircleHotEntityRequest entity;
}
