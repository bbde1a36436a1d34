/*
 * Hot-spot carousel settings: paging position, integer size, id, position type and one entry per
 * image.
 */
package com.belrotec.android.entity.request.mbs8;

import java.util.List;

public class PicCircleHotEntityRequest {

    public String PagingPosition;
    public int Width;
    public int Height;
    public String ID;
    public int FocusPosType;
    public List<HotPicCircleDetailRequest> Detail;
}
