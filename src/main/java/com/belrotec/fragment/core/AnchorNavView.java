/*
 * Shows a list of anchor entries as a grid of text cells with at most four columns and at most
 * eight visible entries, the last of which becomes a "more" cell when the list is longer. The grid
 * is looked up when the view is created. Each setData call builds a fresh HomePageAnchorAdapter
 * and applies the colors and text size stored earlier through the three setters. Those setters
 * must therefore be called before setData to have any effect.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.adapter.mbs8.HomePageAnchorAdapter;
import com.belrotec.android.entity.mbs8.HomeAnchor;
import com.belrotec.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class AnchorNavView extends AbstractCustomView {
    private MyGridView anchorGv;
    /**
     * Color resource ID for the cell background. It is used only once hasBgColor is set; otherwise
     * setData falls back to R.color.c3.
     */
    private int bgColor=-1;
    /**
     * -1 means no size was given, and the adapter keeps its own default.
     */
    private int testSize=-1;
    private int testColor=-1;
    private boolean hasBgColor=false;
    private boolean hasTestColor=false;

    public AnchorNavView(Context mContext, ViewGroup parentView) {
        super(mContext, parentView);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parentView) {
        return inflater.inflate(R.layout.layout_homepage_anchor,parentView,false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        anchorGv = (MyGridView) view.findViewById(R.id.home_anchor_gv);
        hasBgColor=false;
        hasTestColor=false;
    }

    public void setData(Context context,List<HomeAnchor> anchorList,AdapterView.OnItemClickListener listener) {
        if (anchorList == null)
            return;
        List<HomeAnchor> anchorTemp = new ArrayList<>();
        anchorTemp.clear();
        // With more than eight entries, the first seven are kept and an eighth "more" cell
        // carrying only a name is added. For example, 10 anchors give 7 real cells plus "more".
        if (anchorList.size() > 8) {
            HomeAnchor anchor = new HomeAnchor();
            anchor.AnchorName = context.getString(R.string.more);
            anchorTemp.addAll(anchorList.subList(0, 7));
            anchorTemp.add(anchor);
        } else {
            anchorTemp.addAll(anchorList);
        }
        HomePageAnchorAdapter anchorAdapter = new HomePageAnchorAdapter(context, anchorTemp, R.layout.item_text_min);
        if(hasBgColor){
            anchorAdapter.setTestBgColor(bgColor);
        }else{
            anchorAdapter.setTestBgColor(R.color.c3);
        }
        if(testSize!=-1)
            anchorAdapter.setTestSize(testSize);
        if(hasTestColor){
            anchorAdapter.setTestColor(testColor);
        }

        // The column count comes from the full input list, not the trimmed one: 2 anchors give 2
        // columns and 10 give 4. An empty list leaves the previous column count unchanged.
        if (anchorList.size() > 0) {
            int col = anchorList.size() < 4 ? anchorList.size() : 4;
            anchorGv.setNumColumns(col);
        }
        anchorGv.setAdapter(anchorAdapter);
        anchorGv.setOnItemClickListener(listener);
    }

    public void setTestBgColor(@ColorRes int bgColor) {
        this.bgColor = bgColor;
        this.hasBgColor=true;
    }

    public void setTestSize(int testSize) {
        this.testSize = testSize;
    }

    public void setTestColor(@ColorRes int testColor) {
        this.testColor = testColor;
        this.hasTestColor=true;
    }
}
