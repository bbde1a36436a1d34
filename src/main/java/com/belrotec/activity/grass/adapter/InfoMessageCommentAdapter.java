/*
 * Binds each top-level comment into a row with its author, emoji-decoded text, time and avatar,
 * then fills an ExpandableLinearLayout with one inflated sub-view per reply. The nested ViewHolder
 * binds a single reply view and is built fresh for each reply on every bind, so reply views are
 * never reused across rows. Reply-button taps go to the adapter's child-click listener, while
 * avatar taps on comments and replies open PersonPageActivity with that user's Cuscode.
 */
package com.belrotec.activity.grass.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.grass.activity.PersonPageActivity;
import com.belrotec.activity.grass.entity.GrassCommentListBean;
import com.belrotec.activity.grass.widget.ExpandableLinearLayout;
import com.belrotec.activity.moonzone.view.EmojiCodeUtil;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.StringUtils;

import java.util.List;

public class InfoMessageCommentAdapter extends BaseQuickAdapter<GrassCommentListBean.GrassCommentList, BaseViewHolder> {
    private Context mContext;

    public InfoMessageCommentAdapter(Context context, @Nullable List<GrassCommentListBean.GrassCommentList> data) {
        super(R.layout.activity_info_comment_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GrassCommentListBean.GrassCommentList item) {
        helper.setText(R.id.tv_grass_comment_name, item.Cusname)
                .setText(R.id.tv_grass_comment_content, EmojiCodeUtil.decode(item.Content))
                .setText(R.id.tv_grass_comment_time, item.Createtime)
                .addOnClickListener(R.id.tv_grass_comment_reply)
                .addOnClickListener(R.id.iv_info_comment_head);
        ExpandableLinearLayout el = helper.getView(R.id.ell_info_comment);
        // A null reply list clears the expandable layout, so a recycled row shows no replies
        // from its previous comment.
        if(item.ReCommList != null){
            addLinearLayout(el, item.ReCommList);
            // More than two replies sets a count caption on the layout; with 5 replies it reads
            // "共5条回复>".
            if(item.ReCommList.size() > 2){
                el.setHideText("共" + item.ReCommList.size() + "条回复>");
            }
        } else {
            el.removeAllViews();
        }

        CircleImageView imageView = helper.getView(R.id.iv_info_comment_head);
        // The listener is set on every bind so it captures this row's item, not the one the
        // recycled view showed before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonPageActivity.launch(mContext, item.Cuscode);
            }
        });

        Glide.with(mContext)
                .load(item.Headpicpath)
                .error(R.drawable.new_user_icon)
                .placeholder(R.drawable.new_user_icon)
                .centerCrop()
                .crossFade()
                .dontAnimate()
                .into(imageView);
    }

    private void addLinearLayout(ExpandableLinearLayout e, List<GrassCommentListBean.GrassCommentList.GrassComment> productBeans){
        // Existing children are removed first so that rebinding a recycled row does not append a
        // second copy of the replies.
        e.removeAllViews();
        for (int x = 0; x < productBeans.size(); x++) {
            // The view is inflated with a null parent; the expandable layout attaches it through
            // addItem.
            View v = View.inflate(mContext, R.layout.activity_info_comment_item2, null);
            new ViewHolder(v, productBeans.get(x)).refreshUI();
            e.addItem(v);
        }
    }

    /**
     * An inner (non-static) class, so refreshUI can reach the adapter's mContext for Glide and for
     * the profile launch.
     */
    class ViewHolder{
        CircleImageView ivHead;
        TextView tvName, tvContent, tvTime;
        GrassCommentListBean.GrassCommentList.GrassComment productBean;

        public ViewHolder(View v, GrassCommentListBean.GrassCommentList.GrassComment productBean){
            this.productBean = productBean;
            ivHead = v.findViewById(R.id.iv_info_comment_head);
            tvContent = v.findViewById(R.id.tv_info_comment_content);
            tvName = v.findViewById(R.id.tv_info_comment_name);
            tvTime = v.findViewById(R.id.tv_info_comment_time);
        }

        private void refreshUI() {
            Glide.with(mContext)
                    .load(productBean.Headpicpath)
                    .error(R.drawable.new_user_icon)
                    .placeholder(R.drawable.new_user_icon)
                    .centerCrop()
                    .crossFade()
                    .dontAnimate()
                    .into(ivHead);
            tvContent.setText(EmojiCodeUtil.decode(productBean.Content));
            tvTime.setText(productBean.Createtime);
            // A reply's name falls back to Cuscode when StringUtils reports Cusname as empty.
            tvName.setText(StringUtils.isEmpty(productBean.Cusname) ? productBean.Cuscode : productBean.Cusname);

            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonPageActivity.launch(mContext, productBean.Cuscode);
                }
            });
        }
    }
}
