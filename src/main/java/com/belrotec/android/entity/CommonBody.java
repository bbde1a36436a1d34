/*
 * Generic BaseBody whose Data field carries a payload of the caller's chosen type.
 */
package com.belrotec.android.entity;

public class CommonBody<T> extends BaseBody{
    public T Data;
}
