/*
 * A plain holder; selected stays false until set.
 */
package com.belrotec.activity.grass.entity;

/**
 * An image of the thumbnail strip: its file path and whether it is the selected one.
 */
public class ImageInfo {
    public String path;
    public boolean selected;
}
