/*
 * Binds carousel pictures into editable rows with a 1-based label, the picture, a no-picture tip,
 * and delete, move and edit buttons. Button taps post EventBus events carrying the row position
 * and leave the list unchanged. Row height follows the picture's aspect ratio once setImgWidth and
 * setImgHeight have both given nonzero sizes; otherwise it is a fixed 162dp.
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
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8CarouselDataImgData;
import com.belrotec.event.shopdecoration.DeleteCarouselFigureEvent;
import com.belrotec.event.shopdecoration.EditCarouselFigureEvent;
import com.belrotec.event.shopdecoration.MoveCarouselFigureEvent;
import com.belrotec.utils.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarouselFigureEditAdapter extends CommonAdapter<Mbs8CarouselDataImgData> {

    private RelativeLayout ImageRl;

    private int imgWidth = 0;
    private  int imgHeight = 0;
    /**
     * Shared by all rows and kept between binds, so one computed height applies to every picture.
     */
    private int height = 0;

    public CarouselFigureEditAdapter(Context c, List<Mbs8CarouselDataImgData> list, int resId) {
        super(c, list, resId);
    }

    @Override
    protected void convertView(ViewHolder holder, Mbs8CarouselDataImgData item, int position) {
        // Position 0 is labelled 1, placed between the left and right text resources.
        holder.setTextViewText(R.id.item_carousel_figure_tv_pic_position,
                mContext.getString(R.string.pic_num_left) + (position + 1) + mContext.getString(R.string.pic_num_right));

        holder.getView(R.id.item_carousel_figure_iv_delete).setOnClickListener(new OnViewClickListener(position));
        // With only one picture the delete button is hidden, so the last picture cannot be removed
        // from here.
        holder.getView(R.id.item_carousel_figure_iv_delete).setVisibility(getCount() == 1 ? View.GONE : View.VISIBLE);
        // The first row offers only down and later rows only up; with a single picture neither
        // shows. The down button posts direction 1 and the up button posts 0.
        holder.getView(R.id.item_carousel_figure_iv_down).setVisibility(getCount() > 1 && position == 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.item_carousel_figure_iv_down).setOnClickListener(new OnViewClickListener(position));
        holder.getView(R.id.item_carousel_figure_iv_up).setVisibility(getCount() > 1 && position != 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.item_carousel_figure_iv_up).setOnClickListener(new OnViewClickListener(position));
        holder.getView(R.id.item_carousel_figure_tv_pic_edit).setOnClickListener(new OnViewClickListener(position));

        ImageRl = (RelativeLayout) holder.getView(R.id.item_carousel_figure_llyt_not_hot);
        if (imgHeight != 0 && imgWidth != 0) {
            if (height == 0 || height == DensityUtil.dip2px(mContext, 162)) {
                // Scales the height to the screen width less 7dp on each side. For example, an
                // image of 750x300 on a 1080px screen, where 7dp is 21px, gives 300 * 1038 / 750 =
                // 415px; multiplying first keeps integer precision. It is recomputed only while
                // height is 0 or still the 162dp default, so later size changes are ignored once a
                // height is set.
                height = imgHeight * (DensityUtil.getWidth(mContext) - DensityUtil.dip2px(mContext, 7) * 2) / imgWidth;
            }
        } else {
            height = DensityUtil.dip2px(mContext, 162);
        }
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        ImageRl.setLayoutParams(rl);

        // The tip shows for a null or empty ImgUrl, and the image load below still runs with that
        // URL.
        holder.getView(R.id.item_carousel_figure_llyt_not_data_tip).setVisibility(TextUtils.isEmpty(item.ImgUrl) ? View.VISIBLE : View.GONE);


        holder.setImageViewNetRes(R.id.item_carousel_figure_iv_pic,item.ImgUrl);

    }

    private class OnViewClickListener implements View.OnClickListener{

        int position;

        public OnViewClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.item_carousel_figure_iv_delete:
                    EventBus.getDefault().post(new DeleteCarouselFigureEvent(position));
                    break;
                case R.id.item_carousel_figure_iv_down:
                    EventBus.getDefault().post(new MoveCarouselFigureEvent(position,1));
                    break;
                case R.id.item_carousel_figure_iv_up:
                    EventBus.getDefault().post(new MoveCarouselFigureEvent(position,0));
                    break;
                case R.id.item_carousel_figure_tv_pic_edit:
                    EventBus.getDefault().post(new EditCarouselFigureEvent(position));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Only read in convertView, so a new size applies when rows are next bound.
     */
    public void setImgWidth(int imgWidth){
        this.imgWidth = imgWidth;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
