/*
 * A plain holder with one public string field and no behavior.
 */
package com.belrotec.activity.mbs8.Fragment;

public class Mbs8EidtBayBean {

    public String getStyleCodeParam;
}
