/*
 * One home module's icon URL, template, name and code, plus its stop flag.
 */
package com.belrotec.android.entity.mbs8;

//  首页模块信息（首页主题）
public class Module {

    public String IconUrl;
    public String TemplateCode;
    public String ModuleName;
    public String ModuleCode;
    public int IsStop;//模块停用标识（1：停用，0：启用）
}
