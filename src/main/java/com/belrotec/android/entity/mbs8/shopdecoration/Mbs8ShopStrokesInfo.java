/*
 * Special data for one section that adds only a private Id, reached through a getter and setter.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

// 掌柜说 部分的数据
public class Mbs8ShopStrokesInfo extends Mbs8BaseSpecialData {


    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

}
