/*
 * Abstract base for IM users. It holds an IM id and an identity tag that each subclass constructor
 * fixes, and declares chat, which subclasses implement by branching on the target's identity.
 * Serializable lets instances be put into Intent bundles.
 */
package com.easemob.model;

import android.content.Context;

import com.hyphenate.helpdesk.model.OrderInfo;

import java.io.Serializable;

/*
 * IM用户的基类 ：公共用户，商家用户，服务用户
 */
public abstract class PublicIMUserBaseModel implements Serializable {
    //Id
    public String IMId;

    //身份 枚举
    public IdentityEnum identity;

    public String getIMId() {
        return IMId;
    }

    public void setIMId(String IMId) {
        this.IMId = IMId;
    }

    public IdentityEnum getIdentity() {
        return identity;
    }

    public void setIdentity(IdentityEnum identity) {
        this.identity = identity;
    }

    //聊天
    public abstract void chat(PublicIMUserBaseModel toUser,ChatEnum chatEnum, OrderInfo info, Context ct);

    public enum IdentityEnum {
        PUBLIC,// 公共人物
        SHOP,// 店铺
        SERVICE//客服
    }

    public enum ChatEnum{
        DEFAULT, //默认
        SENDGOODS//发送商品
    }

}
