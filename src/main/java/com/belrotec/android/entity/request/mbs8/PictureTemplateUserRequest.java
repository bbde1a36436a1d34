/*
 * A user's picture template: codes, creator fields, a remark, a content code and its detail
 * entries.
 */
package com.belrotec.android.entity.request.mbs8;

import java.util.List;

public class PictureTemplateUserRequest {

    public String PictureTemplateCode;
    public String PictureTemplateUserCode;
    public String CreateTime;
    public String Creator;
    public String CreatorCode;
    public String Remark;
    public String ContentCode;
    public List<Mbs8TemplateDetailRequest> Detailed;
}
