/*
 * Holds a string array of dates and a float array of values, filled by GetBAVOrderDetails from the
 * Data object through the private field names. Getters and setters pass the array references
 * without copying, so changes through either side show in the bean.
 */
package com.belrotec.businessadviser.model;

public class SaleClassificationBean {

    private float[] ValueStrForCompare_Details;
    private String[] DateStrForCompare_Details;
    

    public String[] getDateStrForCompare_Details() {
        return DateStrForCompare_Details;
    }

    public void setDateStrForCompare_Details(String[] dateStrForCompare_Details) {
        DateStrForCompare_Details = dateStrForCompare_Details;
    }

    public float[] getValueStrForCompare_Details() {
        return ValueStrForCompare_Details;
    }

    public void setValueStrForCompare_Details(float[] valueStrForCompare_Details) {
        ValueStrForCompare_Details = valueStrForCompare_Details;
    }

}
