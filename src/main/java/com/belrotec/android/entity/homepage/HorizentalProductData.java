package com.belrotec.android.entity.homepage;

import java.util.List;

/**
 * IsAnchor marks this module as a jump target for anchor navigation.
 */
public class HorizentalProductData {

    /**
     * IsAnchor : false
     * ContentName : lhq11
     * AnchorName :
     * ModuleName : 推荐商品
     * ModuleCode : MODULE4_638470622768153343
     * ContentCode : MODULE4_638470622768153343
     */

    public boolean IsAnchor;
    public String ContentName;
    public String AnchorName;
    public String ModuleName;
    public String ModuleCode;
    public String ContentCode;

    public List<ProductStyleDetail> StyleDetail;
}
