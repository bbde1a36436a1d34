/*
 * Lists the comments on one item (reid, of the given type) and sends new comments or replies
 * through CommentListContract's presenter, which reads reid, type and the user code from this
 * view's getters. Tapping a row's reply button sets fid and recuscode to that comment and its
 * author, and the send button passes them along with the text. When both are empty, the send makes
 * a top-level comment. After a successful send the box, the hint and the reply target are reset
 * and the list is reloaded.
 */
package com.belrotec.activity.grass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.grass.adapter.InfoMessageCommentAdapter;
import com.belrotec.activity.grass.contract.CommentListContract;
import com.belrotec.activity.grass.entity.CommentReplyBean;
import com.belrotec.activity.grass.entity.GrassCommentListBean;
import com.belrotec.activity.grass.net.GrassConstant;
import com.belrotec.activity.moonzone.view.EmojiCodeUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * Comments of a grass article (reid) with their replies, and a box to comment; a click on a
 * comment's reply button answers that comment.
 */
public class InfoCommentActivity extends BaseFragmentActivity implements CommentListContract.View,
        BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    /**
     * Both come only from the launch intent; a screen opened any other way gets null for each.
     */
    private String reid, type;
    /**
     * Empty while writing a top-level comment; while answering, they hold the comment id and the
     * author code of the comment being answered until a send succeeds.
     */
    private String fid = "", recuscode = "";
    private InfoMessageCommentAdapter mAdapter;
    private CommentListContract.PresenterImpl mPresenter;
    private EditText etComment;
    private TextView tvSend;

    public static void launch(Context context, String reid, String type) {
        Intent intent = new Intent(context, InfoCommentActivity.class);
        intent.putExtra(GrassConstant.GRASS_REID, reid);
        intent.putExtra(GrassConstant.GRASS_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reid = getIntent().getStringExtra(GrassConstant.GRASS_REID);
        type = getIntent().getStringExtra(GrassConstant.GRASS_TYPE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText("评论");
        tvTitle.setOnClickListener(this);
        root.addView(tvTitle);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InfoMessageCommentAdapter(this, new ArrayList<GrassCommentListBean.GrassCommentList>());
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(this);
        etComment = new EditText(this);
        etComment.setHint("说点什么吧");
        input.addView(etComment, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tvSend = new TextView(this);
        tvSend.setText("发送");
        tvSend.setOnClickListener(this);
        input.addView(tvSend);
        root.addView(input);
        setContentView(root);
        mPresenter = new CommentListContract.PresenterImpl(this);
        mPresenter.getCommentList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Other child views of a row are ignored here.
        if (view.getId() != R.id.tv_grass_comment_reply)
            return;
        GrassCommentListBean.GrassCommentList item = mAdapter.getItem(position);
        fid = item.ComID;
        recuscode = item.Cuscode;
        // The hint is the only sign of which comment is being answered; a later reply tap simply
        // overwrites the target.
        etComment.setHint("回复" + item.Cusname + ":");
        etComment.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // The title is the only other view with this listener, so anything that is not the send
        // button closes the screen.
        if (v != tvSend) {
            finish();
            return;
        }
        String content = etComment.getText().toString().trim();
        // Trimmed first, so text made only of spaces is not sent.
        if (TextUtils.isEmpty(content))
            return;
        // The text goes through EmojiCodeUtil.encode before sending. The box is cleared only when
        // the result comes back, so a failed send keeps the text and the reply target for another
        // try.
        mPresenter.SendComment(EmojiCodeUtil.encode(content), fid, recuscode);
    }

    @Override
    public String getreid() {
        return reid;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public String gettype() {
        return type;
    }

    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(this, getString(R.string.mbs8_check_network_retry_hint));
    }

    @Override
    public void onReturnCommentList(GrassCommentListBean bean) {
        if (bean != null && "1".equals(bean.Code) && bean.Data != null)
            mAdapter.setNewData(bean.Data);
    }

    @Override
    public void onReturnSendCommentResult(CommentReplyBean bean) {
        // On any other result nothing is reset, which leaves the text ready to send again.
        if (bean == null || !"1".equals(bean.Code))
            return;
        etComment.setText("");
        etComment.setHint("说点什么吧");
        fid = "";
        recuscode = "";
        // Reset before reloading so the next send is a top-level comment again.
        mPresenter.getCommentList();
    }
}
