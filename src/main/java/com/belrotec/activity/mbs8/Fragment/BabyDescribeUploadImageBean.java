/*
 * Serializable holder of one picture's server path, so it can travel in intents and lists of
 * uploads.
 */
package com.belrotec.activity.mbs8.Fragment;

import java.io.Serializable;

/**
 * A picture uploaded for a product (description or colour picture): its path on the server.
 */
public class BabyDescribeUploadImageBean implements Serializable {
    public String path;
}
