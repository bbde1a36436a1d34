/*
 * Builds a vertical panel of two volume sliders, a label for the playing music's file name, and
 * buttons that pick or stop background music, all acting on the LiveRoom handed in through
 * setPusher. Until a room is set, slider moves and the stop button only change the view, and a
 * chosen file ends in the failure toast. The host activity must pass the Uri returned for request
 * code 1 to processActivityResult, and unInit stops the music and clears the name when the panel
 * is done.
 */
package com.belrotec.activity.live.qcloud.push.camera.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.activity.live.liveroom.LiveRoom;

/**
 * The pusher's sound panel: microphone and music volume, choosing a music file (request code 1,
 * answered through processActivityResult) and stopping it.
 */
public class TCAudioControl extends LinearLayout {
    /**
     * Null until setPusher is called; every use checks it first, so the panel can be shown before
     * the room exists.
     */
    private LiveRoom mPusher;
    private final TextView mMusicName;

    public TCAudioControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(label("人声音量"));
        addView(volumeBar(true));
        addView(label("伴奏音量"));
        addView(volumeBar(false));
        mMusicName = label("");
        addView(mMusicName);
        Button choose = new Button(context);
        choose.setText("选择伴奏");
        choose.setOnClickListener(v -> {
            // startActivityForResult needs an Activity to receive the answer; from any other
            // context the button does nothing.
            if (getContext() instanceof Activity) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*");
                ((Activity) getContext()).startActivityForResult(intent, 1);
            }
        });
        addView(choose);
        Button stop = new Button(context);
        stop.setText("停止伴奏");
        stop.setOnClickListener(v -> {
            if (mPusher != null)
                mPusher.stopBGM();
            mMusicName.setText("");
        });
        addView(stop);
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        return view;
    }

    /**
     * When mic is true the bar drives the microphone volume, otherwise the music volume. Progress
     * 0–100 maps to 0.0–1.0, so 35 sends 0.35. The bar starts at 100, but nothing is sent until
     * the progress changes, so the room keeps its own starting volume.
     */
    private SeekBar volumeBar(final boolean mic) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(100);
        bar.setProgress(100);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mPusher == null)
                    return;
                if (mic)
                    mPusher.setMicVolume(progress / 100f);
                else
                    mPusher.setBGMVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }

    public void setPusher(LiveRoom pusher) {
        mPusher = pusher;
    }

    public void unInit() {
        if (mPusher != null)
            mPusher.stopBGM();
        mMusicName.setText("");
    }

    /** Plays the chosen music file. */
    public void processActivityResult(Uri uri) {
        // For a content Uri the path is replaced by the DATA column of the first row. If the query
        // returns no row or throws, the Uri's own path is kept.
        String path = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst())
                    path = cursor.getString(0);
            } catch (Exception ignored) {
            }
        }
        // Only the part after the last '/' is shown: /sdcard/a/song.mp3 shows song.mp3, and a path
        // without '/' shows whole because -1 + 1 is 0. The toast appears when there is no room, no
        // path, or playBGM returns false.
        if (mPusher != null && path != null && mPusher.playBGM(path))
            mMusicName.setText(path.substring(path.lastIndexOf('/') + 1));
        else
            Toast.makeText(getContext(), "伴奏播放失败", Toast.LENGTH_SHORT).show();
    }
}
