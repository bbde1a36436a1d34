/*
 * Plain holder for a category node's type, code level and two flags.
 */
package com.belrotec.android.entity.mbs8;

public class Attributes {
    public String type;
    public String codeLevel;
    public boolean isKit;
    public boolean check;
}
