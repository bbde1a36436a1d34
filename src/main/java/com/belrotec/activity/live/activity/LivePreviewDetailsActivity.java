/*
 * Builds its whole layout in code, as a scrolling column of cover, title, info text, goods count
 * and a hidden video view, then fills it from presenter callbacks. The room id comes from the
 * intent and is replaced from the room data once that arrives. When the intent already carries
 * room data, it is shown directly; otherwise it is fetched. The trailer view stays hidden until a
 * playable address comes back for the room's PreVideo.
 */
package com.belrotec.activity.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.live.contract.LivePreviewDetailsContract;
import com.belrotec.activity.live.entity.LiveReturnBean;
import com.belrotec.activity.live.entity.LiveRoomInfoBean;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.bumptech.glide.Glide;

/**
 * The notice of a live that has not started: cover, title, anchor, start time, introduction and
 * how many goods it will show, and its trailer (PreVideo) playing. Opened with the room's details (live_room_info) or its id
 * (room_id), which are then loaded.
 */
public class LivePreviewDetailsActivity extends BaseFragmentActivity implements LivePreviewDetailsContract.View {
    /**
     * The room id returned by getRoomId. It starts as the room_id extra and is replaced by the
     * RoomID of the room data that is shown.
     */
    private String mRoomId;
    private ImageView mCover;
    private TextView mTitle;
    private TextView mInfo;
    private TextView mGoods;
    private VideoView mTrailer;
    private LivePreviewDetailsContract.PresenterImpl mPresenter;

    public static void launch(Context context, String roomId) {
        start(context, new Intent(context, LivePreviewDetailsActivity.class).putExtra("room_id", roomId));
    }

    public static void launch(Context context, LiveRoomInfoBean bean) {
        Intent intent = new Intent(context, LivePreviewDetailsActivity.class).putExtra("live_room_info", bean);
        // Also puts RoomID as text, so getRoomId has a value. A null bean or missing Data leaves
        // room_id unset.
        if (bean != null && bean.Data != null)
            intent.putExtra("room_id", "" + bean.Data.RoomID);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Adds the new-task flag when the caller is not an activity, which Android requires.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = getIntent().getStringExtra("room_id");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mCover = new ImageView(this);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover height is 220 dp converted to pixels, so density 3 gives 660 px. The trailer
        // below uses 200 dp the same way.
        root.addView(mCover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (220 * getResources().getDisplayMetrics().density)));
        mTitle = new TextView(this);
        mTitle.setTextSize(18);
        mInfo = new TextView(this);
        mGoods = new TextView(this);
        root.addView(mTitle);
        root.addView(mInfo);
        root.addView(mGoods);
        mTrailer = new VideoView(this);
        mTrailer.setVisibility(View.GONE);
        root.addView(mTrailer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (200 * getResources().getDisplayMetrics().density)));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        // The presenter must exist before a bean is shown, because onReturnLiveRoomInfo may call
        // it to fetch the trailer.
        mPresenter = new LivePreviewDetailsContract.PresenterImpl(this);
        LiveRoomInfoBean bean = (LiveRoomInfoBean) getIntent().getSerializableExtra("live_room_info");
        // A bean without Data counts as absent, so the room data is fetched by room id instead.
        if (bean != null && bean.Data != null)
            onReturnLiveRoomInfo(bean);
        else
            mPresenter.getLiveRoomInfo();
        // The goods count is requested every time, whichever way the room data was obtained.
        mPresenter.getSelectedProductList();
    }

    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(this, getString(R.string.mbs8_check_network_retry_hint));
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public void onReturnLiveRoomInfo(LiveRoomInfoBean bean) {
        if (bean == null || bean.Data == null)
            return;
        LiveRoomInfoBean.LiveRoomInfo data = bean.Data;
        // Keeps the id in step with the room on screen, so that later presenter requests get this
        // room through getRoomId.
        mRoomId = "" + data.RoomID;
        mTitle.setText(data.Title);
        // Prefers the nickname and falls back to RealName when CusName is null or empty. Null
        // parts print as empty text rather than the word null.
        String anchor = TextUtils.isEmpty(data.CusName) ? data.RealName : data.CusName;
        mInfo.setText("主播：" + (anchor == null ? "" : anchor) + "\n开播时间：" + (data.StartTime == null ? "" : data.StartTime)
                + "\n" + (data.Synopsis == null ? "" : data.Synopsis));
        if (!TextUtils.isEmpty(data.PrePic))
            Glide.with(this).load(data.PrePic).into(mCover);
        // The trailer field is not played directly. It is passed to the presenter, whose answer
        // arrives in onReturnPreViewVideoUrl.
        if (!TextUtils.isEmpty(data.PreVideo))
            mPresenter.getPreViewVideoUrl(data.PreVideo);
    }

    @Override
    public void onReturnSelectedProductList(LiveShopBean bean) {
        // A missing answer or list shows 0 items.
        int count = bean == null || bean.Data == null ? 0 : bean.Data.size();
        mGoods.setText("直播商品：" + count + "件");
    }

    @Override
    public void onReturnPreViewVideoUrl(LiveReturnBean bean) {
        // An empty address leaves the trailer hidden. Otherwise the view is shown and starts
        // playing at once.
        if (bean == null || TextUtils.isEmpty(bean.Data))
            return;
        mTrailer.setVisibility(View.VISIBLE);
        mTrailer.setVideoURI(Uri.parse(bean.Data));
        mTrailer.start();
    }
}
