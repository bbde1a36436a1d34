/*
 * Loads the bottom menu through BottomMenuEditPresenter and builds one name field per menu and per
 * sub-menu in the base activity's list. On save, it writes the fields back into the same menu
 * objects before handing them to the presenter. mMenus, mNames and mSubNames are kept in step by
 * index, so save relies on menuDataCallBack having built them from the current menus.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.widget.EditText;

import com.welnetra.presenter.mbs8.BottomMenuEditInterface;
import com.welnetra.presenter.mbs8.BottomMenuEditPresenter;
import com.belrotec.android.entity.mbs8.BottomMenu;
import com.belrotec.android.entity.mbs8.BottomSubMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of the bottom menu module (002): the names of the menus and their sub-menus. A blank
 * menu row at the end adds a menu; menus left without a name are not saved.
 */
public class BottomMenuEditActivity extends Mbs8ModuleEditActivity implements BottomMenuEditInterface.View {

    private BottomMenuEditPresenter mPresenter;
    private final List<BottomMenu> mMenus = new ArrayList<>();
    private final List<EditText> mNames = new ArrayList<>();
    /**
     * Flat list of the sub-menu fields of all menus, in menu order; save consumes it with one
     * running index.
     */
    private final List<EditText> mSubNames = new ArrayList<>();

    public static void launch(Context context, String contentCode) {
        start(context, BottomMenuEditActivity.class, contentCode);
    }

    @Override
    protected void load() {
        mPresenter = new BottomMenuEditPresenter(this);
        mPresenter.getBottomMenuEditData(mContentCode);
    }

    @Override
    public void menuDataCallBack(List<BottomMenu> menus) {
        // Everything is cleared first, so a second callback rebuilds the fields instead of
        // appending to the old ones.
        mList.removeAllViews();
        mMenus.clear();
        mNames.clear();
        mSubNames.clear();
        if (menus != null) {
            mMenus.addAll(menus);
        }
        mMenus.add(new BottomMenu());
        for (int i = 0; i < mMenus.size(); i++) {
            BottomMenu menu = mMenus.get(i);
            mNames.add(field("菜单" + (i + 1), menu.getText()));
            if (menu.getTwoMenusList() != null) {
                for (BottomSubMenu sub : menu.getTwoMenusList()) {
                    mSubNames.add(field("　子菜单", sub.getText()));
                }
            }
        }
    }

    @Override
    protected void save() {
        // s walks mSubNames in the order menuDataCallBack filled it. With menus holding 2 and 1
        // sub-menus, the first menu's sub-menus take fields 0 and 1 and the second menu's takes
        // field 2.
        int s = 0;
        for (int i = 0; i < mMenus.size(); i++) {
            BottomMenu menu = mMenus.get(i);
            menu.setText(text(mNames.get(i)));
            if (menu.getTwoMenusList() != null) {
                for (BottomSubMenu sub : menu.getTwoMenusList()) {
                    sub.setText(text(mSubNames.get(s++)));
                }
            }
        }
        mPresenter.saveData(mMenus, mContentCode);
    }
}
