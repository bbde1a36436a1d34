/*
 * Keeps an in-memory LinkedList of viewers for a RecyclerView and draws each one as a 34 dp round
 * avatar. addItem rejects null users, empty IDs, the pusher and duplicates, puts new viewers at
 * the front and drops the oldest beyond 50. removeItem deletes by user ID, and both refresh the
 * whole list.
 */
package com.belrotec.activity.live.qcloud.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.activity.live.liveroom.roomutil.TCSimpleUserInfo;
import com.belrotec.ui.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.LinkedList;

/**
 * The avatars of the viewers in the room, newest first, at most 50; the pusher is not listed.
 */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MAX = 50;
    private final Context mContext;
    private final String mPusherId;
    private final LinkedList<TCSimpleUserInfo> mUsers = new LinkedList<>();

    public TCUserAvatarListAdapter(Context context, String pusherId) {
        mContext = context;
        mPusherId = pusherId;
    }

    /** Adds the viewer; false if it is the pusher or already listed. */
    public boolean addItem(TCSimpleUserInfo user) {
        if (user == null || TextUtils.isEmpty(user.userid) || user.userid.equals(mPusherId))
            return false;
        // A linear scan, at most 50 entries, checks for duplicates by user ID.
        for (TCSimpleUserInfo u : mUsers) {
            if (u.userid.equals(user.userid))
                return false;
        }
        mUsers.addFirst(user);
        // Adding the 51st viewer removes the one at the tail, which has been listed longest.
        if (mUsers.size() > MAX)
            mUsers.removeLast();
        notifyDataSetChanged();
        return true;
    }

    public void removeItem(String userId) {
        for (TCSimpleUserInfo u : mUsers) {
            if (u.userid.equals(userId)) {
                // Returning right after the removal ends the for-each loop before it steps over
                // the changed list, which would throw ConcurrentModificationException.
                mUsers.remove(u);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CircleImageView view = new CircleImageView(mContext);
        // Converts 34 dp to pixels: at density 3.0 this is 102 px, truncated toward zero.
        int size = (int) (34 * mContext.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String head = mUsers.get(position).headpic;
        // A viewer without a picture gets the bundled default icon, which also replaces any image
        // left over from a recycled row.
        if (TextUtils.isEmpty(head))
            ((ImageView) holder.itemView).setImageResource(R.drawable.new_user_icon);
        else
            Glide.with(mContext).load(head).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }
}
