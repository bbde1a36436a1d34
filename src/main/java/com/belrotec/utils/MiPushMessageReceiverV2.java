/*
 * Receives callbacks from the Xiaomi push SDK. The arrival, pass-through and click callbacks
 * record the message's topic or alias in instance fields. Command results store the registration
 * id, alias, account, topic or accept-time window on success (result code 0). A click parses the
 * message content as a small routing string: it sets MessageBean flags for live-room messages,
 * opens MainActivityGroup, and then either hands the content to GoToActivity or opens
 * MessageCenterActivityV2 when the content is blank. A successful register result also binds the
 * push alias through MiPushUtil.
 */
package com.belrotec.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrotec.activity.live.entity.MessageBean;
import com.belrotec.android.activity.member.MessageCenterActivityV2;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MiPushMessageReceiverV2 extends PushMessageReceiver {

    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    /**
     * Start and end of the accept-time window, taken as given in the SDK's command arguments.
     */
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        // The topic takes precedence; the alias is recorded only when the message has no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        return;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        // 进 邀约状态 , 提醒开播（包括正在直播中）
        String messageStr = message.getContent();
        // Only content that uses "||" segments is inspected here. Each segment is key=value, and
        // its value is everything after the first '='.
        if (messageStr != null && messageStr.contains("||")) {
            String[] str = messageStr.split("\\|\\|", -1);
            //判断为消息推送
            String first = str[0].substring(str[0].indexOf("=") + 1, str[0].length());
            // These flags and the room id are set as static state on MessageBean, not passed in
            // the Intent.
            if ("live".equals(first)) {
                MessageBean.isAnchorApply = true;
            } else if ("251".equals(first)) {
                //直播间提醒
                MessageBean.isRemind = true;
                // For "251" this reads a second segment after "||"; the -1 limit keeps trailing
                // empty strings, so "k=251||" gives an empty roomID.
                String roomID = str[1].substring(str[1].indexOf("=") + 1, str[1].length());
                MessageBean.remindRoomId = roomID;
            }
        }

        // 用户点击推送消息时，先进入首页
        Intent intent = new Intent(context,
                MainActivityGroup.class);
        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP drops any
        // activities above an existing MainActivityGroup.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        String content = message.getContent();
        final GoToActivity gotoActivity = new GoToActivity(context);
        // Blank content opens the message center list on top of the home screen that was just
        // started.
        if (content == null || content.trim().equals(""))
        {
            Intent intent1 = new Intent();
            intent1.setClass(context, MessageCenterActivityV2.class);//这里是个通知中心分类页
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
        else
        {
            // Handles the "key=value" form without "||". The split keeps empty parts, and str[1]
            // is the text between the first and second '=', so "id=12" routes to goTo("12", "",
            // "").
            if (!content.contains("||") && content.contains("="))
            {//如果没有使用 || 来分隔，并且使用= 来分隔,判断为消息中心推送
                String[] str = content.split("=", -1);
                gotoActivity.goTo(str[1], "","");
            }
            else
            {
                if (content.contains("||"))
                {
                    // There is no -1 limit here, so trailing empty segments are dropped: "id=5||"
                    // splits to a single element and takes the single-segment branch, while
                    // "id=5||{...}" has two elements and the whole content goes to
                    // delSearchClickParamsAction.
                    String[] str = content.split("\\|\\|");
                /**
                 * 判断为消息中心推送 判断是否有第二层数据 显现为 第一层id||第二层json数据
                 */
                    if (str.length >= 2)
                    {
                        gotoActivity.delSearchClickParamsAction(content);
                    }
                    else
                    {
                    /**
                     * 判断为消息中心推送
                     */
                        String[] str1 = str[0].split("=", -1);
                        // str1[1] is the value of the single key=value segment.
                        gotoActivity.goTo(str1[1], "", "");
                    }
                }
                else
                {
                    // Reached only when the content has neither "||" nor '='. A comma-separated
                    // pair such as "a,b" becomes goTo("a", "b", ""), and content without a comma
                    // is ignored.
                    if (content.contains(","))
                    {
                        String values[] = content.split(",", -1);
                        if (values.length >= 2)
                        {
                            gotoActivity.goTo(values[0], values[1],"");
                        }
                        else
                        {
                            gotoActivity.goTo(values[0].split("=")[1], "", "");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        return;
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists give null instead of an index error.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch stores the first argument only on result code 0; a failed command leaves the
        // previous value in place.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
            }
        } else if ("accept-time".equals(command)) {
            // accept-time carries two arguments: the window's start and its end.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // A successful registration here also sets the alias, which binds a logged-in user's
        // customer code to this device's push registration.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                MiPushUtil.setAlias(context);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDate() {
        // hh is the 12-hour hour (01–12), and the pattern has no AM/PM field, so a time of
        // 13:05:09 formats its time part as "01:05:09".
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }
}
