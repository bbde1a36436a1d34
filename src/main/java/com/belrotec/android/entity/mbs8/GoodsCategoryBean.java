package com.belrotec.android.entity.mbs8;

//  商品建议 分类列表实体
public class GoodsCategoryBean {
}
