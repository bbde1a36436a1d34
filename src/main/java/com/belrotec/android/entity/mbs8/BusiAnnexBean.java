/*
 * Holds one annex path, as listed in BusiAnnexUpEntity's BusiAnnex field.
 */
package com.belrotec.android.entity.mbs8;

public class BusiAnnexBean {
    public String path;
}
