package com.belrotec.activity.mbs8.Fragment;

import java.util.ArrayList;

/**
 * A colour of the product being published, with its pictures and its sizes (wares).
 */
public class Mbs8ColorsBean {
    public String ColorCode;
    public String ColorName;
    public int Sort;
    public ArrayList<BabyDescribeUploadImageBean> colorImagesList = new ArrayList<>();
    public ArrayList<WaresBean> waresList;
}
