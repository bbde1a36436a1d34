/*
 * A category filter node. Each node holds IDs, names, a search value, show and sort settings, and
 * an optional list of child nodes of the same type.
 */
package com.belrotec.android.entity.search;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 表SearchScts
 */
public class SearchScts implements Serializable {

    /**
     * Kept at 1 so serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;
    public String SctID;
    public String SctName;
    public String SctAttrID;
    public String SctAttrName;
    public String SearchVal;
    public int IsShow;
    public int IsMore;
    public int IsAttribute;
    /**
     * Holds children of type SearchScts, not of type SctSubList. Unlike the lists in SearchScreen
     * it has no starting value, so it is null unless set.
     */
    public ArrayList<SearchScts> SctSubList;
    public int Sort;

    @Override
    public String toString() {
        // Prints SctSubList through the list's own toString, so children are printed recursively,
        // or as the text null when the list is unset.
        return "SearchScts [SctID=" + SctID + ", SctName=" + SctName
                + ", SctAttrID=" + SctAttrID + ", SctAttrName=" + SctAttrName
                + ", SearchVal=" + SearchVal + ", IsShow=" + IsShow
                + ", IsMore=" + IsMore + ", IsAttribute=" + IsAttribute
                + ", SctSubList=" + SctSubList + ", Sort=" + Sort + "]";
    }

}
