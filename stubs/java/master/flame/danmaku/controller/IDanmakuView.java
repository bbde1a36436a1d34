/*
 * Stand-in for the DanmakuFlameMaster library (not served by any registry): a view over which
 * comments ("danmaku") fly from right to left. ui.widget.DanmakuView is the view that a layout
 * names.
 */
package master.flame.danmaku.controller;

/**
 * DanmakuFlameMaster's addDanmaku takes a BaseDanmaku item; this one takes plain text.
 */
public interface IDanmakuView {
    void setVisibility(int visibility);

    /** Sends one comment across the view. */
    void addDanmaku(CharSequence text);

    void pause();

    void resume();

    /** Drops all comments and stops drawing. */
    void release();
}
