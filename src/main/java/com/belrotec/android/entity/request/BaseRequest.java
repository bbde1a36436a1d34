/*
 * Serializes itself and any subclass fields to JSON, because Gson walks the runtime class of this.
 */
package com.belrotec.android.entity.request;

import com.google.gson.Gson;

/**
 * Common fields of a JSON request body; toString gives the body as JSON.
 */
public class BaseRequest {

    public String CusCode;
    public String EncryptCusCode;
    public String network;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
