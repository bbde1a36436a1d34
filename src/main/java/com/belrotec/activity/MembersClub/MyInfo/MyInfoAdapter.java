/*
 * Lists survey beans with the title as the first line and the completion state as the second, and
 * makes each row open its survey on tap.
 */
package com.belrotec.activity.MembersClub.MyInfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrotec.activity.MicroDistribution.Main.TextListAdapter;

import java.util.List;

/**
 * Personal-info surveys: each row shows a survey's title and whether it was answered; a tap opens
 * the survey's questions.
 */
public class MyInfoAdapter extends TextListAdapter<MyInfoBean> {

    private final Context ctx;

    public MyInfoAdapter(Context ctx, List<MyInfoBean> data) {
        super(data);
        this.ctx = ctx;
    }

    @Override
    protected String text(MyInfoBean item) {
        return item.MainTitle;
    }

    @Override
    protected String subText(MyInfoBean item) {
        // IsChecked 1 shows completed (已完善); any other value shows not completed.
        return item.IsChecked == 1 ? "已完善" : "未完善";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final MyInfoBean item = data.get(position);
        // Set on every getView because rows are recycled; the listener holds this position's item,
        // not the one the row showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the survey's id, theme, title and type to the question screen.
                Activity_Question.launch(ctx, item.MainId, item.MainTheme, item.MainTitle, item.MainType);
            }
        });
        return view;
    }
}
