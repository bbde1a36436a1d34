/*
 * An event holding one send-result flag; CollectionAndGrassFragment subscribes to it and reloads
 * from page one when the flag is true.
 */
package com.belrotec.activity.grass.event;

public class SendGrassSuccessListener {

    private boolean isSendSuccess;

    public SendGrassSuccessListener(boolean isSendSuccess) {
        this.isSendSuccess = isSendSuccess;
    }

    public boolean getGrassSuccess(){
        return isSendSuccess;
    }
}
