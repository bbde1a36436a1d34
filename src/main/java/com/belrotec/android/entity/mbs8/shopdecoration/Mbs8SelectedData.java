/*
 * Plain holder for a named item with selected and default flags.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

public class Mbs8SelectedData {
    public boolean isSelected;
    public boolean isDefault;
    public String name;
}
