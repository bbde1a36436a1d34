/*
 * Drives the app's cart, promotion, coupon, checkout and payment screens under Robolectric against
 * the fake shop server that ShopServerRule holds, and checks both what the screens show and what
 * the server's ShopState records. Each test seeds the state's JSON catalogue or carts first, then
 * signs M0001 in and opens a tab with startSignedIn, because the screens read that state when they
 * load. Screens are driven by finding a view by its shown text and tapping it, and waits idle the
 * main looper until expected texts show. Each activity the app starts is built by hand with
 * next(), so returnResult must hand a screen's result back to the screen that asked for it.
 */
package com.belrotec.android.activity.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.android.activity.member.UserLoginActivityTest;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.server.ProductApi;
import com.belrotec.server.ShopState;
import com.belrotec.wxapi.WXPayEntryActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Jobs 29-40 of the signed-in member M0001: cart, promotions, coupons, checkout and payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ShoppingJobsTest {

    /**
     * Supplies the fake server and its ShopState, which each test reads through shop.state() to
     * seed data and to check what the app sent.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /** An unpaid order of M0001 as the checkout writes it: SO2405010001's lines, address and time under a new code. */
    public static JsonObject placeUnpaid(ShopState state, String code) {
        // Finds the template order SO2405010001 by a linear search of the catalogue's orders
        // array.
        for (JsonElement e : state.catalogue.getAsJsonArray("orders")) {
            if (!e.getAsJsonObject().get("code").getAsString().equals("SO2405010001")) continue;
            // The deep copy lets the new order take its own code and status while the template
            // order stays as it is.
            JsonObject placed = e.getAsJsonObject().deepCopy();
            placed.addProperty("code", code);
            placed.addProperty("status", "WaitPay");
            placed.addProperty("statusName", "待付款");
            // The copy is added to the same array being iterated, but the method returns at once,
            // so the iteration never continues past the change.
            state.catalogue.getAsJsonArray("orders").add(placed);
            return placed;
        }
        // Reached only when the catalogue holds no SO2405010001, so the caller gets null and no
        // order is added.
        return null;
    }

    /** Tab 4's unpaid orders, then the 去支付 of the only one: the cashier. */
    Activity cashierOf(String code) throws Exception {
        // The order has to be in the catalogue before the app starts, because the user centre and
        // its unpaid list read the orders when they load.
        placeUnpaid(shop.state(), code);
        Activity centre = startSignedIn(shop.state(), R.id.bottom_nav_usercenter, "林小雨(M0001)");
        AppStartTest.tap(centre.findViewById(R.id.waitPay));
        // The wait-pay list is a separate activity; next() builds it from the intent the tap
        // started, and waitShown holds until its 去支付 button has loaded.
        Activity list = next();
        waitShown(list, "去支付");
        tapText(list, "去支付");
        // Tapping 去支付 starts the cashier, which is built from that intent and returned as the
        // cashier screen.
        return next();
    }

    /**
     * Walks the cashier's three pay types, each ending without payment, and then its back button;
     * at the end the order is still WaitPay on the server.
     */
    @Test
    public void cashierHandsTheOrderToAlipayAndWeChatWhoseCancelKeepsItUnpaid() throws Exception {
        Activity cashier = cashierOf("SO2405090009");
        // waitShown returns the screen's texts once both strings appear, so the assertion below
        // sees the amount and every pay type row.
        String texts = waitShown(cashier, "收银台", "网银支付");   // the pay types that the server lists
        assertTrue(texts, texts.contains("￥598.0") && texts.contains("支付宝支付") && texts.contains("微信支付"));
        // lastOrderInfo is cleared first so that the wait below can only end on the order string
        // that this tap produces.
        PayTask.lastOrderInfo = null;
        tapText(cashier, "支付宝支付");
        until(() -> PayTask.lastOrderInfo != null);
        // The order string must carry the order code as out_trade_no and the amount in two-decimal
        // form, 598.00, which matches the cashier's ￥598.0.
        assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.contains("\"out_trade_no\":\"SO2405090009\"") && PayTask.lastOrderInfo.contains("598.00"));
        // Idles one second of looper time so that a result screen, if one were started after
        // Alipay answered, would already be in the started-activity queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("a cancelled payment opens no result", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tapText(cashier, "微信支付");
        // The entry activity is built from the intent that the tap started; it finishes at once
        // while the cashier stays open.
        Activity answer = next();   // WeChat answers the app's entry activity: cancelled
        assertEquals(WXPayEntryActivity.class, answer.getClass());
        assertTrue(answer.isFinishing());
        assertFalse(cashier.isFinishing());

        tapText(cashier, "网银支付");
        // The bank-card route starts a screen that shows the toast checked below and then
        // finishes.
        Activity bank = next();   // the bank-card plug-in is not installed
        assertEquals("未安装银行卡支付控件，无法支付", ShadowToast.getTextOfLatestToast());
        assertTrue(bank.isFinishing());

        AppStartTest.tap(cashier.findViewById(R.id.iv_goback));
        // Leaving the cashier opens a confirmation dialog whose decor view is read through
        // shown(), since the dialog is not part of the activity's window.
        texts = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts, texts.contains("请于2024-05-02 10:20前支付") && texts.contains("确定离开"));
        // Leaving does not cancel the order: the server still has it as WaitPay.
        assertEquals("WaitPay", placeUnpaidStatus("SO2405090009"));
    }

    /**
     * Returns the status of the order with the given code, or null when no order has that code.
     */
    String placeUnpaidStatus(String code) {
        for (JsonElement e : shop.state().catalogue.getAsJsonArray("orders"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject().get("status").getAsString();
        return null;
    }

    /**
     * Pays the order through Alipay, stands in for the server's payment notice, and checks the
     * result screen and the intent of its 查看订单 link.
     */
    @Test
    public void paidOrderShowsItsResultItsBargainAndItsDetail() throws Exception {
        Activity cashier = cashierOf("SO2405090009");
        waitShown(cashier, "支付宝支付");
        // The result string with status 9000 makes the stubbed PayTask report success; the finally
        // block puts back the cancelled result so later tests start from a cancelled payment.
        PayTask.testResult = "resultStatus={9000};memo={};result={}";   // Alipay pays ...
        try {
            PayTask.lastOrderInfo = null;
            tapText(cashier, "支付宝支付");
            until(() -> PayTask.lastOrderInfo != null);
            // Sets the order to WaitSend on the server before the result screen loads, as the
            // payment notice would, so the result screen reads a paid order.
            for (JsonElement e : shop.state().catalogue.getAsJsonArray("orders"))   // ... and tells the shop
                if (e.getAsJsonObject().get("code").getAsString().equals("SO2405090009")) e.getAsJsonObject().addProperty("status", "WaitSend");
            Activity result = next();
            String texts = waitShown(result, "支付成功，请注意查收您的快件", "查看订单");
            // The picture view shows only after the result screen has loaded the order, so the
            // test waits for it rather than checking at once.
            until(() -> result.findViewById(R.id.pay_result_gifview).isShown());   // the order holds a bargain style
            assertTrue(texts, result.findViewById(R.id.pay_result_gifview).isShown());
            // Once payment succeeds the cashier finishes, so going back does not reach it again.
            assertTrue(cashier.isFinishing());
            tapText(result, "查看订单");
            // 查看订单 starts the order detail, and only its intent is checked, by the orderCode
            // extra.
            Intent detail = nextIntent();
            assertEquals("SO2405090009", detail.getStringExtra("orderCode"));
        } finally {
            PayTask.testResult = PayTask.CANCELLED;
        }
    }

    /** Two lines in M0001's cart, as the product pages put them: P1001 蓝色 L x2 (旗舰店) and P3001 黄色 120 x1 (童装店). */
    public static void twoInCart(ShopState state) {
        // computeIfAbsent keeps lines already in M0001's cart, and the LinkedHashMap keeps
        // insertion order, which the cart tests rely on when they compare key lists.
        java.util.LinkedHashMap<String, ShopState.CartLine> cart = state.carts.computeIfAbsent("M0001", k -> new java.util.LinkedHashMap<>());
        ShopState.CartLine blue = new ShopState.CartLine(), yellow = new ShopState.CartLine();
        blue.qty = 2;
        yellow.qty = 1;
        // Cart keys are ware codes; putting one that is already present replaces that line instead
        // of adding a second.
        cart.put("P100102L", blue);
        cart.put("P300106120", yellow);
    }

    /** The settlement that the cart's 去结算 opens for the two lines, M0001 holding its default address as the address form saves it. */
    Activity settlement() throws Exception {
        // 537.0 is the two lines' 398 + 129, plus 10 of shipping for 童装店's order; 旗舰店's 398 ships
        // free.
        return settlement("去结算(2)", "需要支付金额：￥537.0");
    }

    /** The settlement of twoInCart's lines and those the cart holds already: the cart's button, the due that it shows. */
    Activity settlement(String button, String due) throws Exception {
        // The lines go in before the app starts, so the cart tab already shows the given button
        // text when startSignedIn waits for it.
        twoInCart(shop.state());
        return settle(shop.state(), startSignedIn(shop.state(), R.id.bottom_nav_shopcart, button), button, due);
    }

    /** The settlement that the cart's button opens, M0001 holding its default address as the address form saves it; it shows the due. */
    public static Activity settle(ShopState state, Activity cart, String button, String due) throws Exception {
        // Builds M0001's default address from string pairs; only ID is added as a number.
        JsonObject address = new JsonObject();
        for (String[] kv : new String[][]{{"accepterName", "林小雨"}, {"mobile", "13800000001"}, {"province", "广东省"}, {"city", "广州市"},
                {"district", "天河区"}, {"address", "天河路100号"}, {"countryCode", "099"}, {"isDefault", "1"}, {"cusCode", "M0001"}}) {
            address.addProperty(kv[0], kv[1]);
        }
        address.addProperty("ID", 1);
        // The address is stored under the key M0001/1 before the button is tapped, so the
        // settlement screen finds a default address when it loads.
        ProductApi.ADDRESSES.get(state).put("M0001/1", address);
        // The cart's checkout button starts the settlement, which is built from its intent.
        tapText(cart, button);
        Activity settle = next();
        String texts = waitShown(settle, due, "广东省广州市天河区天河路100号");
        // collect() joins each text with a newline, so name, mobile and the joined address must be
        // consecutive texts of the screen.
        assertTrue(texts, texts.contains(due) && texts.contains("林小雨\n13800000001\n广东省广州市天河区天河路100号") && !texts.contains("实名认证说明"));   // its default address; goods rows without an ID check
        return settle;
    }

    /** The screen's result handed back to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity callee) {
        // Robolectric does not pass results between activities that were built on their own, so
        // the callee's result code and data are delivered to the caller by hand, matched by the
        // intent the callee was started with. It must run after the callee has set its result.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * Sets a company invoice, tries and then takes part of the 50.00 balance, submits, and checks
     * the order's fields, the member's balance and the cash movement.
     */
    @Test
    public void settlementTakesACompanyInvoiceAndPartOfTheBalance() throws Exception {
        Activity settle = settlement();
        // M0001's account holds 50.00 in the seeded catalogue, and that limit is what the 60 below
        // exceeds.
        waitShown(settle, "您的账户余额：50.00", "广东省广州市天河区天河路100号");
        AppStartTest.tap(settle.findViewById(R.id.layout_invoice));
        Activity bill = next();
        tapText(bill, "公司");
        ((EditText) bill.findViewById(R.id.name)).setText("北岸服饰有限公司");
        ((EditText) bill.findViewById(R.id.mbs8_company_pay_duty_code_et)).setText("91440101MA5CXXXX1X");
        ((EditText) bill.findViewById(R.id.bill_email)).setText("lin@example.com");
        tapText(bill, "确定");
        // The invoice screen's result only reaches the settlement through returnResult; without it
        // the settlement would not show the title.
        returnResult(settle, bill);
        String texts = waitShown(settle, "发票抬头-公司  北岸服饰有限公司");
        assertTrue(texts, texts.contains("纳税人识别号-91440101MA5CXXXX1X"));

        AppStartTest.tap(settle.findViewById(R.id.layout_payvalue));
        Activity money = next();
        ((EditText) money.findViewById(R.id.edit_input)).setText("60");
        tapText(money, "确定");
        // 60 is above the 50.00 balance, so the screen refuses it with a toast and stays open for
        // a new amount.
        assertEquals("输入金额大于账户余额，请重新输入再提交", ShadowToast.getTextOfLatestToast());
        ((EditText) money.findViewById(R.id.edit_input)).setText("10");
        tapText(money, "确定");
        returnResult(settle, money);
        // 10 taken off 537 leaves the due of 527.0.
        waitShown(settle, "使用10.0元", "需要支付金额：￥527.0");

        tapText(settle, "提交订单");
        // Submitting starts the cashier; its intent carries the due as price and the codes of the
        // placed orders, joined by commas.
        Intent cashier = nextIntent();
        assertEquals("527.0", cashier.getStringExtra("price"));
        // The balance is tied to the first code of the list, whose order is checked below.
        JsonObject placed = order(cashier.getStringExtra("orderCode").split(",")[0]);
        assertEquals("{\"title\":\"北岸服饰有限公司\",\"content\":\"服装\"}", placed.get("invoice").toString());
        assertEquals(10, placed.get("disAmt").getAsDouble(), 0.001);
        assertEquals(10, placed.get("cash").getAsDouble(), 0.001);   // paid, not a discount: a return refunds it
        // 50.00 less the 10 used leaves the 40.00 shown on the member record.
        assertEquals("40.00", member().get("cashbal").getAsString());
        Activity centre = startSignedIn(shop.state(), R.id.bottom_nav_usercenter, "林小雨(M0001)");
        AppStartTest.tap(centre.findViewById(R.id.ll_acctcash));
        String cash = waitShown(next(), "￥ 40.00", "订单支付  -10.00");   // the cash list: the balance and the payment
        assertTrue(cash, cash.contains("￥ 40.00") && cash.contains("订单支付  -10.00"));
        // The third cash movement of the catalogue is the one this payment made; its bill, amount
        // and balance after are compared as one string.
        JsonObject paid = shop.state().catalogue.getAsJsonArray("cashMovements").get(2).getAsJsonObject();
        assertEquals(placed.get("code").getAsString() + " -10.00 40.00", paid.get("bill").getAsString() + " " + paid.get("amt").getAsString() + " " + paid.get("after").getAsString());
    }

    /** The balance shared over the store orders in turn: 旗舰店's 398 paid off (paid, earning its growth), the rest off 童装店's 139. */
    @Test
    public void balanceLargerThanTheFirstStoresOrderPaysItOffAndPartOfTheNext() throws Exception {
        // A balance of 450.00 lets 420 be taken while 30.00 remains.
        member().addProperty("cashbal", "450.00");
        Activity settle = settlement();
        // 420 covers 旗舰店's 398 and 22 of 童装店's 129 + 10 = 139, so 139 - 22 leaves the due of
        // 117.0.
        useBalance(settle, "420");
        waitShown(settle, "需要支付金额：￥117.0");
        tapText(settle, "提交订单");
        // The intent's order codes come in store order: codes[0] is 旗舰店's, codes[1] 童装店's.
        String[] codes = nextIntent().getStringExtra("orderCode").split(",");
        Activity centre = startSignedIn(shop.state(), R.id.bottom_nav_usercenter, "林小雨(M0001)");
        AppStartTest.tap(centre.findViewById(R.id.waitPay));
        Activity list = next();
        String texts = waitShown(list, "订单号 " + codes[1]);
        // Only the part-paid order is still waiting for payment, with its 117.0; the fully paid
        // one must not appear in that list.
        assertTrue(texts, texts.contains("童装店") && texts.contains("合计：117.0（含运费10.0）") && !texts.contains("订单号 " + codes[0]));
        // The fully paid order has moved on to the wait-send tab, with a total of 0.0 left to pay.
        AppStartTest.tap(list.findViewById(R.id.waitSend));
        texts = waitShown(list, "订单号 " + codes[0]);
        assertTrue(texts, texts.contains("合计：0.0（含运费0.0）"));
        assertEquals("30.00", member().get("cashbal").getAsString());
        String moves = shop.state().catalogue.getAsJsonArray("cashMovements").toString();   // each order's part under its own code
        // Each order's share of the balance is recorded under its own code: -398.00 and -22.00,
        // together the 420 used.
        assertTrue(moves, moves.contains("\"bill\":\"" + codes[0] + "\",\"cause\":\"订单支付\",\"amt\":\"-398.00\"")
                && moves.contains("\"bill\":\"" + codes[1] + "\",\"cause\":\"订单支付\",\"amt\":\"-22.00\""));
        com.google.gson.JsonArray grown = shop.state().catalogue.getAsJsonArray("growthRecords");
        // Only the fully paid order earns growth, 398, which is the last growth record.
        assertEquals(codes[0] + " 398", grown.get(grown.size() - 1).getAsJsonObject().get("bill").getAsString() + " " + grown.get(grown.size() - 1).getAsJsonObject().get("value"));
    }

    /** The balance that the settlement's 账户支付 takes, typed into its screen. */
    public static void useBalance(Activity settle, String amount) throws Exception {
        // Uses the settlement's own balance row.
        useBalance(settle, settle.findViewById(R.id.layout_payvalue), amount);
    }

    /** The balance amount typed into the balance screen that row opens, handed back to the screen. */
    public static void useBalance(Activity screen, View row, String amount) throws Exception {
        // The row can belong to any screen that opens the balance screen; the result is handed
        // back to that screen.
        AppStartTest.tap(row);
        Activity money = next();
        ((EditText) money.findViewById(R.id.edit_input)).setText(amount);
        tapText(money, "确定");
        returnResult(screen, money);
    }

    /**
     * Picks cash on delivery for both stores' orders, is refused below the minimum due of 15, and
     * then places both orders as COD.
     */
    @Test
    public void cashOnDeliveryIsChosenForBothStoresOnceItsDueReachesTheMinimum() throws Exception {
        member().addProperty("cashbal", "530.00");
        Activity settle = settlement();
        // 525 of the 530.00 balance leaves 537 - 525 = 12.0 to pay, less than the minimum.
        useBalance(settle, "525");
        waitShown(settle, "需要支付金额：￥12.0");
        AppStartTest.tap(settle.findViewById(R.id.layout_paymethod));
        Activity pay = next();
        tapText(pay, "货到付款");
        String texts = waitShown(pay, "√货到付款", "√现金支付", "该订单不支持POS刷卡");   // 童装店 takes no card
        // The checks are marked with √; 童装店's card payment shows only as the text saying it is not
        // supported, never as its own POS刷卡 row.
        assertTrue(texts, texts.contains("√现金支付\n该订单不支持POS刷卡") && !texts.contains("\nPOS刷卡\n"));
        tapText(pay, "确定");
        returnResult(settle, pay);
        texts = waitShown(settle, "货到付款+现金支付");
        // The settlement's pay-method row joins the choice and the delivery method with a CR-LF
        // inside one text.
        assertTrue(texts, texts.contains("货到付款+现金支付\r\n快递送货上门"));
        tapText(settle, "提交订单");
        // 12 is below 15, so submitting shows a toast and no order is placed.
        assertEquals("您的订单支付金额小于15元，不支持货到付款哦..", ShadowToast.getTextOfLatestToast());
        useBalance(settle, "500");
        // Taking 500 instead leaves 537 - 500 = 37.0, which is over the minimum.
        waitShown(settle, "需要支付金额：￥37.0");
        // Orders counted before submitting, so the two orders that submitting appends are found by
        // index.
        int before = shop.state().catalogue.getAsJsonArray("orders").size();
        tapText(settle, "提交订单");
        Intent result = nextIntent();
        // Cash on delivery skips the cashier: submitting opens the pay-result screen at once.
        assertEquals(com.belrotec.activity.order.ShowPayResult.class.getName(), result.getComponent().getClassName());
        // The two orders appended at positions before and before + 1 are both set to COD.
        for (int i = before; i < before + 2; i++) assertEquals("COD", shop.state().catalogue.getAsJsonArray("orders").get(i).getAsJsonObject().get("payType").getAsString());
    }

    /**
     * A cross-border line makes the settlement ask for the receiver's ID number; a wrong number is
     * refused, and submitting works once the number is verified.
     */
    @Test
    public void crossBorderGoodsWaitForTheReceiversIdCard() throws Exception {
        ShopState.CartLine scarf = new ShopState.CartLine();
        scarf.qty = 1;
        shop.state().carts.computeIfAbsent("M0001", k -> new java.util.LinkedHashMap<>()).put("P500103F", scarf);   // 海外直邮店's
        Activity settle = settlement("去结算(3)", "需要支付金额：￥836.0");
        String texts = waitShown(settle, "实名认证", "验证");
        // The cross-border store's group shows its own origin and a shipping fee of 0.0.
        assertTrue(texts, texts.contains("海外\n配送费：0.0 元\n发货方:海外直邮店"));
        tapText(settle, "提交订单");
        // Submitting before verification is refused with a toast, and no cashier is started.
        assertEquals("此订单包含全球购商品，需要先进行身份认证才能提交订单。", ShadowToast.getTextOfLatestToast());
        EditText id = (EditText) settle.findViewById(R.id.user_idnum);
        id.setText("44010619950618002Y");
        tapText(settle, "验证");
        // The verification answer comes back later, so the test waits for the refusal toast
        // instead of reading it right away.
        until(() -> "身份证号码有误，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("身份证号码有误，请核对后重新输入", ShadowToast.getTextOfLatestToast());
        id.setText("440106199506180023");
        tapText(settle, "验证");
        texts = waitShown(settle, "已验证");
        assertTrue(texts, texts.contains("林小雨\n440106199506180023\n已验证"));
        // A verified number is saved onto the stored default address, under IDCard.
        assertEquals("440106199506180023", ProductApi.ADDRESSES.get(shop.state()).get("M0001/1").get("IDCard").getAsString());
        tapText(settle, "提交订单");   // verified: the order goes to the cashier
        assertEquals("com.belrotec.activity.order.CashierActivity", nextIntent().getComponent().getClassName());
    }

    /**
     * Submits one order per store, cancels WeChat once, then pays both orders through WeChat in
     * one go.
     */
    @Test
    public void paymentOfTwoStoresOrdersIsConfirmedForEachOrder() throws Exception {
        Activity settle = settlement();
        tapText(settle, "提交订单");
        Activity cashier = next();
        String[] codes = cashier.getIntent().getStringExtra("orderCode").split(",");
        // Two stores in the cart give two orders, and the cashier's orderCode extra lists both of
        // them.
        assertEquals(2, codes.length);   // 旗舰店's and 童装店's
        waitShown(cashier, "微信支付");
        tapText(cashier, "微信支付");   // WeChat cancelled: nothing is confirmed
        // With the stub's cancel code, the entry activity finishes and no order changes.
        assertTrue(next().isFinishing());
        // Error code 0 makes the stubbed WeChat answer that payment succeeded; the finally block
        // restores the cancel code for later tests.
        com.tencent.mm.sdk.openapi.WXAPIFactory.testErrCode = 0;
        try {
            tapText(cashier, "微信支付");
            Intent paid = nextIntent();
            // Both orders are set to WaitSend before the entry activity loads them, standing in
            // for the payment notice.
            for (String code : codes) order(code).addProperty("status", "WaitSend");   // WeChat paid both and told the shop
            // The entry activity is built from the intent that the successful payment started.
            Activity result = Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup().get();
            String texts = waitShown(result, "支付成功，请注意查收您的快件", "查看订单");
            assertTrue(texts, texts.contains("支付成功，请注意查收您的快件"));
            assertTrue(cashier.isFinishing());
        } finally {
            com.tencent.mm.sdk.openapi.WXAPIFactory.testErrCode = com.tencent.mm.sdk.modelbase.BaseResp.ERR_USER_CANCEL;
        }
    }

    /**
     * The member record is the first entry of the catalogue's members array, which the tests treat
     * as M0001.
     */
    JsonObject member() {
        return shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject();
    }

    /**
     * Returns the live catalogue object of the order, so changes to it reach the server's state;
     * null when no order has the code.
     */
    JsonObject order(String code) {
        for (JsonElement e : shop.state().catalogue.getAsJsonArray("orders"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    /**
     * Activates a coupon code at checkout, refused first for an unknown code, then uses the
     * member's coupon and checks the order and the member's remaining cards.
     */
    @Test
    public void couponIsActivatedAndUsedAtCheckout() throws Exception {
        Activity settle = settlement();
        waitShown(settle, "您当前有1张礼券可使用");   // G01 of 旗舰店, 满200减20
        tapText(settle, "激活优惠券");
        Activity input = next();
        // The code field has no id of its own here, so it is reached as the first child of the
        // first child of the content view.
        EditText code = (EditText) ((ViewGroup) ((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        code.setText("BEIAN20");
        tapText(input, "激活");
        // Waits until a toast that names BEIAN20 has shown, since the server's answer comes back
        // on a later loop pass.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("BEIAN20"));
        assertEquals("优惠券 BEIAN20 不存在", ShadowToast.getTextOfLatestToast());
        code.setText("G02");
        tapText(input, "激活");
        // A successful activation finishes the input screen, which is what the wait watches for.
        until(input::isFinishing);
        assertEquals("优惠券 G02 激活成功", ShadowToast.getTextOfLatestToast());
        // Activation appends G02 to the member's cards after the G01 already held.
        assertEquals("[\"G01\",\"G02\"]", member().get("cards").toString());

        useCoupon(settle, "北岸满减券");
        // The 20 off leaves 537 - 20 = 517.0.
        waitShown(settle, "您已使用20.0元礼券", "需要支付金额：￥517.0");
        tapText(settle, "提交订单");
        Intent cashier = nextIntent();
        assertEquals("517.0", cashier.getStringExtra("price"));
        JsonObject first = order(cashier.getStringExtra("orderCode").split(",")[0]);
        // The coupon's 20 is taken off the first order, which belongs to store S01.
        assertEquals("S01", first.get("store").getAsString());
        assertEquals(20, first.get("disAmt").getAsDouble(), 0.001);
        // Using the coupon removes G01 from the member's cards, so only G02 is left.
        assertEquals("[\"G02\"]", member().get("cards").toString());
    }

    /**
     * Each of the three coupons fails one rule, its brands, its end date or its styles, so the
     * settlement offers none.
     */
    @Test
    public void couponIsOfferedForGoodsOfItsBrandsWithinItsDates() throws Exception {
        java.util.LinkedHashMap<String, ShopState.CartLine> cart = shop.state().carts.computeIfAbsent("M0001", k -> new java.util.LinkedHashMap<>());
        cart.put("P600110F", new ShopState.CartLine());   // 218 of 素町's tote bag, in 旗舰店: not the 北岸 goods of G01 (满200)
        cart.put("P300106120", new ShopState.CartLine());   // 129 of 小树: G02's (满100), past its end
        cart.get("P600110F").qty = 2;
        cart.get("P300106120").qty = 1;
        member().getAsJsonArray("cards").add("G02");
        member().getAsJsonArray("cards").add("G03");   // 小树's 满60减15, for 棉袜 and 渔夫帽 only
        // The end date is set on G02's entry in giftCards, so it lapses before the app reads it.
        for (JsonElement e : shop.state().catalogue.getAsJsonArray("giftCards")) if (e.getAsJsonObject().get("code").getAsString().equals("G02")) e.getAsJsonObject().addProperty("end", "2024-04-30");
        // 367.0 is 218 + 129 with 10 of shipping for each store, as neither store's subtotal
        // reaches its free-shipping amount.
        Activity settle = settle(shop.state(), startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(2)"), "去结算(2)", "需要支付金额：￥367.0");
        String texts = waitShown(settle, "暂无礼券，去激活");
        assertTrue(texts, texts.contains("暂无礼券，去激活"));
    }

    /**
     * G03's 15 off is recorded only on the line whose style it covers.
     */
    @Test
    public void styleCouponIsTakenOffTheLinesOfItsStylesOnly() throws Exception {
        java.util.LinkedHashMap<String, ShopState.CartLine> cart = shop.state().carts.computeIfAbsent("M0001", k -> new java.util.LinkedHashMap<>());
        // 129 + 79 = 208 in one store, so the due below has no shipping and the order has a single
        // code.
        for (String ware : new String[]{"P300106120", "P30030652"}) cart.put(ware, new ShopState.CartLine());   // 卫衣 129, 渔夫帽 79
        cart.values().forEach(l -> l.qty = 1);
        member().getAsJsonArray("cards").add("G03");
        Activity settle = settle(shop.state(), startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(2)"), "去结算(2)", "需要支付金额：￥208.0");
        waitShown(settle, "您当前有1张礼券可使用");
        useCoupon(settle, "童袜帽专享券");
        // 208 - 15 leaves 193.0.
        waitShown(settle, "您已使用15.0元礼券", "需要支付金额：￥193.0");
        tapText(settle, "提交订单");
        // A single store's settlement places one order, so the orderCode extra is that one code
        // without commas.
        JsonObject placed = order(nextIntent().getStringExtra("orderCode"));
        // Collects each line's offs field in line order; the sweatshirt line has none, so the list
        // starts with null.
        assertEquals("[null, {\"G03\":15.0}]", String.valueOf(java.util.stream.StreamSupport.stream(placed.getAsJsonArray("lines").spliterator(), false)
                .map(l -> l.getAsJsonObject().get("offs")).collect(java.util.stream.Collectors.toList())));   // the 渔夫帽's, not the 卫衣's
    }

    /** Chooses the member's coupon named name on the settlement's 礼券 screen. */
    public static void useCoupon(Activity settle, String name) throws Exception {
        // Opens the coupon screen from the settlement's 礼券 row.
        AppStartTest.tap(settle.findViewById(R.id.layout_ticket));
        Activity coupons = next();
        waitShown(coupons, name);
        tapText(coupons, name);
        tapText(coupons, "确定");
        // The chosen coupon only reaches the settlement through the handed-back result.
        returnResult(settle, coupons);
    }

    /** The view that holds the shown text, levels up from it. */
    public static View around(Activity a, String text, int levels) {
        // Finds the first view whose trimmed text is exactly the given text, depth first, skipping
        // views outside the screen's width.
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("no text shows: " + text, v != null);
        // Each step up casts the parent to a View, so levels must stay inside the window's view
        // tree.
        for (int i = 0; i < levels; i++) v = (View) v.getParent();
        return v;
    }

    /**
     * Checks the cart's two store groups, a quantity raised, a minus at 1, a store unselected and
     * a line deleted into the favourites.
     */
    @Test
    public void cartListsBothStoresAndTakesEdits() throws Exception {
        twoInCart(shop.state());
        Activity cart = startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(2)");
        String texts = waitShown(cart, "旗舰店", "童装店");
        // Colour, size and quantity are one text joined by tabs; 527.00 is 2 × 199 + 129.
        assertTrue(texts, texts.contains("亚麻长袖衬衫") && texts.contains("蓝色\tL\t*2") && texts.contains("儿童纯棉卫衣") && texts.contains("合计：￥527.00"));

        tapText(cart, "编辑");
        waitShown(cart, "+");
        // The + is searched only inside the shirt's row, two levels above its name, so the other
        // line's + is never hit.
        tapText(around(cart, "亚麻长袖衬衫", 2), "+");   // 2 -> 3, the line keeps its place
        until(() -> shop.state().carts.get("M0001").get("P100102L").qty == 3);
        // Raising a quantity keeps the line's key at its place in the cart's order.
        assertEquals("[P100102L, P300106120]", shop.state().carts.get("M0001").keySet().toString());
        tapText(around(cart, "儿童纯棉卫衣", 2), "-");   // at 1: nothing is sent
        // A minus at quantity 1 sends nothing, so a second of looper time passes and the quantity
        // still reads 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shop.state().carts.get("M0001").get("P300106120").qty);

        // The store's box is found in the view that holds the store's name; unticking it deselects
        // that store's line.
        AppStartTest.tap(around(cart, "童装店", 1).findViewById(R.id.title_select));   // the store's box
        until(() -> shop.state().carts.get("M0001").get("P300106120").select == 0);
        // With the sweatshirt deselected, only the three shirts count: 3 × 199 = 597.
        waitShown(cart, "合计：￥597.00", "去结算(1)");

        tapText(around(cart, "儿童纯棉卫衣", 2), "删除");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Ticks the dialog's box so that the deleted line's style also goes into the favourites.
        tapText(dialog, "同时将该款式移入收藏夹");
        tapText(dialog, "确定");
        until(() -> !shop.state().carts.get("M0001").containsKey("P300106120"));
        until(() -> shop.state().favourites.containsKey("M0001"));
        // The favourites keep the style code P3001, not the ware code of the deleted line.
        assertEquals("[P3001]", shop.state().favourites.get("M0001").toString());
        until(() -> "删除成功~".equals(ShadowToast.getTextOfLatestToast()));   // the answer reaches the app after the server's state
        assertEquals("删除成功~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Raises a line past the upper limit of 20 on its colour and size sheet; the quantity stops at
     * 20, one minus gives 19, and the line stays in the cart with 19.
     */
    @Test
    public void lineChangedPastTwentyStopsAtTwentyAndStaysInTheCart() throws Exception {
        twoInCart(shop.state());
        Activity cart = startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(2)");
        waitShown(cart, "旗舰店", "童装店");
        tapText(cart, "编辑");
        waitShown(cart, "修改");
        tapText(around(cart, "儿童纯棉卫衣", 2), "修改");   // P3001 黄色 120 x1 (30 in stock): its colour/size sheet
        // The colour and size sheet is a pop-up window, which the test waits for before reading
        // its views.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View sheet = popup();
        // 21 taps go from 1 to 20 and then one more that the limit stops.
        for (int i = 0; i < 21; i++) AppStartTest.tap(sheet.findViewById(R.id.rl_add));   // 1 -> 20, then the limit
        AppStartTest.tap(sheet.findViewById(R.id.rl_minus));
        assertEquals("19", ((TextView) sheet.findViewById(R.id.tv_number)).getText().toString());
        AppStartTest.tap(sheet.findViewById(R.id.tv_sure));
        // The line is saved with its new quantity of 19 rather than being removed.
        until(() -> shop.state().carts.get("M0001").containsKey("P300106120") && shop.state().carts.get("M0001").get("P300106120").qty == 19);
        assertEquals(19, shop.state().carts.get("M0001").get("P300106120").qty);
    }

    /**
     * Joins 旗舰店's 满300减30 from the cart, shows it joined, and shows it lost again once the shirts'
     * total drops below 300.
     */
    @Test
    public void storePromotionIsChosenInTheCart() throws Exception {
        twoInCart(shop.state());
        ShopState.CartLine bags = new ShopState.CartLine();
        bags.qty = 3;   // 327 of 旗舰店's tote bag, of brand 103: its promotions (of brand 101) count the shirts' 398 only
        shop.state().carts.get("M0001").put("P600110F", bags);
        Activity cart = startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(3)");
        // 500 - 398 = 102 more is needed for the 满500 gift.
        waitShown(cart, "可参加：满300减30", "再买102.00元可参加满500赠羊毛针织开衫");
        tapText(cart, "可参加：满300减30");
        Activity choice = next();
        waitShown(choice, "满300减30");
        tapText(choice, "满300减30");
        String texts = waitShown(choice, "满减：满300减30");
        // The choice screen confirms the join with a toast.
        assertEquals("添加活动成功", ShadowToast.getTextOfLatestToast());
        // Pausing and then resuming the cart stands in for the return from the choice screen; on
        // resume the cart reloads its lines.
        new Instrumentation().callActivityOnPause(cart);   // the choice closes: the cart shows again and reloads
        new Instrumentation().callActivityOnResume(cart);
        waitShown(cart, "已参加：满300减30");
        // The line is changed straight on the server; at 199 the shirts miss 300 by 101.
        shop.state().carts.get("M0001").get("P100102L").qty = 1;   // one shirt (199) no longer meets it, whatever the bags add
        new Instrumentation().callActivityOnPause(cart);
        new Instrumentation().callActivityOnResume(cart);
        waitShown(cart, "再买101.00元可参加满300减30");
        // No cut is applied: 2 × 199 + 327 for 旗舰店 plus 129 + 10 for 童装店 gives 665.0.
        settle(shop.state(), cart, "去结算(3)", "需要支付金额：￥665.0");   // 526 + 129 + 10, no cut
    }

    @Test
    public void joinedTradeUpThatListsNoWaresStillOpensTheChoice() throws Exception {
        // A trade-up promotion with no wares list, added raw to the catalogue.
        shop.state().catalogue.getAsJsonArray("promotions").add(com.google.gson.JsonParser.parseString(   // a trade-up of 旗舰店 whose wares it took off, which M0001 had joined
                "{\"code\":\"PM05\",\"name\":\"满300加价换购\",\"store\":\"S01\",\"brands\":[101],\"fullType\":\"4\",\"fullAmt\":300}"));
        // M0001 is marked as having joined PM05, with an empty value in place of a chosen ware.
        com.belrotec.server.PromoteApi.chosen(shop.state(), "M0001").put("PM05", "");
        twoInCart(shop.state());
        Activity cart = startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "可参加：满300减30");
        tapText(cart, "可参加：满300减30");
        Activity choice = next();
        String texts = waitShown(choice, "满300减30");
        // The choice opens and shows the cut, and no trade-up row appears.
        assertFalse(texts, texts.contains("换购："));
    }

    /** The promotions of a cart line that the server refuses, without a list: the choice shows the server's message. */
    @Test
    public void promotionsTheServerRefusesShowItsMessage() throws Exception {
        // The cart loads with its lines before the server is told to refuse.
        twoInCart(shop.state());
        Activity cart = startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "可参加：满300减30");
        // Registered after the cart has shown, so only requests made from here on get the failure.
        shop.state().on("*/NewGetPromoteV2", p -> ShopState.fail("活动已调整，请稍后再试"));   // a refusal, with no Data
        tapText(cart, "可参加：满300减30");
        // The choice screen must be built so that it makes the request whose refusal shows as a
        // toast.
        next();
        until(() -> "活动已调整，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("活动已调整，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Picks the gift of 满500赠羊毛针织开衫 in colour and size, then follows it free into the cart, the
     * settlement and the placed order.
     */
    @Test
    public void giftOfAGiftPromotionIsChosenIntoTheCart() throws Exception {
        java.util.LinkedHashMap<String, ShopState.CartLine> lines = shop.state().carts.computeIfAbsent("M0001", k -> new java.util.LinkedHashMap<>());
        lines.put("P100102L", new ShopState.CartLine());   // 199 + 399 of 旗舰店 reach 满500
        lines.put("P100203L", new ShopState.CartLine());
        // Each of the two lines holds one piece: 199 + 399 = 598.
        lines.values().forEach(l -> l.qty = 1);
        Activity cart = startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(2)");
        waitShown(cart, "可参加：满300减30，满500赠羊毛针织开衫");
        tapText(cart, "可参加：满300减30，满500赠羊毛针织开衫");
        Activity choice = next();
        waitShown(choice, "满500赠羊毛针织开衫");
        tapText(choice, "满500赠羊毛针织开衫");
        Activity gifts = next();
        waitShown(gifts, "选择满赠商品", "羊毛针织开衫");
        tapText(gifts, "羊毛针织开衫");
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Confirming before a size is picked shows a toast, and the sheet stays open.
        tapText(popup(), "确定");   // no size chosen
        assertEquals("请选择颜色尺码！", ShadowToast.getTextOfLatestToast());
        // Only the promotion's gift ware, size M, is offered, so L does not show on the sheet.
        assertFalse(shown(popup()), shown(popup()).contains("L"));   // only the promotion's gift ware is offered
        tapText(popup(), "M");
        tapText(popup(), "确定");
        until(() -> "已成功领取商品!".equals(ShadowToast.getTextOfLatestToast()));
        // The chosen gift ware is recorded under PM02 for M0001.
        assertEquals("P100203M", com.belrotec.server.PromoteApi.chosen(shop.state(), "M0001").get("PM02"));
        // After the gift is taken the app starts the choice screen again, which is checked by
        // class name only.
        assertEquals(ChoiceDiscountActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Resuming the choice by hand makes it reload and list the gift joined.
        new Instrumentation().callActivityOnResume(choice);   // back on the choice: it reloads
        String texts = waitShown(choice, "满赠：羊毛针织开衫");
        assertTrue(texts, texts.contains("M  驼色  *1"));

        // the gift, free, in the cart, the settlement and the order
        new Instrumentation().callActivityOnPause(cart);
        // The cart reloads on its own resume and shows the gift line at ￥0.0, so the total stays
        // 598.00.
        new Instrumentation().callActivityOnResume(cart);
        texts = waitShown(cart, "驼色\tM\t*1", "合计：￥598.00");
        assertTrue(texts, texts.contains("￥0.0\n驼色\tM\t*1\n羊毛针织开衫\n赠品"));
        // The gift adds nothing to the due: 598 with 旗舰店's free shipping.
        Activity settle = settle(shop.state(), cart, "去结算(2)", "需要支付金额：￥598.0");
        texts = waitShown(settle, "驼色\tM");
        assertTrue(texts, texts.contains("赠品"));
        tapText(settle, "提交订单");
        JsonObject placed = order(nextIntent().getStringExtra("orderCode"));
        // The gift is the third line of the order, with the promotion code in its gift field.
        assertEquals("{\"ware\":\"P100203M\",\"qty\":1,\"gift\":\"PM02\"}", placed.getAsJsonArray("lines").get(2).toString());
    }

    /**
     * 童装店's 129 is 70 short of its 199 free-shipping amount; the add-on page offers goods of that
     * price band and reaches free shipping with one.
     */
    @Test
    public void freeShippingIsReachedWithAnAddOnOfItsPriceBand() throws Exception {
        twoInCart(shop.state());
        Activity cart = startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(2)");
        String texts = waitShown(cart, "配送费10.0元，凑单免运费（还差70.00元）");
        // 旗舰店's 398 is over its 299, so its group ships free.
        assertTrue(texts, texts.contains("该商品由旗舰店为您免费配送"));   // 398 reaches its 299
        tapText(cart, "配送费10.0元，凑单免运费（还差70.00元）");
        Activity free = next();
        texts = waitShown(free, "小计：￥129.00", "再买70.00元即可免运费", "儿童渔夫帽");   // the band of 50-80 of 童装店
        // Only the 79 hat falls in the band; the socks and the scarf are outside it.
        assertTrue(texts, texts.contains("￥79") && !texts.contains("儿童棉袜") && !texts.contains("儿童羊毛围巾"));
        AppStartTest.tap(around(free, "儿童渔夫帽", 1).findViewById(R.id.iv_shopping_cart));
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        tapText(popup(), "确定");   // no size chosen
        assertEquals("请选择颜色尺码！", ShadowToast.getTextOfLatestToast());
        // Size 52 is picked on the sheet, which adds ware P30030652.
        tapText(popup(), "52");
        tapText(popup(), "确定");
        // 129 + 79 = 208 is above 199, so the page reports free shipping.
        texts = waitShown(free, "小计：￥208.00", "已享受免运费");
        assertTrue(texts, texts.contains("小计：￥208.00\n已享受免运费"));
        assertEquals(1, shop.state().carts.get("M0001").get("P30030652").qty);
    }

    /**
     * One shirt of 199 is 100 short of 旗舰店's 299; that band offers the 109 bag, and the 20-50 band
     * the 39 headband.
     */
    @Test
    public void flagshipStoreHasAddOnsInItsBands() throws Exception {
        ShopState.CartLine shirt = new ShopState.CartLine();
        shirt.qty = 1;
        shop.state().carts.computeIfAbsent("M0001", k -> new java.util.LinkedHashMap<>()).put("P100101M", shirt);
        Activity cart = startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "配送费10.0元，凑单免运费（还差100.00元）");
        tapText(cart, "配送费10.0元，凑单免运费（还差100.00元）");
        Activity free = next();
        String texts = waitShown(free, "小计：￥199.00", "棉麻托特包");   // the band of 80-120 of 旗舰店
        assertTrue(texts, texts.contains("￥109") && !texts.contains("针织发带"));
        AppStartTest.tap(around(free, "棉麻托特包", 1).findViewById(R.id.iv_shopping_cart));
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        tapText(popup(), "F");
        tapText(popup(), "确定");
        // 199 + 109 = 308, over the 299.
        waitShown(free, "小计：￥308.00", "已享受免运费");
        assertEquals(1, shop.state().carts.get("M0001").get("P600110F").qty);
        // Switching to the 20-50 band replaces the list, so the bag is gone.
        AppStartTest.tap(free.findViewById(R.id.ll_20_50));
        texts = waitShown(free, "针织发带");
        assertTrue(texts, texts.contains("￥39") && !texts.contains("棉麻托特包"));
    }

    /**
     * A store group of goods no promotion counts shows only the other store's missing amounts.
     */
    @Test
    public void fullCutPromotionShowsWhatIsMissing() throws Exception {
        twoInCart(shop.state());
        // The shirt's line is taken out, and its CartLine object is put back under the bag's key
        // with quantity 3.
        ShopState.CartLine bags = shop.state().carts.get("M0001").remove("P100102L");
        bags.qty = 3;   // 旗舰店's group: three tote bags of brand 103, which none of its promotions (of brand 101) counts
        shop.state().carts.get("M0001").put("P600110F", bags);
        Activity cart = startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(2)");
        // 童装店's 129 is 71 short of 200 and 121 short of 250.
        String shown = waitShown(cart, "棉麻托特包", "再买71.00元可参加满200减20；再买121.00元可参加满250赠儿童棉袜");
        assertFalse(shown, shown.contains("满300减30") || shown.contains("满500赠"));
        tapText(cart, "再买71.00元可参加满200减20；再买121.00元可参加满250赠儿童棉袜");
        // The missing-amount text opens a pop-up of the promotions; choosing one starts its page.
        tapText(popup(), "满200减20");
        Activity cut = next();
        String texts = waitShown(cut, "小计：￥129.00");
        assertTrue(texts, texts.contains("再买71.00元可参加满200减20"));
    }

    /**
     * Only 童装店 has a coupon M0001 has not drawn; drawing it adds it to the cards, and drawing
     * again is refused with the list unchanged.
     */
    @Test
    public void couponOfACartStoreIsDrawnOnce() throws Exception {
        twoInCart(shop.state());
        Activity cart = startSignedIn(shop.state(), R.id.bottom_nav_shopcart, "去结算(2)");
        waitShown(cart, "领券");   // only 童装店 has one that M0001 has not drawn
        // The 领券 text sits directly inside the coupon row's layout.
        assertEquals(R.id.ll_get_card_coupon, ((View) around(cart, "领券", 1)).getId());
        assertTrue(around(cart, "童装店", 1).findViewById(R.id.ll_get_card_coupon).isShown());
        assertFalse(around(cart, "旗舰店", 1).findViewById(R.id.ll_get_card_coupon).isShown());
        tapText(cart, "领券");
        Activity list = next();
        waitShown(list, "小树", "满100元可用");
        tapText(list, "满100元可用");   // 童装优惠卡 of 小树
        // The first draw shows exactly one toast, which the wait counts instead of reading its
        // text.
        until(() -> ShadowToast.shownToastCount() == 1);   // 领取成功
        assertEquals("[\"G01\",\"G02\"]", member().get("cards").toString());
        // A second draw gets the refusal toast, and the cards stay as they were.
        tapText(list, "满100元可用");   // a second time
        until(() -> "您已经领取过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您已经领取过了", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"G01\",\"G02\"]", member().get("cards").toString());
    }

    /**
     * Opens the bundle list from the home page's link, opens the first bundle, likes it, and sees
     * the count change in both screens.
     */
    @Test
    public void bundleIsOpenedFromItsListAndLiked() throws Exception {
        UserLoginActivityTest.signIn(shop.state());
        Activity home = AppStartTest.startApp();
        com.belrotec.activity.mbs8.StoreJobsTest.follow(home, com.belrotec.utils.HomePageActionUtil.ACTION_ZHLB, "");   // the home page's bundle link
        Activity list = next();
        waitShown(list, "组合列表", "0");
        // The like count text 0 of the first row, two levels up, is that row.
        View first = around(list, "0", 2);   // the first bundle's row, a tap on its picture
        // A tap on the picture, followed by the list's item click on that row, opens the bundle's
        // detail.
        AppStartTest.tap(first.findViewById(R.id.popular_item_image));
        ((AdapterView<?>) first.getParent()).performItemClick(first, 0, 0);
        Activity detail = next();
        String texts = waitShown(detail, "亚麻长袖衬衫", "修身休闲西裤");
        assertTrue(texts, texts.contains("￥199.00") && texts.contains("￥259.00"));
        // The like count is itself the tap target.
        tapText(detail, "0");   // its like
        until(() -> shown(detail).contains("\n1\n"));
        assertTrue(shown(detail), shown(detail).contains("\n1\n"));
        until(() -> shown(list).contains("\n1\n"));   // the list hears of it
        // The list's text starts with its title and then the first row's count of 1, before the
        // next row's 0.
        assertTrue(shown(list), shown(list).startsWith("组合列表\n1\n0"));
    }

    /** Signs M0001 in, starts the app and opens the tab of the given button; the tab's screen once it shows text. */
    public static Activity startSignedIn(ShopState state, int tab, String text) throws Exception {
        // Signs M0001 in on the server's state before the app starts, so the app starts signed in.
        UserLoginActivityTest.signIn(state);
        Activity main = AppStartTest.startApp();
        // Six seconds of looper time let the start-up screens run before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppStartTest.tap(main.findViewById(tab));
        // The tabs are hosted activities of the main group; the current one is the tab just
        // opened.
        Activity screen = ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        AppStartTest.waitForTexts(screen, t -> t.contains(text), 20_000);
        return screen;
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Both clocks move: each pass runs 100 ms of looper time and sleeps 20 ms of real time, so
        // work on other threads can finish. On timeout it returns silently, and callers assert
        // afterwards.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The intent of the next activity that the app started (waiting up to 20 s for it). */
    public static Intent nextIntent() throws InterruptedException {
        // A one-element array lets the lambda store the intent it took, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // returned once.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue("no screen was started", next[0] != null);
        return next[0];
    }

    /** The next activity that the app started, created from its intent. */
    public static Activity next() throws Exception {
        Intent intent = nextIntent();
        // Builds the started activity from its intent and takes it through setup, so it is
        // created, started and resumed before it is returned.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The texts of the dialog shown last, "" while none shows. */
    public static String dialogShown() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed counts as none.
        return d == null || !d.isShowing() ? "" : shown(d.getWindow().getDecorView());
    }

    /** The content of the pop-up window shown last. */
    public static View popup() {
        // The caller must wait for a pop-up to exist first, as the tests do with until.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    public static void tapText(Activity a, String text) {
        // Searches the activity's whole window, from its decor view.
        tapText(a.getWindow().getDecorView(), text);
    }

    /** Lays a window out at the screen's size where the window has not been yet. */
    static void layout(View root) {
        View top = root.getRootView();
        // A window that already has a width has been laid out and is left as it is.
        if (top.getWidth() > 0) return;
        int w = top.getResources().getDisplayMetrics().widthPixels, h = top.getResources().getDisplayMetrics().heightPixels;
        // AT_MOST at the display size lets the window take no more than the screen the config
        // qualifiers set.
        top.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
    }

    /** A user's tap on the shown text: its list row, or the nearest clickable view holding it. */
    public static void tapText(View root, String text) {
        // Laying the tree out first gives the views sizes and places, which find and the row check
        // depend on.
        layout(root);
        View v = find(root, text);
        assertTrue("no text shows: " + text, v != null);
        // Walks up from the text to the root, stopping at the first ancestor that handles the tap.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            ViewParent parent = v.getParent();
            // A clickable view takes the tap before a list row is considered.
            if (v.isClickable()) {
                AppStartTest.tap(v);
                return;
            }
            // A view directly inside an AdapterView is a row, so the tap becomes an item click at
            // its position.
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                // A row with no height or that is not shown would get a click no user could make.
                assertTrue("a tap on a row that doesn't show: " + text, v.isShown() && v.getHeight() > 0);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Reached when no ancestor was clickable and none was a list row.
        throw new AssertionError("nothing to tap at " + text);
    }

    /** Whether the view shows within the screen's width (a page beside the screen's does not; one below it is scrolled to). */
    static boolean inView(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Only the horizontal position is checked, so views beside the screen drop out while views
        // below its bottom still count.
        return v.isShown() && at[0] + v.getWidth() > 0 && at[0] < v.getResources().getDisplayMetrics().widthPixels;
    }

    /** The texts that show on the screen (not those of pages beside it), in tree order. */
    public static String shown(Activity a) {
        // Reads the activity's whole window, from its decor view.
        return shown(a.getWindow().getDecorView());
    }

    public static String shown(View root) {
        layout(root);
        // Drawing needs a bitmap of the root's size, so it runs only once the root has a width.
        if (root.getWidth() > 0) root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));   // a frame: scrolls go on
        StringBuilder out = new StringBuilder();
        // Texts are gathered in tree order, one per line, so callers can check that texts are
        // neighbours.
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // A view outside the screen width is skipped together with all its children.
        if (!inView(v)) return;
        // Each non-blank text is trimmed and ends with a newline; EditText is a TextView, so typed
        // input is included too.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) out.append(((TextView) v).getText().toString().trim()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Waits (at most 20 s) until the texts on the screen hold all of the given texts; those texts. */
    public static String waitShown(Activity a, String... texts) throws InterruptedException {
        // The screen's texts are read anew on each pass, so texts that load later are seen.
        until(() -> java.util.Arrays.stream(texts).allMatch(shown(a)::contains));
        // Reads the texts once more and returns them even if the wait timed out, so the caller's
        // assertion shows what was on screen.
        return shown(a);
    }

    private static View find(View v, String text) {
        if (!inView(v)) return null;
        // The match is exact on the trimmed text; a longer text that contains it does not match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The first match in depth-first order wins.
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
