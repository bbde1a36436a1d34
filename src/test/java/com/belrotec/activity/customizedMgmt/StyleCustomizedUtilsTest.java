/*
 * Checks how StyleCustomizedUtils.parseData turns a chosen style into the summary text and extra
 * price. Each test writes the chosen entity as JSON, and parse wraps it in a configuration with
 * the remark R and runs it against the Robolectric application.
 */
package com.belrotec.activity.customizedMgmt;

import static org.junit.Assert.assertEquals;

import com.belrotec.activity.customizedMgmt.utils.StyleCustomizedUtils;
import com.belrotec.android.entity.CustomizedStyleInfoBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The summary line and extra cost of the chosen style that the size step shows. */
@RunWith(RobolectricTestRunner.class)
public class StyleCustomizedUtilsTest {

    private static CustomizedStyleInfoBean parse(String entity) {
        // Gson reads the single-quoted keys and strings; every case shares the remark R, so
        // whether R leads the text shows which option code adds it.
        StyleCustomizedConfigBean config = new Gson().fromJson("{StyleRemark:'R',StyleCustomizedEntity:" + entity + "}",
                StyleCustomizedConfigBean.class);
        return StyleCustomizedUtils.parseData(RuntimeEnvironment.getApplication(), config);
    }

    @Test
    public void colourOptionCostsTheColourAndLeadsWithTheRemark() {
        CustomizedStyleInfoBean info = parse("{StyleOptionBean:{OptionCode:1},StyleColorListBean:{ColorName:'红',ColorCost:20},SelectUserAttrList:[]}");
        // Option code 1 puts the remark and a line break before the colour, and the price is the
        // colour's cost of 20 alone.
        assertEquals("R\n颜色：红；", info.styleInfo);
        assertEquals(20.0, info.styleTotalPrice, 0.001);
    }

    /** Attributes add their option's cost; a pattern with no template chosen costs the attribute's own price. */
    @Test
    public void attributeOptionAddsAttributesAndColour() {
        CustomizedStyleInfoBean info = parse("{StyleOptionBean:{OptionCode:2},StyleColorListBean:{ColorName:'红',ColorCost:20},SelectUserAttrList:["
                + "{UserDefAttrListBean:{UserDefAttrType:1,UDAName:'领型'},UserDefAttrSubListBean:{UDASubName:'圆领',UDASubCost:5}},"
                + "{UserDefAttrListBean:{UserDefAttrType:3,UDAName:'图案',UDACost:30,selectPosition:-1},UserDefAttrSubListBean:{UDASubName:'星',UDASubCost:8}}]}");
        assertEquals("颜色：红；领型：圆领；图案：定制图案；", info.styleInfo);
        // 20 for the colour, 5 for the round collar and 30 for the pattern give 55; the template's
        // 8 is not counted because selectPosition is -1.
        assertEquals(55.0, info.styleTotalPrice, 0.001);
    }
}
