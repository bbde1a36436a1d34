/*
 * Focus-position carousel settings attached to a decoration's contentCode.
 */
package com.belrotec.android.entity.request.mbs8;

public class PicCircleRequest extends Mbs8BaseDecoration {
    private PicCircleFocusPosRequest focusPos;

    public PicCircleFocusPosRequest getFocusPos() {
        return focusPos;
    }

    public void setFocusPos(PicCircleFocusPosRequest focusPos) {
        this.focusPos = focusPos;
    }
}
