/*
 * Response holder pairing a code and message with a list of annex paths.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class BusiAnnexUpEntity {
    public String Code;
    public String Message;
    public List<BusiAnnexBean> BusiAnnex;


}
