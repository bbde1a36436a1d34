/*
 * Maps each upload content kind to a parsed OkHttp MediaType, so request bodies can take their
 * type from Type().
 */
package com.belrotec.net.internal;

import okhttp3.MediaType;

/**
 * Mime类型定义
 */
public enum MimeType {

    JSON(MediaType.parse("application/json; charset=utf-8")),

    PNG(MediaType.parse("image/png")),

    JPG(MediaType.parse("image/jpeg")),

    GIF(MediaType.parse("image/gif")),

    FILE(MediaType.parse("application/octet-stream"));

    private MediaType mMediaType;

    MimeType(MediaType mediaType){
        mMediaType = mediaType;
    }

    public MediaType Type(){
        return mMediaType;
    }
}
