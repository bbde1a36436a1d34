/*
 * Builds a full-width pop-up whose ListView shows the shop names; a tap closes it and passes that
 * shop's name and code to the activity.
 */
package com.belrotec.businessadviser.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belrotec.businessadviser.inter.SelectAddressListener;
import com.belrotec.businessadviser.model.BAVMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom pop-up listing the shops; a tap hands the shop's name and code to the activity, which
 * implements SelectAddressListener.
 */
public class DialogOnBottomForHome extends PopupWindow {

    public DialogOnBottomForHome(final Activity activity, final List<BAVMemberBean> list) {
        super(activity);
        List<String> names = new ArrayList<>();
        // The names keep the list's order, so a tapped position indexes back into list for the
        // same shop.
        for (BAVMemberBean bean : list) names.add(bean.SHOPNAME);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                ((SelectAddressListener) activity).getSelectAddress(list.get(position).SHOPNAME, list.get(position).SHOPCODE);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a touch outside or the back key closes it; the
        // background is half-transparent black.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
