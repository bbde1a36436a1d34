/*
 * Shows rows from a list of image URLs in a CustomAdapter-based view, each row holding a sample
 * image and a picture. Both are loaded at 15% of screen width by 48 dp with a placeholder
 * drawable, and every row loads list entries 0 and 1. Taps on the picture go, with the row
 * position, to the listener set through setOnImPicListener; with no listener set, taps do nothing.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.custom.vg.list.CustomAdapter;
import com.belrotec.R;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

public class MakeOrderDetailDesignAdapter extends CustomAdapter {

    private List<String> mList;
    private Context mContext;
    private OnImPicListener mOnImPicListener;
    /**
     * Built once and shared by each row's picture view, so all pictures get the same size.
     */
    private final FrameLayout.LayoutParams mPicParams;
    private final int mPicWidth;

    public MakeOrderDetailDesignAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        double width = DensityUtil.getWidth(mContext);
        // A 1080 px wide screen gives (int) 162.0 = 162 px per image.
        mPicWidth= (int) (width * 0.15);
        mPicParams=new FrameLayout.LayoutParams(mPicWidth, DensityUtil.dip2px(mContext,48));
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows; any other list reports its size.
        return mList != null && mList.size() >= 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.pic_item_view, null);
            viewHolder.imSamplePic = (ImageView) convertView.findViewById(R.id.iv_make_order_detail_sample);
            viewHolder.imPic = (ImageView) convertView.findViewById(R.id.iv_make_order_detail_pic);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
            // This needs at least two URLs in mList. The first image is loaded into imSamplePic
            // and the second into imPic.
            String url1=mList.get(0);
            ImageLoaderHelper.loadGlide(viewHolder.imSamplePic, url1, mPicWidth, DensityUtil.dip2px(mContext, 48), R.drawable.d90x122);
            String url2 = mList.get(1);
            // Only the picture gets the shared params; the sample image keeps its layout size but
            // is loaded at the same requested size.
            viewHolder.imPic.setLayoutParams(mPicParams);
            ImageLoaderHelper.loadGlide(viewHolder.imPic, url2, mPicWidth, DensityUtil.dip2px(mContext, 48), R.drawable.d90x122);

 


        viewHolder.imPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (mOnImPicListener != null) {
                    mOnImPicListener.onImPicClick(viewHolder.imPic, position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public ImageView imSamplePic;
        public ImageView imPic;
    }

    public void setOnImPicListener(OnImPicListener onImPicListener) {
        this.mOnImPicListener = onImPicListener;
    }

    public interface OnImPicListener {
        public void onImPicClick(ImageView view, int position);
    }
}
