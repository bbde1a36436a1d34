/*
 * Displays a hard-coded list of LoveHeartListBean entries in a vertical RecyclerView, along with a
 * fixed total text. init finds both views and builds the adapter through initCreate only if none
 * exists yet. It then attaches a LinearLayoutManager and the adapter. getLayoutResId names the
 * layout that holds both views.
 */
package com.belrotec.activity.wardrobe.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.wardrobe.adapter.LoveHeartListAdapter;
import com.belrotec.activity.wardrobe.data.LoveHeartListBean;
import com.belrotec.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LoveHeartListFragment extends BaseFragment {
    private LoveHeartListAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private TextView mTvGive;

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.rcv_love_medal);
        mTvGive = view.findViewById(R.id.iv_wardrobe_love_name);

        // Because mAdapter is a field, a repeated init call for a recreated view reuses the
        // existing adapter and its list instead of building a second one.
        if (mAdapter == null) {
            initCreate();
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mTvGive.setText("共捐10匹布");

    }

    @Override
    protected void initCreate() {
        // Sample rows, each with a time label and a text; the first uses the label "JUST NOW" and
        // the rest a clock time.
        List<LoveHeartListBean> lists = new ArrayList<>();
        lists.add(new LoveHeartListBean("JUST NOW", "见义勇为见义勇为见义勇为见义勇为"));
        lists.add(new LoveHeartListBean("09:48", "见义勇为见义勇为见义勇为见义勇为"));
        lists.add(new LoveHeartListBean("09:48", "慷慨解囊慷慨解囊慷慨解囊慷慨解囊慷慨解囊慷慨解囊"));
        lists.add(new LoveHeartListBean("09:48", "挺身而出挺身而出挺身而出挺身而出挺身而出挺身而出"));
        lists.add(new LoveHeartListBean("09:48", "竭尽全力竭尽全力竭尽全力竭尽全力"));

        mAdapter = new LoveHeartListAdapter(getActivity(), lists);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wardobe_fragment_list_love_heart;
    }
}
