/*
 * Feeds answers in the server's envelope form (IsError, ErrorCode, ErrorMsg, and a Body with Code,
 * Message and Data) to BasePackageParser.getBasicResult, MainActivityGroupParser.parseInitAd and
 * VersionJSONSAnalysis.parse. An answer succeeds only with IsError false and Body.Code 1.
 * Otherwise the basic check toasts the server's text, read back through ShadowToast, and the
 * parsers give null or an empty result. AD is a successful answer shared by the envelope test and
 * the advert test.
 */
package com.welnetra.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrotec.android.bll.VersionJSONSAnalysis;
import com.belrotec.android.entity.InitAdBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The answer envelope's rules and two parsers on the server's answers, including error answers. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static final String AD = "{\"IsError\":false,\"ErrorCode\":\"\",\"ErrorMsg\":\"\",\"Body\":{\"Code\":1,\"Message\":\"\","
            + "\"Data\":{\"Id\":\"7\",\"StartTime\":\"2024-05-01 00:00:00\",\"EndTime\":\"2024-05-31 23:59:59\",\"Url\":\"http://x/a.jpg\",\"InitType\":2}}}";

    @Test
    public void envelopeSucceedsOnCode1AndShowsTheServersMessageOtherwise() {
        // AD has IsError false and Code 1, so it passes.
        assertTrue(BasePackageParser.getBasicResult(context, AD));
        // Code 0 fails even without IsError, and Body.Message becomes the toast.
        assertFalse(BasePackageParser.getBasicResult(context,
                "{\"IsError\":false,\"ErrorCode\":\"\",\"ErrorMsg\":\"\",\"Body\":{\"Code\":0,\"Message\":\"库存不足\",\"Data\":null}}"));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // With IsError true and a null Body, ErrorMsg becomes the toast instead of Body.Message.
        assertFalse(BasePackageParser.getBasicResult(context, "{\"IsError\":true,\"ErrorCode\":\"401\",\"ErrorMsg\":\"签名错误\",\"Body\":null}"));
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        // Text that is not JSON, such as a gateway's HTML page, must give false, not an exception.
        assertFalse(BasePackageParser.getBasicResult(context, "<html>502</html>"));
    }

    @Test
    public void startAdvertParsedFromDataAndNullOnAFailedAnswer() {
        // The fields come from Body.Data: Id stays a string, and InitType is read as an int.
        InitAdBean ad = MainActivityGroupParser.parseInitAd(context, AD);
        assertEquals("7", ad.Id);
        assertEquals(2, ad.InitType);
        assertEquals("http://x/a.jpg", ad.Url);
        // A failed envelope must give null rather than a half-filled bean.
        assertNull(MainActivityGroupParser.parseInitAd(context, "{\"IsError\":true,\"ErrorCode\":\"500\",\"ErrorMsg\":\"\",\"Body\":null}"));
    }

    @Test
    public void versionAnswerReadWithLineBreaksAndAnErrorAnswerGivesNoUpdate() throws Exception {
        VersionJSONSAnalysis v = new VersionJSONSAnalysis();
        // The Java literal "\\\\n" becomes \\n in the JSON text, which JSON reads as a backslash
        // followed by n. The parser must turn that pair into a real line break.
        v.parse(new JSONObject("{\"IsError\":false,\"Body\":{\"Code\":1,\"Data\":{\"VersionCode\":\"2\",\"VersionName\":\"2.0\","
                + "\"UpdateMess\":\"1.修复\\\\n2.优化\",\"UpdateUrl\":\"http://x/shop.apk\",\"UpdateMethod\":1,\"Domains\":[\"a.example\"]}}}"));
        assertEquals("2", v.ver.VersionCode);
        assertEquals(1, v.ver.UpdateMethod);
        assertEquals("1.修复\n2.优化", v.ver.UpdateMess);
        assertEquals("a.example", v.ver.Domains.get(0));
        // The same analyser is reused, so the error answer must replace ver entirely. Because
        // UpdateMethod is 0 and VersionCode is null, no update is offered.
        v.parse(new JSONObject("{\"IsError\":true,\"ErrorCode\":\"500\",\"ErrorMsg\":\"服务器错误\",\"Body\":null}"));
        assertEquals(0, v.ver.UpdateMethod);
        assertNull(v.ver.VersionCode);
    }
}
