/*
 * Binds a list of GrowGrassBean posts into item_grow_grass rows: title, publisher name and avatar,
 * cover image, visit count and like state. Taps on the like icon are forwarded with the row
 * position to one optional OnClickLikeListener, which handles both like and unlike.
 */
package com.belrotec.adapter.homapage;

import android.content.Context;
import android.view.View;

import com.belrotec.R;
import com.belrotec.android.entity.homepage.GrowGrassBean;
import com.belrotec.ui.recyclerview.CustomAdapter;
import com.belrotec.ui.recyclerview.RecyclerViewHolder;

import java.util.List;

public class GrowGrassListAdapter extends CustomAdapter<GrowGrassBean> {


    private OnClickLikeListener mOnClickLikeListener;

    public GrowGrassListAdapter(Context context, List<GrowGrassBean> growGrassDatas){
        super(context, growGrassDatas);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items are inserted or removed above a
        // row.
        return position;
    }

    @Override
    public GrowGrassBean getItem(int position) {

        // A null list or a position at or past the end yields null rather than an exception.
        if(datas == null || datas.size() <= position){
            return null;
        }

        return datas.get(position);
    }

    @Override
    public int getLayoutIds(int viewType) {
        return R.layout.item_grow_grass;
    }

    @Override
    public void convertView(RecyclerViewHolder viewHolder, GrowGrassBean item, final int position) {
        // The visit label is the count followed by the R.string.visited text; the like icon is the
        // unlike one only when ISLIKE is 0 and the like one for any other value.
        viewHolder.setText(R.id.item_grow_grass_tv_grass_name, item.TITLE)//TITLE--主题
                  .setText(R.id.item_grow_grass_tv_grass_publisher_name, item.CUSNAME)
                  .setText(R.id.item_grow_grass_tv_visit_num, item.VIEWCOUNT + context.getResources().getString(R.string.visited))
                  .setImageViewNetRes(R.id.id_iv_grow_grass_image, item.PICURL)
                  .setImageViewNetRes(R.id.item_grow_grass_iv_grass_publisher, item.HEADPICPATH)
                  .setImageViewLocalRes(R.id.item_grow_grass_iv_grass_like, item.ISLIKE == 0 ? R.drawable.icon_unlike : R.drawable.icon_like);
        // The like count is shown only when positive; 0 or a negative count hides the view.
        if(item.ArticleLike > 0){
            viewHolder.getView(R.id.item_grow_grass_tv_grass_like_num).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.item_grow_grass_tv_grass_like_num, String.valueOf(item.ArticleLike));

        }else{
            viewHolder.getView(R.id.item_grow_grass_tv_grass_like_num).setVisibility(View.GONE);

        }

        // Visibility is set on every bind because rows are recycled; a count of 0 hides the label
        // filled in above.
        viewHolder.getView(R.id.item_grow_grass_tv_visit_num).setVisibility(item.VIEWCOUNT == 0?View.GONE:View.VISIBLE);

        // A fresh listener is attached on every bind so it captures this bind's position rather
        // than one from an earlier use of the view.
        viewHolder.getView(R.id.item_grow_grass_iv_grass_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnClickLikeListener != null){

                    mOnClickLikeListener.onClick(view, position);

                }
            }
        });

    }

    public void setOnClickLikeListener(OnClickLikeListener onClickLikeListener) {
        mOnClickLikeListener = onClickLikeListener;
    }

    public interface OnClickLikeListener{
        /**
         * 点击喜欢 和 点击 取消喜欢事件——公用
         * @param view              view事件
         * @param position          postion
         */
        void onClick(View view, int position);
    }


}
