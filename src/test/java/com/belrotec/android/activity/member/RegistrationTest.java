/*
 * Checks that registration's first step refuses an empty phone, a malformed phone, and a valid
 * phone sent without the terms, each with its own toast, and never moves on. The screen is reached
 * through the intent that the login screen's 注册 starts, and then built from that intent.
 */
package com.belrotec.android.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belrotec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration's first step, opened from the login screen's 注册: its checks of the phone and the terms. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void phoneAndTermsAreChecked() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class)).setup().get();
        login.findViewById(R.id.register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(NewMemberRegisterActivityOne.class.getName(), intent.getComponent().getClassName());
        NewMemberRegisterActivityOne a = Robolectric.buildActivity(NewMemberRegisterActivityOne.class, intent).setup().get();
        EditText phone = a.findViewById(R.id.reg_phone);
        // Each case pairs an input with a fragment of the expected toast; the last number is well
        // formed but is sent with the terms unaccepted.
        String[][] cases = {{"", "请输入您的手机号"}, {"2380000000", "手机号码格式"}, {"13800000002", "注册条款"}};
        for (String[] c : cases) {
            phone.setText(c[0]);
            a.findViewById(R.id.register_button_confirm).performClick();
            assertTrue(c[0] + ": " + ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(c[1]));
        }
        // None of the three submits may start the next step.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
