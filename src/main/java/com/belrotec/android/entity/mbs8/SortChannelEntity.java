/*
 * Holds the category bar reply; Data stays a raw string, so any structure inside it is left for
 * the caller to parse.
 */
package com.belrotec.android.entity.mbs8;

/**
 * 获取分类栏信息
 */
public class SortChannelEntity {
    public String Data;
    public String Code;
    public String Message;

    @Override
    public String toString() {
        return "SortChannelEntity{" +
                "Data='" + Data + '\'' +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                '}';
    }
}
