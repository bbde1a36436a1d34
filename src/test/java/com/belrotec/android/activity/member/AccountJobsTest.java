/*
 * Robolectric tests of the member account flows reached from tab 4, run against the server state
 * that ShopServerRule provides. Each test seeds that state directly when it needs to, opens
 * screens by tapping, and builds every started activity from its Intent through next. It then
 * checks toasts, screen texts and the server's catalogue JSON (members, profiles, cusSizes,
 * verifyCodes, pcLogins). The signed-in member is read from UserLoginActivityTest.user(). Before
 * each test every permission the app requests is granted; after each test the static
 * Platform.testUser is cleared so a social sign-in set by one test does not reach the next.
 */
package com.belrotec.android.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize;
import com.belrotec.activity.search.SearchTest;
import com.belrotec.android.activity.other.MipcaActivityCapture;
import com.belrotec.activity.MembersClub.MyPrivilege.Activity_Modify_CusSize_Detail;
import com.belrotec.android.activity.product.NewPersonalCenterActivity;
import com.belrotec.server.ShopState;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.Tools;
import com.belrotec.utils.VerificationCode;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

/** The account's jobs (login, social login, registration, password, security, PC login, profile, sizes) from tab 4. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class AccountJobsTest {

    /**
     * A new rule for each test, so each test seeds and checks its own server data through
     * shop.state().
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Before
    public void permissionsGranted() throws Exception {
        // The requested permissions are read from the app's own package info, so every permission
        // the manifest asks for is granted and no screen stops at a permission prompt.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void noSignInStandIn() {
        // Platform.testUser is static and outlives the test instance, so it is reset here rather
        // than in each test that sets it.
        Platform.testUser = null;
    }

    /** Tab 4 as the tab host shows it, its member's figures loaded. */
    static Activity centre() throws Exception {
        // Tab 4 is built on its own, outside the tab host.
        Activity c = Robolectric.buildActivity(NewPersonalCenterActivity.class).setup().get();
        // The wait ends once the member code shows as "(M0…", once the page no longer shows
        // "我的资产", or at once when nobody is signed in, because then there is nothing to load.
        AppStartTest.waitForTexts(c, t -> t.contains("(M0") || !t.contains("我的资产") || UserLoginActivityTest.user().getString("u_cuscode", "").isEmpty(), 20_000);
        return c;
    }

    /** The screen that the tap on view id of from starts, as its Intent asks. */
    static Activity open(Activity from, int id) throws Exception {
        // Taps the view, then builds whatever it started.
        AppStartTest.tap(from.findViewById(id));
        return next(from);
    }

    /** The next screen that from starts (waiting for the server's answer that starts it). */
    static Activity next(Activity from) throws Exception {
        // peek leaves the Intent queued, so the wait can poll without consuming it; the next line
        // takes it.
        waitUntil(from, () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Reached only when the wait ran out with nothing started.
        assertTrue("nothing opened", intent != null);
        try {
            // The class is loaded by the name in the Intent's component, so any screen can be
            // built without naming it; asSubclass fails if that class is not an Activity.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The texts are ignored; waitForTexts is used only for its polling and its 20 000 ms limit.
     */
    static void waitUntil(Activity a, BooleanSupplier until) throws Exception {
        AppStartTest.waitForTexts(a, t -> until.getAsBoolean(), 20_000);
    }

    /** Lets the screen take the server's answer when nothing on it tells that it came. */
    static void settle(Activity a) throws Exception {
        // The predicate is never true, so this always runs the full 3 000 ms, letting queued
        // server answers and looper tasks complete.
        AppStartTest.waitForTexts(a, t -> false, 3_000);
    }

    /** Waits for a toast containing text and returns the latest toast. */
    static String toast(Activity a, String text) throws Exception {
        // String.valueOf turns a missing toast into "null" instead of throwing, so the wait can
        // poll before any toast exists.
        waitUntil(a, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
        assertTrue(ShadowToast.getTextOfLatestToast() + "", String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the verification code the server last issued for mobile; it is empty until one is
     * sent, which is what the waits on it poll for.
     */
    String code(String mobile) {
        JsonObject codes = shop.state().catalogue.getAsJsonObject("verifyCodes");
        return codes.has(mobile) ? codes.get(mobile).getAsString() : "";
    }

    /**
     * Linear search of a catalogue array by cuscode; returns the first match, or null when none
     * matches.
     */
    JsonObject find(String list, String cuscode) {
        for (com.google.gson.JsonElement e : shop.state().catalogue.getAsJsonArray(list))
            if (e.getAsJsonObject().get("cuscode").getAsString().equals(cuscode)) return e.getAsJsonObject();
        return null;
    }

    JsonObject member(String cuscode) {
        return find("members", cuscode);
    }

    @Test
    public void guestCartBecomesTheMembersCartAtLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The guest's cart on the server is keyed by the device id the app stored in its "system"
        // prefs, or by Tools.getDeviceId when none is stored.
        String udid = app.getSharedPreferences("system", Context.MODE_PRIVATE).getString("udid", Tools.getDeviceId(app));
        // two wares the guest put in the cart, as the product page leaves them
        for (String ware : new String[]{"P100101M", "P300106120"}) {
            // Plain guest lines are keyed by ware code, quantity 1 each.
            ShopState.CartLine line = new ShopState.CartLine();
            line.qty = 1;
            shop.state().carts.computeIfAbsent(udid, k -> new java.util.LinkedHashMap<>()).put(ware, line);
        }
        // and a 通勤两件套 each, the member's and the guest's in other sizes, both their cart's kit 1
        for (String[] kv : new String[][]{{"M0001", "P100102M"}, {"M0001", "P20010432"}, {udid, "P100101S"}, {udid, "P20010430"}}) {
            // Kit pieces are keyed "ware#order"; each of the two carts holds kit K1001 as its kit
            // 1, at 199.5 a piece.
            ShopState.CartLine piece = new ShopState.CartLine();
            piece.qty = 1;
            piece.kit = "K1001";
            piece.kitOrder = 1;
            piece.price = 199.5;
            shop.state().carts.computeIfAbsent(kv[0], k -> new java.util.LinkedHashMap<>()).put(kv[1] + "#1", piece);
        }
        // The is_empty_cart flag is set to false before the login, so the app does not treat the
        // cart as empty.
        app.getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE).edit().putBoolean("is_empty_cart", false).commit();
        Activity login = open(centre(), R.id.rl_tologin);
        type(login, R.id.userNameValue, "13800000001");
        // A wrong password is tried first, so the merge below is shown to happen only after a
        // successful login.
        type(login, R.id.passwordValue, "wrong9");
        AppStartTest.tap(login.findViewById(R.id.button_login));
        assertEquals("用户名或密码错误", toast(login, "错误"));
        type(login, R.id.passwordValue, "abc123");
        AppStartTest.tap(login.findViewById(R.id.button_login));
        // The merge is done once the server no longer holds a cart under the guest's udid.
        waitUntil(login, () -> !shop.state().carts.containsKey(udid));
        // The member's kit keeps #1, the guest's kit is renumbered to #2 to avoid the clash
        // (P100101S#1 becomes P100101S#2), and the plain lines move over under their ware codes.
        assertEquals(java.util.Set.of("P100102M#1", "P20010432#1", "P100101M", "P300106120", "P100101S#2", "P20010430#2"), shop.state().carts.get("M0001").keySet());
        Activity cart = com.belrotec.android.activity.shopping.ShoppingJobsTest.startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(4)");   // two kits, two rows
        // The wait ends once the guest's kit block shows; the member's kit has to show as its own
        // block beside it.
        String texts = com.belrotec.android.activity.shopping.ShoppingJobsTest.waitShown(cart, "套装\n亚麻长袖衬衫 白色 S\t*1\n修身休闲西裤 黑色 30\t*1");
        assertTrue(texts, texts.contains("套装\n亚麻长袖衬衫 蓝色 M\t*1\n修身休闲西裤 黑色 32\t*1\n"));
    }

    @Test
    public void socialAccountsSignInTheirMemberOrANewOne() throws Exception {
        Activity login = open(centre(), R.id.rl_tologin);
        // No testUser is set yet, so both platform sign-ins come back cancelled.
        AppStartTest.tap(login.findViewById(R.id.qq_login));   // the user cancels on the platform's sheet
        AppStartTest.tap(login.findViewById(R.id.alipay));     // the payment app's sign-in, cancelled too
        // Nothing on the screen shows a cancellation, so the test waits a fixed time before
        // checking that no member code was stored.
        settle(login);
        assertEquals("", UserLoginActivityTest.user().getString("u_cuscode", ""));
        Platform.testUser = new PlatformDb("qq-openid-1", "qq-token");   // bound to M0001
        AppStartTest.tap(login.findViewById(R.id.qq_login));
        // With the platform user set, the same button signs in the member bound to that openid.
        waitUntil(login, () -> !UserLoginActivityTest.user().getString("u_cuscode", "").isEmpty());
        assertEquals("M0001", UserLoginActivityTest.user().getString("u_cuscode", ""));

        // Clearing the user prefs signs out locally before the second platform is tried.
        UserLoginActivityTest.user().edit().clear().commit();
        Platform.testUser = new PlatformDb("weibo-openid-9", "wb-token");   // no member yet
        Activity again = open(centre(), R.id.rl_tologin);
        AppStartTest.tap(again.findViewById(R.id.weibo_login));
        waitUntil(again, () -> !UserLoginActivityTest.user().getString("u_cuscode", "").isEmpty());
        String cuscode = UserLoginActivityTest.user().getString("u_cuscode", "");
        // An openid with no member gets a new member, with its own code and the name "微博用户".
        assertNotEquals("M0001", cuscode);
        assertEquals("微博用户", member(cuscode).get("name").getAsString());
    }

    @Test
    public void registeredMemberLogsIn() throws Exception {
        // Registration runs over three screens: phone, verification code, password.
        Activity one = open(open(centre(), R.id.rl_tologin), R.id.register);
        type(one, R.id.reg_phone, "13912345678");
        // The checkbox is ticked before the phone is confirmed.
        AppStartTest.tap(one.findViewById(R.id.checkbox));
        Activity two = open(one, R.id.register_button_confirm);
        waitUntil(two, () -> !code("13912345678").isEmpty());
        // The wrong code is whichever of 000000 and 111111 differs from the real one: if the
        // server issued 000000, 111111 is typed, so the wrong code can never match by chance.
        type(two, R.id.verification_code, code("13912345678").equals("000000") ? "111111" : "000000");
        AppStartTest.tap(two.findViewById(R.id.register_button_confirm));
        assertEquals("验证码错误", toast(two, "验证码错误"));
        type(two, R.id.verification_code, code("13912345678"));
        AppStartTest.tap(two.findViewById(R.id.register_button_confirm));
        // The right code opens the third screen, which takes the password.
        Activity three = next(two);
        type(three, R.id.et_pwd, "pass123");
        AppStartTest.tap(three.findViewById(R.id.register_button_confirm));
        toast(three, "注册成功");

        UserLoginActivityTest.user().edit().clear().commit();
        // The new account has to log in through the normal login screen, which
        // UserLoginActivityTest.login drives.
        UserLoginActivityTest.login("13912345678", "pass123", () -> !UserLoginActivityTest.user().getString("u_cuscode", "").isEmpty());
        // The new member's login name is the phone it registered with.
        assertEquals("13912345678", member(UserLoginActivityTest.user().getString("u_cuscode", "")).get("loginName").getAsString());
    }

    /** The forget-password steps for 13800000001, from its phone to the screen that takes the new password. */
    private Activity newPasswordScreen(Activity forget) throws Exception {
        // Fills in the phone, waits for the code the server issues to it, enters that code and
        // returns the screen that follows.
        type(forget, R.id.et_phoneOrEmail, "13800000001");
        Activity verify = open(forget, R.id.register_button_confirm);
        waitUntil(verify, () -> !code("13800000001").isEmpty());
        type(verify, R.id.verification_code, code("13800000001"));
        AppStartTest.tap(verify.findViewById(R.id.register_button_confirm));
        return next(verify);
    }

    @Test
    public void resetPasswordIsTheOneThatLogsIn() throws Exception {
        Activity forget = open(open(centre(), R.id.rl_tologin), R.id.forgetPas);
        // Confirming with the name field still empty is refused at once with a toast, without
        // contacting the server.
        AppStartTest.tap(forget.findViewById(R.id.register_button_confirm));
        assertEquals("请输入您的用户名.", ShadowToast.getTextOfLatestToast());
        Activity change = newPasswordScreen(forget);
        type(change, R.id.et_pwd1, "newpw1");
        type(change, R.id.et_pwd2, "newpw2");
        // Two different new passwords are refused before anything is sent.
        AppStartTest.tap(change.findViewById(R.id.register_button_confirm));
        assertEquals("两次输入的密码有误！", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_pwd2, "newpw1");
        AppStartTest.tap(change.findViewById(R.id.register_button_confirm));
        toast(change, "密码已经修改成功");
        UserLoginActivityTest.login("13800000001", "newpw1", () -> !UserLoginActivityTest.user().getString("u_cuscode", "").isEmpty());
        assertEquals("M0001", UserLoginActivityTest.user().getString("u_cuscode", ""));
    }

    @Test
    public void doneKeyDoesNotResetToAPasswordUnderEightCharacters() throws Exception {
        com.belrotec.constant.Constant.forgetTime = 0;   // no picture code, as on the first reset
        Activity forget = open(open(centre(), R.id.rl_tologin), R.id.forgetPas);
        Activity change = newPasswordScreen(forget);
        type(change, R.id.et_pwd1, "newpw1");
        type(change, R.id.et_pwd2, "newpw1");
        ((EditText) change.findViewById(R.id.et_pwd2)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A refusal shows nothing to wait for, so a fixed wait gives any request time to reach the
        // server before the stored password is checked.
        settle(change);
        // The member's password on the server is still the old one.
        assertEquals("abc123", member("M0001").get("pwd").getAsString());
    }

    @Test
    public void changedPasswordIsTheOneThatWorks() throws Exception {
        // Without a member code, signIn signs in M0001.
        UserLoginActivityTest.signIn(shop.state());
        Activity account = open(centre(), R.id.rl_user_info);
        Activity security = open(account, R.id.ll_account_security);
        // The security screen shows the bound phone masked.
        assertTrue(AppStartTest.waitForTexts(security, t -> t.contains("138****0001"), 20_000).contains("138****0001"));
        Activity step1 = open(security, R.id.ll_password);
        AppStartTest.tap(step1.findViewById(R.id.tv_send_code));
        waitUntil(step1, () -> !code("13800000001").isEmpty());
        type(step1, R.id.et_verification_code, code("13800000001"));
        AppStartTest.tap(step1.findViewById(R.id.tv_next));
        Activity step2 = next(step1);
        type(step2, R.id.et_current_pwd, "wrong1");
        type(step2, R.id.et_new_pwd, "newpw2");
        type(step2, R.id.et_again_pwd, "newpw2");
        // The picture code is read from the VerificationCode singleton, so that check passes and
        // only the current password is wrong.
        type(step2, R.id.et_code, VerificationCode.getInstance().getCode());
        AppStartTest.tap(step2.findViewById(R.id.tv_commit));
        toast(step2, "当前密码不正确");
        type(step2, R.id.et_current_pwd, "abc123");
        AppStartTest.tap(step2.findViewById(R.id.tv_commit));
        toast(step2, "修改密码成功");
        // The new password is stored on the server for M0001.
        assertEquals("newpw2", member("M0001").get("pwd").getAsString());
    }

    @Test
    public void memberWithOnlyAVerifiedEmailIsMailedToChangeThePassword() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        // The profile flags are changed on the server before the screen loads, so the first step
        // offers the email route instead of a phone code.
        find("profiles", "M0001").addProperty("isVerifyMobile", "0");
        find("profiles", "M0001").addProperty("isVerifyEmail", "1");
        Activity step1 = open(security(), R.id.ll_password);
        assertTrue(AppStartTest.screenTexts(step1).contains("linxiaoyu@example.com"));
        // The email route asks only for the picture code.
        type(step1, R.id.et_verification_code_email, VerificationCode.getInstance().getCode());
        AppStartTest.tap(step1.findViewById(R.id.tv_next));
        assertEquals(ChangePasswordStepEmailActivity.class, next(step1).getClass());
    }

    /** The account-security screen of the signed-in member, from tab 4's profile. */
    static Activity security() throws Exception {
        Activity security = open(open(centre(), R.id.rl_user_info), R.id.ll_account_security);
        // Either a masked value or "未验证" shows once the profile has loaded.
        AppStartTest.waitForTexts(security, t -> t.contains("未验证") || t.contains("****"), 20_000);
        return security;
    }

    @Test
    public void boundPhoneIsChanged() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity one = open(security(), R.id.ll_phone);
        // A code is sent to the bound phone before the new number can be entered.
        AppStartTest.tap(one.findViewById(R.id.tv_send_code));
        waitUntil(one, () -> !code("13800000001").isEmpty());
        type(one, R.id.et_verification_code, code("13800000001"));
        AppStartTest.tap(one.findViewById(R.id.tv_next));
        Activity two = next(one);
        type(two, R.id.et_new_phone, "13800000002");   // M0002's
        AppStartTest.tap(two.findViewById(R.id.tv_send_code));
        // A number that another member already uses is refused before any code is sent to it.
        toast(two, "该手机号已被使用");
        type(two, R.id.et_new_phone, "13900000009");
        AppStartTest.tap(two.findViewById(R.id.tv_send_code));
        waitUntil(two, () -> !code("13900000009").isEmpty());
        type(two, R.id.et_verification_code, code("13900000009"));
        AppStartTest.tap(two.findViewById(R.id.tv_next));
        toast(two, "修改手机成功");
        assertEquals(ChangePhoneThreeActivity.class, next(two).getClass());
        // The new phone also becomes the member's login name.
        assertEquals("13900000009", member("M0001").get("loginName").getAsString());
    }

    @Test
    public void phoneAndEmailAreVerified() throws Exception {
        // M0002 is used here; its first step asks for its password and the picture code instead of
        // a phone code.
        UserLoginActivityTest.signIn(shop.state(), "M0002");
        Activity one = open(security(), R.id.ll_phone);
        type(one, R.id.et_pwd, "xyz789");
        type(one, R.id.et_code, VerificationCode.getInstance().getCode());
        AppStartTest.tap(one.findViewById(R.id.tv_next));
        Activity two = next(one);
        // The phone number to verify is entered in this screen's et_email field.
        type(two, R.id.et_email, "13800000002");
        AppStartTest.tap(two.findViewById(R.id.tv_send_code));
        waitUntil(two, () -> !code("13800000002").isEmpty());
        // The same choice between 000000 and 111111 as at registration gives a wrong code that
        // cannot match.
        type(two, R.id.et_verification_code, code("13800000002").equals("000000") ? "111111" : "000000");
        AppStartTest.tap(two.findViewById(R.id.tv_next));
        toast(two, "验证码错误");
        type(two, R.id.et_verification_code, code("13800000002"));
        AppStartTest.tap(two.findViewById(R.id.tv_next));
        toast(two, "手机验证成功");
        assertEquals(VerifyPhoneThreeActivity.class, next(two).getClass());
        // The server marks M0002's phone as verified.
        assertEquals("1", find("profiles", "M0002").get("isVerifyMobile").getAsString());

        Activity email = open(security(), R.id.ll_email);
        type(email, R.id.et_pwd, "xyz789");
        type(email, R.id.et_code, VerificationCode.getInstance().getCode());
        AppStartTest.tap(email.findViewById(R.id.tv_next));
        Activity address = next(email);
        // An address without a top-level domain is refused by the format check with a toast that
        // is read at once, without waiting.
        type(address, R.id.et_email, "chenxiao@example");
        type(address, R.id.et_code, VerificationCode.getInstance().getCode());
        AppStartTest.tap(address.findViewById(R.id.tv_next));
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("邮箱格式错了呢"));
        type(address, R.id.et_email, "chenxiao@example.com");
        // The picture code typed before stays in its field, so only the address is retyped.
        AppStartTest.tap(address.findViewById(R.id.tv_next));
        toast(address, "验证邮件已发送");
        assertEquals(VerifyEmailThreeActivity.class, next(address).getClass());
        // The server stores the new address on M0002's profile.
        assertEquals("chenxiao@example.com", find("profiles", "M0002").get("email").getAsString());
    }

    @Test
    public void forgottenPasswordMailIsSentToTheMembersEmail() throws Exception {
        com.belrotec.constant.Constant.forgetTime = 0;   // as a new process has it: no picture code after an earlier reset
        Activity forget = open(open(centre(), R.id.rl_tologin), R.id.forgetPas);
        type(forget, R.id.et_phoneOrEmail, "nobody@example.com");
        // An unknown address still opens a screen, which shows the refusal both as a toast and as
        // a text on the screen.
        Activity unknown = open(forget, R.id.register_button_confirm);
        toast(unknown, "该邮箱未注册");
        assertTrue(AppStartTest.screenTexts(unknown).contains("该邮箱未注册"));
        // The forget screen stays usable after that first try, so the known address is entered in
        // it again.
        type(forget, R.id.et_phoneOrEmail, "linxiaoyu@example.com");
        Activity sent = open(forget, R.id.register_button_confirm);
        toast(sent, "邮件已发送至 linxiaoyu@example.com");
        // The link on the sent screen opens the mail in an in-app web view.
        Activity mail = open(sent, R.id.tv_to_email);
        assertEquals(NewForgetPasswordWebViewActivity.class, mail.getClass());
    }

    @Test
    public void memberSignsInWithItsEmail() throws Exception {
        Activity login = open(centre(), R.id.rl_tologin);
        type(login, R.id.userNameValue, "linxiaoyu@example.com");
        // A different member's password does not sign this account in.
        type(login, R.id.passwordValue, "xyz789");   // M0002's password
        AppStartTest.tap(login.findViewById(R.id.button_login));
        assertEquals("用户名或密码错误", toast(login, "错误"));
        type(login, R.id.passwordValue, "abc123");
        AppStartTest.tap(login.findViewById(R.id.button_login));
        waitUntil(login, () -> !UserLoginActivityTest.user().getString("u_cuscode", "").isEmpty());
        assertEquals("M0001", UserLoginActivityTest.user().getString("u_cuscode", ""));
        // A newly built tab 4 shows the signed-in member's name and code.
        assertTrue(AppStartTest.waitForTexts(centre(), t -> t.contains("林小雨(M0001)"), 20_000).contains("林小雨(M0001)"));
    }

    @Test
    public void scannedPcLoginIsConfirmed() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        // as MipcaActivityCapture.qrAnalysis opens it with the decrypted scan
        Activity pc = Robolectric.buildActivity(PCLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), PCLoginActivity.class)
                .putExtra("token", "{\"Encryptapp\":\"A1B2\"}")).setup().get();
        // The private field qrToken is read by reflection; the screen is ready once it holds the
        // token that the server returned for the scan.
        waitUntil(pc, () -> !"".equals(org.robolectric.util.ReflectionHelpers.getField(pc, "qrToken")));   // the server's token for the scan, which 确认登录 sends
        List<String> shown = AppStartTest.screenTexts(pc);
        // A live token shows the confirm button and neither expiry text.
        assertTrue(shown.toString(), shown.contains("确认登录") && !shown.contains("二维码已失效，请重新扫描") && !shown.contains("重新扫描"));
        AppStartTest.tap(pc.findViewById(R.id.tv_confirm));
        // Confirming finishes the screen once the server accepts it.
        waitUntil(pc, pc::isFinishing);
        assertTrue(pc.isFinishing());
        // The server records the scan as signed in for M0001.
        JsonObject scan = shop.state().catalogue.getAsJsonArray("pcLogins").get(0).getAsJsonObject();
        assertEquals("signedIn", scan.get("status").getAsString());
        assertEquals("M0001", scan.get("cuscode").getAsString());

        // The token C3D4 gets the expiry text and the button to scan again.
        Activity expired = Robolectric.buildActivity(PCLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), PCLoginActivity.class)
                .putExtra("token", "{\"Encryptapp\":\"C3D4\"}")).setup().get();
        assertTrue(AppStartTest.waitForTexts(expired, t -> t.contains("重新扫描"), 20_000).contains("二维码已失效，请重新扫描"));
    }

    @Test
    public void nicknameAndHeadPictureAreChangedOnTheServer() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity account = open(centre(), R.id.rl_user_info);
        AppStartTest.waitForTexts(account, t -> t.contains("林小雨"), 20_000);
        Activity edit = open(account, R.id.user_name_layout);
        // A name of only a space is refused in an alert dialog, and the name on the server stays
        // unchanged.
        type(edit, R.id.user_name, " ");
        AppStartTest.tap(edit.findViewById(R.id.sumbit));
        waitUntil(edit, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("林小雨", member("M0001").get("name").getAsString());
        type(edit, R.id.user_name, "林小雨二号");
        AppStartTest.tap(edit.findViewById(R.id.sumbit));
        toast(edit, "修改成功");
        assertEquals("林小雨二号", member("M0001").get("name").getAsString());

        // the head picture: picked from the gallery, cut, uploaded
        AppStartTest.tap(account.findViewById(R.id.ll_header));
        // The popup's photo item starts the gallery for a result.
        AppStartTest.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
        // A real 200 by 160 PNG is written to the cache dir, so the screen has a picture file to
        // read.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(200, 160, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer is fed back by hand, since Robolectric starts no gallery; its data
        // is the file's Uri.
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        // The crop Intent is kept with peek, because next consumes it and the result must be
        // routed back to this request.
        Intent cut = shadowOf(account).peekNextStartedActivityForResult().intent;
        Activity clip = next(account);
        AppStartTest.tap(clip.findViewById(R.id.tv_ok));
        // The crop screen's result Intent goes back to the account screen, which uploads the
        // picture.
        shadowOf(account).receiveResult(cut, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        toast(account, "修改头像成功");
        // The uploaded picture's path on the server starts with /upload/.
        assertTrue(member("M0001").get("headPic").getAsString().startsWith("/upload/"));
    }

    /** A picture that the gallery app hands over with no row to read is refused with a toast. */
    @Test
    public void headPictureThatTheGalleryGivesNoRowForIsRefused() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity account = open(centre(), R.id.rl_user_info);
        AppStartTest.tap(account.findViewById(R.id.ll_header));
        AppStartTest.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
        // The Uri names row 7 of the media store's image table, which nothing in this test
        // inserts, so the gallery's answer has no row to read.
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("7").build()));
        toast(account, "出错了");
    }

    /** A finger's slow drag on a date wheel, by dy pixels, then the wheel left to settle. */
    static void drag(Activity a, View wheel, int dy) throws Exception {
        // All events share one down time t; their event times grow, so the wheel sees a drag that
        // takes time.
        long t = android.os.SystemClock.uptimeMillis();
        int x = 10, y = 300;
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, one every 200 ms, each a tenth of dy further; with dy = -60 the finger
            // passes y 294, 288 … 240.
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 200, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The finger rests at the end point until 3 000 ms before it lifts at 3 100 ms.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 3_000, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 3_100, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        // The wheel is then given time to settle on a row.
        settle(a);
    }

    /** A birthday on the 31st moved to February on the month wheel is saved as that month's last day, 29 in 1996. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")   // a tall phone: the picker's wheels leave room for its 确定
    public void birthdayOnThe31stMovedToFebruaryIsItsLastDay() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        // The birthday is seeded on the server before the profile screen loads it.
        find("profiles", "M0001").addProperty("birthday", "1996-01-31");
        Activity account = open(centre(), R.id.rl_user_info);
        AppStartTest.waitForTexts(account, t -> t.contains("1996-01-31"), 20_000);
        AppStartTest.tap(account.findViewById(R.id.ll_birthday));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's root is measured and laid out at full screen size, so the wheel has a
        // measured height to drag by.
        View root = picker.getRootView();   // the popup laid out on the screen, as Android lays it out
        android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        com.belrotec.datepicker.util.WheelView month = picker.findViewById(R.id.month);
        assertTrue(month.isShown());
        // The wheel's height divided by its visible items is one row; for example, a 300 px wheel
        // showing 5 items gives -60 px, one row up.
        drag(account, month, -month.getMeasuredHeight() / month.getVisibleItems());   // up one row: from January to February
        AppStartTest.tap(picker.findViewById(R.id.select_date_ok));
        toast(account, "修改成功");
        // 1996 is a leap year, so the 31st becomes February's last day, the 29th.
        assertEquals("1996-02-29", find("profiles", "M0001").get("birthday").getAsString());
        assertEquals("1996-02-29", ((android.widget.TextView) account.findViewById(R.id.tv_birthday)).getText().toString());
    }

    @Test
    public void bodySizeIsSaved() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity account = open(centre(), R.id.rl_user_info);
        // The profile screen shows height and weight, 160 and 50.
        AppStartTest.waitForTexts(account, t -> t.contains("160  50"), 20_000);
        Activity sizes = open(account, R.id.ll_size);
        assertTrue(AppStartTest.screenTexts(sizes).contains("160"));
        Activity height = open(sizes, R.id.ll_height);
        assertEquals(Activity_Modify_CusSize_Detail.class, height.getClass());
        type(height, R.id.et_content, "30");
        AppStartTest.tap(height.findViewById(R.id.sumbit));
        // 30 is refused with a dialog, and so is 168.5 below; only the whole number 168 is saved.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("请填写正确的数值"));
        type(height, R.id.et_content, "168.5");
        AppStartTest.tap(height.findViewById(R.id.sumbit));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("请填写正确的数值"));
        type(height, R.id.et_content, "168");
        AppStartTest.tap(height.findViewById(R.id.sumbit));
        // The value is saved on the server; the test waits until it arrives.
        waitUntil(height, () -> "168".equals(find("cusSizes", "M0001").get("Height").getAsString()));
        assertEquals("168", find("cusSizes", "M0001").get("Height").getAsString());
        // The sizes list screen is still the one that was opened.
        assertEquals(Activity_Modify_CusSize.class, sizes.getClass());
    }

    /** A scanned barcode's lookup closes its loading dialog, whether the code is unknown or opens its product. */
    @Test
    public void aScannedBarcodeLeavesNoLoadingDialogOverTheScanner() throws Exception {
        MipcaActivityCapture capture = SearchTest.scan("6900000000000", BarcodeFormat.CODE_128);   // a code the shop doesn't know
        // The unknown code shows its toast and opens nothing.
        toast(capture, "未能成功识别商品编号");
        // The loading dialog shown during the lookup is closed when the lookup fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        capture = SearchTest.scan("6901234567890", BarcodeFormat.CODE_128);
        // A known code opens its product.
        assertEquals(NewProductDetailsActivity.class.getName(), SearchTest.started(capture).getComponent().getClassName());
        // After the product opens, the screen gets a fixed wait before the dialog is checked.
        settle(capture);
        // The loading dialog is also closed when the lookup succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
