/*
 * Callback interfaces for a two-level category list. The parent edit reports one position, while
 * the child add, edit and delete report group index, child index and a selection flag. Delete also
 * passes a swipe-layout helper from Mbs8LvProductClassifyAdapter.
 */
package com.belrotec.adapter.helper;

import com.belrotec.adapter.mbs8.Mbs8LvProductClassifyAdapter;

public class ProductClassifyAdapterHelper {


    public interface OnParentEditListener{

        void onParentEditClick(int position);

    }

    public interface OnChildAddListener{
        void onChildAddClick(int groupPosition, int position, boolean isSelected);
    }

    public interface OnChildEditListener{
        void onChildEditClick(int groupPosition, int position, boolean isSelected);
    }

    public interface OnChildDeleteListener{
        void onChildDeleteClick(int groupPosition, int position, boolean isSelected, Mbs8LvProductClassifyAdapter.Mbs8SwipeLayoutStatusChangeHelper helper);
    }

}
