package com.belrotec.activity;

/**
 * Base of screens that host fragments. Everything comes from BaseActivity.
 */
public class BaseFragmentActivity extends BaseActivity {
}
