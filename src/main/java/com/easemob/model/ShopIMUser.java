/*
 * Models a shop's IM user, optionally linked to a ProductShop. Its chat acts only when the
 * target's identity is PUBLIC, opening LoginActivity with the target's id. Any other target is
 * ignored.
 */
package com.easemob.model;

import android.content.Context;
import android.content.Intent;

import com.easemob.LoginActivity;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.belrotec.android.entity.ProductShop;

public class ShopIMUser extends PublicIMUserBaseModel {
    public ProductShop productShop;

    /**
     * PublicIMUser.chat sets this just before serializing the object into an Intent, so it records
     * the requested mode for the receiving screen.
     */
    public ChatEnum chatEnum;

    public ShopIMUser() {
        this.identity = IdentityEnum.SHOP;
    }

    public ShopIMUser(String IMId){
        this.IMId = IMId;
        this.identity = IdentityEnum.SHOP;
    }

    public ShopIMUser(String IMId, ProductShop productShop){
        this.IMId = IMId;
        this.identity = IdentityEnum.SHOP;
        this.productShop = productShop;
    }

    @Override
    public void chat(PublicIMUserBaseModel toUser, ChatEnum chatEnum, OrderInfo info, Context ct) {
        if(toUser.identity == PublicIMUserBaseModel.IdentityEnum.PUBLIC){
            Intent intent = new Intent();
            if(chatEnum == ChatEnum.DEFAULT){
                intent.putExtra("img_selected", 0);
                intent.putExtra("message_to", 2);
                intent.setClass(ct, LoginActivity.class);
                intent.putExtra("toChatUsername", toUser.IMId);
            }
            ct.startActivity(intent);
        }
    }
}
