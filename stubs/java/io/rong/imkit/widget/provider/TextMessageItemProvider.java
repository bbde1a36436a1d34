// Stand-in for the IM service SDK (a service not rebuilt here): the provider of text messages; subclasses draw the row, this gives the summary.
package io.rong.imkit.widget.provider;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import io.rong.imkit.model.UIMessage;
import io.rong.message.TextMessage;

public abstract class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    @Override
    public Spannable getContentSummary(TextMessage content) {
        return new SpannableString(content == null || content.getContent() == null ? "" : content.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
