/*
 * Holds public fields only, with no behaviour; code that uses the specs screen reads and writes
 * them directly.
 */
package com.belrotec.activity.mbs8.Fragment;

import java.util.ArrayList;

/**
 * State of the specs screen: the colours added and the category whose sizes are offered.
 */
public class Mbs8ProductSpecsBean {
    public ArrayList<String> list;
    public String categoryCodeParam;
}
