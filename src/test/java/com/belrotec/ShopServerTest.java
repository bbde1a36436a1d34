/*
 * Calls the ShopServer directly through the app's AccessServer.postJsonAPI7, with the API user and
 * key from the app's string resources, without opening any screen. Each test reads the JSON
 * envelope that comes back: a Body whose Code is 1 when the server accepts the request and 0 when
 * it refuses, or a null result when the signature is rejected.
 */
package com.belrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.belrotec.utils.AccessServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shop's server stand-in answers the app's own signed requests (AccessServer, TOKEN2) from its
 * catalogue and state, and refuses a request signed with the wrong key.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServerTest {

    private static final String BASE = "https://mobileapi.shop.example/service/invoke/";

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sends json as the request body with the valid user and key; api and method choose which
     * server handler answers.
     */
    private JSONObject call(String json, String api, String method) {
        return AccessServer.postJsonAPI7(context, BASE, json, context.getString(R.string.spapiuser),
                context.getString(R.string.spapipwd), api, method);
    }

    @Test
    public void requestSignedWithTheWrongKeyIsRefused() {
        // Same user but the wrong key: postJsonAPI7 returns null rather than a Body with a code.
        assertNull(AccessServer.postJsonAPI7(context, BASE, "{}", context.getString(R.string.spapiuser),
                "not-the-key", "APPSPProductApi", "GetMobileCategoryList"));
    }

    @Test
    public void cartAnswersWhatWasAddedWithinStock() throws Exception {
        // Adds 2 of P100101M for G1; the next request for 11 more is refused with Code 0, and the
        // cart below still shows the first 2, not 13.
        assertEquals(1, call("{\"cuscode\":\"G1\",\"warecode\":\"P100101M\",\"qty\":\"2\"}", "APPSPCartApi", "AddToCart")
                .getJSONObject("Body").getInt("Code"));
        JSONObject tooMany = call("{\"cuscode\":\"G1\",\"warecode\":\"P100101M\",\"qty\":\"11\"}", "APPSPCartApi", "AddToCart");
        assertEquals(0, tooMany.getJSONObject("Body").getInt("Code"));

        JSONObject cart = call("{\"cuscode\":\"G1\",\"carttype\":\"11\"}", "APPSPCartApi", "ShoppingCart").getJSONObject("Body");
        JSONObject item = cart.getJSONArray("cartInfoGroup").getJSONObject(0).getJSONArray("CartItems").getJSONObject(0);
        assertEquals("亚麻长袖衬衫", item.getString("StyleName"));
        assertEquals(2, item.getInt("Qty"));
        // 398.0 is the group's sum for the 2 units, so 199 a unit.
        assertEquals(398.0, cart.getDouble("GroupSumAmount"), 0.001);
        // G2 has added nothing, so its cart counts 0 items: carts are kept per cuscode.
        assertEquals(0, call("{\"cuscode\":\"G2\",\"carttype\":\"11\"}", "APPSPCartApi", "ShoppingCart")
                .getJSONObject("Body").getInt("GroupItemQty"));
    }

    @Test
    public void pageOfACategoryListsOnlyThatCategory() throws Exception {
        // For category page C30 the first layout's first module lists styles of that one category
        // only.
        JSONArray modules = call("{\"Args\":{\"CustomPageIdentity\":\"C30\",\"pageIndex\":1,\"pageSize\":20}}", "DecorateApi", "GetData")
                .getJSONObject("Body").getJSONObject("Data").getJSONObject("Page").getJSONArray("LayoutList")
                .getJSONObject(0).getJSONArray("ModuleList");
        JSONArray styles = modules.getJSONObject(0).getJSONObject("Data").getJSONArray("StyleDetail");
        assertEquals(1, styles.length());
        assertEquals("儿童纯棉卫衣", styles.getJSONObject(0).getString("StyleName"));
        // An unknown page identity gets Code 0 rather than an empty page.
        assertEquals(0, call("{\"Args\":{\"CustomPageIdentity\":\"C99\"}}", "DecorateApi", "GetData")
                .getJSONObject("Body").getInt("Code"));
    }
}
