/*
 * Edited goods list with product count, column count and style codes; it also inherits
 * contentCode.
 */
package com.belrotec.android.entity.request.mbs8;

import java.util.List;

public class ListGoodsEditEntityRequest extends Mbs8BaseDecoration {
    public int ProductTatal;
    public int ColumnCount;
    public List<StyleDetailRequest> StyleDetail;

}
