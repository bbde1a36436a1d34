/*
 * Models a response envelope: an error flag with error code and message, plus a Body holding Code,
 * Message and typed Data. parse and parseArray build a runtime ParameterizedType with ResultType,
 * so Gson can fill Data with the requested element type even though generics are erased.
 */
package com.belrotec.android.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 通用的结果描述
 *
 * @param <T>
 */
public class Result<T> {
    @SerializedName("Body")
    public Body<T> Body;
    @SerializedName("IsError")
    public boolean IsError;

    public static class Body<T> {
        @SerializedName("Code")
        public String Code;
        @SerializedName("Message")
        public String Message;
        @SerializedName("Data")
        public T Data;

    }

    @SerializedName("ErrorCode")
    public String ErrorCode;
    @SerializedName("ErrorMsg")
    public String ErrorMsg;


    /**
     * Describes Result<classOfT>; for example, parse(json, Foo.class) yields a Result whose
     * Body.Data is a Foo. A new Gson instance is created on each call.
     */
    public static <T> Result<T> parse(String json, Class<T> classOfT) {
        Type type = new ResultType(Result.class, new Class<?>[]{classOfT});
        return new Gson().fromJson(json, type);
    }

    /**
     * Nests two types: first List<classOfT>, then Result of that list. So parseArray(json,
     * Foo.class) returns Result<List<Foo>>, with Body.Data a List of Foo.
     */
    public static <T> Result<List<T>> parseArray(String json, Class<T> classOfT) {
        Type type = new ResultType(List.class, new Class<?>[]{classOfT});
        Type type_list = new ResultType(Result.class, new Type[]{type});
        return new Gson().fromJson(json, type_list);
    }

    public static class ResultType implements ParameterizedType {
        private Class<?> clazz; //真实类型
        private Type[] args;

        private ResultType(Class<?> clazz, Type[] args) {
            this.clazz = clazz;
            // A null argument array becomes empty. In that case getActualTypeArguments reports the
            // raw class itself as the only argument.
            this.args = args == null ? new Type[0] : args;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args == null || args.length == 0 ? new Type[]{clazz} : args;
        }

        @Override
        public Type getOwnerType() {
            // There is no owner type, because Result and List are top-level types.
            return null;
        }
        @Override
        public Type getRawType() {
            return clazz;
        }
    }

}
