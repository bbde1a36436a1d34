/*
 * Holds two string lists, Colors and Specs.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class CategorySaleAttrsEntity {

    public List<String> Colors;
    public List<String> Specs;

}
