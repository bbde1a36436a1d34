// Stand-in for the social sign-in/sharing SDK (a service not rebuilt here): one social platform. Fetching the user is a sign-in: it answers "cancelled"
// unless a test sets testUser, which is then reported as signed in. Answers come on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    /** The account that showUser signs in; null means the user cancels. Set by tests. */
    public static PlatformDb testUser;

    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb(null, null);

    Platform(String name) {
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    /**
     * onComplete gets an empty map here, whereas ShareSDK passes the platform's user fields in it.
     * The account is only available through getDb.
     */
    public void showUser(String account) {
        final PlatformDb user = testUser;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            if (user == null) {
                listener.onCancel(this, ACTION_USER_INFOR);
            } else {
                db = user;
                listener.onComplete(this, ACTION_USER_INFOR, new java.util.HashMap<String, Object>());
            }
        });
    }

    public void removeAccount(boolean removeCookie) {
        db = new PlatformDb(null, null);
    }
}
