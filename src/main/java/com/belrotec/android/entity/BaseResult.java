package com.belrotec.android.entity;

/**
 * 结果实体
 */
public class BaseResult
{
    /**
     * 是否有错误
     */
    public boolean IsError;
    /**
     * 错误细节
     */
    public String ErrorMsg;
    /**
     * 错误码
     */
    public String ErrorCode;
}
