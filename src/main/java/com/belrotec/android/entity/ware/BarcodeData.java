/*
 * Plain holder pairing a Code string with a Data string, which toString prints with both values in
 * quotes.
 */
package com.belrotec.android.entity.ware;

public class BarcodeData {
    public String Code;


    public String Data;

    @Override
    public String toString() {
        return "BarcodeData{" +
                "Code='" + Code + '\'' +
                ", Data='" + Data + '\'' +
                '}';
    }

    ;

}
