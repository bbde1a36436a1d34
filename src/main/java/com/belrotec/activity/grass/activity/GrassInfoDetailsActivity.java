/*
 * Shows one grass message and its comment list, both loaded through GrassInfoDetailsContract's
 * presenter, which takes the message id, the user code and type "1" from this view's getters. The
 * two requests start together in onCreate and fill the header text views and the adapter
 * independently, each only on a Code "1" response. The comment list is reloaded each time the
 * screen restarts, so comments written on InfoCommentActivity show up on return; the message text
 * itself is loaded only once.
 */
package com.belrotec.activity.grass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.grass.adapter.InfoMessageCommentAdapter;
import com.belrotec.activity.grass.contract.GrassInfoDetailsContract;
import com.belrotec.activity.grass.entity.CommentReplyBean;
import com.belrotec.activity.grass.entity.GrassCommentListBean;
import com.belrotec.activity.grass.entity.GrassInfoDetailsBean;
import com.belrotec.activity.grass.net.GrassConstant;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * A grass message (news id) with its comments; 评论 and a comment's 回复 open the message's
 * comment screen (InfoCommentActivity, type "1").
 */
public class GrassInfoDetailsActivity extends BaseFragmentActivity implements GrassInfoDetailsContract.View, View.OnClickListener {
    /**
     * Given both to the presenter through gettype and to InfoCommentActivity, so both screens ask
     * about the same kind of item.
     */
    private static final String TYPE = "1";
    private String newId;
    private TextView tvBack, tvTitle, tvTime, tvContent, tvComment;
    private InfoMessageCommentAdapter mAdapter;
    private GrassInfoDetailsContract.PresenterImpl mPresenter;

    public static void launch(Context context, String newId) {
        Intent intent = new Intent(context, GrassInfoDetailsActivity.class);
        intent.putExtra(GrassConstant.GRASS_NEWID, newId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the presenter runs, because getNewID is what the requests use; a missing
        // extra gives null.
        newId = getIntent().getStringExtra(GrassConstant.GRASS_NEWID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvBack = new TextView(this);
        tvBack.setText("消息详情");
        tvBack.setOnClickListener(this);
        root.addView(tvBack);
        tvTitle = new TextView(this);
        root.addView(tvTitle);
        tvTime = new TextView(this);
        root.addView(tvTime);
        tvContent = new TextView(this);
        root.addView(tvContent);
        tvComment = new TextView(this);
        tvComment.setText("评论");
        tvComment.setOnClickListener(this);
        root.addView(tvComment);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InfoMessageCommentAdapter(this, new ArrayList<GrassCommentListBean.GrassCommentList>());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is not used: every row's reply button opens the same comment screen
                // for this message, where the comment to answer is picked again.
                if (view.getId() == R.id.tv_grass_comment_reply)
                    InfoCommentActivity.launch(GrassInfoDetailsActivity.this, newId, TYPE);
            }
        });
        recyclerView.setAdapter(mAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        mPresenter = new GrassInfoDetailsContract.PresenterImpl(this);
        mPresenter.getInfoDetailsData();
        mPresenter.getCommentList();
    }

    @Override
    protected void onRestart() {
        // Called after any stop, such as the app coming back from the background, so the list may
        // reload more often than only after commenting.
        super.onRestart();
        // back from the comment screen
        mPresenter.getCommentList();
    }

    @Override
    public void onClick(View v) {
        // Only the back title and the comment button use this listener, so any view other than the
        // comment button closes the screen.
        if (v == tvComment)
            InfoCommentActivity.launch(this, newId, TYPE);
        else
            finish();
    }

    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public String getNewID() {
        return newId;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public String gettype() {
        return TYPE;
    }

    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(this, getString(R.string.mbs8_check_network_retry_hint));
    }

    @Override
    public void onReturnInfoDetails(GrassInfoDetailsBean bean) {
        // A failed or empty answer leaves the header text views as they are.
        if (bean == null || !"1".equals(bean.Code) || bean.Data == null)
            return;
        tvTitle.setText(bean.Data.Title);
        tvTime.setText(bean.Data.Createtime);
        tvContent.setText(bean.Data.Content);
    }

    @Override
    public void onReturnCommentList(GrassCommentListBean bean) {
        if (bean != null && "1".equals(bean.Code) && bean.Data != null)
            mAdapter.setNewData(bean.Data);
    }

    @Override
    public void onReturnSendCommentResult(CommentReplyBean bean) {
        // A successful send reloads the comment list so the new comment shows.
        if (bean != null && "1".equals(bean.Code))
            mPresenter.getCommentList();
    }
}
