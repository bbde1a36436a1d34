package com.belrotec.activity.MembersClub;

import static com.belrotec.AppStartTest.tap;
import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.EggGame.Activity_EggGame_Main;
import com.belrotec.activity.order.ShowPayResult;
import com.belrotec.android.activity.shopping.ShoppingJobsTest;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.server.ShopState;
import com.belrotec.utils.HomePageActionUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Jobs of the members club, dream plan, dream closet and games, from tab 4 of a signed-in member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ClubJobsTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    // ---- how a user gets there (also used by the micro-distribution jobs) ----

    /** Signs cuscode in as the login screen stores it, starts the app and opens tab 4. */
    public static Activity tab4(ShopServerRule shop, String cuscode) throws Exception {
        shop.state().sessions.put("TESTSESSION" + cuscode, cuscode);
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("u_cuscode", cuscode).putString("u_cusdes", "TESTSESSION" + cuscode).commit();
        Activity main = AppStartTest.startApp();
        idle(6000);
        tap(main.findViewById(R.id.bottom_nav_usercenter));
        Activity tab = ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        waitForTexts(tab, t -> t.contains("(" + cuscode + ")"), 20_000);
        return tab;
    }

    /** Taps the item of tab 4's grid that reads label and returns the screen it opens. */
    public static Activity openItem(Activity tab, String label) throws Exception {
        AdapterView<?> grid = tab.findViewById(R.id.user_item_gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (label.equals(((TextView) item.findViewById(android.R.id.text1)).getText().toString())) {
                assertTrue(label + " shows", item.isShown() && item.getWidth() > 0);
                grid.performItemClick(item, i, i);
                return next(tab);
            }
        }
        throw new AssertionError("no grid item " + label + " in " + AppStartTest.screenTexts(tab));
    }

    /** The member's growth records: tab 4's 会员俱乐部, its privileges, their growth tab's 我的成长值记录. */
    public static Activity growthRecords(ShopServerRule shop, String cuscode) throws Exception {
        Activity club = openItem(tab4(shop, cuscode), "会员俱乐部");
        waitForTexts(club, t -> t.contains("成长值："), 15_000);
        Activity privileges = open(club, club.findViewById(R.id.myprivilege_layout));
        press(privileges.findViewById(R.id.growth_value));
        await(privileges, "完善资料");
        return open(privileges, byText(privileges, "我的成长值记录"));
    }

    /** The row of list that shows text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row of list that shows text, as a user picks it. */
    public static void pick(AdapterView<?> list, String text) {
        relayout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, text) != null) {
                assertTrue(text + " shows", row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
                list.performItemClick(row, list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(list.getFirstVisiblePosition() + i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the view and returns the screen that it opens. */
    public static Activity open(Activity from, View v) throws Exception {
        press(v);
        return next(from);
    }

    /** A user's tap on v, once the screen has been laid out again. */
    public static void press(View v) {
        relayout(v);
        tap(v);
    }

    private static void relayout(View v) {
        idle(100);
        View root = v.getRootView();
        if (root.getWidth() == 0) return;   // tap lays a new window out itself
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** The activity that from started last, created as Android would. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = null;
        for (long end = System.currentTimeMillis() + 20_000; intent == null && System.currentTimeMillis() < end; ) {
            idle(50);
            Thread.sleep(10);
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null && from.getParent() != null) intent = shadowOf(from.getParent()).getNextStartedActivity();
            if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("a screen opens from " + from.getClass().getSimpleName(), intent != null);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Waits until the screen shows every text, and returns what it shows. */
    public static List<String> await(Activity a, String... texts) throws InterruptedException {
        List<String> shown = waitForTexts(a, t -> List.of(t.split("\n")).containsAll(List.of(texts)), 15_000);
        assertTrue(shown.toString(), shown.containsAll(List.of(texts)));
        return shown;
    }

    /** The shown view of a's window whose text is text. */
    public static View byText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("no view " + text + " in " + AppStartTest.screenTexts(a), v != null);
        return v;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Waits for a toast that reads text. */
    public static void toast(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Lets the screens and the server's answers run until done holds (at most 20 s). */
    public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(100);
            Thread.sleep(20);
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A purchase's growth value for the member, as the shop records it. */
    public static void addGrowth(ShopServerRule shop, String cuscode, int value) {
        shop.state().catalogue.getAsJsonArray("growthRecords").add(com.google.gson.JsonParser.parseString("{\"cuscode\": \"" + cuscode
                + "\", \"code\": \"Shopping\", \"name\": \"购物\", \"value\": " + value + ", \"bill\": \"SO2405010001\", \"daysAgo\": 1}"));
    }

    private JsonObject entry(String list, String key, String value) {
        for (JsonElement e : shop.state().catalogue.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The points movements that the shop keeps, oldest first, each as its amount→the points after it. */
    private String movements() {
        StringBuilder all = new StringBuilder();
        for (JsonElement e : shop.state().catalogue.getAsJsonArray("pointMovements"))
            all.append(' ').append(e.getAsJsonObject().get("amt").getAsString()).append('→').append(e.getAsJsonObject().get("after").getAsString());
        return all.toString().trim();
    }

    // ---- members club ----

    /** 91: the club shows the grade, growth and privileges the member's records give, and its popular products. */
    @Test
    public void clubHomeShowsGradeGrowthAndPrivileges() throws Exception {
        Activity club = openItem(tab4(shop, "M0001"), "会员俱乐部");
        await(club, "林小雨", "银卡会员", "成长值：120", "120/500", "还差380M值升级为金卡会员", "生日礼包", "免邮券",
                "羊毛针织开衫", "3990积分", "儿童纯棉卫衣");
        Activity privileges = open(club, club.findViewById(R.id.myprivilege_layout));
        await(privileges, "我的特权", "银卡会员", "成长值：120");
    }

    /**
     * 91, 92, 56: growth past a threshold raises the grade: an order paid with the balance earns 购物's 1 a yuan,
     * its 398 take the member from 120 to 518, past 金卡会员's 500, in the club and on tab 4.
     */
    @Test
    public void growthPastAThresholdRaisesTheGrade() throws Exception {
        entry("members", "cuscode", "M0001").addProperty("cashbal", "400.00");
        ShopState.CartLine two = new ShopState.CartLine();
        two.qty = 2;
        shop.state().carts.computeIfAbsent("M0001", k -> new java.util.LinkedHashMap<>()).put("P100102L", two);
        Activity settle = ShoppingJobsTest.settle(shop.state(), ShoppingJobsTest.startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(1)"),
                "去结算(1)", "需要支付金额：￥398.0");
        ShoppingJobsTest.useBalance(settle, "398");
        ShoppingJobsTest.waitShown(settle, "需要支付金额：￥0.0");
        ShoppingJobsTest.tapText(settle, "提交订单");
        assertEquals(ShowPayResult.class.getName(), ShoppingJobsTest.nextIntent().getComponent().getClassName());
        Activity tab = tab4(shop, "M0001");
        await(tab, "金卡会员");
        Activity club = openItem(tab, "会员俱乐部");
        List<String> shown = await(club, "金卡会员", "成长值：518", "专属客服");
        assertTrue(shown.toString(), !shown.contains("银卡会员") && shown.stream().noneMatch(t -> t.startsWith("还差")));
    }

    /** 92: each growth task opens the screen where it is done: 评价 the orders to review, 完善资料 my info, 购物 the home tab. */
    @Test
    public void growthTasksOpenTheirScreens() throws Exception {
        Activity club = openItem(tab4(shop, "M0001"), "会员俱乐部");
        await(club, "成长值：120");
        Activity privileges = open(club, club.findViewById(R.id.myprivilege_layout));
        press(privileges.findViewById(R.id.growth_value));
        await(privileges, "购物", "评价", "完善资料");
        Activity orders = open(privileges, (View) byText(privileges, "评价").getParent());
        assertEquals(4, orders.getIntent().getIntExtra("initIndex", -1));
        Activity info = open(privileges, (View) byText(privileges, "完善资料").getParent());
        await(info, "您喜欢哪种穿衣风格？");
        press((View) byText(privileges, "购物").getParent());
        Intent home = shadowOf(privileges).getNextStartedActivity();
        assertEquals(MainActivityGroup.class.getName() + " NAVIGATOR_HOME", home.getComponent().getClassName() + " " + home.getAction());
        assertTrue(privileges.isFinishing());
    }

    /** 92, 93: the privilege tabs list each grade's privileges, the growth tasks and the growth records. */
    @Test
    public void privilegeTabsAndGrowthRecords() throws Exception {
        Activity club = openItem(tab4(shop, "M0001"), "会员俱乐部");
        await(club, "成长值：120");
        Activity privileges = open(club, club.findViewById(R.id.myprivilege_layout));
        press(privileges.findViewById(R.id.privilege_introduce));
        await(privileges, "生日礼包", "免邮券", "专属客服");
        press(privileges.findViewById(R.id.growth_value));
        await(privileges, "购物", "评价", "完善资料", "完善个人资料得10成长值");
        Activity records = open(privileges, byText(privileges, "我的成长值记录"));
        List<String> shown = await(records, "我的成长值：120", "评价  +20", "购物  +100");
        assertTrue(shown.indexOf("评价  +20") < shown.indexOf("购物  +100"));
    }

    /** 93: each growth record shows when it was earned: two earned yesterday at 03:40:12 and 03:40:40 read those times, newest first. */
    @Test
    public void growthRecordsShowWhenEachWasEarned() throws Exception {
        String day = java.time.LocalDate.now().minusDays(1).toString();
        for (String[] r : new String[][]{{"PS0001", "50", "03:40:12"}, {"GBO0001", "99", "03:40:40"}}) {   // as the shop recorded the two payments
            shop.state().catalogue.getAsJsonArray("growthRecords").add(com.google.gson.JsonParser.parseString("{cuscode: M0001, code: Shopping, name: '购物', value: "
                    + r[1] + ", bill: " + r[0] + ", daysAgo: 1, time: '" + day + " " + r[2] + "'}"));
        }
        List<String> shown = await(growthRecords(shop, "M0001"), "我的成长值：269", "购物  +99", day + " 03:40:40  成长值 269", "购物  +50", day + " 03:40:12  成长值 170");
        assertTrue(shown.toString(), shown.indexOf("购物  +99") < shown.indexOf("购物  +50"));
    }

    /** 94: the free-postage privilege leads to the tickets to claim; a claimed one leaves the list. */
    @Test
    public void claimFreeTickets() throws Exception {
        Activity club = openItem(tab4(shop, "M0001"), "会员俱乐部");
        await(club, "免邮券", "可领取");
        Activity detail = open(club, (View) byText(club, "免邮券").getParent());
        Activity tickets = open(detail, byText(detail, "去领取免邮券"));
        await(tickets, "满99元可用", "满199元可用");
        ViewGroup list = tickets.findViewById(R.id.listView);
        press(list.getChildAt(1).findViewById(R.id.get));   // the second row: its own ticket is claimed
        toast("成功领取一张免邮券");
        assertTrue(entry("freeTickets", "code", "FT02").get("claimed").getAsBoolean());
        until(() -> "已领取".equals(((TextView) list.getChildAt(1).findViewById(R.id.get)).getText().toString()));   // the row, bound again
        assertEquals("已领取", ((TextView) list.getChildAt(1).findViewById(R.id.get)).getText().toString());
        assertTrue(!entry("freeTickets", "code", "FT01").get("claimed").getAsBoolean());
        press(list.getChildAt(0).findViewById(R.id.get));
        until(() -> entry("freeTickets", "code", "FT01").get("claimed").getAsBoolean());
        Activity again = open(detail, byText(detail, "去领取免邮券"));
        await(again, "暂无可领取的免邮券");
    }

    /** 95, 92: the member's info surveys: an empty answer is refused, a chosen one is kept and the survey shows done; the last earns 完善资料's 10. */
    @Test
    public void answerMemberInfoSurvey() throws Exception {
        Activity tab = tab4(shop, "M0001");
        Activity account = open(tab, tab.findViewById(R.id.iv_head));
        Activity info = open(account, account.findViewById(R.id.ll_myinfo));
        await(info, "完善个人资料，了解您的喜好", "您喜欢哪种穿衣风格？", "您常买哪些品类？", "未完善");
        Activity question = open(info, (View) byText(info, "您常买哪些品类？").getParent());
        await(question, "常买品类(多选)", "衬衫", "卫衣", "西裤");
        press(question.findViewById(R.id.tv_right));
        toast("请选择或输入内容后再提交");
        ViewGroup choices = question.findViewById(R.id.info_data_layout);
        press(choices.getChildAt(0).findViewById(R.id.cb_button));
        press(choices.getChildAt(4).findViewById(R.id.cb_button));
        press(question.findViewById(R.id.tv_right));
        waitForTexts(question, t -> question.isFinishing(), 10_000);
        assertTrue(question.isFinishing());
        JsonObject answer = entry("surveyAnswers", "survey", "SV2");
        assertEquals("[21,23]", answer.get("subjects").toString());
        Activity reopened = open(account, account.findViewById(R.id.ll_myinfo));
        await(reopened, "已完善", "未完善");
        Activity style = open(reopened, (View) byText(reopened, "您喜欢哪种穿衣风格？").getParent());
        await(style, "简约");
        press(((ViewGroup) style.findViewById(R.id.info_data_layout)).getChildAt(0).findViewById(R.id.rb_button));
        press(style.findViewById(R.id.tv_right));
        until(style::isFinishing);
        await(openItem(tab, "会员俱乐部"), "成长值：130");
        JsonObject earned = entry("growthRecords", "code", "FillPerData");
        assertEquals("M0001 完善资料 10", earned.get("cuscode").getAsString() + " " + earned.get("name").getAsString() + " " + earned.get("value"));
    }

    /** 95: what the member wrote under 其他 is kept, shown again when the survey is opened again and kept when it is sent again unchanged. */
    @Test
    public void surveyKeepsTheTextUnderOther() throws Exception {
        Activity tab = tab4(shop, "M0001");
        Activity account = open(tab, tab.findViewById(R.id.iv_head));
        Activity info = open(account, account.findViewById(R.id.ll_myinfo));
        await(info, "您喜欢哪种穿衣风格？");
        Activity question = open(info, (View) byText(info, "您喜欢哪种穿衣风格？").getParent());
        await(question, "穿衣风格", "简约", "休闲", "其他");
        View other = ((ViewGroup) question.findViewById(R.id.info_data_layout)).getChildAt(4);
        ((TextView) other.findViewById(R.id.et_text)).setText("复古");
        press(other.findViewById(R.id.rb_button));
        press(question.findViewById(R.id.tv_right));
        until(question::isFinishing);
        JsonObject answer = entry("surveyAnswers", "survey", "SV1");
        assertEquals("[13] 复古", answer.get("subjects") + " " + answer.get("other").getAsString());
        Activity again = open(info, (View) byText(info, "您喜欢哪种穿衣风格？").getParent());
        await(again, "其他");
        View shown = ((ViewGroup) again.findViewById(R.id.info_data_layout)).getChildAt(4);
        assertEquals("复古", ((TextView) shown.findViewById(R.id.et_text)).getText().toString());
        press(again.findViewById(R.id.tv_right));
        until(again::isFinishing);
        assertEquals("复古", entry("surveyAnswers", "survey", "SV1").get("other").getAsString());
    }

    // ---- dream plan ----

    /** 96: the plan's home counts the member's fans and rebates and lists the products to share. */
    @Test
    public void dreamPlanHomeCountsFansAndRebates() throws Exception {
        Activity plan = openItem(tab4(shop, "M0001"), "梦享计划");
        List<String> shown = await(plan, "HI   林小雨", "¥ 19.90", "39.90", "亚麻长袖衬衫", "儿童纯棉卫衣");
        assertEquals("2", shown.get(shown.indexOf("直接粉丝") - 1));
        assertEquals("1", shown.get(shown.indexOf("间接粉丝") - 1));
        assertEquals("1", shown.get(shown.indexOf("推荐排名") - 1));
    }

    /** 97: a member who hasn't agreed signs the agreement with a name, then gets an invite link to share. */
    @Test
    public void agreeToThePlanAndShareTheInvite() throws Exception {
        shop.state().catalogue.getAsJsonObject("dreamPlan").getAsJsonArray("agreed").remove(0);
        Activity agree = openItem(tab4(shop, "M0001"), "梦享计划");
        await(agree, "梦享协议", "确定");
        press(agree.findViewById(R.id.cb_button));
        press(agree.findViewById(R.id.ok));
        toast("亲，请先输入你的姓名喔");
        ((TextView) agree.findViewById(R.id.et_name)).setText("林小雨");
        Activity plan = open(agree, agree.findViewById(R.id.ok));
        JsonObject agreed = shop.state().catalogue.getAsJsonObject("dreamPlan").getAsJsonArray("agreed").get(0).getAsJsonObject();
        assertEquals("M0001 林小雨", agreed.get("cuscode").getAsString() + " " + agreed.get("shareName").getAsString());
        await(plan, "HI   林小雨");
        Activity share = open(plan, plan.findViewById(R.id.login_btn));
        await(share, "注册分享", "立即分享");
    }

    /** 98: the fans screen lists direct and indirect fans by registration day, and finds one by name. */
    @Test
    public void fansListedAndSearched() throws Exception {
        Activity plan = openItem(tab4(shop, "M0001"), "梦享计划");
        await(plan, "HI   林小雨");
        Activity fans = open(plan, plan.findViewById(R.id.funs_btn));
        await(fans, "王小明", "李小红", "赵小刚", "直接粉丝(2)", "间接粉丝(1)");
        // the lists loaded: each fan shows on the all-fans tab and on their own
        until(() -> List.of("王小明", "李小红", "赵小刚").stream()
                .allMatch(n -> java.util.Collections.frequency(AppStartTest.screenTexts(fans), n) == 2));
        press(fans.findViewById(R.id.iv_search));
        ((TextView) fans.findViewById(R.id.et_search_text)).setText("小红");
        press(fans.findViewById(R.id.tv_search_text));
        List<String> found = waitForTexts(fans, t -> !t.contains("王小明") && t.contains("直接粉丝(1)"), 15_000);
        assertTrue(found.toString(), !found.contains("王小明") && found.containsAll(List.of("李小红", "直接粉丝(1)", "间接粉丝(0)")));
    }

    /** 98: a search made while the fans still load lists on each tab what it finds, not the lists that were loading. */
    @Test
    public void fansSearchedWhileTheyLoad() throws Exception {
        Activity plan = openItem(tab4(shop, "M0001"), "梦享计划");
        await(plan, "HI   林小雨");
        shop.server().delays.put("MemberMobileApi/DreamPlan_ShareFansList", 3000L);
        Activity fans = open(plan, plan.findViewById(R.id.funs_btn));
        press(fans.findViewById(R.id.iv_search));
        ((TextView) fans.findViewById(R.id.et_search_text)).setText("小红");
        idle(500);   // each tab has asked for its list
        assertTrue(!AppStartTest.screenTexts(fans).contains("王小明"));   // and waits for it
        press(fans.findViewById(R.id.tv_search_text));
        // the all-fans and direct-fans tabs show her; no tab shows the fans that the search leaves out
        List<String> found = waitForTexts(fans, t -> !t.contains("王小明") && !t.contains("赵小刚")
                && java.util.Collections.frequency(List.of(t.split("\n")), "李小红") == 2, 20_000);
        assertTrue(found.toString(), !found.contains("王小明") && !found.contains("赵小刚") && java.util.Collections.frequency(found, "李小红") == 2);
    }

    /** 98: a direct fan's page invites the fan to become a dream sharer, once; an indirect fan's page offers no invite. */
    @Test
    public void inviteADirectFan() throws Exception {
        Activity plan = openItem(tab4(shop, "M0001"), "梦享计划");
        await(plan, "HI   林小雨");
        Activity fans = open(plan, plan.findViewById(R.id.funs_btn));
        await(fans, "赵小刚", "李小红");
        Activity indirect = open(fans, tapped(byText(fans, "赵小刚")));
        await(indirect, "赵小刚，间接粉丝");
        assertTrue(!indirect.findViewById(R.id.invite_become_dreamshare).isShown());
        Activity fan = open(fans, tapped(byText(fans, "李小红")));
        await(fan, "李小红，直接粉丝", "邀请TA成为梦享家");
        press(fan.findViewById(R.id.invite_become_dreamshare));
        toast("邀请已发送");
        assertEquals("已邀请对方成为梦享家", ((TextView) fan.findViewById(R.id.invite_become_dreamshare)).getText().toString());
        JsonObject invited = shop.state().catalogue.getAsJsonObject("dreamPlan").getAsJsonArray("fans").get(1).getAsJsonObject();
        assertEquals("C102 true", invited.get("cuscode").getAsString() + " " + invited.get("invited"));
    }

    /** The view that takes the tap on v: v or the first of its parents with a click listener. */
    private static View tapped(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** 99: the rebates are listed as paid and owed with their sums; a row opens its detail. */
    @Test
    public void rebatesListedWithTheirSums() throws Exception {
        Activity plan = openItem(tab4(shop, "M0001"), "梦享计划");
        await(plan, "HI   林小雨");
        Activity rebates = open(plan, plan.findViewById(R.id.rebate_btn));
        await(rebates, "返利明细", "C101", "￥19.9", "C102", "￥39.9", "已返利(19.90)", "未返利(39.90)");
        Activity detail = open(rebates, (View) byText(rebates, "￥19.9").getParent());
        await(detail, "￥19.9", "王小明，直接粉丝", "C101", "订单返利");
    }

    // ---- dream closet ----

    /** 100, 101: the closet shows style tags in batches; a tag tapped is kept and lists the products it stands for. */
    @Test
    public void closetTagsLeadToTheirProducts() throws Exception {
        Activity tab = tab4(shop, "M0001");
        Activity closet = open(tab, tab.findViewById(R.id.dream_clost_enter));
        await(closet, "衬衫控", "卫衣党", "开衫范", "通勤风", "女装控", "亲子装");
        Activity shirts = open(closet, closet.findViewById(R.id.image_1));
        List<String> shown = await(shirts, "衬衫控", "亚麻长袖衬衫", "￥199");
        assertTrue(shown.toString(), !shown.contains("儿童纯棉卫衣"));
        until(() -> shop.state().catalogue.getAsJsonArray("tagActions").size() > 1);   // the tap's own request, beside the list's
        JsonObject action = shop.state().catalogue.getAsJsonArray("tagActions").get(1).getAsJsonObject();
        assertEquals("M0001 T1 V1", action.get("cuscode").getAsString() + " " + action.get("tagId").getAsString() + " " + action.get("tagValueId").getAsString());
        Activity kids = open(closet, closet.findViewById(R.id.image_6));
        shown = await(kids, "亲子装", "儿童纯棉卫衣");
        assertTrue(shown.toString(), !shown.contains("亚麻长袖衬衫"));
        press(closet.findViewById(R.id.change_data));
        await(closet, "平价党", "品质控", "开衫范");
        press(closet.findViewById(R.id.change_data));
        toast("没有更多数据了");
    }

    // ---- games ----

    private String points() {
        return entry("members", "cuscode", "M0001").get("integral").getAsString();
    }

    private static View inDialog(int id) {
        idle(200);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String dialogText(int id) {
        View v = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** 112: a bet takes the stake from the member's points, a pair found wins the prize, both in the points list; without the stake no round starts. */
    @Test
    public void flipGameBetsAndWinsPoints() throws Exception {
        Activity tab = tab4(shop, "M0001"), game = openItem(tab, "翻牌游戏");
        await(game, "翻牌赢积分", "总积分：320");
        press(inDialog(R.id.iv_start));
        await(game, "已投积分：10");
        assertEquals("310", points());
        int[] boards = {R.id.iv_board_01, R.id.iv_board_02, R.id.iv_board_03, R.id.iv_board_04, R.id.iv_board_05, R.id.iv_board_06};
        // the two cards of a pair and one more, as a player who remembers them flips them
        int first = -1, second = -1, other = -1;
        for (int i = 0; i < 6 && second < 0; i++) {
            for (int j = i + 1; j < 6; j++) {
                if (game.findViewById(boards[i]).getTag().equals(game.findViewById(boards[j]).getTag())) {
                    first = i;
                    second = j;
                    break;
                }
            }
        }
        for (int k = 0; k < 6 && other < 0; k++) if (k != first && k != second) other = k;
        press(game.findViewById(boards[first]));
        idle(1000);
        press(game.findViewById(boards[first]));   // an open card takes no second flip
        press(game.findViewById(boards[second]));
        idle(1000);
        press(game.findViewById(boards[other]));
        until(() -> "30".equals(dialogText(R.id.tv_once_win_integral)));
        assertEquals("340", points());
        await(game, "总赢积分：30");
        await(open(tab, tab.findViewById(R.id.ll_integral)), "340", "翻牌赢积分  30", "翻牌游戏  -10", "每日签到  20");   // the points list: the prize and the bet
        assertEquals("300→300 20→320 -10→310 30→340", movements());
        entry("members", "cuscode", "M0001").addProperty("integral", "5");
        press(inDialog(R.id.tv_again));
        press(inDialog(R.id.iv_start));
        idle(500);
        until(() -> "积分不足10，无法参与翻牌游戏".equals(dialogText(R.id.tv_tips)));
        assertEquals("积分不足10，无法参与翻牌游戏", dialogText(R.id.tv_tips));
        assertEquals("5", points());
    }

    /** 112: back during a round asks first, and the game stays; leaving then ends the round as lost. */
    @Test
    public void backDuringAFlipRoundAsksBeforeLeaving() throws Exception {
        Activity game = openItem(tab4(shop, "M0001"), "翻牌游戏");
        await(game, "翻牌赢积分", "总积分：320");
        press(inDialog(R.id.iv_start));
        await(game, "已投积分：10");
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("the game stays while its exit dialog asks", !game.isFinishing());
        press(inDialog(R.id.tv_exit));
        JsonObject round = shop.state().catalogue.getAsJsonArray("flopRounds").get(0).getAsJsonObject();
        until(() -> round.get("won").getAsInt() == 0);
        assertEquals(0, round.get("won").getAsInt());
        assertTrue(game.isFinishing());
    }

    /** The message of the last alert dialog shown, or its web view's page where it shows one. */
    private static String alert() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) return null;
        View view = shadowOf(dialog).getView();
        if (view instanceof WebView) return shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
        return shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Follows the lottery page's 立即抽奖 link as the page's web view runs it, and returns the draw screen that it opens. */
    private static Activity drawScreen(Activity page) throws Exception {
        WebView web = page.findViewById(R.id.web);
        String html = new String(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("window\\.phone\\.startWebActivity\\((\\d+),'([^']*)'\\)\">立即抽奖").matcher(html);
        assertTrue(html, html.contains("20%返现") && link.find());
        Object phone = shadowOf(web).getJavascriptInterface("phone");
        java.lang.reflect.Method run = phone.getClass().getMethod("startWebActivity", int.class, String.class);
        run.setAccessible(true);
        run.invoke(phone, Integer.parseInt(link.group(1)), link.group(2));
        return next(page);
    }

    /**
     * 113: the home page's lottery page leads to the draw, which lists the winners; no draw without
     * an order code; a paid order's draw shows its prize and joins the winners; a second draw of it
     * is refused; 查看中奖 shows the prize won, worth its share of the order, among the member's gifts, and
     * the member's check-in totals, with no error.
     */
    @Test
    public void lotteryDrawFromItsPage() throws Exception {
        tab4(shop, "M0001");
        Activity main = AppStartTest.startApp();
        com.belrotec.activity.mbs8.StoreJobsTest.follow(main, HomePageActionUtil.ACTION_ChouJiang, shop.server().url() + "/lottery");
        Activity page = next(((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity());
        Activity lottery = drawScreen(page);
        TextView orders = lottery.findViewById(R.id.lottery_order_lefttext);
        until(() -> orders.getText().length() > 0);
        assertEquals("SO2404080007 SO2404100005 ", orders.getText().toString().replace('\n', ' '));
        assertEquals("10%返现 5%返现 ", ((TextView) lottery.findViewById(R.id.lottery_order_middletext)).getText().toString().replace('\n', ' '));
        until(() -> "请输入已付款的订单编号".equals(String.valueOf(((TextView) lottery.findViewById(R.id.ordercode)).getHint())));
        press(lottery.findViewById(R.id.lottery_start));
        assertEquals("请输入订单编号", alert());
        ((TextView) lottery.findViewById(R.id.ordercode)).setText("SO2405010001");
        press(lottery.findViewById(R.id.lottery_start));
        until(() -> "恭喜您抽中20%返现".equals(alert()));   // once the wheel stops
        assertEquals("恭喜您抽中20%返现", alert());
        JsonObject draw = shop.state().catalogue.getAsJsonObject("lottery").getAsJsonArray("draws").get(2).getAsJsonObject();
        assertEquals("M0001 SO2405010001 13", draw.get("cuscode").getAsString() + " " + draw.get("order").getAsString() + " " + draw.get("prize"));
        Activity again = drawScreen(page);
        TextView names = again.findViewById(R.id.lottery_order_righttext);
        until(() -> names.getText().toString().startsWith("林小雨"));
        assertEquals("SO2405010001 20%返现", ((TextView) again.findViewById(R.id.lottery_order_lefttext)).getText().toString().split("\n")[0]
                + " " + ((TextView) again.findViewById(R.id.lottery_order_middletext)).getText().toString().split("\n")[0]);
        ((TextView) again.findViewById(R.id.ordercode)).setText("SO2405010001");
        press(again.findViewById(R.id.lottery_start));
        until(() -> "该订单已参与过抽奖".equals(alert()));
        assertEquals("该订单已参与过抽奖", alert());
        android.app.AlertDialog refused = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        Activity totals = open(again, again.findViewById(R.id.checklotterylist));
        java.util.function.Supplier<String> pointsAndDays = () -> ((TextView) totals.findViewById(R.id.totalpoint)).getText() + " " + ((TextView) totals.findViewById(R.id.totaldays)).getText();
        until(() -> "20 1".equals(pointsAndDays.get()));   // two answers, each in its own time
        assertEquals("20 1", pointsAndDays.get());
        String gifts = String.join(" ", await(totals, "20%返现"));
        assertTrue(gifts, gifts.contains("账户余额 50.00") && gifts.contains("北岸满减券 20.00") && gifts.contains("20%返现 119.60"));
        assertTrue("no error dialog", org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == refused);
    }

    /** 111: an egg-game round credits the score its dialog shows as won, with the share of rounds it beat, and lists it in the points list; a round of 0 wins nothing, one ended by a bomb its score once. */
    @Test
    public void eggGameCreditsItsScore() throws Exception {
        // the game's sounds play (Robolectric's player needs to know what each sound is)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity tab = tab4(shop, "M0001"), main = AppStartTest.startApp();
        com.belrotec.activity.mbs8.StoreJobsTest.follow(main, HomePageActionUtil.ACTION_JJDYX, "");   // the home page's link to the game
        Activity_EggGame_Main game = (Activity_EggGame_Main) next(((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity());
        press(inDialog(R.id.iv_go));
        press(inDialog(R.id.ll_root));
        game.GameOverCallback(60);   // the round ends as the game view reports it
        until(() -> "60".equals(dialogText(R.id.tv_grade)));
        assertEquals("380", points());
        press(inDialog(R.id.tv_go));   // 再玩一次
        game.GameOverCallback(70);
        until(() -> "击败100.0%".equals(dialogText(R.id.tv_beat_rate_1)));
        assertEquals("击败100.0%", dialogText(R.id.tv_beat_rate_1));
        assertEquals("450", points());   // each round's score, as its dialog says
        press(inDialog(R.id.tv_go));
        game.GameOverCallback(0);   // a round that caught no egg: 没有赢到积分
        until(() -> "很遗憾，本局没有赢到积分\n".equals(dialogText(R.id.tv_result_type)));
        assertEquals("很遗憾，本局没有赢到积分\n", dialogText(R.id.tv_result_type));
        List<String> list = await(open(tab, tab.findViewById(R.id.ll_integral)), "450", "砸蛋游戏积分  70", "砸蛋游戏积分  60");
        assertTrue(list.toString(), !list.contains("砸蛋游戏积分  0"));
        assertEquals("300→300 20→320 60→380 70→450", movements());
        press(inDialog(R.id.tv_go));
        game.ReceiveBombCallback(30);   // a round that ends on a caught bomb: its score is credited once
        until(() -> "30".equals(dialogText(R.id.tv_grade)));
        assertEquals("300→300 20→320 60→380 70→450 30→480", movements());
        // the player leaves: the game's surface goes, which ends its loop (Robolectric draws none, so no round ends by itself)
        android.view.SurfaceView view = game.findViewById(R.id.mGameSurfaceView);
        for (android.view.SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) c.surfaceDestroyed(view.getHolder());
    }
}
