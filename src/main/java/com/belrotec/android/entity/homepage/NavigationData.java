/*
 * Describes one navigation entry: text, sort number, default flag and Action, plus a TwoDetail
 * list of second-level entries. TwoDetailBean is the nested entry type; besides its text and
 * Action it carries its own Url string, separate from any Url inside the Action.
 */
package com.belrotec.android.entity.homepage;

import java.util.List;

public class NavigationData {

    /**
     * IsDefault : 0
     * TwoDetail : [{"Text":"美品周边","Action":{"StyleCode":"","PageType":"4","IsKit":0,"CN":"7c21a1000ab247d5841f38dfad794b17","OpenUrlCodes":[],"Url":""}},{"Text":"美品绘","Action":{"StyleCode":"","PageType":"4","IsKit":0,"CN":"12aa2aa1f6cf4d46be5d8b56feed74b3","OpenUrlCodes":[],"Url":""}},{"Text":"搭配马上购","Action":{"StyleCode":"","PageType":"4","IsKit":0,"CN":"ab444107291645c2aff72a5992a25d24","OpenUrlCodes":[],"Url":""}},{"Text":"跟团购","Action":{"StyleCode":"","PageType":"4","IsKit":0,"CN":"22a9ba6cb79e4004994b4e7abf4ee053","OpenUrlCodes":[],"Url":""}}]
     * Action : {"StyleCode":"","PageType":"2","IsKit":0,"CN":"8ce8e376db9d47ae8f6b435e6c841cb0","OpenUrlCodes":[],"Url":""}
     * SortNo : 1
     * Text : 果然美
     */

    public int IsDefault;
    public Action Action;
    public int SortNo;
    public String Text;
    /**
     * Second-level entries; stays null until assigned.
     */
    public List<TwoDetailBean> TwoDetail;

    public static class TwoDetailBean {
        /**
         * Text : 美品周边
         * Action : {"StyleCode":"","PageType":"4","IsKit":0,"CN":"7c21a1000ab247d5841f38dfad794b17","OpenUrlCodes":[],"Url":""}
         */

        public String Text;
        public String Url;

        public Action Action;
    }
}
