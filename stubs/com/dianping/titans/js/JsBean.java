// Stand-in for the web container's bridge call description: d = the raw JSON argument string,
// e = the same arguments parsed (never null), a = the method name, f = the callback id.
package com.dianping.titans.js;

import org.json.JSONObject;

public class JsBean {
    public String a;
    public String d;
    public JSONObject e = new JSONObject();
    public String f;

    public JsBean() {
    }

    public JsBean(String method, String args, String callbackId) {
        this.a = method;
        this.d = args;
        this.f = callbackId;
        try {
            this.e = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
        } catch (Exception ex) {
            this.e = new JSONObject();
        }
    }
}
