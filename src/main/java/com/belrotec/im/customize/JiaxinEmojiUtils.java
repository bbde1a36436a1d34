package com.belrotec.im.customize;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the customer-service chat's emoji codes ("[微笑]") as emoji characters.
 */
public class JiaxinEmojiUtils {
    private static final JiaxinEmojiUtils INSTANCE = new JiaxinEmojiUtils();
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,6}\\]");
    private static final Map<String, String> EMOJI = new LinkedHashMap<>();

    public static JiaxinEmojiUtils getInstance() {
        return INSTANCE;
    }

    /** Fills the code table once. */
    public synchronized void init() {
        if (!EMOJI.isEmpty())
            return;
        String[][] table = {{"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[害羞]", "\uD83D\uDE0A"},
                {"[哭]", "\uD83D\uDE22"}, {"[生气]", "\uD83D\uDE20"}, {"[惊讶]", "\uD83D\uDE2E"},
                {"[色]", "\uD83D\uDE0D"}, {"[偷笑]", "\uD83E\uDD2D"}, {"[再见]", "\uD83D\uDC4B"},
                {"[强]", "\uD83D\uDC4D"}, {"[握手]", "\uD83E\uDD1D"}, {"[玫瑰]", "\uD83C\uDF39"},
                {"[爱心]", "\u2764\uFE0F"}, {"[OK]", "\uD83D\uDC4C"}};
        for (String[] row : table)
            EMOJI.put(row[0], row[1]);
    }

    /** The text with every known code replaced by its emoji; unknown codes stay as written. */
    public static String getEmojiMessage(String text) {
        if (TextUtils.isEmpty(text))
            return "";
        getInstance().init();
        Matcher m = CODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String emoji = EMOJI.get(m.group());
            m.appendReplacement(sb, Matcher.quoteReplacement(emoji != null ? emoji : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static void doJiaxinEmoji(String message, TextView textView) {
        if (textView != null)
            textView.setText(message);
    }
}
