/*
 * Single-field body; with no name mapping, renaming StyleCode would change the key that is sent.
 */
package com.belrotec.activity.groupPurchase.entity.request;

/**
 * Asks for the running group buys of one style; Gson writes the field as the JSON key.
 */
public class GPNewProductDetailsGroupRequest {

    public String StyleCode;

    public GPNewProductDetailsGroupRequest(String styleCode) {
        this.StyleCode = styleCode;
    }
}
