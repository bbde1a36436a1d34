/*
 * Backs a list of Moon Zone player rows, inflating one of two layouts depending on the type passed
 * to the constructor. Type 0 rows have left and right panels whose views are cached in a
 * ViewHolder, and every click on a panel opens PlayerDetailActivity through one shared listener.
 * The row count is fixed and the entity list is only read by getItem, so the rows show only what
 * their layouts contain.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.activity.PlayerDetailActivity;
import com.belrotec.activity.moonzone.entity.MoonZonePlayerEntity;

import java.util.List;

public class MoonZonePlayerAdapter extends BaseAdapter {

    private Context mContext ;
    private List<MoonZonePlayerEntity> mList ;
    /**
     * Chosen once for the adapter: 0 inflates the two-panel player row, 2 the special-people row.
     * Recycled views keep the layout they were first inflated with.
     */
    private int mType ;

    public MoonZonePlayerAdapter(Context context,List<MoonZonePlayerEntity> list ,int type){
        mContext = context ;
        mList = list ;
        mType = type ;
    }



    @Override
    public int getCount() {
        // The count is fixed at five whatever mList holds, and getView never reads the list.
        return 5 ;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One listener is shared by every panel. It starts PlayerDetailActivity with no extras, so
     * every panel opens the same screen.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, PlayerDetailActivity.class);
            mContext.startActivity(intent);
        }
    };


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // The type-0 child views are looked up once here and kept in the holder, so recycled
            // rows skip findViewById.
            if(mType == 0){
                view  = LayoutInflater.from(mContext).inflate(R.layout.list_item_moon_zone_player, null);
                holder.ll_item_left = (LinearLayout) view.findViewById(R.id.ll_item_left);
                holder.iv_player_picture_left = (ImageView) view.findViewById(R.id.iv_player_picture_left);
                holder.tv_vote_count_left = (TextView) view.findViewById(R.id.tv_vote_count_left);
                holder.iv_player_header_left = (ImageView) view.findViewById(R.id.iv_player_header_left);
                holder.tv_player_name_left = (TextView) view.findViewById(R.id.tv_player_name_left);
                holder.tv_vote_btn_left = (TextView) view.findViewById(R.id.tv_vote_btn_left);

                holder.ll_item_right = (LinearLayout) view.findViewById(R.id.ll_item_right);
                holder.iv_player_picture_right = (ImageView) view.findViewById(R.id.iv_player_picture_right);
                holder.tv_vote_count_right = (TextView) view.findViewById(R.id.tv_vote_count_right);
                holder.iv_player_header_right = (ImageView) view.findViewById(R.id.iv_player_header_right);
                holder.tv_player_name_right = (TextView) view.findViewById(R.id.tv_player_name_right);
                holder.tv_vote_btn_right = (TextView) view.findViewById(R.id.tv_vote_btn_right);
            }else if(mType == 2){
                // No child views are looked up for this layout, so the holder stored with it has
                // all fields null.
                view  = LayoutInflater.from(mContext).inflate(R.layout.list_item_moon_zone_special_people, null);

            }

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Listeners are attached on every bind, recycled rows included. The type check keeps the
        // calls to holders whose panel fields were filled.
        if(mType == 0){
            holder.ll_item_left.setOnClickListener(mOnClickListener);
            holder.ll_item_right.setOnClickListener(mOnClickListener);
        }
        return view;
    }
    /**
     * Caches the left and right panel views of one type-0 row.
     */
    class ViewHolder{
        LinearLayout ll_item_left ;
        ImageView iv_player_picture_left ;
        TextView tv_vote_count_left ;
        ImageView iv_player_header_left ;
        TextView tv_player_name_left ;
        TextView tv_vote_btn_left ;

        LinearLayout ll_item_right ;
        ImageView iv_player_picture_right ;
        TextView tv_vote_count_right ;
        ImageView iv_player_header_right ;
        TextView tv_player_name_right ;
        TextView tv_vote_btn_right ;
    }
}
