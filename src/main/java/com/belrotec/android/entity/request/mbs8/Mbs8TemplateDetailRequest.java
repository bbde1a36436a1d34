/*
 * One picture-template detail: image, text, navigation string, an Mbs8Action target and four
 * template codes.
 */
package com.belrotec.android.entity.request.mbs8;

import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;

public class Mbs8TemplateDetailRequest {

    public String ImgUrl;
    public String Text;
    public String NavUrl;
    public Mbs8Action UrlData;
    public String PictureTemplateUserDetailedCode;
    public String PictureTemplateCode;
    public String PictureTemplateUserCode;
    public String PictureTemplateDetailedCode;
}
