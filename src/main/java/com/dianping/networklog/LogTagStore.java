/*
 * Collects identifiers and free-form key/value tags that are later sent together as request
 * parameters. The push token, union id and user id setters write into commonParams, putExtra
 * writes into extras, and getParams merges the two. It copies commonParams into a new HashMap and
 * adds the extras, serialized as JSON, under "tag". Both maps are ConcurrentHashMaps, and
 * getParams builds a fresh map on each call, so a caller that edits the result does not change the
 * store.
 */
package com.dianping.networklog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class LogTagStore {

    public static ChangeQuickRedirect changeRedirect;

    private static final String KEY_PUSH_TOKEN = "pushtoken";
    private static final String KEY_UNION_ID = "unionid";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_TAG = "tag";

    /**
     * The setters here only put non-empty values in it, under the keys "pushtoken", "unionid" and
     * "userid".
     */
    ConcurrentHashMap<String, String> commonParams;

    private ConcurrentHashMap<String, String> extras;

    public LogTagStore() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        // When PatchProxy.isSupport reports a patch for this constructor, the patched code runs
        // instead and both maps are left null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "796938210b22642adc5efa3cd3ccbbee", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "796938210b22642adc5efa3cd3ccbbee");
            return;
        }
        this.commonParams = new ConcurrentHashMap<>();
        this.extras = new ConcurrentHashMap<>();
    }

    public final String getExtrasJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0c5f615d01bf7eac37ff6ae211612c30", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0c5f615d01bf7eac37ff6ae211612c30");
        }
        try {
            // JSONObject(Map) writes each entry as a string member, so extras {a=1} give
            // {"a":"1"}. An empty map gives "{}", which is not empty, so getParams still adds a
            // "tag" entry.
            return new JSONObject(this.extras).toString();
        } catch (Exception unused) {
            // Any serialization failure yields the empty string, which getParams treats as no tag.
            return "";
        }
    }

    public final void setUnionId(String unionId) {
        Object[] objArr = {unionId};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "248eb5fdc3a987feef4c13b30d0f34d1", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "248eb5fdc3a987feef4c13b30d0f34d1");
        } else if (TextUtils.isEmpty(unionId)) {
        } else {
            // Only a non-empty id reaches this put. An empty or null argument is ignored rather
            // than clearing the earlier value, so a key can be overwritten but not removed here.
            this.commonParams.put("unionid", unionId);
        }
    }

    public final void putExtra(String key, String value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b164bb378314b9da3cfd1b857469d6c1", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b164bb378314b9da3cfd1b857469d6c1");
        } else if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
        } else {
            // Both key and value must be non-empty, and a repeated key replaces the earlier value.
            this.extras.put(key, value);
        }
    }

    public final Map<String, String> getParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4144d4fb663a7007280b86f9bd25363c", 5188146770730811392L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4144d4fb663a7007280b86f9bd25363c");
        }
        // The copy is a snapshot taken at this moment, so later setter calls do not show up in a
        // map already returned.
        HashMap params = new HashMap(this.commonParams);
        String extrasJson = getExtrasJson();
        if (!TextUtils.isEmpty(extrasJson)) {
            // Extras go in as one JSON string and overwrite any "tag" key copied from
            // commonParams. For example, userid u1 plus extra a=1 give {userid=u1, tag={"a":"1"}}.
            params.put("tag", extrasJson);
        }
        return params;
    }

    public final void setPushToken(String pushToken) {
        Object[] objArr = {pushToken};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "27e2ba89cbed3ba073c1cbedacdd4d73", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "27e2ba89cbed3ba073c1cbedacdd4d73");
        } else if (TextUtils.isEmpty(pushToken)) {
        } else {
            // A later non-empty token replaces the earlier one.
            this.commonParams.put("pushtoken", pushToken);
        }
    }

    public final void setUserId(String userId) {
        Object[] objArr = {userId};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0440382e8530b1ad06ca16547150ce34", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0440382e8530b1ad06ca16547150ce34");
        } else if (TextUtils.isEmpty(userId)) {
        } else {
            // A later non-empty id replaces the earlier one.
            this.commonParams.put("userid", userId);
        }
    }
}
