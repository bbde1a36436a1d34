// Stand-in for the social sign-in/sharing SDK (a service not rebuilt here): the screen that receives a payment app's sharing callback; with no such app it just closes.
package cn.sharesdk.alipay.utils;

import android.app.Activity;
import android.os.Bundle;

public class AlipayHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
