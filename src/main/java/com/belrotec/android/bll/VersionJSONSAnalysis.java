/*
 * Reads a version-check response by taking Body.Data as a raw string and letting the shared Gson
 * instance in UILApplication map it onto VersionMSG. The result and its VersionMSG are
 * Serializable, so they can be serialized whole, and toString gives a readable dump.
 */
package com.belrotec.android.bll;

import com.google.gson.reflect.TypeToken;
import com.belrotec.android.activity.product.UILApplication;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionJSONSAnalysis extends DefaultJSONAnalysis implements Serializable {

    public VersionMSG ver;

    @Override
    public void parse(JSONObject object) {
        try {
            JSONObject jsonbody = object.getJSONObject("Body");
            // getString yields Data's JSON text, which Gson then parses; Gson's own parse errors
            // are runtime exceptions that the JSONException handler below does not catch.
            String jsonobject = jsonbody.getString("Data");
            ver = UILApplication.mGson.fromJson(jsonobject, new TypeToken<VersionMSG>(){}.getType());
            // Turns literal backslash-n pairs from the server into real line breaks; a JSON null
            // Data leaves ver null and a null UpdateMess is left as null.
            if (ver != null && ver.UpdateMess != null) {
                ver.UpdateMess = ver.UpdateMess.replace("\\n", "\n");
            }
        } catch (JSONException e) {
            // A missing Body or Data gives an empty VersionMSG rather than null, so callers on
            // this path see UpdateMethod 0 and null strings.
            ver = new VersionMSG();
            e.printStackTrace();
        }
    }


    @Override
    public String toString() {
        return "VersionJSONSAnalysis [" +
                "ver=" + ver +
                "]";
    }

    public static class VersionMSG implements Serializable{

        public String VersionCode;
        public String UpdateMess;
        public String UpdateUrl;//url的地址
        public int UpdateMethod;
        public ArrayList<String> Domains;
        public ArrayList<String> Details;
        public String Platform;
        public String VersionName;

        @Override
        public String toString() {
            return "VersionMSG{" +
                    "VersionCode='" + VersionCode + '\'' +
                    ", UpdateMess='" + UpdateMess + '\'' +
                    ", UpdateUrl='" + UpdateUrl + '\'' +
                    ", UpdateMethod=" + UpdateMethod +
                    ", Domains=" + Domains +
                    ", Details=" + Details +
                    ", Platform='" + Platform + '\'' +
                    ", VersionName='" + VersionName + '\'' +
                    '}';
        }
    }
}
