// Stand-in for the web container's JS-bridge result: status (aa), error code (Z), error message
// (ab), result (ac) and extra key/values; a(json) writes them into the JSON sent to the page.
package com.dianping.titans.js;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class e {
    public String aa;
    public int Z;
    public String ab;
    public String ac;
    private final JSONObject extra = new JSONObject();

    public void a(String key, Object value) {
        try {
            extra.put(key, value);
        } catch (JSONException ignored) {
            // a key the JSON cannot hold is left out
        }
    }

    public void a(JSONObject json) {
        try {
            json.put("status", aa);
            json.put("errorCode", Z);
            json.put("errorMsg", ab);
            json.put("result", ac);
            for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, extra.get(key));
            }
        } catch (JSONException ignored) {
            // values already in json stay
        }
    }

    public JSONObject a() {
        JSONObject json = new JSONObject();
        a(json);
        return json;
    }
}
