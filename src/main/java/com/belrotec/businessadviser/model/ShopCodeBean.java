/*
 * Holds one saved code with its time and type as strings, plus a Long id that stays null until the
 * row is stored.
 */
package com.belrotec.businessadviser.model;

/**
 * One searched code remembered on the device (table SHOP_CODE), kept per page type.
 */
public class ShopCodeBean {

    private Long id;
    private String code;
    private String time;
    private String type;

    /**
     * Needed so the DAO can build an empty bean and then fill it from a cursor.
     */
    public ShopCodeBean() {
    }

    public ShopCodeBean(String code, String time, String type) {
        this.code = code;
        this.time = time;
        this.type = type;
    }

    /**
     * Full constructor for rows read back, with the id included.
     */
    public ShopCodeBean(Long id, String code, String time, String type) {
        this(code, time, type);
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
