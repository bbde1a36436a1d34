/*
 * Checks the app's start chain and background services: the first-run guide, the saved start
 * picture, the store welcome on a shop's wifi, update offers and downloads, push notices after
 * boot, and links from other apps. Robolectric only records started activities and services. Tests
 * take those intents through started(), which drains the record into STARTED and hands out the
 * first match, and then build the activity or service by hand. await and idle advance the main
 * looper with short real sleeps, so the server's replies and the app's background threads can
 * land. STARTED is static and outlives each test instance, so the @Before method clears it.
 */
package com.belrotec.android.activity.product;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.DownloadUpdate.UpdateDialogActivity;
import com.belrotec.activity.DownloadUpdate.UpdateService;
import com.belrotec.activity.DownloadUpdate.UpdateServiceInWifi;
import com.belrotec.android.activity.member.MessageCenterActivityV2;
import com.belrotec.android.activity.shopping.ShoppingCarActivityV2;
import com.belrotec.utils.MiPushMessageReceiverV2;
import com.belrotec.store.ShareStoreManager;
import com.belrotec.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** The app's start chain and its services: first-run guide, start-up calls, update, push notices, links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class StartServicesTest {

    /**
     * JUnit builds a new rule with every test instance; tests change the catalogue, files and
     * sessions through it.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Before
    public void noActivitiesTaken() {
        // Intents left over from an earlier test would otherwise match in this one.
        STARTED.clear();
    }

    /**
     * Advances the main looper's clock by millis and runs whatever falls due in that time, then
     * yields 10 ms of real time to other threads.
     */
    static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(10);
    }

    /** Runs the looper until get answers something (or 20 s pass). */
    static <T> T await(Supplier<T> get) throws InterruptedException {
        // Both null and Boolean.FALSE mean "not yet", so the same helper waits for objects and for
        // conditions. After 20 s it returns the last answer, which may still be null or false, and
        // leaves the failing to the caller.
        T t = get.get();
        for (long end = System.currentTimeMillis() + 20_000; (t == null || Boolean.FALSE.equals(t)) && System.currentTimeMillis() < end; ) {
            idle(100);
            t = get.get();
        }
        return t;
    }

    /** Activities the app started that a test has not taken yet, in the order they were started. */
    static final List<Intent> STARTED = new ArrayList<>();

    /** The first activity the app started (and no test took yet) that matches. */
    static Intent started(Predicate<Intent> match) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        return await(() -> {
            // Moves every recorded intent into STARTED in start order, so intents that do not
            // match stay there for a later call.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) STARTED.add(i);
            for (Intent i : STARTED) {
                if (match.test(i)) {
                    // The method returns straight after the removal, so the for-each iterator
                    // never advances over the changed list.
                    STARTED.remove(i);
                    return i;
                }
            }
            // null makes await keep polling until the app starts a matching activity.
            return null;
        });
    }

    static Intent started(Class<?> cls) throws InterruptedException {
        // Intents without a component, such as the installer's typed intent, never match a class.
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()));
    }

    /**
     * A link tapped in another app: Android resolves it to the app's activity, which leads to the
     * tab host; returns what the tab host opens for it.
     */
    static Intent openLink(String uri) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        STARTED.clear();
        // The BROWSABLE category is added as a browser adds it. resolveActivity matches the intent
        // against the manifest's filters, so a link that no filter accepts fails the assert below.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("no activity takes " + uri, target);
        // Making the intent explicit lets the resolved activity be built with the link as its
        // intent.
        view.setClassName(app, target.activityInfo.name);
        // The resolved class is loaded by name and taken through create, start and resume.
        Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), view).setup();
        // That activity starts the tab host, which has to be built itself before it can open the
        // link's page.
        Robolectric.buildActivity(MainActivityGroup.class, started(MainActivityGroup.class)).setup();
        // Whatever the tab host starts next is the link's target.
        return started(i -> true);
    }

    private static void signIn(ShopServerRule shop, String cuscode) {
        // The session key is built from the member code, e.g. TESTSESSIONM0001 for M0001. It is
        // kept on the server and in the user preferences the app reads.
        shop.state().sessions.put("TESTSESSION" + cuscode, cuscode);
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("u_cuscode", cuscode).putString("u_cusdes", "TESTSESSION" + cuscode).commit();
    }

    /** The first start shows the guide (AppStartTest.startApp taps it away as a user does); a later start does not. */
    @Test
    public void firstRunShowsTheGuideOnce() throws Exception {
        Activity main = AppStartTest.startApp();
        // startApp taps the guide away, so the flag must now be stored as false; the default true
        // would mean it was never written.
        assertTrue("the guide marked as shown", !ShareStoreManager.getSettingSharedStore(main).getBoolean("firstRun", true));

        // A second start in the same process, with the flag already stored.
        Robolectric.buildActivity(MainActivityGroup.class).setup();
        idle(500);
        // Drains everything that this start launched, to look for the guide among the intents.
        for (Intent i; (i = shadowOf(main.getApplication()).getNextStartedActivity()) != null; ) STARTED.add(i);
        assertTrue("the guide again", STARTED.stream().noneMatch(i -> i.getComponent().getClassName().equals(GuidActivity.class.getName())));
    }

    /** The start picture that the first start saves shows at the next start, and a tap on it opens its page. */
    @Test
    public void startPictureOfTheLastStartShowsAndOpensItsPage() throws Exception {
        AppStartTest.startApp();
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "belrotec/adv_photo");
        // A non-empty first file in the folder means the start picture was fully written.
        await(() -> saved.listFiles() != null && saved.listFiles().length > 0 && saved.listFiles()[0].length() > 0);   // written
        // Takes the first start's main activity through to destroy, as when the user leaves the
        // app.
        AppStartTest.main.pause().stop().destroy();   // the user leaves the app

        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent resolves to WelcomeActivity, and the first child of its content view
        // is the start picture that the tap goes to.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        AppStartTest.tap(((android.view.ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0));
        JsonObject ad = shop.state().catalogue.getAsJsonObject("startUp").getAsJsonObject("initAd");
        // The tap opens the page named by the catalogue's startUp.initAd.page, and then the tab
        // host.
        assertEquals(ad.get("page").getAsString(), started(DecorationPageActivity.class).getStringExtra("page_identity"));
        assertNotNull(started(MainActivityGroup.class));
    }

    @Test
    public void memberOnAStoresWifiIsWelcomedAndSignedInToTheChat() throws Exception {
        signIn(shop, "M0001");
        UILApplication.startTime = 0;   // a fresh process
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // Android reports SSIDs wrapped in double quotes, so the quotes belong to the value.
        shadowOf(wifi).setSSID("\"Shop-S01\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        AppStartTest.startApp();
        // The welcome dialog is the shown dialog that has a custom_name view; await retries until
        // one appears.
        Dialog welcome = await(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.custom_name) != null).findFirst().orElse(null));
        assertEquals("林小雨", ((TextView) welcome.findViewById(R.id.custom_name)).getText().toString());
        assertEquals("旗舰店", ((TextView) welcome.findViewById(R.id.store_name)).getText().toString());

        JsonObject member = shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject();   // M0001
        // The chat token is stored after a later server call, so the test waits until the stored
        // token equals the member's rongToken.
        await(() -> member.get("rongToken").getAsString().equals(SharePreferenceUtil.getString(RuntimeEnvironment.getApplication(), "rong_token_M0001")));
        assertEquals(member.get("rongToken").getAsString(), SharePreferenceUtil.getString(RuntimeEnvironment.getApplication(), "rong_token_M0001"));
    }

    /** The catalogue's app is newer than the client. */
    private void newVersion() {
        JsonObject app = shop.state().catalogue.getAsJsonObject("app");
        // Raising versionCode above the client's makes the start-up offer an update, and
        // updateMess is the text the offer must show.
        app.addProperty("versionCode", "2");
        app.addProperty("versionName", "2.0");
        app.addProperty("updateMess", "修复购物车");
    }

    private byte[] appFile() {
        // The package bytes that the server serves at the app's updateUrl, for comparison with the
        // downloaded file.
        return shop.state().files.get(shop.state().catalogue.getAsJsonObject("app").get("updateUrl").getAsString());
    }

    @Test
    public void updateOfferedIsDownloadedAndHandedToTheInstaller() throws Exception {
        newVersion();
        AppStartTest.startApp();
        // The offer arrives as an UpdateDialogActivity intent and is built here by hand.
        Intent offer = started(UpdateDialogActivity.class);
        Activity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, offer).setup().get();
        assertTrue(AppStartTest.screenTexts(dialog).contains("修复购物车"));
        AppStartTest.tap(dialog.findViewById(R.id.btn_update));
        assertEquals("已开始下载", ShadowToast.getTextOfLatestToast());

        // The tap only records a service start, so UpdateService is created and given one start
        // command by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // The installer intent is the one typed as an Android package; its data is the downloaded
        // file's path.
        Intent install = started(i -> "application/vnd.android.package-archive".equals(i.getType()));
        File saved = new File(install.getData().getPath());
        assertArrayEquals(appFile(), Files.readAllBytes(saved.toPath()));

        // a download cut short: the next one goes on with it, and the package comes out whole
        Files.write(saved.toPath(), java.util.Arrays.copyOf(appFile(), appFile().length / 2));
        // The same offer intent builds a fresh dialog, and a second tap starts the service again.
        dialog = Robolectric.buildActivity(UpdateDialogActivity.class, offer).setup().get();
        AppStartTest.tap(dialog.findViewById(R.id.btn_update));
        Robolectric.buildService(UpdateService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        started(i -> "application/vnd.android.package-archive".equals(i.getType()));
        assertArrayEquals(appFile(), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void onWifiTheUpdateIsDownloadedInTheBackground() throws Exception {
        newVersion();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected wifi network leads the start-up to the wifi service, which
        // downloads without an offer dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppStartTest.startApp();
        // getNextStartedService returns null until the start-up asks for the service, so await
        // keeps polling.
        Intent service = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(UpdateServiceInWifi.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateServiceInWifi.class, service).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Completion shows as notification 123123, whose content text and content intent are
        // checked.
        Notification done = await(() -> shadowOf(nm).getNotification(123123));
        assertEquals("更新包已下载完成，点击安装。", shadowOf(done).getContentText().toString());
        // The notification's pending intent keeps the install intent, and its data is the saved
        // file's path.
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        File saved = new File(install.getData().getPath());
        assertArrayEquals(appFile(), Files.readAllBytes(saved.toPath()));

        // a download cut short: the next one goes on with it, and the package comes out whole
        Files.write(saved.toPath(), java.util.Arrays.copyOf(appFile(), appFile().length / 2));
        // Clears the first notice, so awaiting 123123 again waits for the second download.
        nm.cancelAll();
        Robolectric.buildService(UpdateServiceInWifi.class, service).create().startCommand(0, 1);
        await(() -> shadowOf(nm).getNotification(123123));
        assertArrayEquals(appFile(), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void pushNoticeAfterBootOpensTheAppOnceANotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The boot broadcast leads to a fetch of push messages; the first catalogue message
        // becomes notification 2.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Notification notice = await(() -> shadowOf(nm).getNotification(2));
        // The notice opens WelcomeActivity and carries the message text as its description extra.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
        JsonObject message = shop.state().catalogue.getAsJsonArray("pushMessages").get(0).getAsJsonObject();
        assertEquals(message.get("message").getAsString(), open.getStringExtra("description"));
        // a tap on it: the app, then the product that its link names
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE);
        // The saved intent reruns the path a tap on the notice takes.
        Robolectric.buildActivity(WelcomeActivity.class, open).setup();
        assertNotNull(started(MainActivityGroup.class));
        // The expected code is whatever follows stylecode= in the message's url, e.g. P5001 for
        // type=5||stylecode=P5001.
        assertEquals(message.get("url").getAsString().split("stylecode=")[1], started(com.belrotec.ui.newproduct.NewProductDetailsActivity.class).getStringExtra("productcode"));

        // the same notice again is not shown again
        nm.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Three seconds of real time, idling throughout, give a repeated notice the chance to
        // appear; size must stay 0.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) idle(100);
        assertEquals(0, shadowOf(nm).size());

        // a kit's notice, a product's, one without a link: a tap on each opens its own link, nothing of an earlier one
        String[][] notices = {{"通勤两件套搭配价", "type=5||stylecode=K1001||iskit=1", "NewSuitActivity K1001"},
                {"澳洲羊毛围巾到货", "type=5||stylecode=P5001", "NewProductDetailsActivity P5001"}, {"会员日双倍积分", "", ""}};
        // Each row holds a message, its url, and the expected screens after the tab host as "short
        // class name product code"; the empty url expects nothing further.
        for (String[] n : notices) {
            // A deep copy keeps the first message's other fields, so only message and url differ.
            // Appended to the list, it is the newest message for the next broadcast.
            JsonObject next = message.deepCopy();
            next.addProperty("message", n[0]);
            next.addProperty("url", n[1]);
            shop.state().catalogue.getAsJsonArray("pushMessages").add(next);
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            Notification shown = await(() -> shadowOf(nm).getNotification(2));
            // Cancelling at once means the next round's await sees only its own notice.
            nm.cancelAll();
            Robolectric.buildActivity(WelcomeActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
            // started removes the tab host from STARTED, so what remains is only what the notice's
            // link opened.
            assertNotNull(started(MainActivityGroup.class));
            // Strips everything up to the last dot from each short class name, pairs it with its
            // productcode extra, and joins several screens with "|".
            assertEquals(n[0], n[2], String.join("|", STARTED.stream().map(i -> i.getComponent().getShortClassName().replaceAll(".*\\.", "")
                    + " " + i.getStringExtra("productcode")).toArray(String[]::new)));
            // Cleared, so the next notice is compared against its own screens only.
            STARTED.clear();
        }
    }

    @Test
    public void pushWithoutPayloadOpensTheMessageCentre() throws Exception {
        signIn(shop, "M0001");
        // The receiver is called directly with a message that carries no link, as a click on such
        // a notice does.
        new MiPushMessageReceiverV2().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), new MiPushMessage("", "M0001", ""));
        assertNotNull(started(MainActivityGroup.class));
        Intent centre = started(MessageCenterActivityV2.class);
        // A start from a receiver's context has no activity task to join, so Android requires this
        // flag.
        assertTrue("opened from a receiver: a new task", (centre.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the member's messages, by kind
        Activity messages = Robolectric.buildActivity(MessageCenterActivityV2.class, centre).setup().get();
        List<String> texts = AppStartTest.waitForTexts(messages, t -> t.contains("物流消息"), 20_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("系统消息", "会员日双倍积分", "物流消息", "您的订单已签收")));
    }

    @Test
    public void linkInEitherSpellingOfTheSchemeOpensItsPage() throws Exception {
        AppStartTest.startApp();
        // openLink drains earlier intents itself; the scheme in mixed case and in lower case must
        // both reach the cart screen.
        assertEquals(ShoppingCarActivityV2.class.getName(), openLink("openMBSMobile://action=shopcart").getComponent().getClassName());
        assertEquals(ShoppingCarActivityV2.class.getName(), openLink("openmbsmobile://action=shopcart").getComponent().getClassName());
    }
}
