/*
 * Turns characters beyond the basic plane into plain-text tags and back. encode writes each one as
 * [e]hex[/e], and decode replaces valid tags with their character.
 */
package com.belrotec.activity.moonzone.view;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Carries emoji (characters beyond the basic plane) through the server as plain text: encode
 * writes each as [e]hex[/e], decode turns them back.
 */
public class EmojiCodeUtil {
    private static final Pattern CODE = Pattern.compile("\\[e\\]([0-9a-fA-F]{1,6})\\[/e\\]");

    public static String encode(String text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder();
        // The index steps by code point, so a surrogate pair is read as one character.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp))
                sb.append("[e]").append(Integer.toHexString(cp)).append("[/e]");
            else
                sb.appendCodePoint(cp);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    public static String decode(String text) {
        if (text == null)
            return null;
        Matcher m = CODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // At most six hex digits fit in an int, so parseInt can't overflow here.
            int cp = Integer.parseInt(m.group(1), 16);
            // Any valid code point is turned back, including basic-plane ones such as [e]41[/e],
            // which becomes A. Values above 0x10FFFF keep their tag text through $0, and
            // quoteReplacement makes the character be taken literally.
            m.appendReplacement(sb, Character.isValidCodePoint(cp)
                    ? Matcher.quoteReplacement(new String(Character.toChars(cp))) : "$0");
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
