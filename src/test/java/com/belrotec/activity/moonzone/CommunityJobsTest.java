/*
 * Checks the grass-note and community screens under Robolectric against ShopServerRule's
 * catalogue: notes listed by type and tag, liked, followed and collected, person pages, a note
 * posted with camera shots and a tagged good, messages and comments, and the community's photos,
 * events, news, follows and app download. Most tests sign a member in, start the app on a bottom
 * tab and tap through with shared helpers from LiveJobsTest for finding views, tapping rows,
 * following links, returning results and waiting. Server effects are checked by reading the
 * catalogue JSON after each step, and screens opened through those helpers are closed after every
 * test.
 */
package com.belrotec.activity.moonzone;

import static com.belrotec.AppStartTest.tap;
import static com.belrotec.AppStartTest.waitForTexts;
import static com.belrotec.activity.live.LiveJobsTest.edit;
import static com.belrotec.activity.live.LiveJobsTest.entry;
import static com.belrotec.activity.live.LiveJobsTest.forResult;
import static com.belrotec.activity.live.LiveJobsTest.link;
import static com.belrotec.activity.live.LiveJobsTest.next;
import static com.belrotec.activity.live.LiveJobsTest.shown;
import static com.belrotec.activity.live.LiveJobsTest.tapRow;
import static com.belrotec.activity.live.LiveJobsTest.texts;
import static com.belrotec.activity.live.LiveJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.DownloadUpdate.UpdateService;
import com.belrotec.activity.grass.activity.AddShopInfoActivity;
import com.belrotec.activity.live.LiveJobsTest;
import com.belrotec.android.activity.member.UserLoginActivityTest;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.utils.HomePageActionUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Jobs 125-134: grass notes (list, note, person, messages, comments) and the MoonZone community. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class CommunityJobsTest {

    /**
     * One rule instance per test, so likes, follows, posted notes and comments never leak between
     * tests.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @After
    public void closeTheScreens() {
        // Runs after every test, passed or failed, so screens opened through the shared helpers
        // don't carry over.
        LiveJobsTest.closeOpened();
    }

    /** The app started with member M0001 signed in, on the tab of the given button. */
    private Activity tab(int button) throws Exception {
        // M0001 is the default member; tests needing another member's view call the two-argument
        // form.
        return tab("M0001", button);
    }

    private Activity tab(String cuscode, int button) throws Exception {
        // Signs in through the server state before the app starts, so the app's first requests are
        // made as that member.
        UserLoginActivityTest.signIn(shop.state(), cuscode);
        Activity main = AppStartTest.startApp();
        tap(main.findViewById(button));
        // The tab's screen is the group's current local activity, not the group itself, so waits
        // and taps target it.
        return ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity();
    }

    /** The screen of the personal centre's grid item. */
    private Activity gridItem(String name) throws Exception {
        // Opens the personal-centre tab, waits for the named grid item, taps its row and returns
        // the activity that tap started.
        Activity centre = tab(R.id.bottom_nav_usercenter);
        waitForTexts(centre, t -> t.contains(name), 20_000);
        tapRow(centre, name);
        return next(centre);
    }

    private JsonObject note(String gaid) {
        // Passes the catalogue array, key field and value to entry; tests compare the record's
        // fields after their taps.
        return entry(shop, "grassPosts", "gaid", gaid);
    }

    private JsonObject zone() {
        return shop.state().catalogue.getAsJsonObject("moonZone");
    }

    private static String toast() {
        // Null when no toast has shown; callers put the literal first, so null just fails the
        // match.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Tab 2, the grass notes of every type, scrolled on to the third. */
    private Activity discovery() throws Exception {
        Activity discovery = tab(R.id.bottom_nav_mzone);
        List<String> texts = waitForTexts(discovery, t -> t.contains("开衫配长裙的搭配"), 15_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("发现", "亚麻衬衫夏天穿很清爽", "开衫配长裙的搭配")));
        ((RecyclerView) discovery.findViewById(R.id.id_stickynavlayout_innerscrollview)).scrollToPosition(2);
        assertTrue(waitForTexts(discovery, t -> t.contains("牛仔外套怎么搭都好看"), 2000).contains("陈晓"));
        return discovery;
    }

    @Test
    public void grassNotesListedByTypeAndLiked() throws Exception {
        discovery();
        List<String> texts;
        // Opens grass tag 1 through a home-page link; the tag lists only its own notes, so one
        // discovery note is absent.
        Activity tag = link(HomePageActionUtil.ACTION_GROW_GRASS_TAG, "1");
        texts = waitForTexts(tag, t -> t.contains("牛仔外套怎么搭都好看"), 15_000);
        assertTrue(texts.toString(), texts.contains("亚麻衬衫夏天穿很清爽") && !texts.contains("开衫配长裙的搭配"));
        tap(tag.findViewById(R.id.iv_grass_home_item_heart));
        // Waits for both the like toast and a text line that is exactly 4; splitting on newlines
        // keeps a 4 inside other text from matching.
        assertTrue(waitForTexts(tag, t -> "点赞成功".equals(toast()) && List.of(t.split("\n")).contains("4"), 10_000).contains("4"));
        // Likes went to 4 and likedBy holds only the liker; joining both fields lets one assert
        // check them.
        assertEquals("4 [\"M0001\"]", note("G01").get("likes") + " " + note("G01").get("likedBy"));
        tapRow(tag, "亚麻衬衫夏天穿很清爽");
        Activity article = next(tag);   // no comment yet: only the empty list's tip
        texts = waitForTexts(article, t -> t.contains("暂无评论~"), 10_000);
        // A note page must show no live-stream controls.
        assertFalse(texts.toString(), texts.contains("观看回放") || texts.contains("开始直播"));
    }

    @Test
    public void noteIsFollowedLikedAndCollected() throws Exception {
        Activity discovery = discovery();
        tapRow(discovery, "牛仔外套怎么搭都好看");
        Activity article = next(discovery);
        // Waits for the comment, the like count and the comment total together, as they arrive
        // from separate loads.
        List<String> texts = waitForTexts(article, t -> t.contains("搭白T也不错") && t.contains("1次点赞") && t.contains("共1条"), 10_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("陈晓", "关注", "牛仔外套怎么搭都好看", "1次点赞", "共1条")));
        tap(article.findViewById(R.id.tv_article_one_attention));
        assertTrue(waitForTexts(article, t -> "关注成功".equals(toast()) && t.contains("已关注"), 10_000).contains("已关注"));
        tap(article.findViewById(R.id.ll_article_one_praise));
        waitFor(article, () -> "点赞成功".equals(toast()));
        tap(article.findViewById(R.id.ll_article_one_collect));
        waitFor(article, () -> "收藏成功".equals(toast()));
        // The follow is kept in grassFans as a from/to pair of member codes.
        assertTrue(shop.state().catalogue.getAsJsonArray("grassFans").toString().contains("{\"from\":\"M0001\",\"to\":\"M0002\"}"));
        // G03's likes rose to 2 and its collectedBy holds the member.
        assertEquals("2 [\"M0001\"]", note("G03").get("likes") + " " + note("G03").get("collectedBy"));
    }

    @Test
    public void personPageShowsNotesFansAndFollows() throws Exception {
        Activity own = gridItem("种草中心");
        // Waiting on the fan count ensures the counts row has loaded.
        List<String> texts = waitForTexts(own, t -> t.contains("开衫配长裙的搭配") && t.contains("粉丝 1"), 15_000);
        // The counts row is one text with three-space gaps; the +关注 button never shows on one's
        // own page.
        assertTrue(texts.toString(), texts.containsAll(List.of("林小雨", "关注 0   粉丝 1   获赞 3", "亚麻衬衫夏天穿很清爽")));
        assertFalse(texts.toString(), texts.contains("+关注"));
        // Another member's page, opened by link with the member code as its Url.
        Activity other = link(HomePageActionUtil.ACTION_GROW_GRASS_CENTER, "M0002");
        waitForTexts(other, t -> t.contains("牛仔外套怎么搭都好看") && t.contains("+关注") && t.contains("粉丝 0"), 15_000);
        tap(shown(other.getWindow().getDecorView(), "+关注"));
        texts = waitForTexts(other, t -> t.contains("已关注") && t.contains("粉丝 1"), 10_000);
        // After the follow, the page's fan count reads 1.
        assertTrue(texts.toString(), texts.containsAll(List.of("已关注", "关注 1   粉丝 1   获赞 1")));
        // The 收藏 tab switches the list to that member's collected notes, so the member's own note
        // drops out.
        tap(shown(other.getWindow().getDecorView(), "收藏"));
        texts = waitForTexts(other, t -> t.contains("亚麻衬衫夏天穿很清爽") && !t.contains("牛仔外套怎么搭都好看"), 10_000);
        assertTrue(texts.toString(), texts.contains("亚麻衬衫夏天穿很清爽") && !texts.contains("牛仔外套怎么搭都好看"));
        assertTrue(shop.state().catalogue.getAsJsonArray("grassFans").toString().contains("{\"from\":\"M0001\",\"to\":\"M0002\"}"));
    }

    /** Android's media scanner, which gives the camera's file of an app before API 30 a content address (here one with the file's path). */
    public static class MediaScanner extends android.content.ContentProvider {
        /**
         * Only call gives an answer; query, getType, insert, delete and update return nothing.
         */
        public boolean onCreate() { return true; }
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, new Uri.Builder().scheme("content").authority(MediaStore.AUTHORITY).path(arg).build());
            return out;
        }
    }

    /** Two camera shots, the second tagged with a good the member bought (a blank tag is not kept); the note waits for review in my notes. */
    @Test
    public void noteIsPostedWithPicturesAndATaggedGood() throws Exception {
        Activity own = gridItem("种草中心");
        waitForTexts(own, t -> t.contains("开衫配长裙的搭配"), 15_000);
        tap(shown(own.getWindow().getDecorView(), "发布笔记"));
        Activity send = next(own);
        // Registers the provider under MediaStore's authority before the shots, so the app's calls
        // on that authority reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 2; i++) {
            // Before shot i the grid holds i pictures plus the add cell, so it must have i + 1
            // cells.
            RecyclerView grid = pictures(send, i + 1); // the pictures so far and the add cell
            tap(grid.getChildAt(grid.getChildCount() - 1)); // the add cell
            // The add cell opens a popup; its camera item starts the capture for a result.
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera));
            Intent camera = forResult(send, MediaStore.ACTION_IMAGE_CAPTURE).intent;   // the camera writes its shot where it is told
            // Takes the file path from the EXTRA_OUTPUT Uri the app put in its request.
            File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            // Writes a real PNG there, 4×4 the first time and 5×4 the second, so the app finds a
            // decodable picture; the result carries no data because the shot is in the file.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4 + i, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
            shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);
        }
        // After two shots the grid has two pictures and the add cell.
        RecyclerView grid = pictures(send, 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Taps the second picture, which opens the tag dialog; picID 1 in the stored marks refers
        // to it.
        tap(grid.getChildAt(1));
        waitFor(send, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_tag_save) != null);
        android.app.Dialog tag = ShadowDialog.getLatestDialog();
        tap(tag.findViewById(R.id.tv_set_tag_save)); // no name yet: no tag
        ((EditText) tag.findViewById(R.id.et_set_tag)).setText("白衬衫");
        tap(tag.findViewById(R.id.rl_select_shop_code));
        // The shop-code row starts the goods picker for a result; the request is taken so the
        // picker can be built from its Intent and its answer returned.
        ShadowActivity.IntentForResult picking = forResult(send, AddShopInfoActivity.class.getName());
        Activity goods = LiveJobsTest.open(Robolectric.buildActivity(AddShopInfoActivity.class, picking.intent));
        waitForTexts(goods, t -> t.contains("亚麻长袖衬衫"), 10_000);
        tapRow(goods, "亚麻长袖衬衫");
        // Feeds back the picker's own result code and Intent, as Android would on its finish.
        shadowOf(send).receiveResult(picking.intent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        waitFor(send, () -> texts(tag.getWindow().getDecorView()).contains("亚麻长袖衬衫"));
        assertTrue(texts(tag.getWindow().getDecorView()).contains("亚麻长袖衬衫"));
        tap(tag.findViewById(R.id.tv_set_tag_save));
        // The first edit box found is the title; the content box is its next sibling in the same
        // parent.
        EditText title = edit(send.getWindow().getDecorView());
        title.setText("夏天的白衬衫");
        ViewGroup form = (ViewGroup) title.getParent();
        ((EditText) form.getChildAt(form.indexOfChild(title) + 1)).setText("白衬衫一穿就是一夏");
        // The saved tag shows on the form as a hash tag.
        assertTrue(waitForTexts(send, t -> t.contains("#白衬衫"), 5000).contains("#白衬衫"));
        tap(shown(send.getWindow().getDecorView(), "发布"));
        // The send screen finishes once the post is accepted; my notes then list it as pending
        // review.
        waitFor(send, send::isFinishing);
        List<String> texts = waitForTexts(own, t -> t.contains("[审核中]"), 10_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("[审核中]", "白衬衫一穿就是一夏")));
        JsonObject posted = note("G04");
        // Stored as G04 for M0001, examine 0, with two pictures.
        assertEquals("M0001 0 2", posted.get("cuscode").getAsString() + " " + posted.get("examine").getAsString() + " " + posted.getAsJsonArray("pics").size());
        // One mark only, the one saved with a name: picture 1, at the centre, linked to the picked
        // good's style code.
        assertEquals("[{\"picID\":\"1\",\"markname\":\"白衬衫\",\"x_c\":0.5,\"y_c\":0.5,\"stylecode\":\"P1001\"}]", posted.get("marks").toString());
    }

    /** The send screen's picture grid, once it has laid out cells cells. */
    private static RecyclerView pictures(Activity send, int cells) throws Exception {
        // Waits until a picture cell exists and its grandparent, the grid, has exactly cells
        // children; the grid is reached through a cell's parents.
        waitFor(send, () -> send.findViewById(R.id.iv_send_picture_item) != null
                && ((ViewGroup) send.findViewById(R.id.iv_send_picture_item).getParent().getParent()).getChildCount() == cells);
        return (RecyclerView) send.findViewById(R.id.iv_send_picture_item).getParent().getParent();
    }

    /** The related grid of a note: other authors' notes, not the note itself. */
    @Test
    public void relatedNotesLeaveOutTheNote() throws Exception {
        // Signed in as M0002 for this test.
        Activity discovery = tab("M0002", R.id.bottom_nav_mzone);
        waitForTexts(discovery, t -> t.contains("亚麻衬衫夏天穿很清爽"), 15_000);
        tapRow(discovery, "亚麻衬衫夏天穿很清爽");
        Activity article = next(discovery);
        View related = article.findViewById(R.id.rv_aricle_grass_related);
        // Waits on the related grid's own texts, since the note's title also shows elsewhere on
        // the page.
        waitFor(article, () -> texts(related).contains("开衫配长裙的搭配"));
        assertTrue(texts(related).toString(), texts(related).contains("开衫配长裙的搭配") && !texts(related).contains("亚麻衬衫夏天穿很清爽"));
    }

    /** A message of the list opens with its comments; 评论 leads to the message's comment screen. */
    @Test
    public void messageOpensWithItsComments() throws Exception {
        UserLoginActivityTest.signIn(shop.state(), "M0001");
        // Opens message list 1 through a home-page link.
        Activity messages = link(HomePageActionUtil.ACTION_GROW_GRASS_INFO_MESSAGE_LIST, "1");
        waitForTexts(messages, t -> t.contains("夏日种草大赛"), 15_000);
        tapRow(messages, "夏日种草大赛");
        Activity message = next(messages);
        List<String> texts = waitForTexts(message, t -> t.contains("已经报名了") && t.contains("晒出你的夏装赢好礼"), 10_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("夏日种草大赛", "2024-05-08 10:00:00", "晒出你的夏装赢好礼", "陈晓", "已经报名了")));
        // The stored view count reads 13 after the message opened.
        assertEquals(13, entry(shop, "grassNews", "id", "N2").get("views").getAsInt());
        tap(shown(message.getWindow().getDecorView(), "评论"));
        Activity comments = next(message);
        assertTrue(waitForTexts(comments, t -> t.contains("已经报名了"), 10_000).contains("已经报名了"));
    }

    @Test
    public void messagesListAndNoteCommentsTakeANewComment() throws Exception {
        UserLoginActivityTest.signIn(shop.state(), "M0001");
        Activity messages = link(HomePageActionUtil.ACTION_GROW_GRASS_INFO_MESSAGE_LIST, "1");
        List<String> texts = waitForTexts(messages, t -> t.contains("夏日种草大赛"), 15_000);
        // The list shows titles, a time and a count; a message outside list 1 is absent.
        assertTrue(texts.toString(), texts.containsAll(List.of("五月穿搭周报", "2024-05-06 10:00:00", "夏日种草大赛", "8")));
        assertFalse(texts.toString(), texts.contains("童装选购指南"));
        Activity article = link(HomePageActionUtil.ACTION_GROW_GRASS_ARTICLE, "G03");
        waitForTexts(article, t -> t.contains("搭白T也不错"), 10_000);
        tap(article.findViewById(R.id.ll_article_one_comment));
        Activity comments = next(article);
        waitForTexts(comments, t -> t.contains("搭白T也不错"), 10_000);
        tap(shown(comments.getWindow().getDecorView(), "发送")); // an empty box sends nothing
        edit(comments.getWindow().getDecorView()).setText("这件外套好看");
        tap(shown(comments.getWindow().getDecorView(), "发送"));
        assertTrue(waitForTexts(comments, t -> t.contains("林小雨"), 10_000).contains("这件外套好看"));
        assertEquals(3, shop.state().catalogue.getAsJsonArray("grassComments").size()); // the empty one was not sent before it
        // The new comment is the third, appended last.
        assertEquals("这件外套好看", shop.state().catalogue.getAsJsonArray("grassComments").get(2).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void moonZoneListsPhotosEventsAndNewsAndFollowsAPlayer() throws Exception {
        Activity zone = gridItem("梦族社区");
        List<String> texts = waitForTexts(zone, t -> t.contains("开衫也很暖"), 15_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("晒图", "陈晓", "开衫也很暖", "林小雨", "今天穿亚麻衬衫")));
        // Finds the member's own photo row so the follow button within that row can be tapped.
        View ownRow = shown(zone.getWindow().getDecorView(), "今天穿亚麻衬衫");
        tap(((View) ownRow.getParent()).findViewById(R.id.tv_follow)); // following oneself is refused
        waitFor(zone, () -> "不能关注自己".equals(toast()));
        tap(shown(zone.getWindow().getDecorView(), "关注"));
        assertTrue(waitForTexts(zone, t -> t.contains("已关注"), 5000).contains("已关注"));
        // The community follow is stored in moonZone's follows, apart from grassFans.
        assertTrue(zone().get("follows").toString().contains("{\"from\":\"M0001\",\"to\":\"M0002\"}"));
        // The events and news tabs reload the same screen's list.
        tap(zone.findViewById(R.id.tv_activity));
        texts = waitForTexts(zone, t -> t.contains("亲子装晒图"), 10_000);
        assertTrue(texts.toString(), texts.contains("春日穿搭大赛"));
        tap(zone.findViewById(R.id.tv_news));
        texts = waitForTexts(zone, t -> t.contains("梦族社区上线"), 10_000);
        assertTrue(texts.toString(), texts.contains("夏季流行色"));
    }

    /** MoonZone from the personal centre's grid, on the tab of the given title. */
    private Activity zoneTab(int tab, String shows) throws Exception {
        Activity zone = gridItem("梦族社区");
        waitForTexts(zone, t -> t.contains("开衫也很暖"), 15_000);
        tap(zone.findViewById(tab));
        waitForTexts(zone, t -> t.contains(shows), 10_000);
        return zone;
    }

    @Test
    public void eventShowsPlayersAndTakesAVote() throws Exception {
        Activity zone = zoneTab(R.id.tv_activity, "春日穿搭大赛");
        tapRow(zone, "春日穿搭大赛");
        Activity event = next(zone);
        // Waits for the player count, the photo count and a photo together.
        List<String> texts = waitForTexts(event, t -> t.contains("开衫也很暖") && t.contains("2人已参加") && t.contains("发图2"), 10_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("春日穿搭大赛", "晒出你的春装", "2人已参加", "发图2", "今天穿亚麻衬衫")));
        // Likes the first photo, whose likedBy already holds one member; the new like is appended
        // after it.
        tap(event.findViewById(R.id.iv_dian_zan));
        waitFor(event, () -> zone().getAsJsonArray("photos").get(0).getAsJsonObject().getAsJsonArray("likedBy").size() == 2);
        assertEquals("[\"M0002\",\"M0001\"]", zone().getAsJsonArray("photos").get(0).getAsJsonObject().get("likedBy").toString());
        // A count line of exactly 2 must show.
        assertTrue(waitForTexts(event, t -> List.of(t.split("\n")).contains("2"), 10_000).contains("2"));
        tapRow(event, "今天穿亚麻衬衫");   // a photo's row: the event has no text comment to reply to
        assertNull(shadowOf(event).getNextStartedActivity());
    }

    @Test
    public void newsAndPhotoShowAreLiked() throws Exception {
        Activity zone = zoneTab(R.id.tv_news, "夏季流行色");
        tapRow(zone, "夏季流行色");
        Activity news = next(zone);
        waitForTexts(news, t -> t.contains("2024-05-10 09:00:00"), 10_000);
        tap(news.findViewById(R.id.imgLike));
        waitFor(news, () -> "点赞成功".equals(toast()));
        // A second like is refused with a toast, and likedBy keeps a single entry.
        tap(news.findViewById(R.id.imgLike));
        assertEquals("亲，你已经赞过了哦。", toast());
        // The liked news is the second in moonZone's news array.
        assertEquals("[\"M0001\"]", zone().getAsJsonArray("news").get(1).getAsJsonObject().get("likedBy").toString());
        tap(zone.findViewById(R.id.tv_picture_show));
        // The photos tab must show the photo before its row can be tapped.
        waitFor(zone, () -> shown(zone.getWindow().getDecorView(), "开衫也很暖") != null);
        tapRow(zone, "开衫也很暖");
        Activity photo = next(zone);
        waitForTexts(photo, t -> t.contains("0人赞过") && t.contains("开衫也很暖"), 10_000); // the count, and the photo's detail that the like reads
        tap(photo.findViewById(R.id.imgLike));
        assertTrue(waitForTexts(photo, t -> t.contains("1人赞过"), 10_000).contains("1人赞过"));
        // The second photo's likedBy now holds the member.
        assertEquals("[\"M0001\"]", zone().getAsJsonArray("photos").get(1).getAsJsonObject().get("likedBy").toString());
    }

    @Test
    public void newsTakesAComment() throws Exception {
        Activity zone = zoneTab(R.id.tv_news, "梦族社区上线");
        tapRow(zone, "梦族社区上线");
        Activity news = next(zone);
        waitForTexts(news, t -> t.contains("期待更多活动"), 10_000);
        tap(news.findViewById(R.id.imgComment));
        Activity comment = next(news);
        waitForTexts(comment, t -> t.contains("期待更多活动"), 10_000);
        // An empty comment is refused with a toast.
        tap(comment.findViewById(R.id.tv_comment_confirm));
        assertEquals("亲，评论内容不能为空哦", toast());
        ((EditText) comment.findViewById(R.id.et_comment_content)).setText("活动照片很好看");
        tap(comment.findViewById(R.id.tv_comment_confirm));
        waitFor(comment, () -> "评论成功".equals(toast()));
        List<String> texts = waitForTexts(comment, t -> t.contains("林小雨"), 10_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("林小雨", "活动照片很好看", "期待更多活动")));
        // The new comment is stored second in newsComments.
        assertEquals("活动照片很好看", zone().getAsJsonArray("newsComments").get(1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void zonesAreShownFollowedAndTheAppDownloaded() throws Exception {
        Activity zone = zoneTab(R.id.tv_picture_show, "开衫也很暖");
        // The header avatar opens the member's own page.
        tap(zone.findViewById(R.id.iv_user_head));
        Activity mine = next(zone);
        List<String> texts = waitForTexts(mine, t -> t.contains("粉丝 1") && t.contains("今天穿亚麻衬衫"), 10_000);
        assertTrue(texts.toString(), texts.containsAll(List.of("林小雨", "关注 0", "粉丝 1", "今天穿亚麻衬衫"))); // my photo in the grid
        // Only the member's own photos show; the other member's photo is absent.
        assertFalse(texts.toString(), texts.contains("开衫也很暖"));
        tapRow(mine, "今天穿亚麻衬衫");
        assertTrue(waitForTexts(next(mine), t -> t.contains("1人赞过"), 10_000).contains("1人赞过"));
        // The community screen is still alive behind the own page, so its row can be tapped
        // directly.
        tapRow(zone, "开衫也很暖");
        Activity photo = next(zone);
        waitForTexts(photo, t -> t.contains("0人赞过") && t.contains("开衫也很暖"), 10_000); // the detail gives the header its member and its tap
        tap(photo.findViewById(R.id.imgUser));
        Activity other = next(photo);
        waitForTexts(other, t -> t.contains("陈晓") && t.contains("这里空空，主子没发话儿~"), 10_000); // the member's profile, which the follow reads
        // Follows the other member from their profile, stored as the same from/to pair.
        tap(other.findViewById(R.id.btn_follow));
        assertTrue(waitForTexts(other, t -> t.contains("已关注"), 5000).contains("已关注"));
        assertTrue(zone().get("follows").toString().contains("{\"from\":\"M0001\",\"to\":\"M0002\"}"));
        // The fans count on the own page opens the download screen.
        tap(mine.findViewById(R.id.tvFans));
        Activity download = next(mine);
        tap(download.findViewById(R.id.bt_download));
        // The download button starts UpdateService; the shadow hands over its Intent.
        Intent service = shadowOf(download).getNextStartedService();
        // Robolectric doesn't run started services, so the service is built from that Intent and
        // given one start command (flags 0, start id 1).
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        NotificationManager notes = (NotificationManager) download.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until some posted notification's text says the download finished.
        waitFor(download, () -> shadowOf(notes).getAllNotifications().stream()
                .anyMatch(n -> "下载完成，点击安装。".equals(String.valueOf(n.extras.get(Notification.EXTRA_TEXT)))));
        assertTrue(shadowOf(notes).getAllNotifications().stream()
                .anyMatch(n -> "下载完成，点击安装。".equals(String.valueOf(n.extras.get(Notification.EXTRA_TEXT)))));
    }
}
