/*
 * Generic BaseResult whose Body wraps a CommonBody of the same payload type T.
 */
package com.belrotec.android.entity;

public class CommonResult<T> extends BaseResult{
	public CommonBody<T> Body;
}
