/*
 * Holds float width and height and the Detail list of cells.
 */
package com.belrotec.android.entity.homepage;

import java.util.ArrayList;

public class NewNineBoxData {

    /**
     * Width : 100
     * Height : 100
     */

    public float Width;
    public float Height;
    public ArrayList<NewNineBoxDataDetail> Detail;


}
