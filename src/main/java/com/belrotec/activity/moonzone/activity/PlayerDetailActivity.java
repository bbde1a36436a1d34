/*
 * Builds a comment list screen: a header view inflated from its own layout sits above a
 * PullToRefreshListView set to pull-up loading only, with a CommentWithoutImageAdapter bound to a
 * list that starts empty. Pulling up calls loadMoreComment, the only path to more items.
 */
package com.belrotec.activity.moonzone.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.moonzone.entity.NewsComListItem;
import com.belrotec.adapter.CommentWithoutImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayerDetailActivity extends BaseBlankActivity {
    private View mHeaderView;
    private PullToRefreshListView mListView;
    private CommentWithoutImageAdapter mCommentWithoutImageAdapter;
    /**
     * Backs the adapter; new comments must be added to this same list for the adapter to show
     * them.
     */
    private List<NewsComListItem> mCommentWithoutImageList=new ArrayList<NewsComListItem>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moon_zone_player_detail);
        initView();
    }
    private void initView(){
        // Inflated with a null parent, so the layout_ attributes on the header layout's root are
        // not applied.
        mHeaderView= LayoutInflater.from(this).inflate(R.layout.moon_zone_player_detail_head_view, null);
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Added before setAdapter, because on older Android releases ListView rejects header views
        // added after an adapter is set.
        mListView.getRefreshableView().addHeaderView(mHeaderView);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getLoadingLayoutProxy().setPullLabel("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a\u2026");
        mListView.getLoadingLayoutProxy().setRefreshingLabel("\u6b63\u5728\u8f7d\u5165\u2026");
        mListView.getLoadingLayoutProxy().setReleaseLabel("\u653e\u5f00\u52a0\u8f7d\u66f4\u591a\u2026");
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                loadMoreComment();
            }
        });
        // The third argument 2 is passed as is to CommentWithoutImageAdapter.
        mCommentWithoutImageAdapter=new CommentWithoutImageAdapter<NewsComListItem>(this,mCommentWithoutImageList,2);
        mListView.setAdapter(mCommentWithoutImageAdapter);
    }
    private void loadMoreComment(){

    }
}
