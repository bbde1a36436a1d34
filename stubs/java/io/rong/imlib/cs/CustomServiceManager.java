// Stand-in for the IM service SDK (a service not rebuilt here): customer-service session events.
package io.rong.imlib.cs;

import org.json.JSONObject;

public class CustomServiceManager {
    public interface OnHumanEvaluateListener {
        void onHumanEvaluate(JSONObject evaluate);
    }
}
