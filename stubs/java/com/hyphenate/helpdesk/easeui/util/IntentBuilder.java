// Stand-in for the customer-service chat SDK (a service not rebuilt here): builds the Intent that opens a chat screen with a service account.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentBuilder {
    private final Context context;
    private Class<?> targetClass;
    private String serviceIMNumber;
    private boolean showUserNick;
    private Bundle bundle;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("im_number", serviceIMNumber);
        intent.putExtra("show_nick", showUserNick);
        if (bundle != null)
            intent.putExtra("bundle", bundle);
        return intent;
    }
}
