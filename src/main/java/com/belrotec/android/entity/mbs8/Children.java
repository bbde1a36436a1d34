/*
 * Category tree node whose Children list holds further nodes of the same type, so the tree can
 * reach any depth.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class Children{

    public Attributes Attributes;
    public String IconCls;
    public String Id;
    public String Text;
    public boolean Checked;
    public List<Children> Children;
}
