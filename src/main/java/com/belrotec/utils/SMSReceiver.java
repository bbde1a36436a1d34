/*
 * Fills an EditText with a verification code from incoming SMS messages whose body contains either
 * of two name constants. One static receiver is created on the first registerReceiver call and
 * cleared by unregisterReceiver. onReceive writes to the EditText that receiver was created with.
 */
package com.belrotec.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.widget.EditText;

public class SMSReceiver extends BroadcastReceiver {
    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private static final String COMPANY_NAME_1 = "\u68a6\u82ad\u838e";
    private static final String COMPANY_NAME_2 = "\u6469\u62c9";

    /**
     * Bound only when the shared receiver is first created; later registerReceiver calls before an
     * unregister keep the old EditText.
     */
    private EditText editText;

    private static SMSReceiver receiver;

    private static boolean isOurMsg(SmsMessage smsMessage) {
        String msg = smsMessage.getDisplayMessageBody();
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        return msg.contains(COMPANY_NAME_1) || msg.contains(COMPANY_NAME_2);
    }

    private static String getVerifyCode(SmsMessage smsMessage) {
        String msg = smsMessage.getDisplayMessageBody();
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        // Spaces are stripped first, so a code sent as "12 34" is read as "1234".
        msg = msg.replaceAll(" ", "");
        String verifyCode = "";
        // Takes the first run of at least two digits, stopping at the next non-digit. A lone digit
        // is skipped unless it is the last character. For "code5,1234ok" the 5 is skipped, 1234 is
        // collected, and 'o' returns "1234".
        for (int i = 0; i < msg.length(); i++) {
            char index = msg.charAt(i);
            if (index >= '0' && index <= '9') {
                if (verifyCode.length() == 0 && i + 1 < msg.length()) {
                    char nextIndex = msg.charAt(i + 1);
                    if ((nextIndex >= '0' && nextIndex <= '9')) {
                        verifyCode += index;
                    } else {
                        continue;
                    }
                } else {
                    verifyCode += index;
                }
            } else {
                if (verifyCode.length() > 0) {
                    return verifyCode;
                }
            }
        }
        return verifyCode;
    }

    public static void registerReceiver(Context context, EditText editText) {
        if (receiver == null) {
            receiver = new SMSReceiver();
            receiver.editText = editText;
        }
        IntentFilter intentFilter = new IntentFilter(SMS_RECEIVED_ACTION);
        // Highest priority asks to get the ordered SMS broadcast before other receivers, so
        // abortBroadcast can stop it from reaching them.
        intentFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(receiver, intentFilter);
    }

    public static void unregisterReceiver(Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtils.e(e);
            }
            // Cleared even if unregistering threw, so the next registerReceiver builds a fresh
            // receiver bound to the new EditText.
            receiver = null;
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Object[] smsextras = (Object[]) bundle.get("pdus");
        // Each PDU is checked on its own, so a later matching part overwrites the text set by an
        // earlier one.
        for (Object pdu : smsextras) {
            SmsMessage smsmsg = SmsMessage.createFromPdu((byte[]) pdu);
            if (smsmsg == null) {
                continue;
            }
            if (isOurMsg(smsmsg)) {
                editText.setText(getVerifyCode(smsmsg));
                editText.setSelection(editText.getText().toString().length());
                abortBroadcast();
            }
        }
    }
}
