// Stand-in for the bank's secure keyboard SDK (a service not rebuilt here): it handles no page URL,
// so the web view loads every URL itself.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {
    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
