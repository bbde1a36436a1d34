package com.belrotec.activity;

/**
 * Base of plain screens without a title bar of their own. Everything comes from BaseActivity.
 */
public class BaseBlankActivity extends BaseActivity {
}
