/*
 * Models the ordinary user's side of a chat. Its chat override builds an Intent for LoginActivity
 * and chooses what to attach from the target's identity field. Each branch that launches sets the
 * target's IM id as toChatUsername, plus the img_selected and message_to extras. SERVICE targets
 * in SENDGOODS mode also carry the OrderInfo. SHOP targets carry both the order and the ShopIMUser
 * itself. Any other identity, including null, only shows a short toast.
 */
package com.easemob.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.easemob.LoginActivity;
import com.hyphenate.helpdesk.model.OrderInfo;

/*
 * 公共IM 用户
 */
public class PublicIMUser extends PublicIMUserBaseModel {

    public PublicIMUser() {
        this.identity = IdentityEnum.PUBLIC;
    }

    public PublicIMUser(String IMId){
        this.IMId = IMId;
        this.identity = IdentityEnum.PUBLIC;
    }

    @Override
    public void chat(PublicIMUserBaseModel toUser, ChatEnum chatEnum, OrderInfo info, Context ct) {
        Intent intent = null;

        if(toUser.identity == PublicIMUserBaseModel.IdentityEnum.SERVICE){
            intent = new Intent();
            if(chatEnum == ChatEnum.DEFAULT){
                intent.putExtra("img_selected", 0);
                intent.putExtra("message_to", 2);
                intent.setClass(ct, LoginActivity.class);
                intent.putExtra("toChatUsername", toUser.IMId);
            }else if(chatEnum == ChatEnum.SENDGOODS){
                // When goods are to be sent but there is no order, the method returns and no
                // screen opens.
                if(info == null)
                    return;
                //订单信息
                Bundle bundle = new Bundle();
                bundle.putParcelable("orderinfo", info);

                intent.putExtras(bundle);
                intent.putExtra("img_selected", 1);
                intent.putExtra("message_to", 2);
                intent.setClass(ct, LoginActivity.class);
                intent.putExtra("toChatUsername", toUser.IMId);
            }
            ct.startActivity(intent);

        }else if(toUser.identity == IdentityEnum.SHOP){
            intent = new Intent();
            intent.putExtra("img_selected", 0);
            intent.putExtra("message_to", 2);
            intent.setClass(ct, LoginActivity.class);
            intent.putExtra("toChatUsername", toUser.IMId);
            //商家环信用户
            Bundle bundle = new Bundle();
            // This cast assumes any target tagged SHOP is a ShopIMUser. Another subclass carrying
            // that tag would throw ClassCastException here.
            ShopIMUser shopIMUser = (ShopIMUser)toUser;
            // The requested mode is written onto the caller's target object before it is
            // serialized, so the receiving screen reads it from the shop user.
            shopIMUser.chatEnum = chatEnum;
            bundle.putParcelable("orderinfo", info);
            // The whole ShopIMUser, including its productShop field, goes through Java
            // serialization here.
            bundle.putSerializable("productShop", shopIMUser);
            intent.putExtras(bundle);
            ct.startActivity(intent);

        }else if(toUser.identity == IdentityEnum.PUBLIC){
            intent = new Intent();
            intent.putExtra("img_selected", 0);
            intent.putExtra("message_to", 2);
            intent.setClass(ct, LoginActivity.class);
            intent.putExtra("toChatUsername", toUser.IMId);
            ct.startActivity(intent);

        }else {
            // This is reached when identity is null, because none of the three comparisons match.
            Toast.makeText(ct,"出bug了，请稍后再试",Toast.LENGTH_SHORT).show();

        }

    }


}
