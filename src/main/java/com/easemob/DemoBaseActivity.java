package com.easemob;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the customer-service chat screens.
 */
public class DemoBaseActivity extends FragmentActivity {
}
