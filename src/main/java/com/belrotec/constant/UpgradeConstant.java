/*
 * Holds the service endpoints the app calls. Most are built by appending a resource name to one
 * shared host prefix, while others point at separate hosts for the CMS, the mobile API, message
 * details and payment. The version value and the app key come from Urls when the class is first
 * initialised, so they do not change at runtime.
 */
package com.belrotec.constant;

import com.welnetra.net.Urls;

/**
 * provide restful api addresses
 */
public class UpgradeConstant {
    public static final String APPVERSIONVALUE = Urls.VERSIONPUBLIC;
    public static final String APP_BELROTEC_COM = "http://app.shopapp.example/";
    /**
     * Not a compile-time constant: it is evaluated once, when this class is loaded, by calling
     * Urls.getAPPKey().
     */
    public static final String appkey = Urls.getAPPKey();
    public static final String userlogin = APP_BELROTEC_COM + "AppLogin.json";
    public static final String searchurl = APP_BELROTEC_COM + "Appsearch.json";
    public static final String cmsapiurl = "http://api.shopapp.example/Service/Invoke/";
    public static final String spapiurl = "https://mobileapi.shopapp.example/service/invoke/";
    public static final String spapiurl3 = "https://mobileapi.shopapp.example/service/invoke/";
    public static final String getupdata = APP_BELROTEC_COM + "AppVersion.json";
    public static final String help = APP_BELROTEC_COM + "apphelp.json";
    public static final String getweibo = APP_BELROTEC_COM + "Appweibo.json";
    public static final String MESSAGE_DETAILS = "http://t.shopapp.example/AppSizeMsg/SizeMsgDetail?";
    public static final String PAYMENT_URL = "http://payment.shopapp.example/Request/";
    public static final String messagelist = APP_BELROTEC_COM + "getmessagelist.ashx";
    public static final String shopcar = APP_BELROTEC_COM + "Appcart.json";
    public static final String submit = APP_BELROTEC_COM + "Apporder.json";
    public static final String userinfo = APP_BELROTEC_COM + "Appuser.json";
    public static final String productclass = APP_BELROTEC_COM + "AppCategory.json";
    public static final String home = APP_BELROTEC_COM + "Apphome.json";
    public static final String product = APP_BELROTEC_COM + "AppProduct.json";
    public static final String utility = APP_BELROTEC_COM + "Apputility.json";


    /**
     * Resolves to the same resource as productclass, and submit_test resolves to the same resource
     * as submit.
     */
    public static final String push = APP_BELROTEC_COM + "AppCategory.json";
    public static final String submit_test = APP_BELROTEC_COM + "Apporder.json";

}
