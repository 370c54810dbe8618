/*
 * Lets Flutter code read and write typed values in PreferenceStore files over the channel, through
 * two calls, setData and getData. a(String, Map, e) picks the call. Each handler then reads
 * fileName, androidKey and valueVar from the argument map, opens the named store or the default
 * one, and maps the valueVar tag to a type code. setData stores integers as longs and booleans as
 * booleans, and stores doubles, maps, lists and strings as strings, with maps and lists as JSON.
 * getData reverses the same encoding, and register adds an instance to PluginRegistry2.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import android.text.TextUtils;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.rider.plugins.PluginRegistry2;
import com.meituan.qcs.r.plugins.jsonconvert.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public final class DataStoreChannelHandler implements c_2<Object> {
    /**
     * Passed, with each method's arguments, to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String dataStoreTag = "PageChannel-DataStore";

    @Override // xservicekit.handler.c_2
    public final Object a() {
        return null;
    }

    @Override // xservicekit.handler.c_2
    public final void a(Object extra) {
    }

    @Override // xservicekit.handler.c_2
    public final String c() {
        // This is the same service name that ConfigModuleChannelHandler returns.
        return "QcsrService";
    }

    @Override // xservicekit.handler.c_2
    public final boolean a(String methodName, final Map map, e<Object> result) {
        if (PatchProxy.isSupport(new Object[]{methodName, map, result}, this, patchRedirect, false, "93c39ff431341b57e7b2c1b2d0fc2726", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{methodName, map, result}, this, patchRedirect, false, "93c39ff431341b57e7b2c1b2d0fc2726")).booleanValue();
        }
        // The value -1 marks an unknown name, 0 selects setData and 1 selects getData.
        int action = -1;
        // The switch matches on the name's hash code first and then confirms with equals, because
        // different strings can share a hash code.
        switch (methodName.hashCode()) {
            case -75605984:
                if (methodName.equals("getData")) {
                    action = 1;
                    break;
                }
                break;
            case 1984503596:
                if (methodName.equals("setData")) {
                    action = 0;
                    break;
                }
                break;
        }
        switch (action) {
            case 0:
                handleSetData(map, result);
                return true;
            case 1:
                handleGetData(map, result);
                return true;
            default:
                return true;
        }
    }

    private void handleSetData(Map map, e<Object> result) {
        PreferenceStore preferenceStore;
        if (PatchProxy.isSupport(new Object[]{map, result}, this, patchRedirect, false, "27a81c35a492e5c5c2cdc4028817a388", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, result}, this, patchRedirect, false, "27a81c35a492e5c5c2cdc4028817a388");
            return;
        }
        // map must be non-null. The three tag entries are cast to String, so an entry of any other
        // type throws ClassCastException.
        String fileName = (String) map.get("fileName");
        String key = (String) map.get("androidKey");
        String valueVar = (String) map.get("valueVar");
        Object newValue = map.get("newValue");
        // An empty or missing fileName selects the default store; handleGetData makes the same
        // choice, so reads find what writes stored.
        if (TextUtils.isEmpty(fileName)) {
            preferenceStore = PreferenceStore.getDefault();
        } else {
            preferenceStore = PreferenceStore.getInstance(fileName);
        }
        // The type codes are 0 INT, 1 BOOL, 2 DOUBLE, 3 MAP, 4 LIST, 5 STRING, and -1 for any
        // other tag. handleGetData uses the same table, so the two must change together.
        int valueType = -1;
        // valueVar must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (valueVar) {
            case "DataValue.BOOL":
                valueType = 1;
                break;
            case "DataValue.INT":
                valueType = 0;
                break;
            case "DataValue.LIST":
                valueType = 4;
                break;
            case "DataValue.MAP":
                valueType = 3;
                break;
            case "DataValue.STRING":
                valueType = 5;
                break;
            case "DataValue.DOUBLE":
                valueType = 2;
                break;
        }
        switch (valueType) {
            case 0:
                // An integer may arrive as Integer or Long, and both are widened to long; for
                // example, Integer 7 is stored as 7L. A value of any other type fails the Long
                // cast below.
                if (newValue instanceof Integer) {
                    preferenceStore.putLong(key, ((Integer) newValue).longValue());
                    result.a(null);
                    return;
                } else {
                    preferenceStore.putLong(key, ((Long) newValue).longValue());
                    result.a(null);
                    return;
                }
            case 1:
                // newValue must be a non-null Boolean, or the cast and unboxing throw.
                preferenceStore.putBoolean(key, ((Boolean) newValue).booleanValue());
                result.a(null);
                return;
            case 2:
                // Doubles are kept as text, so 1.5 is stored as "1.5", and handleGetData parses it
                // back with Double.parseDouble.
                preferenceStore.putString(key, String.valueOf(newValue));
                result.a(null);
                return;
            case 3:
                // Maps and lists are serialized to JSON text, and handleGetData decodes them with
                // the matching type token.
                preferenceStore.putString(key, JsonUtils.toJson((Map) newValue));
                result.a(null);
                return;
            case 4:
                preferenceStore.putString(key, JsonUtils.toJson((List) newValue));
                result.a(null);
                return;
            case 5:
                // Strings are stored as is, with no JSON wrapping, so getData returns them
                // unchanged.
                preferenceStore.putString(key, (String) newValue);
                result.a(null);
                return;
            // Successful writes and an unknown tag both answer result with null.
            default:
                result.a(null);
                return;
        }
    }

    private void handleGetData(Map map, e<Object> result) {
        PreferenceStore preferenceStore;
        if (PatchProxy.isSupport(new Object[]{map, result}, this, patchRedirect, false, "c031acafbf6f9255622c067016e9d0f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, result}, this, patchRedirect, false, "c031acafbf6f9255622c067016e9d0f4");
            return;
        }
        String fileName = (String) map.get("fileName");
        String key = (String) map.get("androidKey");
        String valueVar = (String) map.get("valueVar");
        if (TextUtils.isEmpty(fileName)) {
            preferenceStore = PreferenceStore.getDefault();
        } else {
            preferenceStore = PreferenceStore.getInstance(fileName);
        }
        // A missing key answers null whatever the requested type
        if (!preferenceStore.contains(key)) {
            result.a(null);
            return;
        }
        int valueType = -1;
        switch (valueVar) {
            case "DataValue.BOOL":
                valueType = 1;
                break;
            case "DataValue.INT":
                valueType = 0;
                break;
            case "DataValue.LIST":
                valueType = 4;
                break;
            case "DataValue.MAP":
                valueType = 3;
                break;
            case "DataValue.STRING":
                valueType = 5;
                break;
            case "DataValue.DOUBLE":
                valueType = 2;
                break;
        }
        switch (valueType) {
            case 0:
                // Every integer reads back as a Long, matching how setData widened it; the 0L
                // default is not reached for a key that contains() found.
                result.a(Long.valueOf(preferenceStore.getLong(key, 0L)));
                return;
            case 1:
                result.a(Boolean.valueOf(preferenceStore.getBoolean(key, false)));
                return;
            case 2:
                // The stored text must be numeric: "1.5" gives 1.5, while any non-numeric text
                // makes parseDouble throw NumberFormatException.
                result.a(Double.valueOf(Double.parseDouble(preferenceStore.getString(key, ""))));
                return;
            case 3:
                // The stored JSON is decoded with JsonUtils.mapTypeToken, so a map written by
                // setData comes back as a map.
                result.a(JsonUtils.fromJson(preferenceStore.getString(key, ""), JsonUtils.mapTypeToken));
                return;
            case 4:
                // Lists are decoded with JsonUtils.listTypeToken, the counterpart of the JSON
                // written for DataValue.LIST.
                result.a(JsonUtils.fromJson(preferenceStore.getString(key, ""), JsonUtils.listTypeToken));
                return;
            case 5:
                result.a(preferenceStore.getString(key, ""));
                return;
            default:
                return;
        }
    }

    @Override // xservicekit.handler.c_2
    public final List<String> b() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7956b399080f6829a565b437c9b561bb", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7956b399080f6829a565b437c9b561bb");
        }
        ArrayList methods = new ArrayList();
        methods.add("setData");
        methods.add("getData");
        return methods;
    }

    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "5d3761e6eed1262abbcbd1e0bb7aead6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "5d3761e6eed1262abbcbd1e0bb7aead6");
        } else {
            // Each call builds a fresh handler and registers it.
            PluginRegistry2.getInstance().register(new DataStoreChannelHandler());
        }
    }
}
