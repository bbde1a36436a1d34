/*
 * Turns an interface method's annotations into one configured HTTP call and sends it. Builder
 * reads Get or Post for the verb and base URL, Api for the service name and Method for the method
 * name, and the constructor joins them into the full URL. request() then sends params as a query
 * string for GET, or as a JSON body with signed headers from HttpClient.getHeaders for POST.
 */
package com.belrotec.module;

import com.belrotec.annotation.Api;
import com.belrotec.annotation.Get;
import com.belrotec.annotation.Post;
import com.belrotec.net.HttpClient;
import com.belrotec.net.callback.ICallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ApiModule {

    private static final String HTTP_METHOD_GET = "GET";
    private static final String HTTP_METHOD_POST = "POST";

    // http method
    private String mHttpMethod;

    // 服务名
    private String mApi;

    // 方法
    private String mMethod;

    // url
    private String mUrl;

    private ApiModule(Builder builder) {
        mHttpMethod = builder.mHttpMethod;
        mApi = builder.mApi;
        mMethod = builder.mMethod;
        // Example: base "b/", service "user", method "login" gives "b/user/login"; an absent Api
        // or Method annotation contributes the text "null".
        mUrl = builder.mUrl + builder.mApi + "/" + builder.mMethod;
    }

    public ApiModule request(String params, ICallback<?> callback) {
        // A verb other than GET or POST sends nothing; the module is returned either way so calls
        // can be chained.
        if (mHttpMethod.equals(HTTP_METHOD_GET)) {
            // params is appended after "?" as given, so the caller must pass an already formed
            // query string.
            HttpClient.getInstance().getJson(mUrl + "?" + params, null, callback);
        } else if (mHttpMethod.equals(HTTP_METHOD_POST)) {
            HttpClient.getInstance().postJson(mUrl, HttpClient.getInstance().getHeaders(mApi, mMethod), params, callback);
        }
        return this;
    }

    public static final class Builder {

        // http method
        private String mHttpMethod;

        // 服务名
        private String mApi;

        // 方法
        private String mMethod;

        // url
        private String mUrl;

        final Method mInterfaceMethod;
        final Annotation[] mAnnotations;

        public Builder(Method method) {
            mInterfaceMethod = method;
            mAnnotations = method.getDeclaredAnnotations();
        }

        public ApiModule build() {
            // Annotations are read in declaration order; a later Get or Post overwrites the verb
            // and URL set by an earlier one.
            for (Annotation annotation : mAnnotations) {
                parseAnnotation(annotation);
            }
            return new ApiModule(this);
        }

        private void parseAnnotation(Annotation annotation) {
            if (annotation instanceof Get) {
                mHttpMethod = HTTP_METHOD_GET;
                mUrl = ((Get) annotation).value();
            } else if (annotation instanceof Post) {
                mHttpMethod = HTTP_METHOD_POST;
                mUrl = ((Post) annotation).value();
            } else if (annotation instanceof Api) {
                mApi = ((Api) annotation).value();
            } else if (annotation instanceof com.belrotec.annotation.Method) {
                mMethod = ((com.belrotec.annotation.Method) annotation).value();
            }
        }
    }

}
