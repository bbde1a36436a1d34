/*
 * A filterable search field with its display name, sort order and value options. Two extra flags
 * record whether the field is expanded or selected on screen.
 */
package com.belrotec.android.entity.search;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 表Facet
 */
public class Facet implements Serializable {
    public int Sort;
    public int IsShow;
    public String Facet_Fields;
    public String Facet_Fieldsname;
    public ArrayList<SearchFacet> SearchFacet;

    /**
     * Screen state only; both flags start false and are left out of toString.
     */
    public boolean isExpandList = false;
    public boolean isSelected = false;

    @Override
    public String toString() {
        return "Facet [Facet_Fields=" + Facet_Fields + ", Facet_Fieldsname="
                + Facet_Fieldsname + ", Sort=" + Sort + ", IsShow=" + IsShow
                + ", SearchFacet=" + SearchFacet + "]";
    }

}
