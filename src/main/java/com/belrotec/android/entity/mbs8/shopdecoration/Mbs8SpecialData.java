package com.belrotec.android.entity.mbs8.shopdecoration;

/**
 *   掌柜说 , 店铺街的数据实体类
 */
public class Mbs8SpecialData extends Mbs8BaseSpecialData {
}
