/*
 * Plain public fields filled and read by the screens that show and send tags; the two setters only
 * store the value.
 */
package com.belrotec.activity.grass.beautify.tag.model;

/**
 * A tag on a grass picture: its text, the product it points at, and its anchor as fractions of
 * the picture's width and height.
 */
public class TagGroupModel {
    /**
     * SendGrassActivity keeps the index of the tag's picture here, as a string.
     */
    public String PID;
    public String Goodsmarkname;
    public String Stylecode;
    public float X_coordinates;
    public float Y_coordinates;
    public String Widthratio;
    public String Heightratio;
    public int direction;

    public void setPercentX(float x) {
        X_coordinates = x;
    }

    public void setPercentY(float y) {
        Y_coordinates = y;
    }
}
