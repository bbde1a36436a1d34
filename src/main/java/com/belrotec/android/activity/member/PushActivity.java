/*
 * Lets the user choose whether to receive push messages and stores that choice. On start,
 * initPages reads the int "receivepush" from the "user" preferences (default 1) into ischeck and
 * mirrors it onto the checkbox. The checkbox listener keeps ischeck in step with the box. Only the
 * Save button writes the value back, then registers or unregisters with MiPushClient and closes
 * the screen, so leaving any other way discards the change.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.utils.SaveAppLog;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushActivity extends BaseBlankActivity implements View.OnClickListener
{
	private TextView save;
	private CheckBox isDefaultcheckbox;
	/**
	 * 1 means push is wanted and 0 means it is not; these are the only two values the code here
	 * assigns.
	 */
	private int ischeck = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.set_push);

		initPages();
		SaveAppLog.saveVisit(PushActivity.this, "PushActivity", "", "");
	}

	private void initPages()
	{
		ischeck = this.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("receivepush", 1);
		save = (TextView) findViewById(R.id.save);
		save.setOnClickListener(this);

		isDefaultcheckbox = (CheckBox) findViewById(R.id.isDefaultcheckbox);
		// The listener is attached before the initial setChecked below, so that call may fire it,
		// but it only writes back the value just read.
		isDefaultcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					ischeck = 1;
				}
				else
				{
					ischeck = 0;
				}
			}
		});

		if (ischeck == 1)
		{
			isDefaultcheckbox.setChecked(true);
		}
		else
		{
			isDefaultcheckbox.setChecked(false);
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		System.gc();
		isDefaultcheckbox = null;

		save = null;
		super.onDestroy();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.save:

				// commit() writes synchronously, so the stored flag is saved before the push
				// client is told.
				this.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("receivepush", ischeck).commit();
				if (ischeck == 1)
				{
					// Uses the application context so the push registration does not hold on to
					// this activity.
					MiPushClient.registerPush(this.getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
				}
				else if (ischeck == 0)
				{
					MiPushClient.unregisterPush(this.getApplicationContext());
				}
				// Closing here makes Save the only way a change takes effect.
				finish();
				break;
			default:
				break;
		}
	}
}
