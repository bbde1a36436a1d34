/*
 * Lists free tickets and lets the user claim one at a time through a button on each row. A click
 * reads the customer's codes from the "user" SharedPreferences, builds a JSON request and passes
 * it to the presenter, which is built with this adapter. The click also records the row and clears
 * the shared canClick flag. One of the two public callbacks must then set canClick back to true,
 * or every later click is ignored.
 */
package com.belrotec.activity.MembersClub.FreeTicket;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.MembersClubOtherPresenter;
import com.belrotec.R;

import java.util.List;

public class UnclaimedFreeTicketAdapter extends BaseAdapter {
    /**
     * With null data no field is set, so getCount reports 0 and no row is drawn.
     */
    public UnclaimedFreeTicketAdapter(Context ctx, List<FreeTicketBean> data) {
        if (data != null) {
            this.ctx = ctx;
            this.data = data;
            mMembersClubOtherPresenter = new MembersClubOtherPresenter(this);
        }
    }

    private List<FreeTicketBean> data;
    private MembersClubOtherPresenter mMembersClubOtherPresenter;
    private Context ctx;
    /**
     * One flag for the whole list, not one per row, so only one claim request can be pending at a
     * time.
     */
    private boolean canClick = true;//当前是否可以点击


    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data == null ? null : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        Holder mHolder;
        if (view == null) {
            // Holder lookups run only when a new row is inflated; a recycled row reuses the Holder
            // stored in its tag.
            view = View.inflate(ctx, R.layout.item_unclaimed_freeticket, null);
            mHolder = new Holder();
            mHolder.name = view.findViewById(R.id.name);
            mHolder.time = view.findViewById(R.id.time);
            mHolder.fullAmt = view.findViewById(R.id.fullAmt);
            mHolder.get = view.findViewById(R.id.get);
            view.setTag(mHolder);
        } else {
            mHolder = (Holder) view.getTag();
        }
        mHolder.name.setText(data.get(pos).GiftName);
        mHolder.time.setText(data.get(pos).Remark);
        mHolder.fullAmt.setText(data.get(pos).FullDes);
        // "已领取" is the claimed state: the button is disabled and shown in the disabled style. Any
        // other status gets the "免费领取" button and a new listener.
        if (data.get(pos).Status.equals("已领取")) {
            mHolder.get.setText("已领取");
            mHolder.get.setEnabled(false);
            mHolder.get.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.get_freetickrt_shape_03));
        } else {
            mHolder.get.setText("免费领取");
            mHolder.get.setEnabled(true);
            mHolder.get.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.button_get_freeticket));
            final TextView tempGet = mHolder.get;
            tempGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (canClick) {
                        canClick = false;
                        // The success callback uses this index to update the row, so it must be
                        // set before the request is sent.
                        currentClickPosition = pos;//当前点击的位置
                        // Disabling the button at once gives feedback before the reply. A later
                        // notifyDataSetChanged redraws it from Status.
                        tempGet.setEnabled(false);
                        tempGet.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.get_freetickrt_shape_03));
                        SharedPreferences sharedPreferences = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
                        String cusCode = sharedPreferences.getString("u_cuscode", "");
                        String encryptCusCode = sharedPreferences.getString("u_cusdes", "");
                        JSONObject params = new JSONObject();
                        params.put("cusCode", cusCode);
                        params.put("EncryptCusCode", encryptCusCode);
                        params.put("GiftCode", data.get(pos).GiftCode);
                        params.put("platform", 11);
                        mMembersClubOtherPresenter.getFreeTicket(ctx, params.toJSONString());
                    }
                }
            });
        }
        return view;
    }

    /**
     * Holds the row of the latest click. It starts at 0, so a callback before any click would
     * update row 0.
     */
    private int currentClickPosition = 0;//当前点击的哪一个按钮

    class Holder {
        TextView name;
        TextView time;
        TextView fullAmt;
        TextView get;
    }

    public void onLoadSuccessGetFreeTicket(boolean isTrue, String message) {
        canClick = true;
        if (isTrue) {
            // Changing Status here makes the refresh below draw that row as claimed, with its
            // button disabled.
            data.get(currentClickPosition).Status = "已领取";
            notifyDataSetChanged();
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ctx, "成功领取一张免邮券", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                return;
            }
            // With no message from the server, a generic error string resource is shown instead.
            Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }
    }

    public void onLoadFailGetFreeTicket(String message) {
        canClick = true;
        // The refresh re-enables the button that the click disabled, because that row's Status was
        // not changed.
        notifyDataSetChanged();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();
    }
}
