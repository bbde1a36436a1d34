package com.belrotec.android.entity;

public class CommentContentBean {
}
