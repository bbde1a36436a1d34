/*
 * Adds paging counters and a typed Data list to the basic Code/Message body, and builds the
 * generic Type that Gson needs to parse a list of a given element class.
 */
package com.belrotec.android.entity.result;

import com.google.gson.annotations.SerializedName;
import com.belrotec.utils.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * List类型BodyBean
 * @param <T>
 */
public class ListBodyBean<T> extends BaseBodyBean{

    @SerializedName(value = "PageIndex")
    public int PageIndex;

    @SerializedName(value = "PageSize")
    public int PageSize;

    @SerializedName(value = "PageCount")
    public int PageCount;

    @SerializedName(value = "RecordCount")
    public  int RecordCount;

    @SerializedName(value = "Data")
    public List<T> Data;

    /**
     * Makes clzz the single type argument, so getType(Foo.class) describes ListBodyBean<Foo>;
     * passing plain ListBodyBean.class to Gson would lose the element type to erasure.
     */
    public static <T> Type getType(Class<T> clzz) {

        return new ParameterizedTypeImpl(ListBodyBean.class, new Class[] { clzz });
    }
}
