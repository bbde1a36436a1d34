/*
 * List of bottom-menu entries, tied to a decoration through the inherited contentCode.
 */
package com.belrotec.android.entity.request.mbs8;

import java.util.List;

public class BottomMenuRootRequest extends Mbs8BaseDecoration {
    public List<BottomMenuRequest> itemList;
}
