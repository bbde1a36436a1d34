/*
 * Drives the app from a cold start under Robolectric against ShopServerRule's server, and holds
 * the helpers other tests reuse to wait, read screens and tap. startApp patches Android's activity
 * thread and package manager, grants the manifest's permissions, then follows each started intent
 * hop by hop until the tab host runs. waitForTexts advances the main looper and sleeps in turns
 * while it polls screenTexts. tap and laidOut give never-drawn windows a size before clicking. The
 * static field main keeps the last controller that startApp built and is overwritten by every
 * later call.
 */
package com.belrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrotec.android.activity.product.GuidActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The start command (README: {@code mvn -B test -Dtest=AppStartTest}): the shop's server stand-in
 * up, the manifest's Application created by Robolectric, the manifest's launcher activity started
 * and followed to the tab host; prints the texts of the screen's view tree and checks that the home
 * tab shows the catalogue's home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class AppStartTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void launcherLeadsToHomeTabFilledFromTheCatalogue() throws Exception {
        // The names of the products that the catalogue's home page modules list.
        List<String> names = new ArrayList<>();
        // Expected names are all products whose category any home-page module lists; a product
        // that matches two modules is added twice, which does not affect the anyMatch checks
        // below.
        for (JsonElement m : shop.state().catalogue.getAsJsonObject("home").getAsJsonArray("modules")) {
            for (JsonElement p : shop.state().catalogue.getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject();
                if (m.getAsJsonObject().getAsJsonArray("categories").contains(product.get("category"))) {
                    names.add(product.get("name").getAsString());
                }
            }
        }
        Activity main = startApp();
        assertEquals(MainActivityGroup.class, main.getClass());
        // The predicate sees all texts joined by newlines, so it passes when a product name
        // appears anywhere as a substring; the assertion below is stricter and needs one whole
        // text equal to a name.
        List<String> texts = waitForTexts(main, t -> names.stream().anyMatch(t::contains), 30_000);

        System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getName() + " > "
                + main.getClass().getSimpleName() + " (server " + shop.server().url() + ")");
        for (String t : texts) System.out.println("  " + t);

        assertTrue("home tab shows a product of the catalogue's home page: " + texts,
                names.stream().anyMatch(texts::contains));
    }

    /** The tab host's controller, once startApp has run on to it. */
    public static org.robolectric.android.controller.ActivityController<? extends Activity> main;

    /**
     * Starts the app the way Android does: the manifest's launcher activity (with the app's
     * requested permissions granted), then each activity it starts, until the tab host runs.
     */
    public static Activity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android's activity thread holds the system context, which an ActivityGroup's
        // LocalActivityManager reads when it starts a tab; Robolectric leaves it unset.
        Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
        // The guard makes the patch run once per ActivityThread; a second startApp in the same
        // test finds the context already set and does not wrap the already-proxied package manager
        // a second time.
        if (ReflectionHelpers.getField(thread, "mSystemContext") == null) {
            ReflectionHelpers.setField(thread, "mSystemContext", app.getBaseContext());
            // ... and asks the package manager for the SDK sandbox's package, which Robolectric's doesn't answer.
            PackageManager pm = app.getPackageManager();
            // The real binder is captured before it is replaced, so the proxy can pass every other
            // call on to it unchanged.
            Object binder = ReflectionHelpers.getField(pm, "mPM");
            Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
            // A dynamic proxy over IPackageManager answers getSdkSandboxPackageName itself and
            // forwards every other method to the captured binder with the same arguments.
            ReflectionHelpers.setField(pm, "mPM", java.lang.reflect.Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[]{ipm},
                    (proxy, method, args) -> "getSdkSandboxPackageName".equals(method.getName()) ? "com.android.sdksandbox"
                            : method.invoke(binder, args)));
        }
        // GET_PERMISSIONS fills requestedPermissions from the manifest; the field is null when the
        // manifest requests none, hence the check.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        // This is null when no launcher activity is declared; the loop then never runs and
        // startApp returns null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // At most five hops from the launcher; each hop builds the intent's activity and runs it
        // through setup (create, start, resume, visible) and stops at the tab host, so a launcher
        // that starts MainActivityGroup directly takes two hops.
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            // Stored in the static main so tests can drive the controller later; only the last
            // hop's controller remains.
            main = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            activity = main.get();
            if (activity instanceof MainActivityGroup) {
                closeGuide(activity);
                // its start-up switch to the home tab (a message of its handler, due 1 or 5 s after the start) runs before a user taps a tab
                for (android.os.Handler h = ReflectionHelpers.getField(activity, "mHandler"); h.hasMessages(0); ) idle(100);
                break;
            }
            // Cleared so the wait below can tell whether this activity starts another one.
            intent = null;
            // Waits up to 100 rounds of 100 ms looper time; if nothing is started, intent stays
            // null, the loop ends and this activity is returned, which the caller's class check
            // then rejects.
            for (int i = 0; i < 100 && intent == null; i++) {
                idle(100);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        return activity;
    }

    /** On a first run the tab host shows the guide (GuidActivity) at once; a user taps it away. */
    private static void closeGuide(Activity main) {
        // peek rather than take, so an intent that is not the guide stays queued for whoever reads
        // started activities next.
        Intent guide = shadowOf(main).peekNextStartedActivity();
        if (guide == null || !guide.getComponent().getClassName().equals(GuidActivity.class.getName())) return;
        // Only now is the guide's intent removed, so later getNextStartedActivity calls in
        // startApp's callers don't see it.
        shadowOf(main).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(GuidActivity.class, guide).setup().get();
        // Expects the guide's content view to be an AdapterView of pictures; a click on its first
        // item is what finishes the guide.
        AdapterView<?> pictures = (AdapterView<?>) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        pictures.performItemClick(pictures.getChildAt(0), 0, pictures.getItemIdAtPosition(0));
        assertTrue("the guide closes on a tap", shown.isFinishing());
    }

    /** Runs the main looper (and lets the server's answers come in) until until holds or time is up. */
    public static List<String> waitForTexts(Activity activity, Predicate<String> until, long millis) throws InterruptedException {
        // The deadline is wall-clock time: each round advances the looper by 100 ms and sleeps 20
        // ms of real time so answers from background threads can arrive, so 30 000 ms allows at
        // most 30 000 / 20 = 1500 rounds.
        long end = System.currentTimeMillis() + millis;
        List<String> texts = screenTexts(activity);
        // Texts are read once before the loop, so a screen that already qualifies returns without
        // any idling; on timeout the last texts are returned without failing, and callers assert
        // for themselves.
        while (!until.test(String.join("\n", texts)) && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(20);
            texts = screenTexts(activity);
        }
        return texts;
    }

    /**
     * Advances the paused main looper's clock by the span and runs every message due within it,
     * delayed handler posts included.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the visible views of the activity's window, in tree order. */
    public static List<String> screenTexts(Activity activity) {
        // Only a root with zero width gets laid out here, so the first read gives a never-drawn
        // window a size.
        View root = laidOut(activity.getWindow().getDecorView());
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** A user's tap: the view shows (it and its parents visible, with a size) and is clicked. */
    public static boolean tap(View v) {
        assertTrue("no such view", v != null);
        // A view with zero width first gets one 100 ms idle, so pending posts that fill or show it
        // can run before the root is laid out.
        if (v.getWidth() == 0) idle(100);
        laidOut(v.getRootView());
        // isShown also checks the parents, so a view inside a GONE or INVISIBLE container fails
        // here even when its own visibility is VISIBLE.
        assertTrue("a tap on a view that doesn't show: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        return v.performClick();
    }

    /** The window's root, measured and laid out at the screen's size where the window has not been yet. */
    private static View laidOut(View root) {
        // A root that already has a width keeps its layout and is not measured again, so content
        // added later needs ClubJobsTest.relayout to get a size.
        if (root.getWidth() == 0) {
            // The display metrics follow the @Config qualifiers, so with w360dp-h760dp every
            // window gets that screen size.
            int w = root.getResources().getDisplayMetrics().widthPixels;
            int h = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        return root;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are dropped and the rest trimmed, so callers compare trimmed strings: a
            // text of " 39.90 " is collected as "39.90".
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
