/*
 * Stand-in for the DanmakuFlameMaster library (not served by any registry): draws each added
 * comment on the next free line, moving from the right edge to the left in about six seconds.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * DanmakuFlameMaster's view shows nothing until prepare() has been given a parser and a
 * DanmakuContext and start() has run; this one draws each comment as soon as it is added.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION = 6000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> items = new ArrayList<>();
    private boolean paused;
    private long pausedAt;

    private static final class Item {
        final String text;
        final int line;
        long start;

        Item(String text, int line, long start) {
            this.text = text;
            this.line = line;
            this.start = start;
        }
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    @Override
    public void addDanmaku(CharSequence text) {
        long now = SystemClock.uptimeMillis();
        int lines = Math.max(1, (int) (getHeight() / (paint.getFontSpacing() * 1.2f)));
        int line = 0;
        // the first line whose last comment has moved fully in from the right edge
        while (line < lines && busy(line, now)) line++;
        items.add(new Item(text.toString(), line % lines, now));
        invalidate();
    }

    private boolean busy(int line, long now) {
        for (Item item : items) {
            if (item.line == line && x(item, now) + paint.measureText(item.text) > getWidth()) return true;
        }
        return false;
    }

    private float x(Item item, long now) {
        float distance = getWidth() + paint.measureText(item.text);
        return getWidth() - distance * (now - item.start) / DURATION;
    }

    @Override
    public void pause() {
        if (paused) return;
        paused = true;
        pausedAt = SystemClock.uptimeMillis();
    }

    @Override
    public void resume() {
        if (!paused) return;
        long gap = SystemClock.uptimeMillis() - pausedAt;
        for (Item item : items) item.start += gap;
        paused = false;
        invalidate();
    }

    @Override
    public void release() {
        items.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = paused ? pausedAt : SystemClock.uptimeMillis();
        float lineHeight = paint.getFontSpacing() * 1.2f;
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item item = it.next();
            if (now - item.start > DURATION) {
                it.remove();
                continue;
            }
            canvas.drawText(item.text, x(item, now), lineHeight * (item.line + 1), paint);
        }
        if (!paused && !items.isEmpty()) postInvalidateOnAnimation();
    }
}
