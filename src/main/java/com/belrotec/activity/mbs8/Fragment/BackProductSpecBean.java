/*
 * Plain holder with no behaviour. mColorAndSizeList is a LinkedHashMap, so colours come back in
 * the order they were put in, each keyed by a string.
 */
package com.belrotec.activity.mbs8.Fragment;

import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.belrotec.android.entity.mbs8.StyleInfoByColor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Posted by the specs screen when confirmed: the sizes per colour, the chosen pictures and their
 * uploaded paths.
 */
public class BackProductSpecBean {
    public LinkedHashMap<String, StyleInfoByColor> mColorAndSizeList;
    public ArrayList<Mbs8ImageItem> mDataList;
    public List<BabyDescribeUploadImageBean> uploadImageBeenList;
}
