/*
 * One element placed inside a picture template and linked to it by the user and template codes,
 * carrying a float box, text styling, an image URL, an action and a sort number.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

public class Mbs8TemplateDetail {
    public String PictureTemplateUserDetailedCode;
    public String PictureTemplateDetailedCode;
    public String PictureTemplateUserCode;// Mbs8TemplateData中的 PictureTemplateUserCode
    public String PictureTemplateCode;// Mbs8TemplateData中的 PictureTemplateCode
    public int DetailedType;// 0 图片， 1 文字
    public Mbs8Action Action;
    public String NavUrl;
    public float Left;
    public float Top;
    public float Width;
    public float Height;
    public String TextColor;
    public String Text;
    public int TextSize;
    public String TextAlign;
    public String ImgUrl;
    public int SortNo;
}
