package com.belrotec.android.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;

import com.belrotec.AppStartTest;
import com.belrotec.R;
import com.belrotec.android.activity.shopping.ShoppingCarActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The start chain's part with no server running (the default address refuses the connection). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class StartPartOpensTest {

    @Test
    public void eachTabOpensWithoutServer() throws Exception {
        Activity main = AppStartTest.startApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // its start-up switch back to the home tab
        int[] tabs = {R.id.bottom_nav_category, R.id.bottom_nav_shopcart, R.id.bottom_nav_usercenter, R.id.bottom_nav_home};
        Class<?>[] shown = {CategoryActivity.class, ShoppingCarActivityV2.class, NewPersonalCenterActivity.class, HomeActivityV2.class};
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(main.findViewById(tabs[i]).performClick());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(shown[i], ((MainActivityGroup) main).getLocalActivityManager().getCurrentActivity().getClass());
        }
    }

    /** The actions that other screens send to the tab host pick the tab (here after its start-up check of the intent). */
    @Test
    public void tabHostActionsPickTheTab() throws Exception {
        AppStartTest.startApp();
        String[] actions = {"NAVIGATOR_SHOPCART", "NAVIGATOR_HOME"};
        Class<?>[] shown = {ShoppingCarActivityV2.class, HomeActivityV2.class};
        for (int i = 0; i < actions.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityGroup.class).setAction(actions[i]);
            MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(shown[i], main.getLocalActivityManager().getCurrentActivity().getClass());
        }
    }

    /** Activities of the part that nothing in the app starts (so no caller's Intent to build them by). */
    private static final List<String> NO_CALLER = Arrays.asList("HomeActivity", "SearchSelectorActivity", "StoreListForOrderActivity",
            "BillActivity", "IcbcWapPaymentActivity", "PayTypeActivity", "PromotionActivity", "PromotionNewActivity", "UseAccountPayActivity");

    /** Each activity of the part, built by the Intent its callers send. */
    @Test
    public void partActivitiesOpenWithoutServer() throws Exception {
        AppStartTest.startApp();
        Application app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);  // no scanner beep
        List<String> failed = new ArrayList<>();
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!a.name.matches("com\\.belrotec\\.android\\.activity\\.(product|shopping|other)\\.\\w+")) continue;
            String name = a.name.substring(a.name.lastIndexOf('.') + 1);
            if (NO_CALLER.contains(name)) continue;
            Intent intent = new Intent().setClassName(app, a.name);
            if (name.equals("NineGridActivity")) intent.putExtra("topicid", "854").putExtra("onsell", "1");      // GoToActivity
            if (name.equals("MoreTopProductActivity")) intent.putExtra("CategoryCode", "C10");               // HotSaleProductAdapter
            if (name.equals("MoreRecommendProductActivity")) intent.putExtra("StyleCode", "P1001").putExtra("productPic", "")
                    .putExtra("productName", "").putExtra("productPrice", 0d);                                // its launch()
            try {
                Robolectric.buildActivity(Class.forName(a.name).asSubclass(Activity.class), intent).setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            } catch (Throwable e) {
                failed.add(a.name + ": " + e);
                e.printStackTrace();
            }
        }
        assertTrue(failed.toString().replace(", com", "\ncom"), failed.isEmpty());
    }
}
