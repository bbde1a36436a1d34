/*
 * Holds two name strings, itemKindName and kindName, with no behavior.
 */
package com.belrotec.android.entity;

/**
 * 商品选关联联数据
 * 
 */
public class ProductSelectorEntity {

	public String itemKindName;

	public String kindName;

	public ProductSelectorEntity() {
		super();
	}

}
