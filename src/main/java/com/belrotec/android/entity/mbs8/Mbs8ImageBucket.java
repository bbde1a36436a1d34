/*
 * Groups images under a bucket name; count and the selection flag start at 0 and false until set.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class Mbs8ImageBucket {
    public int count = 0;
    public String bucketName;
    public boolean selected = false;
    public List<Mbs8ImageItem> imageList;
}
