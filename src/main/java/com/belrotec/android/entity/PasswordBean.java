package com.belrotec.android.entity;

/**
 * Payment password state; nothing fills it yet (see SuccessFailureAnalysis).
 */
public class PasswordBean {
}
