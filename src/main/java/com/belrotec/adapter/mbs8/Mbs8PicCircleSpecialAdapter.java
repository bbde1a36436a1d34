/*
 * Binds each carousel picture entry to a row that shows its 1-based number, move and delete
 * controls, an edit action and the picture. The picture area is sized from an aspect ratio
 * supplied through setImgHeight and setImgWidth. Taps are not handled here: each becomes an event
 * carrying the row position, posted on the default EventBus for whatever subscribes. Call both
 * size setters before the list is first drawn, because once the height leaves its fallback value
 * it is cached in a field shared by every row.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.event.shopdecoration.DeleteCarouselFigureEvent;
import com.belrotec.event.shopdecoration.EditCarouselFigureEvent;
import com.belrotec.event.shopdecoration.MoveCarouselFigureEvent;
import com.belrotec.utils.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Mbs8PicCircleSpecialAdapter extends CommonAdapter<Mbs8BaseSpecialData> {

    /**
     * Overwritten on every bind, so it always refers to the background layout of the most recently
     * bound row.
     */
    private RelativeLayout bgRlyt;
    /**
     * Pixel height shared by all rows; zero until the first bind, then either the 162dp fallback
     * or a ratio-based value.
     */
    private int height = 0;
    private int imgHeight = 0;
    private int imgWidth = 0;

    public Mbs8PicCircleSpecialAdapter(Context context, List<Mbs8BaseSpecialData> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    protected void convertView(ViewHolder holder, Mbs8BaseSpecialData item, int position) {
        // Position is zero-based, so the first row is labelled as picture 1, placed between the
        // two label strings.
        holder.setTextViewText(R.id.item_carousel_figure_tv_pic_position, mContext.getString(R.string.pic_num_left) + (position + 1) + mContext.getString(R.string.pic_num_right));
        holder.getView(R.id.item_carousel_figure_iv_delete).setOnClickListener(new OnViewClickListener(position));
        // Delete is hidden while exactly one item is listed, so that last item cannot be removed
        // from this row.
        holder.getView(R.id.item_carousel_figure_iv_delete).setVisibility(getCount() == 1 ? View.GONE : View.VISIBLE);
        // With two or more items, every row except the first shows the up arrow, and only the
        // first row shows the down arrow.
        holder.getView(R.id.item_carousel_figure_iv_up).setVisibility(getCount() > 1 && position != 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.item_carousel_figure_iv_up).setOnClickListener(new OnViewClickListener(position));
        holder.getView(R.id.item_carousel_figure_iv_down).setVisibility(getCount() > 1 && position == 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.item_carousel_figure_iv_down).setOnClickListener(new OnViewClickListener(position));
        holder.getView(R.id.item_carousel_figure_tv_pic_edit).setOnClickListener(new OnViewClickListener(position));
        bgRlyt = (RelativeLayout) holder.getView(R.id.item_carousel_figure_llyt_not_hot);
        // If either picture dimension is still zero, rows use a fixed 162dp height and the
        // division below is never reached.
        if (imgHeight == 0 || imgWidth == 0) {
            height = DensityUtil.dip2px(mContext, 162f);
        } else {
            // Height is recomputed only while it is zero or still equals the fallback, so later
            // size changes do not alter a ratio-based value. Width is the screen minus 7dp on each
            // side, and it is multiplied before dividing to keep integer precision. For example, a
            // 1080px screen where 7dp is 21px gives 1038; a 750x300 picture then gives
            // 1038*300/750 = 415px.
            if (height == 0 || height == DensityUtil.dip2px(mContext, 162f)) {
                height = (DensityUtil.getWidth(mContext) - DensityUtil.dip2px(mContext, 7f) * 2) * imgHeight / imgWidth;
            }
        }
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        bgRlyt.setLayoutParams(bgParams);

        holder.getView(R.id.item_carousel_figure_llyt_not_data_tip).setVisibility(TextUtils.isEmpty(item.ImgUrl) ? View.VISIBLE :
                View.GONE);
        holder.setImageViewNetRes(R.id.item_carousel_figure_iv_pic, item.ImgUrl);
    }

    /**
     * One listener class serves all four buttons; it tells them apart by the clicked view's id and
     * reports the position captured at bind time.
     */
    private class OnViewClickListener implements View.OnClickListener {

        int position;

        public OnViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_carousel_figure_iv_up:
                    // The up button sends 0 as the second argument and the down button sends 1.
                    EventBus.getDefault().post(new MoveCarouselFigureEvent(position, 0));
                    break;
                case R.id.item_carousel_figure_iv_down:
                    EventBus.getDefault().post(new MoveCarouselFigureEvent(position, 1));
                    break;
                case R.id.item_carousel_figure_iv_delete:
                    EventBus.getDefault().post(new DeleteCarouselFigureEvent(position));
                    break;
                case R.id.item_carousel_figure_tv_pic_edit:
                    EventBus.getDefault().post(new EditCarouselFigureEvent(position));
                    break;
            }
        }
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }
}
