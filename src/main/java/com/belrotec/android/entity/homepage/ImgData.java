/*
 * Plain data for one image: URL, content code, float width and height, and an Action.
 */
package com.belrotec.android.entity.homepage;

public class ImgData {

    /**
     * Url :
     * ContentCode : f85287cd4ae2434ea66ff82181d44259
     * Width : 720
     * Height : 328
     */

    public String Url;
    public String ContentCode;
    public float Width;
    public Action Action;
    public float Height;
}
