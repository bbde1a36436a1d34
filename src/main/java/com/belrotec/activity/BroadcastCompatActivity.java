package com.belrotec.activity;

/**
 * Base of screens that register broadcast receivers for their lifetime. Everything comes from BaseActivity.
 */
public class BroadcastCompatActivity extends BaseActivity {
}
