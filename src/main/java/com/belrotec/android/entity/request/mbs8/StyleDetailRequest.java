/*
 * Names one style by its code; the no-arg constructor leaves it null.
 */
package com.belrotec.android.entity.request.mbs8;

public class StyleDetailRequest {
    public StyleDetailRequest(String styleCode) {
        StyleCode = styleCode;
    }

    public StyleDetailRequest() {
    }

    public String StyleCode;
}
