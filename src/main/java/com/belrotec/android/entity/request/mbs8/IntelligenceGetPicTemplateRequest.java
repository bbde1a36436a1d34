/*
 * Names a picture template by its code; the no-arg constructor leaves the code null.
 */
package com.belrotec.android.entity.request.mbs8;

public class IntelligenceGetPicTemplateRequest {

    public String PictureTemplateCode;

    public IntelligenceGetPicTemplateRequest(String pictureTemplateCode) {
        PictureTemplateCode = pictureTemplateCode;
    }

    public IntelligenceGetPicTemplateRequest() {
    }
}
