/*
 * Describes a parameterized type such as List<Item> at run time, the form Gson's fromJson(String,
 * Type) needs to read generic JSON. The two-argument constructor takes any raw class, and null
 * arguments become an empty array. The one-argument form always builds List<elementClass>.
 */
package com.belrotec.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A generic type built at run time, e.g. CommonResult&lt;T&gt; for Gson; with one argument only,
 * it is List&lt;T&gt;.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        this.args = args != null ? args : new Type[0];
    }

    /** List of the given element class. */
    public ParameterizedTypeImpl(Class<?> elementClass) {
        this(java.util.List.class, new Type[]{elementClass});
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so a caller changing the array cannot alter the arguments kept here.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Equal to any ParameterizedType with the same raw type and arguments and no owner type,
        // e.g. another List<String> built by a different class.
        return o instanceof ParameterizedType && raw.equals(((ParameterizedType) o).getRawType())
                && Arrays.equals(args, ((ParameterizedType) o).getActualTypeArguments())
                && ((ParameterizedType) o).getOwnerType() == null;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(args) ^ raw.hashCode();
    }
}
