/*
 * Thin wrapper over an IDanmakuView supplied after construction: every method does nothing until
 * setDanmakuView is called, and again after destroy releases the view and drops it.
 */
package com.belrotec.activity.live.qcloud.common.widget.danmaku;

import android.content.Context;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Sends the room's danmu ("name: text") across the danmaku view.
 */
public class TCDanmuMgr {
    private IDanmakuView mDanmakuView;

    public TCDanmuMgr(Context context) {
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView;
    }

    /** headPic is not drawn; the sender's name leads the text. */
    public void addDanmu(String headPic, String name, String text) {
        if (mDanmakuView != null)
            mDanmakuView.addDanmaku((name == null ? "" : name + "：") + text);
    }

    public void pause() {
        if (mDanmakuView != null)
            mDanmakuView.pause();
    }

    public void resume() {
        if (mDanmakuView != null)
            mDanmakuView.resume();
    }

    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
