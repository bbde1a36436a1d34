/*
 * Describes one image by URL, remark and float ImgWidth and ImgHeight, together with a
 * HotBlockList of HotBlockListData regions and an ImgSubList of ImgSubListData entries. No method
 * links these fields; code that reads them does any scaling itself.
 */
package com.belrotec.android.entity.homepage;

import java.util.List;

public class SpecialForLunBoZhuanTi {
    /**
     * ImgWidth : 640
     * HotBlockList : [{"Relevance":"","Action":{"OpenUrlCodes":[],"CN":"","Url":"","IsKit":0,"StyleCode":"17F112","PageType":0},"CN":"","TopPercent":0.17938,"WidthPercent":0.98282,"HeightPercent":0.430701,"LeftPercent":0.01627},{"Relevance":"","Action":{"OpenUrlCodes":[],"CN":"","Url":"","IsKit":0,"StyleCode":"20511","PageType":0},"CN":"","TopPercent":0.180133,"WidthPercent":0.485157,"HeightPercent":0.415966,"LeftPercent":0.0165},{"Relevance":"","Action":{"OpenUrlCodes":[],"CN":"","Url":"","IsKit":0,"StyleCode":"16H512","PageType":0},"CN":"","TopPercent":0.612165,"WidthPercent":0.485157,"HeightPercent":0.175205,"LeftPercent":0.01674},{"Relevance":"","Action":{"OpenUrlCodes":[],"CN":"","Url":"","IsKit":0,"StyleCode":"16511","PageType":0},"CN":"","TopPercent":0.179614,"WidthPercent":0.485157,"HeightPercent":0.415966,"LeftPercent":0.507421},{"Relevance":"","Action":{"OpenUrlCodes":[],"CN":"","Url":"","IsKit":0,"StyleCode":"19Z518","PageType":0},"CN":"","TopPercent":0.612165,"WidthPercent":0.485157,"HeightPercent":0.175205,"LeftPercent":0.508108}]
     * ImgSubList : []
     * ImgUrl :
     * Remark :
     * ImgHeight : 428
     */

    public float ImgWidth;
    public String ImgUrl;
    public String Remark;
    public float ImgHeight;
    /**
     * Each element stores its bounds as fractional floats, not pixels.
     */
    public List<HotBlockListData> HotBlockList;
    /**
     * Stays null if never assigned; the sample shows an empty list.
     */
    public List<ImgSubListData> ImgSubList;

}
