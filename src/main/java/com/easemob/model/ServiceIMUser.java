/*
 * Models a customer-service IM user whose constructors fix the identity to SERVICE. Its chat
 * override has an empty body, so calling it starts nothing.
 */
package com.easemob.model;

import android.content.Context;

import com.hyphenate.helpdesk.model.OrderInfo;

public class ServiceIMUser extends PublicIMUserBaseModel {
    public ServiceIMUser(){
        this.identity = IdentityEnum.SERVICE;
    }

    public ServiceIMUser(String IMId){
        this.IMId = IMId;
        this.identity = IdentityEnum.SERVICE;
    }

    @Override
    public void chat(PublicIMUserBaseModel toUser, ChatEnum chatEnum, OrderInfo info, Context ct) {

    }
}
