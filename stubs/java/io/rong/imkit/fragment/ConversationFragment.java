// Stand-in for the IM service SDK (a service not rebuilt here): the conversation screen's fragment; with no IM server it shows an empty list.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

public class ConversationFragment extends Fragment implements AbsListView.OnScrollListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setOnScrollListener(this);
        return list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** Returns whether the evaluation was handled; nothing is handled here. */
    public boolean onCustomServiceEvaluation(boolean isPullEva, String dialogId, boolean robotType, boolean evaluate) {
        return false;
    }

    public void onShowAnnounceView(String announceMsg, String announceUrl) {
    }
}
