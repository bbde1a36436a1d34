/*
 * A hot search word: the display name plus the Query to run when it is chosen.
 */
package com.belrotec.android.entity.search;

/**
 * 搜索实体热搜词
 */
public class SearchHotKey {

    public String Name;
    public Query Query;

}
