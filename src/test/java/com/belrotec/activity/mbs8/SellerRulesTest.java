/*
 * Robolectric tests that run the seller centre against the fake shop server from ShopServerRule
 * and check how refused answers reach the user. Before each test, signIn stores one token and
 * member pair on both the server and the app side. Each test then either feeds the result parser
 * raw JSON or builds a screen and polls with waitForTexts until a toast or content appears.
 */
package com.belrotec.activity.mbs8;

import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.ShopServerRule;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The answers that the seller centre refuses, and how its screens show them. */
@RunWith(RobolectricTestRunner.class)
public class SellerRulesTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // The same token and member code go into the server's sessions and the app's "user"
        // preferences, so the app's stored credentials match a session the fake server holds.
        shop.state().sessions.put("TOKEN1", "M0001");
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("u_cuscode", "M0001").putString("u_cusdes", "TOKEN1").commit();
    }

    @Test
    public void onlyCodeOneIsASuccessAndAFailureShowsItsMessage() {
        assertTrue(Mbs8BasePackageParser.getBasicResult(context, "{\"Code\":1,\"Data\":true}"));
        // A failure with a null Message returns false without showing any toast, which the next
        // line checks.
        assertFalse(Mbs8BasePackageParser.getBasicResult(context, "{\"Code\":0,\"Message\":null}"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(Mbs8BasePackageParser.getBasicResult(context, "not json"));
        // Code given as the string "0" still counts as a failure, and its Message becomes the
        // latest toast.
        assertFalse(Mbs8BasePackageParser.getBasicResult(context, "{\"Code\":\"0\",\"Message\":\"店铺已关闭\"}"));
        assertEquals("店铺已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberWithoutAShopGetsNoColumns() throws Exception {
        // Blanking the first member's shop before the activity is built makes the home screen load
        // for a member without a shop.
        shop.state().catalogue.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("shop", "");
        Activity home = Robolectric.buildActivity(StoreHomeMainActivity.class,
                new Intent(context, StoreHomeMainActivity.class).putExtra("ShopType", 0)).setup().get();
        // Loading is asynchronous, so this waits up to 20 seconds for any toast before checking
        // its text.
        waitForTexts(home, t -> ShadowToast.getTextOfLatestToast() != null, 20_000);
        assertEquals("您还没有开通店铺", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) home.findViewById(R.id.gridview_column_item)).getCount());
    }

    @Test
    public void moduleWithoutAPictureIsNotSavedAndTheEditorStays() throws Exception {
        SinglePicActivity editor = Robolectric.buildActivity(SinglePicActivity.class, new Intent(context, SinglePicActivity.class)
                .putExtra(Mbs8ModuleEditActivity.CONTENT_CODE, "C-PG01-3")).setup().get();
        // Waits until the module content has filled the list, because before that the child at
        // index 1 does not exist yet.
        waitForTexts(editor, t -> editor.mList.getChildCount() > 0, 20_000);
        assertEquals("", ((EditText) editor.mList.getChildAt(1)).getText().toString());
        ((LinearLayout) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        waitForTexts(editor, t -> "保存失败".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // The editor must still be open after the refused save.
        assertFalse(editor.isFinishing());
    }
}
