/*
 * Wraps a TextSectionLayoutManage as a custom view. createView builds the manager with a listener
 * that forwards each tapped Action to HomePageActionUtil.onAtiong, then returns the manager's
 * layout. setData hands template data to that same manager.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.homepage.TextSectionLayoutManage;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateData;
import com.belrotec.utils.HomePageActionUtil;

// 填充图片区域
public class DecorateImageModuleView extends AbstractCustomView {
    /**
     * Assigned only in createView; setData dereferences it, so calling setData before createView
     * throws a NullPointerException.
     */
    TextSectionLayoutManage mbs8TextSectionLayoutManager;

	public DecorateImageModuleView(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public View createView(final Context context, LayoutInflater inflater, ViewGroup parent) {
	    TextSectionLayoutManage.OnAreaClickListener listener = new TextSectionLayoutManage.OnAreaClickListener() {
            @Override
            public void onclick(Action data) {
                HomePageActionUtil.onAtiong(context, data);
            }
        };
        mbs8TextSectionLayoutManager = new TextSectionLayoutManage(context, null, listener, true);
		return mbs8TextSectionLayoutManager.getLayout();
	}

	public void setData(Mbs8TemplateData data){
		mbs8TextSectionLayoutManager.showData(data);
	}

}
