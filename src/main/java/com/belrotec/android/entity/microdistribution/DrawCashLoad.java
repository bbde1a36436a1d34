package com.belrotec.android.entity.microdistribution;

public class DrawCashLoad {
}
