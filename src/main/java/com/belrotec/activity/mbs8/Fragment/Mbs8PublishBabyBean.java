/*
 * Holds the values gathered for publishing as public mutable fields with no logic of its own.
 * uploadImageBabyDescList, colorsList and AttrsList start empty and can be added to at once.
 * uploadImageBeenList and ImUrlList stay null until assigned.
 */
package com.belrotec.activity.mbs8.Fragment;

import com.belrotec.android.entity.mbs8.Mbs8ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything gathered on the publish screen before the product is sent.
 */
public class Mbs8PublishBabyBean {
    public String getCategoryCode;
    public String getSeasonCode;
    public String getChannelCode;
    public int getAttrType;
    public String editBabyDescribel;
    public String editStyleCode;
    public String editSupplierStyleCode;
    /**
     * Prices are held as strings, not numbers.
     */
    public String editSalePrice;
    public String editMarketPrice;
    public String babyDescribeContents;
    public String publishSizeName;
    public String shopsCode;
    public List<BabyDescribeUploadImageBean> uploadImageBabyDescList = new ArrayList<>();
    /**
     * This list starts null, unlike uploadImageBabyDescList above, so check it before iterating.
     */
    public List<BabyDescribeUploadImageBean> uploadImageBeenList;
    public ArrayList<Mbs8ImageItem> ImUrlList;
    public ArrayList<Mbs8ColorsBean> colorsList = new ArrayList<>();
    public ArrayList<Mbs8AttrsBean> AttrsList = new ArrayList<>();
}
