/*
 * A process-wide singleton drives the IM sign-in. loginCustomerService reuses a token saved under
 * a per-member preference key, or fetches one from the member API; connect then hands it to
 * RongIM. Two flags, connected and connecting, stop repeated or overlapping sign-ins, and logout
 * resets both. startConversation and the unread observer call RongIM directly and do not look at
 * these flags.
 */
package com.belrotec.activity.im;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.event.im.UnreadMessageEvent;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The member's customer-service chat: signs in to the IM service with the token that the shop's
 * server hands out (kept per member), counts unread messages, opens a chat with a service.
 */
public class ImUtils {
    /** Whether the customer-service chat is offered at all. */
    public static boolean enable = true;

    /**
     * Eager single instance, so connected and connecting describe the one IM session of the
     * process.
     */
    private static final ImUtils INSTANCE = new ImUtils();
    private boolean connected;
    private boolean connecting;

    public static ImUtils getInstance() {
        return INSTANCE;
    }

    /** The preference key of the signed-in member's IM token. */
    public String getRongTokenKey(Context context) {
        // Keyed by member, so a different member never picks up another member's token; member
        // code C1 gives rong_token_C1.
        return "rong_token_" + Tools.getCuscode(context);
    }

    public void loginCustomerService(final Context context) {
        // Does nothing while a sign-in is pending or already done, or when no member is signed in.
        if (connected || connecting || TextUtils.isEmpty(Tools.getCuscode(context)))
            return;
        String token = SharePreferenceUtil.getString(context, getRongTokenKey(context));
        // A saved token skips the server round trip.
        if (!TextUtils.isEmpty(token)) {
            connect(context, token);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("CusCode", Tools.getCuscode(context));
            object.put("EncryptCusCode", Tools.getEnCuscode(context));
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Set before the request so a second call during the round trip returns early; both
        // callbacks clear it.
        connecting = true;
        String method = "GetRongCloudToken";
        BaseBusinessManager.basePost(context, Urls.GetRongCloudToken_Url, object.toString(), "APPMemberApi", method,
                new BaseAjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        connecting = false;
                        String token = null;
                        try {
                            JSONObject obj = new JSONObject(s);
                            // The token may sit under Body.Data or a top-level Data, and Data may
                            // be an object holding Token or the token itself as a plain value.
                            Object data = obj.has("Body") ? obj.getJSONObject("Body").opt("Data") : obj.opt("Data");
                            if (data instanceof JSONObject)
                                token = ((JSONObject) data).optString("Token");
                            else if (data != null)
                                token = data.toString();
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                        // Without a token (bad JSON or no Data) the call ends here with connecting
                        // already cleared, so a later call can try again.
                        if (TextUtils.isEmpty(token))
                            return;
                        // Saved before connecting, so the next sign-in reuses it unless
                        // onTokenIncorrect blanks it.
                        SharePreferenceUtil.editString(context, getRongTokenKey(context), token);
                        connect(context, token);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        connecting = false;
                    }
                });
    }

    private void connect(final Context context, String token) {
        // Also set here because the saved-token path reaches connect without going through the
        // request step.
        connecting = true;
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connecting = false;
                // Only logout clears connected again.
                connected = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                connecting = false;
            }

            @Override
            public void onTokenIncorrect() {
                // A stale token is dropped; the next sign-in asks the server for a new one.
                connecting = false;
                SharePreferenceUtil.editString(context, getRongTokenKey(context), "");
            }
        });
    }

    /** Posts the unread count (UnreadMessageEvent) and keeps it for the badges. */
    public void addUnReadMessageCountChangedObserver() {
        // Counts private and customer-service conversations. Each change is stored under the
        // unread_service_message_num resource, then posted, so a badge created later can read the
        // stored count. The application context is used, so no caller Context is kept. Each call
        // registers one more observer.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                SharePreferenceUtil.editInt(com.belrotec.android.activity.product.UILApplication.application,
                        R.string.unread_service_message_num, count);
                EventBus.getDefault().post(new UnreadMessageEvent(count));
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.CUSTOMER_SERVICE);
    }

    /**
     * Opens the chat with the service that bean names (its name is remembered for the message
     * centre), handing it the product or order of bean (extra "ImBean") for its card; without a
     * service, the list of conversations. A member who is not signed in is sent to
     * sign in first.
     */
    public void startConversation(Context context, ImBean bean) {
        // A signed-out member is sent to sign in and nothing else happens.
        if (TextUtils.isEmpty(Tools.getCuscode(context))) {
            Tools.goLogin(context);
            return;
        }
        if (bean == null || TextUtils.isEmpty(bean.customerServiceId)) {
            // Only these two conversation types are listed.
            Map<String, Boolean> types = new HashMap<>();
            types.put(Conversation.ConversationType.PRIVATE.getName(), false);
            types.put(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), false);
            RongIM.getInstance().startConversationList(context, types);
            return;
        }
        // Saved before the chat opens, so the message centre can name this service later; an empty
        // name is not saved.
        SaveInfoHelper.saveCustomerServiceName(context, bean.customerServiceId, bean.customerName);
        Bundle extras = new Bundle();
        extras.putSerializable("ImBean", bean);
        // The title falls back to the id when no name is given.
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE,
                bean.customerServiceId, TextUtils.isEmpty(bean.customerName) ? bean.customerServiceId : bean.customerName, extras);
    }

    /**
     * Clears the flags so a loginCustomerService right after logout starts afresh; the saved token
     * is kept and reused.
     */
    public void logout() {
        connected = false;
        connecting = false;
        RongIM.getInstance().logout();
    }
}
