/*
 * Mutable data holder for one bottom-menu entry: a label, sort number, URL, content code, an
 * action, a navigation URL and a list of BottomSubMenu children. Every field is public and also
 * has a getter and setter, so callers may use either path and will see the same value.
 */
package com.belrotec.android.entity.mbs8;

import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;

import java.util.List;

public class BottomMenu {

    public NavUrl navUrl;

    public Mbs8Action Action;

    /**
     * Second-level entries; BottomSubMenu has no child list of its own, so menus built from these
     * types nest at most two levels deep.
     */
    public List<BottomSubMenu> TwoMenusList;

    public String ID;

    /**
     * SortNo is a primitive int, so an entry that never gets a value reports 0 rather than null.
     */
    public int SortNo;

    public String Url;

    public String ContentCode;

    public String Text;

    public NavUrl getNavUrl() {
        return navUrl;
    }

    public void setNavUrl(NavUrl navUrl) {
        this.navUrl = navUrl;
    }

    public Mbs8Action getAction() {
        return Action;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment already targets
     * the field.
     */
    public void setAction(Mbs8Action action) {
        Action = action;
    }

    public List<BottomSubMenu> getTwoMenusList() {
        return TwoMenusList;
    }

    public void setTwoMenusList(List<BottomSubMenu> twoMenusList) {
        this.TwoMenusList = twoMenusList;
    }

    public String getID ()
    {
        return ID;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

    public int getSortNo ()
    {
        return SortNo;
    }

    public void setSortNo (int SortNo)
    {
        this.SortNo = SortNo;
    }

    public String getUrl ()
    {
        return Url;
    }

    public void setUrl (String Url)
    {
        this.Url = Url;
    }

    public String getContentCode ()
    {
        return ContentCode;
    }

    public void setContentCode (String ContentCode)
    {
        this.ContentCode = ContentCode;
    }

    public String getText ()
    {
        return Text;
    }

    public void setText (String Text)
    {
        this.Text = Text;
    }

}
