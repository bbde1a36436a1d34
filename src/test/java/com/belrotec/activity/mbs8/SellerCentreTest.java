package com.belrotec.activity.mbs8;

import static com.belrotec.AppStartTest.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belrotec.ShopServerRule;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The seller centre's jobs for a member who owns the catalogue's store S01 (旗舰店). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class SellerCentreTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Before
    public void signIn() {
        // As the login screen stores the server's answer.
        shop.state().sessions.put("TOKEN1", "M0001");
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("u_cuscode", "M0001").putString("u_cusdes", "TOKEN1").commit();
    }

    @Test
    public void sellerHomeShowsTheShopAndOpensItsColumns() throws Exception {
        // The personal centre passes the ShopType of its member summary.
        Activity home = Robolectric.buildActivity(StoreHomeMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreHomeMainActivity.class).putExtra("ShopType", 0)).setup().get();
        List<String> texts = waitForTexts(home, t -> t.contains("宝贝管理"), 20_000);
        assertTrue(texts.toString(), texts.contains("旗舰店"));
        assertEquals("S01", StoreHomeMainActivity.getShopCode());

        GridView grid = home.findViewById(com.belrotec.R.id.gridview_column_item);
        int column = -1;
        for (int i = 0; column < 0; i++) if ("宝贝管理".equals(grid.getItemAtPosition(i))) column = i;
        grid.performItemClick(null, column, column);
        assertEquals(Mbs8BabyManageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productManagementListsTheStoresProductsOnSale() throws Exception {
        Activity a = Robolectric.buildActivity(Mbs8BabyManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Mbs8BabyManageActivity.class)).setup().get();
        String texts = String.join("\n", waitForTexts(a, t -> t.contains("羊毛针织开衫") && t.contains("出售中(3)"), 20_000));
        assertTrue(texts, texts.contains("亚麻长袖衬衫") && texts.contains("羊毛针织开衫") && texts.contains("出售中(3)"));
        assertFalse("another store's product", texts.contains("儿童纯棉卫衣"));
    }

    @Test
    public void pictureModuleEditorSavesThroughItsPresenterAndLoadsItBack() throws Exception {
        SinglePicActivity editor = openEditor();
        ((EditText) editor.mList.getChildAt(1)).setText("http://img.example/banner.jpg");
        ((EditText) editor.mList.getChildAt(3)).setText("750");
        // The frame's save button follows its title.
        ((LinearLayout) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        waitForTexts(editor, t -> editor.isFinishing(), 20_000);
        assertTrue("closes on a saved module", editor.isFinishing());

        SinglePicActivity again = openEditor();
        assertEquals("http://img.example/banner.jpg", ((EditText) again.mList.getChildAt(1)).getText().toString());
        assertEquals("750", ((EditText) again.mList.getChildAt(3)).getText().toString());
    }

    private SinglePicActivity openEditor() throws Exception {
        // As ShopDecorationActivityV2 opens the editor of a module.
        SinglePicActivity e = Robolectric.buildActivity(SinglePicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SinglePicActivity.class).putExtra(Mbs8ModuleEditActivity.CONTENT_CODE, "C-PIC-1")).setup().get();
        waitForTexts(e, t -> e.mList.getChildCount() > 0, 20_000);
        return e;
    }
}
