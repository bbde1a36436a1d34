/*
 * Robolectric tests drive the app's live screens against the stub server of ShopServerRule, then
 * check what the screens show and what the server's state (the catalogue JSON and the carts) has
 * recorded. Static helpers sign a member in, follow a home link, and turn each started Intent into
 * a built activity that is added to OPENED, so the @After step can pause, stop and destroy every
 * screen a test opened. The polling helpers advance the app in small slices through waitForTexts
 * until a condition holds or a deadline passes. Other helpers search a decor view tree for texts,
 * fields, rows and VideoViews.
 */
package com.belrotec.activity.live;

import static com.belrotec.AppStartTest.tap;
import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.MembersClub.ClubJobsTest;
import com.belrotec.activity.live.activity.LivePublisherActivity;
import com.belrotec.activity.live.activity.MyHomePageActivity;
import com.belrotec.activity.live.entity.LiveRoomCacheBean;
import com.belrotec.activity.live.login.TCUserMgr;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.member.UserLoginActivityTest;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.activity.mbs8.StoreJobsTest;
import com.belrotec.server.ShopState;
import com.belrotec.utils.HomePageActionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 114-124: the mall's live rooms watched and shopped, and an anchor's rooms, goods, application and page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class LiveJobsTest {

    /**
     * Each test gets its own server state: tests read shop.state().catalogue and carts, and change
     * answers through shop.server().delays and shop.state().on.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /** Signs the member in as the login screen stores it, with its live chat user (zb_uid). */
    public static void signIn(ShopServerRule shop, String cuscode) {
        // The account itself is stored by the login screen's own helper; only the live chat id is
        // written here.
        UserLoginActivityTest.signIn(shop.state(), cuscode);
        // commit() writes synchronously, so the zb_uid entry is in the "user" preferences before
        // any screen that reads it is started.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("zb_uid", cuscode).commit();
    }

    /** The screen that the home tab's link of the given page type and address opens. */
    public static Activity link(int pageType, String url) throws Exception {
        // The live link is followed from the started main screen.
        Activity main = AppStartTest.startApp();
        StoreJobsTest.follow(main, pageType, url);
        // The group's current local activity is the page that fired the link's Intent, so next()
        // builds the screen it started.
        return next(((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity());
    }

    /** The activity that a started (for result, too) Intent of from builds. */
    public static Activity next(Activity from) throws Exception {
        // Each round lets waitForTexts run up to 50 ms with a condition that never holds, so it
        // works as a pause; 200 rounds allow about 10 s before the assertion fails.
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            waitForTexts(from, t -> false, 50);
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("nothing started from " + from, intent != null);
        // The class named by the Intent's component is loaded and built with that same Intent, so
        // its extras reach the new screen; open() then registers it for closing.
        return open(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
    }

    /** The screens that a test opened: closed after it, so that a room's polling stops with its test. */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /**
     * The controller is added before setup(), so a screen whose setup throws is still closed after
     * the test.
     */
    public static Activity open(ActivityController<? extends Activity> controller) {
        OPENED.add(controller);
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and tapped right away.
        return controller.setup().get();
    }

    /**
     * The condition is checked before each 100 ms slice against a 15 s wall-clock deadline. A
     * timeout returns quietly, which is why callers assert the same condition afterwards.
     */
    public static void waitFor(Activity a, BooleanSupplier until) throws Exception {
        for (long end = System.currentTimeMillis() + 15_000; !until.getAsBoolean() && System.currentTimeMillis() < end; )
            waitForTexts(a, t -> false, 100);
    }

    /** The window of the dialog that shows every one of texts (a loading dialog may come after it), once one does. */
    public static View dialogShowing(Activity a, String... texts) throws Exception {
        // A one-element array holds the match because the lambda cannot assign a local variable.
        View[] shown = {null};
        waitFor(a, () -> {
            // Every shown dialog is checked on each round, and a later match overwrites an earlier
            // one, so the last listed showing dialog that has all the texts wins.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && texts(d.getWindow().getDecorView()).containsAll(List.of(texts))) shown[0] = d.getWindow().getDecorView();
            return shown[0] != null;
        });
        // With no match inside 15 s, the latest dialog's window is returned, so the caller's
        // assertion fails with that dialog's texts in its message.
        return shown[0] != null ? shown[0] : ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The shown view of root that reads text. */
    public static View shown(View root, String text) {
        // Only an exact, whole-text match counts, and isShown() also needs every ancestor to be
        // visible; the view is checked before its children.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // Depth-first in child order, so the first match in layout order is returned, or null when
        // none matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shown(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** A user's tap on the row of a list or grid that shows text. */
    public static void tapRow(Activity a, String text) {
        // The text must lie inside a list or grid: the climb below has no other stopping point.
        View row = shown(a.getWindow().getDecorView(), text);
        assertTrue("no row " + text, row != null);
        while (!(row.getParent() instanceof AdapterView || row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // If tap() returns true, or the row belongs to a RecyclerView, nothing more is done. A
        // plain AdapterView row that tap() does not report instead gets its item click delivered
        // through the list.
        if (tap(row) || !(row.getParent() instanceof AdapterView)) return;
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The position comes from the list itself, so the item click carries the same position and
        // id a real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Returns the first EditText found depth-first, which is v itself if it is one, or null when
     * there is none.
     */
    public static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /**
     * Collects the non-empty text of every TextView, which includes buttons and edit fields, in
     * depth-first order.
     */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A subtree whose root is INVISIBLE or GONE gives nothing. Unlike shown(), ancestors above
        // v are not checked.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        // Children's texts follow their parent's, so list order matches layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The entry of the catalogue's list whose key reads value. */
    public static JsonObject entry(ShopServerRule shop, String list, String key, String value) {
        // Scans the named array in order and compares the key as a string, so numeric ids match
        // too; the first match is returned, or null.
        for (com.google.gson.JsonElement e : shop.state().catalogue.getAsJsonArray(list))
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    /**
     * The id is turned into its string form before the lookup, so 9001 matches the entry whose
     * roomId reads "9001".
     */
    private JsonObject room(int id) {
        return entry(shop, "liveRooms", "roomId", String.valueOf(id));
    }

    /**
     * A static field outlives the test that filled it, so it is cleared before each test.
     */
    @Before
    public void forgetTheLastRoomsGoods() {
        LiveRoomCacheBean.cacheData = null; // kept by the app while a room is open
    }

    /**
     * Screens are closed first so their polling stops, then the live chat sign-out and the static
     * ZBLogin flag are reset for the next test.
     */
    @After
    public void closeTheScreensAndSignOutOfTheLiveChat() {
        closeOpened();
        TCUserMgr.getInstance().logout();
        UILApplication.ZBLogin = false;
    }

    /**
     * Each controller is taken through pause, stop and destroy.
     */
    public static void closeOpened() {
        for (ActivityController<? extends Activity> c : OPENED) {
            try {
                // A screen that finished or was destroyed itself throws here; that exception is
                // ignored so the other screens still close.
                c.pause().stop().destroy();
            } catch (RuntimeException closedAlready) {
                // a screen that finished itself
            }
        }
        // The static list is emptied so the next test starts with no screens of its own.
        OPENED.clear();
    }

    /** The live room that the mall's live list opens for a row. */
    private Activity openRoom(String title) throws Exception {
        // Every room test watches as member M0001.
        signIn(shop, "M0001");
        // The live list is reached by its home link type with an empty address.
        Activity list = link(HomePageActionUtil.LIVE_LIST, "");
        // Rows load from the server, so the tap waits up to 15 s for the title to appear.
        waitForTexts(list, t -> t.contains(title), 15_000);
        tapRow(list, title);
        return next(list);
    }

    /** The live centre of the member from the personal centre's grid item 直播中心. */
    private Activity liveCentre(String cuscode) throws Exception {
        // A live centre is reached the way a member would: the user-centre tab, then its grid
        // item.
        signIn(shop, cuscode);
        Activity main = AppStartTest.startApp();
        tap(main.findViewById(R.id.bottom_nav_usercenter));
        Activity centre = ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        // The grid is only tapped once the member's code in parentheses shows that the profile has
        // loaded.
        waitForTexts(centre, t -> t.contains("(" + cuscode + ")"), 20_000); // the grid follows the member's permits
        tapRow(centre, "直播中心");
        return next(centre);
    }

    /** The anchor's live centre. */
    private Activity openLiveCentre() throws Exception {
        // M0001 is the anchor whose centre lists the two rooms awaited below.
        Activity live = liveCentre("M0001");
        // Both the room to come and the replay must show before a test acts on the centre.
        waitForTexts(live, t -> t.contains("夏装上新预告") && t.contains("开衫穿搭回顾"), 15_000);
        return live;
    }

    @Test
    public void roomIsWatchedFollowedAndLiked() throws Exception {
        // Room 9001 is the one under this title.
        Activity player = openRoom("春季新品直播");
        // entering the room counts a viewer, which the next poll shows
        List<String> texts = waitForTexts(player, t -> t.contains("37人观看") && t.contains("小北"), 10_000);
        // Asserting again gives the texts seen in the failure message.
        assertTrue(texts.toString(), texts.contains("小北") && texts.contains("37人观看"));
        tap(player.findViewById(R.id.iv_play_attention));
        waitFor(player, () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // A follow is stored as a single member and anchor pair.
        assertEquals("[{\"cuscode\":\"M0001\",\"anchor\":\"A01\"}]", shop.state().catalogue.get("liveFollows").toString());
        // The follow button is hidden once the follow succeeds.
        assertEquals(View.GONE, player.findViewById(R.id.iv_play_attention).getVisibility());
        // the server answers a like 4.5 s late, so the next upload (every 3 s) goes while one is on its way
        shop.server().delays.put("APPLiveBroadcastApi/AddLikeRecord", 4500L);
        // Two quick taps, so an upload is still on its way when the next one starts.
        tap(player.findViewById(R.id.iv_live_publisher_praise));
        tap(player.findViewById(R.id.iv_live_publisher_praise));
        // The shown like count must reach 130 within 5 s.
        assertTrue(waitForTexts(player, t -> t.contains("130"), 5000).contains("130"));
        // The stored count must also reach 130 despite the overlapping uploads.
        waitFor(player, () -> room(9001).get("likes").getAsInt() == 130);
        assertEquals(130, room(9001).get("likes").getAsInt());
        // One second of main-looper time passes, so the next two taps fall in a new second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // two likes a second count
        tap(player.findViewById(R.id.iv_live_publisher_praise));
        tap(player.findViewById(R.id.iv_live_publisher_praise));
        // Two more taps give 130 + 2 = 132 on the server.
        waitFor(player, () -> room(9001).get("likes").getAsInt() == 132);
        assertEquals(132, room(9001).get("likes").getAsInt());
        // Closing the room leaves it, so its viewer count drops from 37 to 36.
        tap(player.findViewById(R.id.iv_live_publisher_close));
        waitFor(player, () -> room(9001).get("online").getAsInt() == 36);
        assertEquals(36, room(9001).get("online").getAsInt());
    }

    @Test
    public void roomGoodsGoToTheCart() throws Exception {
        // The same room as above, with two goods.
        Activity player = openRoom("春季新品直播");
        waitForTexts(player, t -> t.contains("人观看"), 10_000);
        // The goods count opens the goods dialog.
        tap(player.findViewById(R.id.tv_live_goods_number));
        // The dialog is found by its header and both names, so a loading dialog shown after it is
        // passed over.
        View goods = dialogShowing(player, "全部宝贝2", "亚麻长袖衬衫", "羊毛针织开衫");
        assertTrue(texts(goods).toString(), texts(goods).containsAll(List.of("全部宝贝2", "亚麻长袖衬衫", "￥199", "羊毛针织开衫", "￥399")));
        // findViewById gives the first add-to-cart button in the dialog, which belongs to the
        // first good.
        tap(goods.findViewById(R.id.tv_shop_add_cat));
        // The size dialog is awaited by its confirm button.
        waitFor(player, () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);
        Dialog sizes = ShadowDialog.getLatestDialog();
        tap(sizes.findViewById(R.id.tv_sure)); // no size chosen yet: nothing is added
        // The "M" text's parent is the size option that takes the tap.
        tap((View) shown(sizes.getWindow().getDecorView(), "M").getParent());
        tap(sizes.findViewById(R.id.tv_sure));
        // The cart line is keyed P100101M under member M0001.
        waitFor(player, () -> shop.state().carts.containsKey("M0001") && shop.state().carts.get("M0001").containsKey("P100101M"));
        // One confirm with a size gives a quantity of 1.
        assertEquals(1, shop.state().carts.get("M0001").get("P100101M").qty);
        assertEquals(1, shop.state().carts.get("M0001").size()); // the tap without a size added nothing before it
    }

    @Test
    public void giftIsPaidWithPoints() throws Exception {
        // The gift test sends from the same room.
        Activity player = openRoom("春季新品直播");
        waitForTexts(player, t -> t.contains("人观看"), 10_000);
        tap(player.findViewById(R.id.iv_live_publisher_gift));
        // The gift dialog shows both gifts with their point prices, and 320.
        View gifts = dialogShowing(player, "玫瑰", "10积分", "跑车", "100积分", "320");
        assertTrue(texts(gifts).toString(), texts(gifts).containsAll(List.of("玫瑰", "10积分", "跑车", "100积分", "320")));
        // Sending with no gift chosen gives a toast only.
        tap(gifts.findViewById(R.id.tv_live_play_ds));
        assertEquals("请选择赠品", ShadowToast.getTextOfLatestToast());
        // Child 1 of the gift list is the second gift, the 100-point one.
        tap(((RecyclerView) gifts.findViewById(R.id.rcv_live_play_gift)).getChildAt(1));
        tap(gifts.findViewById(R.id.tv_live_play_ds));
        // The chat line confirms the gift was sent.
        assertTrue(waitForTexts(player, t -> t.contains("送出一个跑车"), 5000).contains("我  送出一个跑车"));
        // The first member's points go from 320 to 320 - 100 = 220.
        assertEquals("220", shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject().get("integral").getAsString());
        Activity tab = ClubJobsTest.tab4(shop, "M0001");   // the points list: the points and the gift
        ClubJobsTest.await(ClubJobsTest.open(tab, tab.findViewById(R.id.ll_integral)), "220", "直播送礼：跑车  -100");
        // The movement at index 2 is the gift's: -100, leaving 220.
        JsonObject gift = shop.state().catalogue.getAsJsonArray("pointMovements").get(2).getAsJsonObject();
        assertEquals("-100 220", gift.get("amt").getAsString() + " " + gift.get("after").getAsString());
    }

    @Test
    public void roomKeywordOpensARedPacketClaimedOnce() throws Exception {
        // The red packet test starts in the same room.
        Activity player = openRoom("春季新品直播");
        waitForTexts(player, t -> t.contains("人观看"), 10_000);
        // The same keyword is sent twice: the first claim pays, the second is refused.
        for (String claimed : new String[]{"领取5.0元红包", "您已领取过该红包"}) {
            tap(player.findViewById(R.id.iv_live_publisher_send));
            // The latest dialog is the chat input that the send button opened.
            View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            edit(input).setText("抢红包");
            // The input's send button is found by its text.
            tap(shown(input, "发送"));
            // Sending the keyword opens the red packet dialog, awaited by its confirm button.
            waitFor(player, () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_red_packet_confirm) != null);
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_red_packet_confirm));
            // Each round waits for its own toast text.
            waitFor(player, () -> claimed.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(claimed, ShadowToast.getTextOfLatestToast());
        }
        // A zero timeout just reads the texts shown now; the chat keeps the member's keyword line.
        assertTrue(waitForTexts(player, t -> false, 0).contains("我  抢红包"));
        // The claim list has M0001 once, so the refused second claim added nothing.
        assertEquals("[\"M0001\"]", entry(shop, "redBags", "keyword", "春季红包").get("claimedBy").toString());
    }

    @Test
    public void endedRoomPlaysItsReplayAndUpcomingOneItsTrailer() throws Exception {
        // Rooms to come and replays share the live list.
        signIn(shop, "M0001");
        Activity list = link(HomePageActionUtil.LIVE_LIST, "");
        waitForTexts(list, t -> t.contains("童装专场预告"), 15_000);
        tapRow(list, "童装专场预告");
        Activity preview = next(list);
        // Both the goods count and the anchor line must show before the combined text is checked.
        List<String> texts = waitForTexts(preview, t -> t.contains("直播商品：1件") && t.contains("主播：小树"), 10_000);
        assertTrue(texts.toString(), texts.contains("主播：小树\n开播时间：2024-06-01 19:30:00\n六一童装专场"));
        // The trailer's VideoView is awaited until it is shown.
        waitFor(preview, () -> video(preview).isShown());
        // The trailer plays V9002.mp4 from the stub server.
        assertEquals(shop.server().url() + "/video/V9002.mp4", shadowOf(video(preview)).getVideoURIString());
        ((ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).setSelection(3);
        waitForTexts(list, t -> t.contains("开衫穿搭回顾"), 2000);
        tapRow(list, "开衫穿搭回顾");
        // The list is still open, so the replay is started from the same list.
        Activity replay = next(list);
        waitFor(replay, () -> shadowOf(video(replay)).getVideoURIString() != null);
        // The replay plays 9004.mp4 from the same server.
        assertEquals(shop.server().url() + "/video/9004.mp4", shadowOf(video(replay)).getVideoURIString());
        // the files they play
        for (String played : new String[]{shadowOf(video(preview)).getVideoURIString(), shadowOf(video(replay)).getVideoURIString()}) {
            // Each address is opened, and the server must answer it with the video/mp4 content
            // type; the address is the failure message.
            assertEquals(played, "video/mp4", new java.net.URL(played).openConnection().getContentType());
        }
    }

    /**
     * The first VideoView in depth-first order, or null if the screen has none.
     */
    private static VideoView video(Activity a) {
        List<View> all = new ArrayList<>();
        collect(a.getWindow().getDecorView(), all);
        for (View v : all) if (v instanceof VideoView) return (VideoView) v;
        return null;
    }

    /**
     * Adds v and every descendant, visible or not, in depth-first order.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Set by goLive(): tests read its extras and hand its Intent back with the publisher's result.
     */
    private ShadowActivity.IntentForResult started;

    /** The next activity that a has started for a result of the given class (others are passed over). */
    public static ShadowActivity.IntentForResult forResult(Activity a, String cls) throws Exception {
        // Up to 200 rounds. A started entry is consumed as it is read, so entries that do not
        // match are dropped.
        for (int i = 0; i < 200; i++) {
            ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            // A request code of -1 means no result was asked for. An explicit Intent must name
            // class cls; an implicit one must carry cls as its action, or ACTION_PICK when cls is
            // null, as the photo picker does.
            if (next != null && next.requestCode != -1 && (next.intent.getComponent() == null ? (cls == null ? Intent.ACTION_PICK : cls).equals(next.intent.getAction())
                    : next.intent.getComponent().getClassName().equals(cls))) return next;
            // The pause of up to 50 ms is only taken while nothing is queued, so queued entries
            // are checked back to back.
            if (next == null) waitForTexts(a, t -> false, 50);
        }
        // No match within the rounds gives null.
        return null;
    }

    /** Starts the first room to come in the live centre; the publisher that the centre opens for it, once it has its room's info. */
    private Activity goLive(Activity centre) throws Exception {
        // The start button starts the publisher for a result.
        tap(centre.findViewById(R.id.ll_live_start));
        started = forResult(centre, LivePublisherActivity.class.getName());
        // The publisher is built from the started Intent, so it gets the room's extras.
        Activity publisher = open(Robolectric.buildActivity(LivePublisherActivity.class, started.intent));
        // liveInfo is a private field, read by reflection.
        waitFor(publisher, () -> org.robolectric.util.ReflectionHelpers.getField(publisher, "liveInfo") != null);   // its start's last answer, whose loading dialog comes before
        return publisher;
    }

    @Test
    public void anchorGoesLiveExplainsAGoodAndEnds() throws Exception {
        // Room 9003 is the first room to come in the centre, the one that goLive() starts.
        Activity centre = openLiveCentre();
        Activity publisher = goLive(centre);
        // Status 1 marks the room as live.
        assertEquals(1, room(9003).get("status").getAsInt());
        // The centre passes live_type 1 to the publisher.
        assertEquals(1, started.intent.getIntExtra("live_type", 0));
        tap(publisher.findViewById(R.id.tv_anchor_goods_number));
        // The anchor's goods dialog lists the room's single good.
        View goods = dialogShowing(publisher, "全部宝贝1", "亚麻长袖衬衫");
        assertTrue(texts(goods).toString(), texts(goods).containsAll(List.of("全部宝贝1", "亚麻长袖衬衫")));
        // The explain button of that good.
        tap(goods.findViewById(R.id.tv_anchor_shop_explain));
        // The good being explained shows its price of ￥199.
        assertTrue(waitForTexts(publisher, t -> t.contains("正在讲解"), 5000).contains("￥199"));
        // The server records P1001 as the explained good.
        assertEquals("P1001", room(9003).get("explain").getAsString());
        tap(publisher.findViewById(R.id.iv_live_publisher_close));
        // Closing asks for a confirmation; its positive button ends the live.
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        waitFor(publisher, publisher::isFinishing);
        // The publisher's result is handed to the centre by hand, and the centre's handling of it
        // writes the end.
        shadowOf(centre).receiveResult(started.intent, shadowOf(publisher).getResultCode(), shadowOf(publisher).getResultIntent());
        waitFor(centre, () -> room(9003).has("record")); // written with the status 2 of the end
        // Status 2 marks the ended room.
        assertEquals(2, room(9003).get("status").getAsInt());
        // The record is the server path of the room's video.
        assertEquals("/video/9003.mp4", room(9003).get("record").getAsString());
    }

    @Test
    public void liveCentreListsRoomsToComeAndReplays() throws Exception {
        Activity centre = openLiveCentre();
        // A zero timeout reads the centre's texts once its rooms have shown.
        List<String> texts = waitForTexts(centre, t -> false, 0);
        // Both tabs, the room to come with its goods count of 1, and the replay with its top
        // viewer count of 88.
        assertTrue(texts.toString(), texts.containsAll(List.of("待直播", "已直播", "夏装上新预告", "开始:2024-06-10 20:00:00", "编辑商品(1)",
                "开始直播", "开衫穿搭回顾", "最高人气:88", "观看回放")));
        // The room that is live now is not listed in the centre.
        assertTrue(texts.toString(), !texts.contains("春季新品直播"));
        assertTrue(texts.toString(), texts.contains("本地试播")); // the room's trialSeeding
        // The replay button opens the replay screen.
        tap(centre.findViewById(R.id.ll_live_playback));
        Activity replay = next(centre);
        waitFor(replay, () -> shadowOf(video(replay)).getVideoURIString() != null);
        // The centre's replay plays the same file as the list's.
        assertEquals(shop.server().url() + "/video/9004.mp4", shadowOf(video(replay)).getVideoURIString());
    }

    @Test
    public void anchorChoosesTheRoomsGoods() throws Exception {
        // The goods editor edits room 9003's goods.
        Activity centre = openLiveCentre();
        tap(centre.findViewById(R.id.ll_live_shop_edit));
        Activity editor = next(centre);
        // The room's current good must load first.
        waitForTexts(editor, t -> t.contains("亚麻长袖衬衫"), 5000);
        ((EditText) editor.findViewById(R.id.et_editor_search)).setText("风衣");
        tap(editor.findViewById(R.id.tv_editor_search));
        // A search with no match gives this toast.
        waitFor(editor, () -> "没有找到相关商品".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) editor.findViewById(R.id.et_editor_search)).setText("开衫");
        tap(editor.findViewById(R.id.tv_editor_search));
        // A second search finds a cardigan.
        waitForTexts(editor, t -> t.contains("羊毛针织开衫"), 5000);
        // Tapping the first found good adds it to the chosen list.
        tap(((RecyclerView) editor.findViewById(R.id.rv_editor_found)).getChildAt(0));
        RecyclerView chosen = editor.findViewById(R.id.rv_editor_chosen);
        // The chosen list grows from one good to two.
        waitFor(editor, () -> chosen.getChildCount() == 2);
        assertEquals(texts(chosen).toString(), 2, chosen.getChildCount());
        tap(editor.findViewById(R.id.tv_editor_save));
        // Saving finishes the editor.
        waitFor(editor, editor::isFinishing);
        // The server now holds both goods, in the order chosen.
        assertEquals("[\"P1001\",\"P1002\"]", room(9003).get("styles").toString());
        // Back in the centre, the goods count becomes 2.
        assertTrue(waitForTexts(centre, t -> t.contains("编辑商品(2)"), 10_000).contains("编辑商品(2)"));
    }

    @Test
    public void memberAppliesToBecomeAnAnchor() throws Exception {
        // M0004 holds the live permit but has no anchor entry yet.
        Activity centre = liveCentre("M0004"); // holds the live permit, no anchor yet
        waitForTexts(centre, t -> t.contains("申请成为主播"), 10_000);
        // Opening the application form.
        tap(centre.findViewById(R.id.tv_application_anchor));
        waitForTexts(centre, t -> t.contains("提交申请"), 2000);
        // Submitting an empty form gives a toast only.
        tap(centre.findViewById(R.id.tv_application_submit_next));
        assertEquals("信息不完整，请确认", ShadowToast.getTextOfLatestToast());
        // A 4x4 PNG file is the picture returned for every image slot.
        File photo = File.createTempFile("photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // Five image slots, each filled the same way.
        for (int id : new int[]{R.id.iv_id1, R.id.iv_id2, R.id.iv_icon1, R.id.iv_icon2, R.id.iv_icon3}) {
            tap(centre.findViewById(id));
            // The popup's photo item starts a pick for result.
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
            // forResult(centre, null) matches that implicit pick Intent, and its answer carries
            // the file's URI.
            shadowOf(centre).receiveResult(forResult(centre, null).intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
        }
        ((EditText) centre.findViewById(R.id.et_application_real_name)).setText("周小雅");
        ((EditText) centre.findViewById(R.id.et_application_id_code)).setText("440106199209120011");
        ((EditText) centre.findViewById(R.id.et_application_contact_phone)).setText("13800000004");
        // Submits the filled form.
        tap(centre.findViewById(R.id.tv_application_submit_next));
        JsonArray anchors = shop.state().catalogue.getAsJsonArray("liveAnchors");
        // Up to three waits of 15 s; showedToast() checks every toast shown, not just the latest.
        for (int i = 0; i < 3 && !ShadowToast.showedToast("提交申请成功，等待审核"); i++)
            waitFor(centre, () -> ShadowToast.showedToast("提交申请成功，等待审核"));
        assertTrue(ShadowToast.showedToast("提交申请成功，等待审核"));
        // The new application is the last entry in the anchors list.
        JsonObject applied = anchors.get(anchors.size() - 1).getAsJsonObject();
        // Status 0, and 3 photos, though five slots were filled.
        assertEquals("M0004 0 周小雅 3", applied.get("cuscode").getAsString() + " " + applied.get("status") + " "
                + applied.get("realName").getAsString() + " " + applied.getAsJsonArray("photos").size());
    }

    @Test
    public void anchorPageShowsRoomsAndTakesANewProfile() throws Exception {
        // The anchor's page is reached from the live publisher.
        Activity publisher = goLive(openLiveCentre());
        // The anchor's avatar opens the page.
        tap(publisher.findViewById(R.id.iv_anchor_info_head));
        Activity page = next(publisher);
        List<String> texts = waitForTexts(page, t -> t.contains("开衫穿搭回顾") && t.contains("林小雨") && t.contains("夏装上新预告"), 10_000);   // the profile and each list come apart
        // The profile, fan count and both room lists all show.
        assertTrue(texts.toString(), texts.containsAll(List.of("林小雨", "粉丝数：20", "分享好穿的衣服", "夏装上新预告", "开衫穿搭回顾")));
        tap(page.findViewById(R.id.iv_update_profile));
        // The later steps keep using edit, which holds only if the page shows the same dialog
        // again.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_person_profile)).setText("   ");
        // A blank profile is not sent.
        tap(edit.findViewById(R.id.tv_profile_sure)); // a blank profile is not sent
        // Half a second passes so any request has time to arrive.
        waitForTexts(page, t -> false, 500);
        // The stored profile is unchanged.
        assertEquals("分享好穿的衣服", anchor("M0001").get("profile").getAsString());
        // Reopens the dialog after the blank try.
        tap(page.findViewById(R.id.iv_update_profile));
        EditText profile = edit.findViewById(R.id.et_person_profile);
        // Twelve characters times ten is 120, added to the 7 shown: 127 characters, cut to the
        // first 100.
        String pasted = "春夏新款每晚八点准时上新".repeat(10);   // added to the profile shown, over 100 characters: the first 100 are kept
        profile.setText(profile.getText() + pasted);
        // The field must keep exactly those first 100.
        assertEquals(("分享好穿的衣服" + pasted).substring(0, 100), profile.getText().toString());
        // Reopens the dialog for a short profile.
        tap(page.findViewById(R.id.iv_update_profile));
        ((EditText) edit.findViewById(R.id.et_person_profile)).setText("每晚八点上新");
        // A short profile is sent.
        tap(edit.findViewById(R.id.tv_profile_sure));
        // Both the success toast and the new text on the page must appear.
        assertTrue(waitForTexts(page, t -> "简介修改成功".equals(ShadowToast.getTextOfLatestToast()) && t.contains("每晚八点上新"), 10_000).contains("每晚八点上新"));
        // The server stores the new profile.
        assertEquals("每晚八点上新", anchor("M0001").get("profile").getAsString());
    }

    /**
     * Builds the anchor page directly with the anchorCode extra, added to OPENED like any other
     * screen.
     */
    private Activity anchorPage(String code) {
        return open(Robolectric.buildActivity(MyHomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivity.class).putExtra("anchorCode", code)));
    }

    /** A pull on the anchor's page whose replays the server answers without data leaves no replay shown. */
    @Test
    public void anchorPagePulledWithoutReplayDataShowsNoReplays() throws Exception {
        // The page is opened straight from the anchor's code, without the publisher.
        Activity page = anchorPage("M0001");
        // The replay must show before the pull.
        waitForTexts(page, t -> t.contains("开衫穿搭回顾"), 10_000);
        // From now on the room list request answers with a failure.
        shop.state().on("APPLiveBroadcastApi/GetLiveRoomList", p -> ShopState.fail("暂无直播"));
        ((PullToRefreshScrollView) page.findViewById(R.id.refreshlayout)).setRefreshing();
        // The replay row must be gone within 5 s of the pull.
        assertFalse(waitForTexts(page, t -> !t.contains("开衫穿搭回顾"), 5_000).contains("开衫穿搭回顾"));
    }

    /** A pull on the anchor's page with the network lost ends its loading, so it can be pulled again. */
    @Test
    public void anchorPagePulledOfflineEndsItsLoading() throws Exception {
        // The same page, opened directly.
        Activity page = anchorPage("M0001");
        waitForTexts(page, t -> t.contains("开衫穿搭回顾"), 10_000);
        // With the server stopped, the pull's requests cannot be answered.
        shop.server().stop();   // the network is lost
        // The page's pull-to-refresh view.
        PullToRefreshScrollView pull = page.findViewById(R.id.refreshlayout);
        pull.setRefreshing();
        // The loading ends even though the request failed.
        waitFor(page, () -> !pull.isRefreshing());
        assertFalse(pull.isRefreshing());
    }

    /**
     * The anchor entry is found by member code.
     */
    private JsonObject anchor(String code) {
        return entry(shop, "liveAnchors", "cuscode", code);
    }
}
