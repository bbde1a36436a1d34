/*
 * getEmotionContent scans the text with CODE. For each bracketed code found in EMOTIONS, it
 * attaches an EmojiSpan over exactly those characters; codes not in the map stay plain text.
 * EmojiSpan then measures and draws the mapped emoji in the code's place, so the string itself
 * never changes.
 */
package com.belrotec.activity.moonzone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emotion codes of a text ("[微笑]") as their pictures; the code stays in the text, so
 * lengths and the text sent are unchanged.
 */
public class SpanStringUtils {
    /** Emotion codes of the classic set, with the emoji each is drawn as. */
    public static final Map<String, String> EMOTIONS = new LinkedHashMap<>();
    /**
     * Matches one pair of square brackets around at least one non-bracket character, such as
     * "[微笑]"; in "[[赞]", only "[赞]" matches.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    static {
        String[] pairs = {"[微笑]", "\uD83D\uDE0A", "[哈哈]", "\uD83D\uDE04", "[爱你]", "\uD83D\uDE0D",
                "[流泪]", "\uD83D\uDE22", "[怒]", "\uD83D\uDE20", "[惊讶]", "\uD83D\uDE32", "[害羞]", "\uD83D\uDE33",
                "[酷]", "\uD83D\uDE0E", "[偷笑]", "\uD83E\uDD2D", "[赞]", "\uD83D\uDC4D", "[鼓掌]", "\uD83D\uDC4F",
                "[心]", "\u2764", "[礼物]", "\uD83C\uDF81", "[玫瑰]", "\uD83C\uDF39"};
        // The array alternates code and emoji, so its length must stay even; the linked map keeps
        // the listed order for callers that walk it.
        for (int i = 0; i < pairs.length; i += 2)
            EMOTIONS.put(pairs[i], pairs[i + 1]);
    }

    /** emotion_map_type names the emotion set; there is one (the classic set). */
    public static SpannableString getEmotionContent(int emotion_map_type, Context context, TextView tv, String source) {
        // A null source gives an empty result rather than an error.
        SpannableString span = new SpannableString(source == null ? "" : source);
        Matcher m = CODE.matcher(span);
        while (m.find()) {
            String emoji = EMOTIONS.get(m.group());
            // Codes missing from the map get no span. The span is exclusive at both ends, so text
            // typed next to a code is not pulled into it.
            if (emoji != null)
                span.setSpan(new EmojiSpan(emoji), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Draws its emoji in place of the code it covers. */
    static class EmojiSpan extends ReplacementSpan {
        private final String emoji;

        EmojiSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the emoji's measured width with the line's paint; the font metrics are
            // left untouched, so the line height stays that of the text.
            return Math.round(paint.measureText(emoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(emoji, x, y, paint);
        }
    }
}
