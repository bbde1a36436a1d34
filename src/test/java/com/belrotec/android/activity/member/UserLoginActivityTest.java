/*
 * Drives the login screen under Robolectric against the shop server that ShopServerRule provides,
 * and checks what a sign-in leaves behind. A good login writes the member code and a session key
 * into the "user" preferences, and the server's sessions map must resolve that key back to the
 * member. A wrong password gives a toast and writes no member code. Malformed input is refused by
 * the screen before anything is sent. The static signIn helpers let other tests skip the screen by
 * writing the same session entry and preference keys.
 */
package com.belrotec.android.activity.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.server.ShopState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Signing in on the login screen that the personal centre opens. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * The "user" preferences file: login writes u_cuscode, u_cusdes, cusgradeID and class here,
     * and the tests read them back through this.
     */
    static SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** Types name and password into the login screen, taps 登录 and waits up to 20 s for until. */
    static UserLoginActivity login(String name, String pwd, java.util.function.BooleanSupplier until) throws Exception {
        // The "from" extra carries the value used when the personal centre opens this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class).putExtra("from", "personalcenter");
        // setup() runs the whole create-to-visible lifecycle, so the input fields and the button
        // exist before text is typed.
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.userNameValue)).setText(name);
        ((EditText) a.findViewById(R.id.passwordValue)).setText(pwd);
        a.findViewById(R.id.button_login).performClick();
        // Polls until `until` holds or 20 s of real time pass. Each pass idles the main looper by
        // 100 ms of virtual time so posted callbacks run, then sleeps 20 ms so background threads
        // can progress. The activity is returned even on timeout, so the caller's assertions are
        // what fail.
        for (long end = System.currentTimeMillis() + 20_000; !until.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return a;
    }

    /** Signs the catalogue's member M0001 in as the login screen does (server session + its preferences). */
    public static void signIn(ShopState state) {
        signIn(state, "M0001");
    }

    /** Signs the catalogue's member cuscode in as the login screen does. */
    public static void signIn(ShopState state, String cuscode) {
        // The session key is "TESTSESSION" plus the code (M0002 gives TESTSESSIONM0002). The same
        // key goes into u_cusdes, so the server maps the app's session back to this member.
        state.sessions.put("TESTSESSION" + cuscode, cuscode);
        // commit() writes synchronously, so an activity built right afterwards already reads the
        // signed-in member.
        user().edit().putString("u_cuscode", cuscode).putString("u_cusdes", "TESTSESSION" + cuscode).commit();
    }

    @Test
    public void memberSignsInAndWrongPasswordIsRefused() throws Exception {
        // The growth is added before any login, because the grade the login stores (checked at the
        // end) comes from the member's state at that moment.
        com.belrotec.activity.MembersClub.ClubJobsTest.addGrowth(shop, "M0001", 400);   // 520: 金卡会员
        // Waiting stops at the first toast, which here is the server's refusal.
        login("13800000001", "wrong1", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // An empty result, with an empty default, means the refused login wrote no member code.
        assertEquals("", user().getString("u_cuscode", ""));

        // Reuses the same preferences; it waits until a member code appears there.
        login("13800000001", "abc123", () -> !user().getString("u_cuscode", "").isEmpty());
        assertEquals("M0001", user().getString("u_cuscode", ""));
        // The stored u_cusdes must be a key that the server's sessions map resolves to this
        // member.
        assertEquals("M0001", shop.state().sessions.get(user().getString("u_cusdes", "")));
        assertEquals("37 金卡会员", user().getString("cusgradeID", "") + " " + user().getString("class", ""));
    }

    @Test
    public void inputIsCheckedBeforeAsking() throws Exception {
        // Each row holds a user name, a password and the toast expected for it.
        String[][] cases = {{"", "abc123", "请输入您的用户名."}, {"13800000001", "", "请输入您的密码."},
                {"lin@mail", "abc123", "请输入正确的邮箱格式."}, {"23800000001", "abc123", "请输入正确的手机号码格式."},
                {"linxiaoyu", "密码一二三", "不能用中文作为密码！"}};
        for (String[] c : cases) {
            // With a condition that is already true the wait loop never runs. The toast must
            // therefore come straight from the click handler, not from a server reply.
            login(c[0], c[1], () -> true);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs reached the server, so no session was ever opened.
        assertEquals(0, shop.state().sessions.size());
    }
}
