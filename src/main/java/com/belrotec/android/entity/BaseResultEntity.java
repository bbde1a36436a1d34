/*
 * Models a response envelope with error fields and a typed Body, plus static checks to run on a
 * parsed response before using it. Each check treats a Code of "1" as success. On any other code
 * it shows Message as a toast and returns false. On a null entity, or a null Body, it returns
 * false without a toast. Overloads that take a BaseResultEntity look inside its Body, while those
 * that take a BaseResultBody check the body directly. The compiler picks the overload from the
 * argument's static type.
 */
package com.belrotec.android.entity;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.belrotec.businessadviser.utils.ToastUtils;
import com.belrotec.utils.Tools;

public class BaseResultEntity<T extends BaseResultBody>
{
    @SerializedName("ErrorCode")
    public String ErrorCode;
    @SerializedName("ErrorMsg")
    public String ErrorMsg;
    @SerializedName("Body")
    public T Body;
    @SerializedName("IsError")
    public boolean IsError;

    public static <T extends BaseResultEntity> boolean parseCode(Context context, T entity)
    {
        if (entity == null || entity.Body == null) return false;
        if ("1".equals(entity.Body.Code)) return true;
        ToastUtils.show(context, entity.Body.Message);
        return false;
    }
    /**
     * Succeeds only when Code is "1" and Tools.isNotNull accepts Data; a success without data
     * toasts errorMessage instead of Body.Message.
     */
    public static <T extends BaseResultEntity> boolean parseData(Context context, T entity, @Nullable String errorMessage)
    {
        if (entity == null || entity.Body == null) return false;
        if ("1".equals(entity.Body.Code))
        {
            if (Tools.isNotNull(entity.Body.Data)) return true;
            else ToastUtils.show(context, errorMessage);
            return false;
        }
        ToastUtils.show(context, entity.Body.Message);
        return false;
    }

    /**
     * Data must hold a Boolean, since it is cast. With Code "1" and Data true, the result is true,
     * and Body.Message is toasted only when isShowResponseMessageIfSuccess is set. With Code "1"
     * and Data false, errorMessage is toasted.
     */
    public static <T extends BaseResultEntity> boolean parseDataBoolean(Context context, T entity, boolean isShowResponseMessageIfSuccess, @Nullable String errorMessage)
    {
        if (entity == null || entity.Body == null) return false;
        if ("1".equals(entity.Body.Code))
        {
            if (Tools.isNotNull(entity.Body.Data) && (boolean) entity.Body.Data)
            {
                if (isShowResponseMessageIfSuccess) ToastUtils.show(context, entity.Body.Message);
                return true;
            }
            ToastUtils.show(context, errorMessage);
            return false;
        }
        ToastUtils.show(context, entity.Body.Message);
        return false;
    }

    public static <T extends BaseResultBody> boolean parseCode(Context context, T entity)
    {
        if (entity == null) return false;
        if ("1".equals(entity.Code)) return true;
        ToastUtils.show(context, entity.Message);
        return false;
    }
    public static <T extends BaseResultBody> boolean parseData(Context context, T entity, @Nullable String errorMessage)
    {
        if (entity == null) return false;
        if ("1".equals(entity.Code))
        {
            if (Tools.isNotNull(entity.Data)) return true;
            else ToastUtils.show(context, errorMessage);
            return false;
        }
        ToastUtils.show(context, entity.Message);
        return false;
    }
}
