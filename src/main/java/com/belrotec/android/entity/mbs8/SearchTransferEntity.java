/*
 * Holds one transfer entry as two public strings and two ints.
 */
package com.belrotec.android.entity.mbs8;

public class SearchTransferEntity {
    public String TransferCode;
    public String TransferName;
    public int Category;
    public int IsStop;
}
