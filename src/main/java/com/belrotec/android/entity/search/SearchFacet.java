/*
 * One selectable value of a facet: its hit count, key, display name, query text and an image flag.
 * An extra flag records whether the user has picked it.
 */
package com.belrotec.android.entity.search;

import java.io.Serializable;

/**
 * 属性实体类
 *
 * 表SearchFacet
 */
public class SearchFacet implements Serializable {

    private static final long serialVersionUID = 1L;
    public int Count;
    public String Key;
    public String Name;
    public String Query;
    public int IsImg;

    /**
     * Screen state only; it starts false and is left out of toString.
     */
    public boolean isSelected = false;

    @Override
    public String toString() {
        return "SearchFacet [Count=" + Count + ", Key=" + Key + ", Name="
                + Name + ", Query=" + Query + ", IsImg=" + IsImg + "]";
    }

}
