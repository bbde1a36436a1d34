/*
 * Shows a pull-to-refresh list in a scrollable container, backed by a MoonZonePlayerEntity list
 * that starts empty. onCreateView inflates the layout and binds a MoonZonePlayerAdapter, passing 0
 * as its third argument where CompetitionGuestFragment passes 2. getScrollableView hands
 * ScrollableHelper the ListView wrapped inside the pull-to-refresh view.
 */
package com.belrotec.activity.moonzone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrotec.R;
import com.belrotec.activity.moonzone.entity.MoonZonePlayerEntity;
import com.belrotec.activity.moonzone.scrollablelayout.ScrollableHelper;
import com.belrotec.adapter.MoonZonePlayerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompetitionPlayerFragment extends Fragment implements ScrollableHelper.ScrollableContainer{
    private PullToRefreshListView mListView;
    private List<MoonZonePlayerEntity> mList = new ArrayList<>();
    private MoonZonePlayerAdapter mAdapter;
    private int position;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root view must be a PullToRefreshListView, or this cast throws
        // ClassCastException.
        PullToRefreshListView mView= (PullToRefreshListView) inflater.inflate(R.layout.fragment_listview,null);
        mListView= (PullToRefreshListView) mView.findViewById(R.id.vp_scroll);
        mAdapter=new MoonZonePlayerAdapter(getActivity(),mList,0);
        mListView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public View getScrollableView() {
        // mListView is assigned only in onCreateView, so calling this before the view exists
        // throws NullPointerException.
        return mListView.getRefreshableView();
    }
}
