/*
 * Holds a route record, three strings plus a list of timestamped descriptions, with no Parcelable
 * support, unlike OrderRouteBean.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class OrderRouteEntity {
    public String TransferName;
    public String PsBillCode;
    public String Status;

    public List<DetailsBean> Details;

    public static class DetailsBean {
        public String RouteDes;
        public String CreateTime;
    }
}
