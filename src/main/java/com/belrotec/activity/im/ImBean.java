/*
 * Serializable, so a whole bean can travel in a Bundle; ImUtils puts it under "ImBean" for the
 * chat screen. The two-argument constructor fills only the service. The chained setters each
 * return this, so product or order fields are added in one expression, e.g. new ImBean(id,
 * name).setStylecode(code).setPrice(price).
 */
package com.belrotec.activity.im;

import java.io.Serializable;

/**
 * What a customer-service chat is opened with: the service (skill group) id and its shown name,
 * and the product or order that the chat is about (sent to the service as a card).
 */
public class ImBean implements Serializable {
    /**
     * Required to open a chat; when it is empty or the bean is null, ImUtils opens the
     * conversation list instead.
     */
    public String customerServiceId;
    /**
     * Used as the chat title and saved by SaveInfoHelper; when it is empty, the id is shown
     * instead and nothing is saved.
     */
    public String customerName;
    public String stylecode;
    public String stylename;
    public String imgurl;
    public String price;
    public String orderCode;
    public String orderStatus;
    public String orderTime;
    /** 0: an order card; -1 (default): a product card or none. */
    public int orderType = -1;

    public ImBean() {
    }

    public ImBean(String customerServiceId, String customerName) {
        this.customerServiceId = customerServiceId;
        this.customerName = customerName;
    }

    public ImBean setCustomerServiceId(String customerServiceId) {
        this.customerServiceId = customerServiceId;
        return this;
    }

    public ImBean setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public ImBean setStylecode(String stylecode) {
        this.stylecode = stylecode;
        return this;
    }

    public ImBean setStylename(String stylename) {
        this.stylename = stylename;
        return this;
    }

    public ImBean setImgurl(String imgurl) {
        this.imgurl = imgurl;
        return this;
    }

    public ImBean setPrice(String price) {
        this.price = price;
        return this;
    }

    public ImBean setOrderCode(String orderCode) {
        this.orderCode = orderCode;
        return this;
    }

    public ImBean setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    public ImBean setOrderTime(String orderTime) {
        this.orderTime = orderTime;
        return this;
    }

    public ImBean setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }
}
