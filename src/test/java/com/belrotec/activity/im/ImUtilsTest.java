package com.belrotec.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Customer-service chat entry: a member who is not signed in is sent to the login screen first. */
@RunWith(RobolectricTestRunner.class)
public class ImUtilsTest {

    @Test
    public void guestIsSentToLogin() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImBean bean = new ImBean();
        bean.customerServiceId = "KF001";
        ImUtils.getInstance().startConversation(from, bean);
        assertEquals("com.belrotec.android.activity.member.UserLoginActivity",
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** A signed-in member goes straight to the chat; the service's name is kept for the message centre. */
    @Test
    public void memberOpensTheChatAndItsNameIsKept() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("u_cuscode", "M0001").commit();
        ImUtils.getInstance().startConversation(from, new ImBean("KF001", "售后客服"));
        assertNull(shadowOf(from).getNextStartedActivity());
        assertEquals("售后客服", SaveInfoHelper.getCustomerServiceName(from, "KF001"));
    }
}
