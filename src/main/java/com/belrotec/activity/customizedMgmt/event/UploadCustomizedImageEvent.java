/*
 * Carries one image URL string in the public ImageUrl field.
 */
package com.belrotec.activity.customizedMgmt.event;

public class UploadCustomizedImageEvent {
    public String ImageUrl;

    public UploadCustomizedImageEvent(String imageUrl) {
        this.ImageUrl = imageUrl;
    }
}
