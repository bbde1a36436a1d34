/*
 * Replaces the IM kit's text bubble so that message text gets emoji processing, automatic links
 * and a custom app link scheme. bindView styles the bubble by message direction, hands the text to
 * JiaxinEmojiUtils and linkifies it. It then installs a click handler and rewrites each app-scheme
 * link to show a fixed label while still pointing at its full URL. Taps go first to the
 * conversation listeners registered with the IM kit context. Links those listeners leave unhandled
 * are routed here: web links open an in-app web view intent, and app-scheme or intent links go to
 * the constructor's listener.
 */
package com.belrotec.im.customize;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

/**
 * url 处理
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class CustomizeTextProvider extends TextMessageItemProvider {

    /**
     * Receives app-scheme and intent links; when it is null, such taps are still reported as
     * handled but nothing runs.
     */
    private OnCustomLinkClickListener onCustomLinkClickListener;

    public CustomizeTextProvider(OnCustomLinkClickListener onCustomLinkClickListener) {
        this.onCustomLinkClickListener = onCustomLinkClickListener;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);
        CustomizeTextProvider.ViewHolder holder = new CustomizeTextProvider.ViewHolder();
        // The layout's text1 view must be an AutoWidthTextView, or this cast fails.
        holder.message = (AutoWidthTextView) view.findViewById(android.R.id.text1);
        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(final View v, final int position, final TextMessage content, final UIMessage data) {
        CustomizeTextProvider.ViewHolder tag = (CustomizeTextProvider.ViewHolder) v.getTag();
        // Bubble padding in pixels is 8dp on three sides and 16dp on the tail side, which is the
        // right side for sent messages and the left side for received ones.
        int padding = dip2px(v.getContext(), 8f);
        int tailPadding = dip2px(v.getContext(), 16f);

        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            tag.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            tag.message.setPadding(padding, padding, tailPadding, padding);
        } else {
            tag.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            tag.message.setPadding(tailPadding, padding, padding, padding);
        }
        final AutoWidthTextView textView = tag.message;

        if (data.getTextMessageContent() != null) {
            final int len = data.getTextMessageContent().length();
            // Texts over 500 characters on an attached view (one with a handler) get their emoji
            // pass posted 50 ms later. Shorter texts and detached views are processed at once.
            if (v.getHandler() != null && len > 500) {
                v.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JiaxinEmojiUtils.doJiaxinEmoji(
                                JiaxinEmojiUtils.getEmojiMessage(
                                        data.getTextMessageContent().toString()), textView);
                    }
                }, 50);
            } else {
                JiaxinEmojiUtils.doJiaxinEmoji(
                        JiaxinEmojiUtils.getEmojiMessage(
                                data.getTextMessageContent().toString()), textView);
            }

        }

        Pattern pattern = Pattern.compile("openMBSMobile://\\S*");
        Pattern pattern1 = Pattern.compile("openmbsmobile://\\S*");
        // Linkify.ALL must run first. The mask form clears existing URL spans before it adds web,
        // email, phone and map links, so running it later would drop the app-scheme spans the two
        // pattern calls add.
        Linkify.addLinks(textView, Linkify.ALL);
        Linkify.addLinks(textView, pattern, "openMBSMobile");
        Linkify.addLinks(textView, pattern1, "openmbsmobile");
        tag.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(final String link) {
                boolean result = false;
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                RongIM.ConversationClickListener clickListener = RongContext.getInstance().getConversationClickListener();

                // The behavior listener takes precedence; the click listener is asked only when no
                // behavior listener is set, and it also receives the message.
                if (listener != null) {
                    result = listener.onMessageLinkClick(v.getContext(), link);
                } else if (clickListener != null) {
                    result = clickListener.onMessageLinkClick(v.getContext(), link, data.getMessage());
                }

                // A tap is consumed only when a listener returned true; false falls through to the
                // built-in handling below.
                if ((listener != null || clickListener != null) && result) {
                    return result;
                }

                result = true;
                String str = link.toLowerCase();

                if (str.startsWith("http") || str.startsWith("https")) {
                    Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                    intent.setPackage(v.getContext().getPackageName());
                    intent.putExtra("url", link);
                    v.getContext().startActivity(intent);

                } else if (str.startsWith("openmbsmobile") || str.startsWith("intent")) {


                    // Reached for either spelling of the app scheme, because str is lower case,
                    // and for intent links; result stays true even when no listener is set.
                    if (onCustomLinkClickListener != null) {
                        onCustomLinkClickListener.onCustomLinkClickListener(
                                v, position, content, data, link);
                    }

                } else {
                    // Other link kinds, such as the mail or phone links from Linkify.ALL, are
                    // reported as not handled.
                    result = false;
                }

                return result;
            }
        }));

        //匹配URL地址  一般匹配方法
        try {

            CharSequence text = textView.getText();
            String temp = "";
            String textStr = text.toString();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) textView.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                HashSet<String> hashSet = new HashSet<>();
                ArrayList<String> permiturls = new ArrayList<>();
                for (int i = 0; i < urls.length; i++) {
                    String s = urls[i].getURL();
                    hashSet.add(s);
                    permiturls.add(s);
                    // Each action URL is replaced in the full text, and temp carries the earlier
                    // replacements forward, so every action URL ends up replaced.
                    if (isAction(s)) {
                        temp = (TextUtils.isEmpty(temp) ? textStr : temp).replace(s, "猛戳这里");
                    }
                }
                // The builder is made only when at least one action URL was replaced, so ordinary
                // messages keep their text object as it is.
                if (!TextUtils.isEmpty(temp) && temp.contains("猛戳这里")) {
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(sp);
                    // Each action span's current range is looked up after earlier replacements, so
                    // every action URL maps to its own "猛戳这里" label.
                    for (int i = 0; i < urls.length; i++) {
                        // A failure on one span is printed, and the loop moves on to the next
                        // span.
                        try {
                            String s = urls[i].getURL();
                            if (isAction(s)) {
                                int start = spannableString.getSpanStart(urls[i]);
                                int spanEnd = spannableString.getSpanEnd(urls[i]);
                                spannableString.removeSpan(urls[i]);
                                spannableString.replace(start, spanEnd, "猛戳这里");
                                spannableString.setSpan(new URLSpan(s), start, start + "猛戳这里".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The new text keeps all other spans, including emoji and ordinary links added
                    // above.
                    textView.setText(spannableString);
                }
            }
        } catch (Exception e) {
            // Any failure in the rewrite leaves the linkified text as it was.
            e.printStackTrace();
        }
    }

    public static boolean isAction(String url) {
        return url != null && (url.contains("openmbsmobile://") || url.contains("openMBSMobile://"));
    }

    /**
     * Converts dp to whole pixels with rounding. For example, 8dp at density 1.5 gives 12.5,
     * truncated to 12, and at density 2 gives 16.5, truncated to 16. Returns 0 if the display
     * metrics cannot be read.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = 0.0F;

        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Holds the bubble's text view, which newView stores as the inflated view's tag.
     */
    private static class ViewHolder {
        AutoWidthTextView message;
        boolean longClick;
    }


    /**
     * Gets the raw link together with the row's view, position, content and UI message.
     */
    public interface OnCustomLinkClickListener {
        void onCustomLinkClickListener(final View view, final int position, TextMessage content, UIMessage data, String url);
    }


}
