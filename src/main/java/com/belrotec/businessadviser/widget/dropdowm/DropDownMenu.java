/*
 * Lays out a fixed-height tab strip above a FrameLayout. That frame stacks the content view, a
 * translucent mask and a holder of popup panels, in that order, so later children draw on top.
 * setDropDownMenu must run before any tab is used; it builds tabs and panels with matching
 * indexes. currentTabPosition is the single open tab, or -1. switchMenu and closeMenu always
 * toggle the arrow icon, the panel, the holder and the mask together.
 */
package com.belrotec.businessadviser.widget.dropdowm;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.DensityUtil;

import java.util.List;

/**
 * A row of tabs above a content view; a tab opens its panel over the content (with a dimmed
 * mask), a second tap or closeMenu closes it.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * -1 means no panel is open. Otherwise it indexes both tabMenuView's children and
     * popupMenuViews' children.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 44)));
        containerView = new FrameLayout(context);
        // Height 0 with weight 1 makes the container fill whatever space the 44 dp strip leaves.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tab i opens popup i, so the counts must match. The check throws before anything is
        // changed.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        // Removing earlier tabs and content lets the menu be rebuilt with new lists.
        tabMenuView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            final TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setText(tabTexts.get(i));
            tab.setTextColor(Color.DKGRAY);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.public_arrow_down, 0);
            // A final copy of the loop index, so each listener opens its own tab.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        containerView.removeAllViews();
        containerView.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        // ARGB colour with alpha 0x88 (136 of 255): a grey that lets the content show through
        // dimly.
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        // Tapping the dimmed area outside the panel closes the open menu.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Added after the content, so the mask covers it when visible.
        containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            // Panels without their own background get white, so the content and mask do not show
            // through them.
            if (popup.getBackground() == null) popup.setBackgroundColor(Color.WHITE);
            // wrap_content height keeps each panel only as tall as its items, leaving the mask
            // visible below it.
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The holder is added last, so it draws above both the content and the mask.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the text of the open tab. */
    public void setTabText(String text) {
        // Does nothing when no tab is open.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        // Does nothing when already closed. Otherwise it restores the down arrow, hides the panel,
        // holder and mask, and resets the position to -1.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition))
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.public_arrow_down, 0);
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private void switchMenu(int index) {
        // The open state must be read before closeMenu resets it. Tapping the open tab only closes
        // it; tapping another tab closes the current one and opens the new one.
        boolean wasOpen = currentTabPosition == index;
        closeMenu();
        if (wasOpen) return;
        currentTabPosition = index;
        ((TextView) tabMenuView.getChildAt(index)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.public_arrow_up, 0);
        popupMenuViews.getChildAt(index).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }
}
