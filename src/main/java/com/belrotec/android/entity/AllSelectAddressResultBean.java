/*
 * Wraps a province list response: the inherited BaseResult error fields plus a Body with Code,
 * Message and SelectProvinceBean entries.
 */
package com.belrotec.android.entity;

import java.util.List;

public class AllSelectAddressResultBean extends BaseResult
{
    public BodyBean Body;

    public static class BodyBean
    {
        public String                  Code;
        public List<SelectProvinceBean> Data;
        public String                  Message;
    }
}
