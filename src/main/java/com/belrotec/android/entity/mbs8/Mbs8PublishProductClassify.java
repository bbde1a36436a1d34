package com.belrotec.android.entity.mbs8;

public class Mbs8PublishProductClassify {
}
