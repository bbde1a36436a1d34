/*
 * Carries a single success flag for a like or follow action, read back through getPraiseSuccess.
 */
package com.belrotec.activity.grass.event;

public class PraiseOrAttentionListener {

    private boolean isSuccess;

    public PraiseOrAttentionListener(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean getPraiseSuccess(){
        return isSuccess;
    }
}
