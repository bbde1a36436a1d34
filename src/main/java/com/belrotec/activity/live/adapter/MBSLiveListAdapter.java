/*
 * Binds the live-room list for the project's CommonAdapter: convertView hands every row to
 * initItem, which does all the binding. Each row shows a host name (nickname, falling back to real
 * name), like count, title, round avatar and a wide cover, with a back overlay of the same size.
 * It also shows the online count and a status label where a test flag takes priority over Status.
 */
package com.belrotec.activity.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrotec.R;
import com.belrotec.activity.live.entity.LiveListBean;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.DensityUtil;

import java.util.List;

/**
 * 直播间列表适配器
 *
 */
public class MBSLiveListAdapter extends CommonAdapter<LiveListBean.LiveList> {

    /**
     * Holds the same context passed to super, and Glide and resources use it.
     */
    private Context mCtx;
    private final FrameLayout.LayoutParams mPicParams;
    public MBSLiveListAdapter(Context context, List<LiveListBean.LiveList> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        mCtx = context;

        // The width is the screen width minus 30, and the height is 0.55 of that, truncated; for
        // example, 1080 gives 1050 by 577 (577.5 cut down).
        int xWidth = DensityUtil.getWidth(mContext) - 30;
        mPicParams = new FrameLayout.LayoutParams(xWidth, (int) (xWidth * 0.55));
    }

    @Override
    protected void convertView(ViewHolder holder, LiveListBean.LiveList item, int position) {
        initItem(holder, item);
    }

    private void initItem(ViewHolder holder, LiveListBean.LiveList item) {

        // Uses CusName when it is non-empty, otherwise RealName.
        holder.setTextViewText(R.id.tv_mbs_live_name, (!(TextUtils.isEmpty(item.CusName))) ? item.CusName : item.RealName);
        holder.setTextViewText(R.id.tv_mbs_live_number, item.LikeNum + "");
        holder.setTextViewText(R.id.tv_mbs_live_title, (!(TextUtils.isEmpty(item.Title))) ? item.Title : "");

        CircleImageView headView = (CircleImageView) holder.getView(R.id.iv_mbs_live_head);
        ImageView previewImage = (ImageView) holder.getView(R.id.riv_mbs_live_background);
        ImageView ivLiveList = (ImageView) holder.getView(R.id.iv_live_list_back);
        previewImage.setLayoutParams(mPicParams);
        ivLiveList.setLayoutParams(mPicParams);
        // The avatar is loaded only when the path is non-empty and not the literal text "null".
        // Otherwise the default icon is set directly.
        if (!TextUtils.isEmpty(item.HEADPICPATH) && !item.HEADPICPATH.equals("null")) {
            Glide.with(mCtx).load(item.HEADPICPATH).centerCrop().crossFade().into(headView);
        } else {
            headView.setImageResource(R.drawable.new_user_icon);
        }
        Glide.with(mCtx).load(item.PrePic).placeholder(mCtx.getResources().getDrawable(R.drawable.d90x122)).error(mCtx.getResources().getDrawable(R.drawable.d90x122)).into(previewImage);

        // A negative online count is shown as zero viewers.
        holder.setTextViewText(R.id.tv_mbs_live_online, item.OnlineNum >= 0 ? item.OnlineNum + "观看" : "0观看");
        // IsTest 1 always shows the testing label. Otherwise Status 1 means live, 2 means ended
        // and any other value means pending.
        if (item.IsTest == 1) {
            holder.setTextViewText(R.id.tv_mbs_live_Status, "测试中");
        } else {
            holder.setTextViewText(R.id.tv_mbs_live_Status, item.Status == 1 ? "直播中" : item.Status == 2 ? "已结束" : "待直播");
        }

    }
}
