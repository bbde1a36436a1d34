/*
 * Drives the mall's live-room list under Robolectric against the shop that ShopServerRule serves.
 * Every test goes through openList, which signs in, builds the list and returns only once the
 * server's rooms reached the screen. The tests then read the list's texts, scroll it to page
 * through the rooms, or tap a row through tap. tap polls the activity's shadow for the Intent the
 * tap started, because that Intent is recorded only after queued work has run. The player test
 * then builds that Intent's activity itself.
 */
package com.belrotec.activity.live;

import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.ShopServerRule;
import com.belrotec.activity.live.activity.LivePlayerActivity;
import com.belrotec.activity.live.activity.LivePreviewDetailsActivity;
import com.belrotec.activity.live.activity.MBSLiveListActivity;
import com.belrotec.ui.MyAlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The mall's live list filled from the server, and a live room opened from it. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * Signs in first, then builds and sets up the list. It waits up to 10 s for 童装专场预告, a title
     * from the server's reply, so callers always start from a filled list.
     */
    private MBSLiveListActivity openList() throws Exception {
        LiveActivitiesOpenTest.signIn();
        MBSLiveListActivity list = Robolectric.buildActivity(MBSLiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MBSLiveListActivity.class)).setup().get();
        waitForTexts(list, t -> t.contains("童装专场预告"), 10_000);
        return list;
    }

    @Test
    public void listShowsTheServersRooms() throws Exception {
        // A predicate that never holds, with a zero timeout, reads the screen's texts once without
        // waiting.
        List<String> texts = waitForTexts(openList(), t -> false, 0);
        assertTrue(texts.toString(), texts.containsAll(List.of("春季新品直播", "小北", "直播中", "童装专场预告", "待直播")));
    }

    /** An upcoming room tapped in the list opens its preview, not the player. */
    @Test
    public void upcomingRoomOpensItsPreview() throws Exception {
        assertEquals(LivePreviewDetailsActivity.class.getName(), tap(openList(), 1).getComponent().getClassName());
    }

    private static Intent tap(MBSLiveListActivity list, int position) throws Exception {
        // The ListView is taken as the first child of the content frame, so the list must stay the
        // activity's top view.
        ListView lv = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        lv.performItemClick(null, position, position);
        Intent intent = null;
        // Polls for up to 20 s, letting queued work run 50 ms at a time through waitForTexts; the
        // result is null if nothing started in that time.
        for (long end = System.currentTimeMillis() + 20_000; intent == null && System.currentTimeMillis() < end; ) {
            waitForTexts(list, t -> false, 50);
            intent = shadowOf(list).getNextStartedActivity();
        }
        return intent;
    }

    /** The list shows a page (20 rooms) at a time: the next when it is scrolled to its end. */
    @Test
    public void listAsksItsNextPageAtItsEnd() throws Exception {
        // Twenty copies of room 3, with ids 9100 to 9119 and titles 回顾0 to 回顾19, join the
        // catalogue's rooms. That makes 24 in all: one full page of 20 and four more.
        com.google.gson.JsonArray rooms = shop.state().catalogue.getAsJsonArray("liveRooms");
        for (int i = 0; i < 20; i++) {
            com.google.gson.JsonObject room = rooms.get(3).getAsJsonObject().deepCopy();
            room.addProperty("roomId", 9100 + i);
            room.addProperty("title", "回顾" + i);
            rooms.add(room);
        }
        MBSLiveListActivity list = openList();
        ListView lv = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(20, lv.getCount());
        // Selecting the first page's last row asks for the next page; the count grows from 20 to
        // 24 once it arrives.
        lv.setSelection(19);
        LiveJobsTest.waitFor(list, () -> lv.getCount() == 24);
        assertEquals(24, lv.getCount());
        lv.setSelection(23);
        assertTrue(waitForTexts(list, t -> t.contains("回顾19"), 5000).contains("回顾19"));
    }

    /** A live room tapped in the list opens the player; the live stand-in refuses the room, so its error shows. */
    @Test
    public void liveRoomOpensAndShowsTheLiveServiceError() throws Exception {
        Intent intent = tap(openList(), 0);
        assertEquals(LivePlayerActivity.class.getName(), intent.getComponent().getClassName());
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
        waitForTexts(player, t -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog, 10_000);
        MyAlertDialog dialog = (MyAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is read from MyAlertDialog's private messageTv field by reflection.
        assertEquals("主播离开一下，精彩不中断，不要走开哦！", ((TextView) ReflectionHelpers.getField(dialog, "messageTv")).getText().toString());
    }
}
