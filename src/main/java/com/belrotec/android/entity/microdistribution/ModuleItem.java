/*
 * Module entry with the same anchor, name, code and show fields as LayoutItem. It adds
 * MoudleShopData and ModuleDJData lists, plus single ProductLayout, LunBoEntity,
 * DaTuGuangGaoEntity and DianJiaShuoEntity objects.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class ModuleItem {
    public String AnchorName;
    public String ModuleCode;
    public String ModuleName;
    public String ContentName;
    public String ContentCode;
    public List<MoudleShopData> MoudleShopData;
    public List<ModuleDJData> ModuleDJData;
    public int IsShow;
    public boolean IsAnchor;
    public ProductLayout ProductLayout;
    public LunBoEntity LunBoEntity;
    public DaTuGuangGaoEntity DaTuGuangGaoEntity;
    public DianJiaShuoEntity DianJiaShuoEntity;
}
