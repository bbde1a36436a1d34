/*
 * Adds only a protected bundle field to BaseActivity; nothing here fills it.
 */
package com.belrotec.activity;

import android.os.Bundle;

/**
 * Base of screens that register broadcast receivers for their lifetime; keeps the extras they read.
 */
public class BroadcastCompatActivity extends BaseActivity {

	protected Bundle bundle;
}
