/*
 * Checks the transport against the shop server that ShopServerRule provides. Urls.toServer must
 * move any absolute URL onto that server and keep its path and query. FinalHttpClient.postJsonAPI7
 * must reach the server and be answered only when signed with the right password. post() turns the
 * asynchronous callback into a return value by idling the main looper until an answer or a timeout
 * arrives.
 */
package com.welnetra.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belrotec.R;
import com.belrotec.ShopServerRule;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Every request goes to the setting's server, and FinalHttpClient's signed requests are served there. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void fixedHostsGoToTheSettingsAddressKeepingPathAndQuery() {
        String server = shop.server().url();
        // Only the scheme and host change: the path /service/invoke/APPSPCartApi/AddToCart and the
        // query x=1 pass through unchanged.
        assertEquals(server + "/service/invoke/APPSPCartApi/AddToCart?x=1",
                Urls.toServer("https://mobileapi.shop.example/service/invoke/APPSPCartApi/AddToCart?x=1"));
        assertEquals(server + "/AppLogin.json", Urls.toServer("http://app7.shop.example/AppLogin.json"));
        // A bare host with no path still maps to the server root with a trailing "/".
        assertEquals(server + "/", Urls.toServer("http://app7.shop.example"));
        // A relative path is returned as it is, and null gives null rather than an exception.
        assertEquals("img/a.png", Urls.toServer("img/a.png"));
        assertNull(Urls.toServer(null));
    }

    /**
     * Sends "{}" to the category-list call, signed with the app's API user and the given password.
     * It returns [body, null] on success, [null, "errorNo message"] on failure, and two nulls if
     * nothing arrives within 20 seconds.
     */
    private String[] post(String pwd) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // The anonymous callback cannot assign locals, so it writes into this array instead.
        String[] result = new String[2];
        FinalHttpClient.postJsonAPI7(c, "https://mobileapi.shop.example/service/invoke/APPSPProductApi/GetMobileCategoryList", "{}",
                c.getString(R.string.spapiuser), pwd, "APPSPProductApi", "GetMobileCategoryList", new AjaxCallBack<String>() {
                    public void onSuccess(String t) { result[0] = t; }
                    public void onFailure(Throwable t, int errorNo, String strMsg) { result[1] = errorNo + " " + strMsg; }
                });
        // Loops until either slot is filled or the 20-second deadline passes.
        for (long end = System.currentTimeMillis() + 20_000; result[0] == null && result[1] == null && System.currentTimeMillis() < end; ) {
            // Advances Robolectric's main looper so that callbacks posted to it can run. The short
            // sleep leaves time for the request's own thread to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void signedRequestIsAnsweredAndAWronglySignedOneRefused() throws Exception {
        // Signs with the password from R.string.spapipwd, which the server must accept.
        String ok = post(RuntimeEnvironment.getApplication().getString(R.string.spapipwd))[0];
        JSONObject body = new JSONObject(ok).getJSONObject("Body");
        assertEquals(1, body.getInt("Code"));
        // The expected text is the name of the first category in the server's data.
        assertEquals("女装", body.getJSONArray("Data").getJSONObject(0).getString("CategoryName"));

        // A wrong password must not succeed and must fail with error number 401. refused[1] is
        // also the assertion message, so a failure shows what came back.
        String[] refused = post("not-the-key");
        assertNull(refused[0]);
        assertTrue(refused[1], refused[1].startsWith("401"));
    }
}
