/*
 * Edits a list of navigation tabs. The presenter loads the tabs by content code, tabDataCallBack
 * builds two text fields and one link field per tab, and save copies them back into the same item
 * objects before sending the list with the content code. mFields holds two entries per tab, name
 * then icon, and mLinks holds one, so tab i uses fields 2i and 2i+1 and link i.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.welnetra.presenter.mbs8.TabNavigationEditInterface;
import com.welnetra.presenter.mbs8.TabNavigationEditPresenter;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TabNavigationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of the tab navigation module (015): each tab's name, icon and link.
 */
public class TabNavigationEditActivity extends Mbs8ModuleEditActivity implements TabNavigationEditInterface.View {

    private TabNavigationEditPresenter mPresenter;
    private final List<Mbs8TabNavigationItem> mTabs = new ArrayList<>();
    /**
     * Two fields per tab in a fixed order; e.g. the second tab (index 1) reads its name from index
     * 2 and its icon from index 3.
     */
    private final List<EditText> mFields = new ArrayList<>();
    private final List<TextView> mLinks = new ArrayList<>();

    public static void launch(Context context, String contentCode) {
        start(context, TabNavigationEditActivity.class, contentCode);
    }

    @Override
    protected void load() {
        mPresenter = new TabNavigationEditPresenter(this);
        mPresenter.getShopDecorationPageData(mContentCode);
    }

    @Override
    public void tabDataCallBack(List<Mbs8TabNavigationItem> lists) {
        // The three lists and the views are reset together so their indices stay aligned after a
        // reload.
        mTabs.clear();
        mFields.clear();
        mLinks.clear();
        mList.removeAllViews();
        if (lists != null) {
            mTabs.addAll(lists);
        }
        for (int i = 0; i < mTabs.size(); i++) {
            mFields.add(field("标签" + (i + 1) + "名称", mTabs.get(i).TabName));
            mFields.add(field("标签" + (i + 1) + "图标", mTabs.get(i).ImgUrl));
            // Collects the link URLs of the other tabs that have an Action and passes them to
            // linkField. Tabs are compared by reference, so only the tab itself is excluded; e.g.
            // with three tabs, the first tab gets the URLs of the second and third.
            List<String> others = new ArrayList<>();
            for (Mbs8TabNavigationItem t : mTabs) {
                if (t != mTabs.get(i) && t.Action != null) others.add(t.Action.Url);
            }
            mLinks.add(linkField("标签" + (i + 1) + "链接", mTabs.get(i).Action, others.toArray(new String[0])));
        }
    }

    @Override
    protected void save() {
        for (int i = 0; i < mTabs.size(); i++) {
            // 2*i and 2*i+1 follow the order in which tabDataCallBack added the fields.
            mTabs.get(i).TabName = text(mFields.get(2 * i));
            mTabs.get(i).ImgUrl = text(mFields.get(2 * i + 1));
            mTabs.get(i).Action = link(mLinks.get(i));
        }
        mPresenter.saveData(mTabs, mContentCode);
    }
}
