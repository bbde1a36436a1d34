/*
 * Robolectric tests for two screens opened directly by intent, with member M0001 signed in before
 * each test by writing both sides of a session: the server's session map and the app's user
 * preferences. One test seeds a stored address on the server, edits its consignee on the edit
 * screen and waits until the server's copy changes. The other submits an empty coupon code and
 * then a filled one, and reads the toasts that result.
 */
package com.belrotec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrotec.AppStartTest;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.address.Activity_Add_Or_Update_Address;
import com.belrotec.activity.coupon.Activity_Input_Coupon_Code;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.server.ProductApi;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editing an address and entering a coupon code as the signed-in member M0001. */
@RunWith(RobolectricTestRunner.class)
public class AddressAndCouponTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Before
    public void signIn() {
        shop.state().sessions.put("TOKEN1", "M0001");   // the server's side of a login
        // commit() writes synchronously, so the activities built below already read the member
        // code and the session key that the server maps to M0001.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("u_cuscode", "M0001").putString("u_cusdes", "TOKEN1").commit();
    }

    @Test
    public void editedAddressIsSavedOnTheServer() throws Exception {
        JsonObject stored = new JsonObject();
        stored.addProperty("AccepterName", "林小雨");
        stored.addProperty("ID", 1);
        // Seeds the server's address store under the key cuscode/ID, so the app's update of
        // address 1 finds a record to overwrite.
        ProductApi.ADDRESSES.get(shop.state()).put("M0001/1", stored);
        Address address = new Address();
        address.setID(1L);
        address.setAccepterName("林小雨");
        address.setMobile("13800000001");
        address.setProvince("广东省");
        address.setCity("广州市");
        address.setDistrict("天河区");
        address.setAddress("体育西路1号");
        address.setProvinceCode("440000");
        address.setCityCode("440100");
        address.setDistrictCode("440106");
        // isAdd false opens the screen to edit the Address passed as an extra rather than to
        // create a new one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Add_Or_Update_Address.class)
                .putExtra("isAdd", false).putExtra("isInland", true).putExtra("address", address);
        Activity a = Robolectric.buildActivity(Activity_Add_Or_Update_Address.class, intent).setup().get();
        // This wait does not fail on timeout; the submit below runs anyway, so a slow load only
        // shows up as the final assertion failing.
        AppStartTest.waitForTexts(a, t -> t.contains("510620"), 15_000);   // regions and postcode loaded, as a person waits
        ((EditText) a.findViewById(com.belrotec.R.id.consignee_edit)).setText("林大雨");
        a.findViewById(com.belrotec.R.id.ok).performClick();
        // The predicate ignores the screen and polls the server's stored record; waitForTexts is
        // used only for its loop of idling and sleeping.
        AppStartTest.waitForTexts(a, t -> "林大雨".equals(accepter()), 15_000);
        assertEquals("林大雨", accepter());
    }

    /** The stored AccepterName of M0001's address 1 (the app's JSON names fields in camel case). */
    String accepter() {
        // Keys are compared without case, so AccepterName and accepterName both match; returns
        // null when the record has no such field.
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : ProductApi.ADDRESSES.get(shop.state()).get("M0001/1").entrySet())
            if (e.getKey().equalsIgnoreCase("AccepterName")) return e.getValue().getAsString();
        return null;
    }

    @Test
    public void couponCodeIsSentAndTheServersAnswerShown() throws Exception {
        // No extras are needed; setup() takes the screen to resumed and visible.
        Activity a = Robolectric.buildActivity(Activity_Input_Coupon_Code.class).setup().get();
        // Views are taken by position: the content's first child is a LinearLayout whose child 0
        // is the code field and child 1 the submit button.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // The empty-code toast is shown synchronously, so it is asserted without any idling.
        root.getChildAt(1).performClick();
        assertEquals("请输入优惠券激活码", ShadowToast.getTextOfLatestToast());
        ((EditText) root.getChildAt(0)).setText("ABC123");
        ((Button) root.getChildAt(1)).performClick();
        // String.valueOf turns a missing toast into the text "null", so the predicate never throws
        // while it waits for the server's answer, which repeats the code.
        AppStartTest.waitForTexts(a, t -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ABC123"), 15_000);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ABC123"));
    }
}
