/*
 * Outer envelope of a response, carrying the error fields and a Body whose type must extend
 * BaseBodyBean. getType builds the parameterized Type that tells Gson which Body type to create.
 */
package com.belrotec.android.entity.result;

import com.google.gson.annotations.SerializedName;
import com.belrotec.utils.ParameterizedTypeImpl;

import java.lang.reflect.Type;

/**
 * 最基本实体类
 * @param <T>
 */
public class ResultBean<T extends BaseBodyBean> {

    /*
    * 此次请求错误码
    * */
    @SerializedName(value = "ErrorCode")
    public String ErrorCode;

    /**
     * 错误信息描述
     * */
    @SerializedName(value = "ErrorMsg")
    public String ErrorMsg;


    /**
     * 是否有异常(默认false)
     * */
    @SerializedName(value = "IsError")
    public boolean IsError;

    /**
     * Body
     * */
    @SerializedName(value = "Body")
    public T Body;

    /**
     * Takes a Type rather than a Class so types can nest: getType(ListBodyBean.getType(Foo.class))
     * describes ResultBean<ListBodyBean<Foo>>, with the list type built first and then wrapped.
     */
    public static Type getType(Type myClass) {
        return new ParameterizedTypeImpl(ResultBean.class, new Type[] { myClass });
    }
}
