/*
 * Shows a bottom dialog, 300dp tall, that holds a four-column grid of gifts. Tapping a gift writes
 * its price into the integral text, marks that gift alone as selected through pbox, redraws the
 * grid and hands the gift to the item listener. The submit text closes the dialog, calls the
 * adapter's setInitdata and then the OK listener. Both listeners are optional and are skipped
 * while unset.
 */
package com.belrotec.activity.live.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.live.adapter.giftAdapter;
import com.belrotec.activity.live.entity.LiveGiftBean;
import com.belrotec.ui.DialogOnBottom;
import com.belrotec.utils.DensityUtil;

import java.util.List;

/**
 * description ：底部弹框
 */

public class DialogOnBottomForGift extends DialogOnBottom {
    private View mMenuView;
    private TextView submit,integral;
    private RecyclerView gift_list;
    private OnListItemClickListener mOnListItemClickListener;
    private OnClickOKListener mOnClickOKListener;
    private giftAdapter adapter;
    private Context context;

    public DialogOnBottomForGift(Context context,List<LiveGiftBean.LiveGift.GiftList> giftLists){
        super(context, R.layout.dialog_live_gift);
        this.context=context;
        // Keeps the view that the parent constructor inflated from R.layout.dialog_live_gift, so
        // the lookups below find their views in it.
        mMenuView = super.mMenuView;
        setHeight(DensityUtil.dip2px(context,300));
        submit = (TextView) mMenuView.findViewById(R.id.tv_live_play_ds);
        integral = (TextView) mMenuView.findViewById(R.id.tv_live_play_integral);
        gift_list = (RecyclerView) mMenuView.findViewById(R.id.rcv_live_play_gift);
        gift_list.setLayoutManager(new GridLayoutManager(context,4));
        gift_list.setEnabled(false);
        adapter=new giftAdapter(context,giftLists);
        gift_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each click rewrites pbox on every item, so exactly one item holds 1 afterwards;
                // for example, tapping position 2 of 5 items leaves pbox as 0,0,1,0,0.
                LiveGiftBean.LiveGift.GiftList data= (LiveGiftBean.LiveGift.GiftList) adapter.getItem(position);
                integral.setText(data.GiftPrice+"");
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if(i==position){
                        ((LiveGiftBean.LiveGift.GiftList)adapter.getData().get(i)).pbox=1;
                    }else {
                        ((LiveGiftBean.LiveGift.GiftList)adapter.getData().get(i)).pbox=0;
                    }
                }
                // A full refresh is needed because the item selected before, wherever it sits,
                // changes as well.
                adapter.notifyDataSetChanged();
                if(mOnListItemClickListener!=null)
                    mOnListItemClickListener.OnListItemClick(data);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing comes before the adapter reset and the callback, so the OK listener
                // runs with the dialog already closed.
                dismiss();
                adapter.setInitdata();
                if(mOnClickOKListener!=null)
                    mOnClickOKListener.OnClickOK();
            }
        });
    }

    public void setOnListItemClick(OnListItemClickListener listener){
        mOnListItemClickListener = listener;
    }

    public void setOnClickOKListener(OnClickOKListener listener){
        mOnClickOKListener = listener;
    }

    public interface OnListItemClickListener{
        void OnListItemClick(LiveGiftBean.LiveGift.GiftList data);
    }

    public interface OnClickOKListener{
        void OnClickOK();
    }

}
