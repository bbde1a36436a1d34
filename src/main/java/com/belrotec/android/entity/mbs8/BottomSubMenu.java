/*
 * Mutable data holder for a second-level entry inside BottomMenu.TwoMenusList. It repeats the
 * parent's label, sort number, URL, content code and action, but has neither a navigation URL nor
 * a child list, so nesting stops here.
 */
package com.belrotec.android.entity.mbs8;

import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;

public class BottomSubMenu {

    public Mbs8Action Action;

    public String ID;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    public int SortNo;

    public String Url;

    public String ContentCode;

    public String Text;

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

    public Mbs8Action getAction() {
        return Action;
    }

    /**
     * The parameter name differs from the field only in case, so no this qualifier is needed.
     */
    public void setAction(Mbs8Action action) {
        Action = action;
    }
}
