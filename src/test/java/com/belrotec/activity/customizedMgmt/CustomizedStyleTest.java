/*
 * Checks that the style-option picker opens from an attribute handed to its launch method and
 * shows that attribute's name. The test builds one attribute with two options and starts the
 * picker from a bare host activity. It then replays the intent that the host recorded and reads
 * every text on the resulting screen.
 */
package com.belrotec.activity.customizedMgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belrotec.AppStartTest;
import com.belrotec.activity.customizedMgmt.activity.SelectCustomizedStyleActivity;
import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.android.entity.UserDefAttrSubListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomizedStyleTest {

    /** The style selection opens by the style fragment's launch with an attribute and its options, titled by the attribute. */
    @Test
    public void styleSelectionOpens() {
        UserDefAttrListBean attr = new UserDefAttrListBean();
        attr.UDAName = "领型";
        attr.UserDefAttrSubList = new ArrayList<>();
        for (String name : new String[]{"立领", "翻领"}) {
            // Each option is built with an empty first argument and 10, and then gets its own
            // display name.
            UserDefAttrSubListBean o = new UserDefAttrSubListBean("", 10);
            o.UDASubName = name;
            attr.UserDefAttrSubList.add(o);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launch only records an intent on the host's shadow. No picker exists until the next
        // line builds one from that intent.
        SelectCustomizedStyleActivity.launch(host, attr, 0, false);
        // The picker is created from the intent that launch recorded, so it receives exactly the
        // attribute and extras that launch packed.
        Activity select = Robolectric.buildActivity(SelectCustomizedStyleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        List<String> texts = AppStartTest.screenTexts(select);
        System.out.println(texts);
        assertFalse(select.isFinishing());
        // The attribute's own name appearing on screen shows that the picker read the attribute
        // passed in, not just its options.
        assertTrue(texts.toString(), texts.contains("领型"));
    }
}
