package com.belrotec.android.entity.search;

public class SearchWordHistory {
}
