/*
 * Plays the video at the "videoUrl" extra in a VideoView that is the whole content, with a
 * MediaController for pause and seek. With an empty or missing URL the view stays blank.
 */
package com.belrotec.android.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Full-screen player of a decoration video: plays "videoUrl" ("imgUrl" is its poster).
 */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        String url = getIntent().getStringExtra("videoUrl");
        if (!TextUtils.isEmpty(url)) {
            video.setMediaController(new MediaController(this));
            video.setVideoURI(Uri.parse(url));
            video.start();
        }
    }
}
