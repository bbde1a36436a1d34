/*
 * Wraps a user's picture-template data under PictureTemplateUser.
 */
package com.belrotec.android.entity.request.mbs8;

public class PictureTemplateUserEntity {

    public PictureTemplateUserRequest PictureTemplateUser;
}
