// Stand-in for the web container's JS-bridge performer: the app's answers to the built-in page
// calls (location, user, city, share, upload, ...). By default each call is answered with nothing.
package com.dianping.titansadapter;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.apimodel.c_2;
import com.dianping.titansmodel.apimodel.e;
import com.dianping.titansmodel.apimodel.g;
import com.dianping.titansmodel.apimodel.h;
import com.dianping.titansmodel.b;
import com.dianping.titansmodel.d;
import com.dianping.titansmodel.j;
import com.dianping.titansmodel.k;
import com.dianping.titansmodel.l;
import com.dianping.titansmodel.m;

import org.json.JSONObject;

public abstract class a_2 {
    /** getLocation */
    public void a(JSONObject params, JsCallback<com.dianping.titans.js.e> callback) {
    }

    /** Whether the app performs the custom call id. */
    public boolean a(int performId) {
        return false;
    }

    /** Performs a custom call. */
    public void a(int performId, JSONObject params, JsCallback<com.dianping.titans.js.e> callback) {
    }

    /** getUserInfo */
    public void c(JsCallback<m> callback) {
    }

    /** getCity */
    public void b(JsCallback<d> callback) {
    }

    public void a(com.dianping.titansmodel.apimodel.a_2 params, JsCallback<b> callback) {
    }

    public void a(e params, JsCallback<com.dianping.titansmodel.g> callback) {
    }

    public void a(JsCallback<j> callback) {
    }

    public void d(JsCallback<j> callback) {
    }

    /** getAppInfo */
    public void a(c_2 params, JsCallback<com.dianping.titansmodel.e> callback) {
    }

    /** uploadImage */
    public void a(h params, JsCallback<l> callback) {
    }

    /** share */
    public void a(g params, JsCallback<k> callback) {
    }
}
