/*
 * Base for home page fragments whose view is handed in through setContentView. It adds helpers
 * that read the arguments and look up child views in that view.
 */
package com.belrotec.fragment;

import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belrotec.android.entity.homepage.HomePageData;

public abstract class BaseHomePageFragment extends Fragment {

	private View contentView;

	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	public <V extends View> V findById(@IdRes int id) {
		// Returns null until setContentView has been called.
		return contentView == null ? null : (V) contentView.findViewById(id);
	}

	public String getStringExtra(String key) {
		// Returns null, not an empty string, when there are no arguments.
		return isArgumentsNull() ? null : getArguments().getString(key);

	}


	public <T extends Parcelable> T getParcelableExtra(String key){
		return isArgumentsNull() ? null : (T)getArguments().getParcelable(key);
	}


	public boolean isArgumentsNull() {
		return getArguments() == null;
	}

	public abstract void start();

	public abstract HomePageData getHomePageData();

}
