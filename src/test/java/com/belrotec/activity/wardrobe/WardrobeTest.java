/*
 * Opens the wardrobe home screen under Robolectric with an empty Intent and checks that setup did
 * not finish it. It then clicks the level row and checks that the next recorded start is the
 * love-heart screen.
 */
package com.belrotec.activity.wardrobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrotec.R;
import com.belrotec.activity.wardrobe.view.DreamWardrobeHomeActivity;
import com.belrotec.activity.wardrobe.view.LoveHeartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WardrobeTest {

    /** The wardrobe home opens by the agreement dialog's Intent; its level bar leads to the love-heart screen. */
    @Test
    public void homeOpens() {
        Activity home = Robolectric.buildActivity(DreamWardrobeHomeActivity.class, new Intent()).setup().get();
        assertFalse(home.isFinishing());
        home.findViewById(R.id.ll_wardrobe_home_level).performClick();
        // getNextStartedActivity takes the earliest start not yet read, so this holds only while
        // setup itself starts no other screen.
        assertEquals(LoveHeartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
