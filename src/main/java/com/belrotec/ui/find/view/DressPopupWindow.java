/*
 * Shows a popup of radio buttons, one per tab entry, laid out in a flow layout, and tracks which
 * index is selected. showPopupWindow builds the buttons and slides the content in below an anchor
 * view. Choosing a different button updates the index and calls back into the owning activity,
 * which can read the index through getCurrentSelect. Dismissal plays a slide-out animation first
 * and closes the window only when that animation ends.
 */
package com.belrotec.ui.find.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.belrotec.R;
import com.belrotec.ui.find.Bean.DressCollocationTabBean;
import com.belrotec.ui.find.DressCollocationActivity;
import com.belrotec.ui.find.adapter.DressBarRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DressPopupWindow extends PopupWindow {
    private DressCollocationActivity mContext;
    private List<RadioButton> radioButtonList;
    private FlowLayout flowLayout;
    private int currentSelect;
    private View animView;
    private DressBarRecyclerViewAdapter barAdapter;




    public int getCurrentSelect() {
        return currentSelect;
    }

    /**
     * The passed view must contain the radio_group flow layout, the anim_view and the iv_up
     * button; iv_up closes the popup with its exit animation.
     */
    public DressPopupWindow(View view, int width, int height) {
        super(view, width, height);
        flowLayout = (FlowLayout) view.findViewById(R.id.radio_group);
        animView = view.findViewById(R.id.anim_view);
        view.findViewById(R.id.iv_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
    }

    /**
     * Must run before dismissPopupWindow, because the context stored here is used to load the exit
     * animation.
     */
    public void showPopupWindow(DressCollocationActivity context, int currentSelect, List<DressCollocationTabBean.BodyBean.DataBean> list, View anchor) {
        mContext = context;
        inteView(mContext, currentSelect, list);
        // anchor就是之前传入的view的实例。
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];

        // The popup is placed at the window's left edge (x 0) with its top at the anchor's bottom.
        // For example, an anchor at window y 200 with height 96 puts the popup at y 296.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y + anchor.getHeight());
        final Animation p = AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in);
        animView.startAnimation(p);


    }

    public void dismissPopupWindow() {
        animView.clearAnimation();
        final Animation p = AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_out);
        animView.startAnimation(p);
        // dismiss() is held back until the end callback, so the exit animation is visible before
        // the window closes.
        p.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.clearAnimation();
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void inteView(final Context context, int currentSelect, List<DressCollocationTabBean.BodyBean.DataBean> list) {
        radioButtonList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            RadioButton inflate = (RadioButton) View.inflate(context, R.layout.item_dress_bar2, null);
            // The index is kept as a string tag and parsed back in the click handler to find which
            // entry was chosen.
            inflate.setTag(i + "");
            inflate.setText(list.get(i).getTitle());
            radioButtonList.add(inflate);
            this.currentSelect = currentSelect;
            if (i == currentSelect) {
                inflate.setChecked(true);
            }
            flowLayout.addView(inflate);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = Integer.parseInt((String) v.getTag());
                    // A RadioButton checks itself when clicked, so only the previously selected
                    // button needs unchecking. Clicking the current one changes nothing and sends
                    // no callback.
                    if (tag != DressPopupWindow.this.currentSelect) {
                        radioButtonList.get(DressPopupWindow.this.currentSelect).setChecked(false);
                        DressPopupWindow.this.currentSelect = tag;
                        if (mContext != null) {
                            mContext.changeSelect();
                        }
                    }
                }
            });
        }
    }
}
