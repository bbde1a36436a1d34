/*
 * One carousel image with its pixel size and the hot-spot regions placed on it.
 */
package com.belrotec.android.entity.request.mbs8;

import java.util.List;

public class HotPicCircleDetailRequest {

    public String ImgUrl;
    public String ID;
    public int ImgWidth;
    public int ImgHeight;
    public List<HotBlockListRequest> HotBlockList;
}
