/*
 * Root node of a category tree whose child nodes are Children objects, which nest recursively.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class CategoryTree {

    public Attributes Attributes;

    public List<Children> Children;
    public String Id;
    public String IconCls;
    public String Text;
    public boolean Checked;
}
