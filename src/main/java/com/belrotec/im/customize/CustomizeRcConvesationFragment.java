package com.belrotec.im.customize;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * The app's base of the customer-service conversation screen, over the IM kit's fragment.
 */
public class CustomizeRcConvesationFragment extends ConversationFragment {
}
