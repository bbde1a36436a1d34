/*
 * Holds one page of product search results: facets, paging numbers, the searched word and the
 * RedBag fields.
 */
package com.belrotec.activity.live.entity;

import com.belrotec.android.entity.search.Facet;
import com.belrotec.android.entity.search.SearchScts;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveSearchScreen implements Serializable {

    /**
     * The three lists start empty when built with new, so code filling one can add rows without a
     * null check.
     */
    public ArrayList<LiveResult> Result = new ArrayList<LiveResult>();
    public ArrayList<Facet> Facet = new ArrayList<Facet>();
    public ArrayList<SearchScts> SearchScts = new ArrayList<SearchScts>();
    public int QtTme;
    public int TotalHits;
    public int PageSize;
    public int PageNo;
    public String SearchWord;
    public String Collation;
    public boolean IsRedBag;
    public String RedBagCode;

    @Override
    public String toString() {
        // SearchScts, IsRedBag and RedBagCode are not printed. Result is printed through each
        // LiveResult's own toString.
        return "SearchScreen [Result=" + Result + ", Facet=" + Facet
                + ", QtTme=" + QtTme + ", TotalHits=" + TotalHits
                + ", PageSize=" + PageSize + ", PageNo=" + PageNo + ", SearchWord=" + SearchWord + ", Collation=" + Collation + "]";
    }
}
