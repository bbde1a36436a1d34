/*
 * Wraps a single image path string for an upload; it has no other state.
 */
package com.belrotec.android.entity.mbs8;

public class UploadImageBean {

    public String path;

}
