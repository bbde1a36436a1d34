/*
 * Binds followed anchors: a display name with a fixed fallback, a fan count with whole numbers
 * shown without decimals, and a centre-cropped avatar. The avatar is loaded through setImage,
 * which uses one default drawable for both loading and failure.
 */
package com.belrotec.activity.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.live.entity.LikeAnchorBean;

import java.util.List;

public class LiveAttentionAdapter extends BaseQuickAdapter<LikeAnchorBean.BodyBean.DataBean, BaseViewHolder> {
    private Context context;

    public LiveAttentionAdapter(Context context, @Nullable List<LikeAnchorBean.BodyBean.DataBean> data) {
        super(R.layout.activity_live_attention_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeAnchorBean.BodyBean.DataBean item) {
        // The fallback name is used when the name is null or is the literal text "null".
        if (item.getCusName() == null || "null".equals(item.getCusName())) {
            helper.setText(R.id.tv_live_attention_user, "小梦");
        } else {
            helper.setText(R.id.tv_live_attention_user, item.getCusName());
        }
        helper.setText(R.id.tv_live_fan_number, "粉丝数：" + doubleTrans1(item.getFansNum()));
        ImageView imgHead = helper.getView(R.id.iv_live_attention_head);
        setImage(item.getHEADPICPATH(), imgHead, R.drawable.new_user_icon);
    }

    /**
     * Whole fan counts lose the ".0"; for example, 300.0 gives "300" and 2.5 stays "2.5".
     */
    private String doubleTrans1(double num) {
        if (num % 1.0 == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }
    /**
     * 设置图片
     */
    private void setImage(String url, ImageView img, int def) {
        // Placeholder and error share the default drawable, so a missing or failing URL leaves the
        // default avatar showing.
        Glide.with(context)
                .load(url)
                .placeholder(def)
                .error(def)
                .centerCrop()
                .crossFade()
                .dontAnimate()
                .into(img);
    }
}
