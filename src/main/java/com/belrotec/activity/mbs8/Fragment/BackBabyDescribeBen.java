/*
 * Serializable so the whole result can be put in an intent or bundle; the text and both picture
 * lists are public and stay null until set.
 */
package com.belrotec.activity.mbs8.Fragment;

import java.io.Serializable;
import java.util.List;

/**
 * What the product description screen hands back: the text and the uploaded pictures (as server
 * paths in uploadImageList, or as beans in uploadImageBeenList).
 */
public class BackBabyDescribeBen implements Serializable {
    public String babyDescEitContents;
    public List<String> uploadImageList;
    public List<BabyDescribeUploadImageBean> uploadImageBeenList;
}
