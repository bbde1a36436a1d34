package com.belrotec.android.activity.shopping;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrotec.AppStartTest;
import com.belrotec.ShopServerRule;
import com.belrotec.android.activity.member.UserLoginActivityTest;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.server.ShopState;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Jobs 29-40 of the signed-in member M0001: cart, promotions, coupons, checkout and payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ShoppingJobsTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /** Signs M0001 in, starts the app and opens the tab of the given button; the tab's screen once it shows text. */
    public static Activity startSignedIn(ShopState state, int tab, String text) throws Exception {
        UserLoginActivityTest.signIn(state);
        Activity main = AppStartTest.startApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppStartTest.tap(main.findViewById(tab));
        Activity screen = ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        AppStartTest.waitForTexts(screen, t -> t.contains(text), 20_000);
        return screen;
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The intent of the next activity that the app started (waiting up to 20 s for it). */
    public static Intent nextIntent() throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue("no screen was started", next[0] != null);
        return next[0];
    }

    /** The next activity that the app started, created from its intent. */
    public static Activity next() throws Exception {
        Intent intent = nextIntent();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The content of the pop-up window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    public static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    /** A user's tap on the shown text: its list row, or the nearest clickable view holding it. */
    public static void tapText(View root, String text) {
        View top = root.getRootView();
        if (top.getWidth() == 0) {
            int w = top.getResources().getDisplayMetrics().widthPixels, h = top.getResources().getDisplayMetrics().heightPixels;
            top.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
        }
        View v = find(root, text);
        assertTrue("no text shows: " + text, v != null);
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                assertTrue(v.isShown() && v.getHeight() > 0);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                AppStartTest.tap(v);
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    /** Whether the view shows within the screen's width (a page beside the screen's does not; one below it is scrolled to). */
    static boolean inView(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return v.isShown() && at[0] + v.getWidth() > 0 && at[0] < v.getResources().getDisplayMetrics().widthPixels;
    }

    /** The texts that show on the screen (not those of pages beside it), in tree order. */
    public static String shown(Activity a) {
        View root = a.getWindow().getDecorView();
        if (root.getWidth() > 0) root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));   // a frame: scrolls go on
        StringBuilder out = new StringBuilder();
        collect(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getRootView().getWidth() == 0) AppStartTest.screenTexts((Activity) v.getContext());
        if (!inView(v)) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) out.append(((TextView) v).getText().toString().trim()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Waits (at most 20 s) until the texts on the screen hold all of the given texts; those texts. */
    public static String waitShown(Activity a, String... texts) throws InterruptedException {
        until(() -> java.util.Arrays.stream(texts).allMatch(shown(a)::contains));
        return shown(a);
    }

    private static View find(View v, String text) {
        if (!inView(v)) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
