/*
 * Checks how BAVDateParser reads the adviser's JSON answers: the result flag through
 * getBasicBAVResult, and the lists that GetBAVMemberList and GetBAVSaleList take from the "Data"
 * field.
 */
package com.belrotec.businessadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrotec.businessadviser.net.BAVDateParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The adviser's answers: the result flag decides, and the shop list the report screens read comes from Data. */
@RunWith(RobolectricTestRunner.class)
public class BAVDateParserTest {

    @Test
    public void resultFlagAndShopList() {
        Context c = RuntimeEnvironment.getApplication();
        // The flag comes as the string "True" rather than a JSON boolean, and it still counts as
        // true.
        assertTrue(BAVDateParser.getBasicBAVResult(c, "{\"result\":\"True\"}"));
        assertFalse(BAVDateParser.getBasicBAVResult(c, "{\"result\":false,\"msg\":\"店铺不存在\",\"code\":\"1\"}"));
        // Both an empty answer and text that is not JSON give false.
        assertFalse(BAVDateParser.getBasicBAVResult(c, ""));
        assertFalse(BAVDateParser.getBasicBAVResult(c, "not json"));
        // A "Data" array yields one entry per element, in order, so index 1 is the second shop.
        assertEquals("S02", BAVDateParser.GetBAVMemberList("{\"result\":true,\"Data\":[{\"SHOPCODE\":\"S01\"},{\"SHOPCODE\":\"S02\"}]}").get(1).SHOPCODE);
        // When "Data" is an object instead of an array, the sale list comes back null.
        assertNull(BAVDateParser.GetBAVSaleList("{\"result\":true,\"Data\":{}}"));
    }
}
