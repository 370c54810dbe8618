/*
 * Holds a skeleton screen description, made of a map of JSON elements plus an EHSession, and turns
 * its encoded "data" string into rows of pixel sizes. parseAsync reads content.data and runs a
 * ParseTask on a Jarvis executor. The task decodes the comma-separated base64 VLQ groups, scales
 * each five-value row to the screen width, and posts the rows to the main thread through
 * ParseResultRunnable, where the callback receives them with the session. The getters read display
 * options such as hide duration, title bar, status bar, offset, type and background colour, most
 * with a fallback value. Each method first defers to a PatchProxy patch when one is registered.
 */
package com.sankuai.ehcore.skeleton.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.tools.EHSession;
import com.sankuai.ehcore.tools.ErrorReporter;
import com.sankuai.ehcore.util.ColorUtils;
import com.sankuai.ehcore.util.DisplayUtils;
import com.sankuai.ehcore.util.JsonUtils;
import com.sankuai.ehcore.util.thread.TaskRunnable;
import com.sankuai.ehcore.util.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SkeletonData {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Top-level keys read here are hideDuration, notitlebar, hideStatusBar and content; the nested
     * content object carries type, data and conf.bg.
     */
    public Map<String, JsonElement> content;
    /**
     * Session flags and offset that either override or supply defaults for the per-page content
     * settings.
     */
    public EHSession config;
    private Context context;

    public SkeletonData(Context context, Map<String, JsonElement> content, EHSession session) {
        if (PatchProxy.isSupport(new Object[]{context, content, session}, this, patchRedirect, false, "372e764cd880a061d775eb06a8852eee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, content, session}, this, patchRedirect, false, "372e764cd880a061d775eb06a8852eee");
            return;
        }

        this.context = context;
        this.content = content;

        this.config = session;
        // Logs the whole content map as JSON5 at construction time, before any parsing happens.
        ErrorReporter.log("业务骨架屏数据：" + JsonUtils.toJson5(this.content));
    }

    /**
     * Static twin of scaleSize that maps a design value to pixels as min(size, 768) / 7.5 * scroll
     * / 1000, so 7500 spans the full capped width. Example: size 360 and scroll 750 give 360 / 7.5
     * = 48, then 48 * 750 / 1000 = 36, which is rounded and passed to DisplayUtils.getScaledPx.
     */
    public static int scaleSizeOf(SkeletonData skeletonData, int size, int scroll) {
        if (PatchProxy.isSupport(new Object[]{size, scroll}, skeletonData, patchRedirect, false, "ae307fbe79b2540f50f950f0acd8b4f6", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{size, scroll}, skeletonData, patchRedirect, false, "ae307fbe79b2540f50f950f0acd8b4f6");
        }
        return DisplayUtils.getScaledPx(Math.round(Math.min(size, 768) / 7.5 * scroll / 1000.0));
    }

    public static EHSession getConfig(SkeletonData skeletonData) {
        // There is no null check, so a null skeletonData throws NullPointerException.
        return skeletonData.config;
    }

    public final void parseAsync(ParseCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, "67187379fceb697bbca8bf1f9906ee8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, "67187379fceb697bbca8bf1f9906ee8b");
            return;
        }
        // Returns at once; decoding runs on the executor and the callback fires later on the main
        // thread. A missing data member falls back to "", which decodeVlq turns into an empty
        // list.
        JarvisExecutors.getExecutor().execute(new TaskRunnable(new ParseTask(
                JsonUtils.getString(JsonUtils.getMember(getContent(), "data"), ""), callback)));
    }

    public interface ParseCallback {
        void onParsed(List<ArrayList<Integer>> result, EHSession sessionConfig);
    }

    /**
     * Inner task that reaches the outer instance for decoding, scaling and the session. It
     * captures the screen width once in its constructor, so scaling uses the width from the moment
     * parseAsync was called.
     */
    final class ParseTask implements TaskRunnable.Task {

        public static ChangeQuickRedirect patchRedirect;

        private String data;
        private int screenWidth;
        /**
         * Package-private so deliverResult can read it through its task parameter.
         */
        ParseCallback callback;

        public ParseTask(String data, ParseCallback callback) {
            if (PatchProxy.isSupport(new Object[]{SkeletonData.this, data, callback}, this, patchRedirect, false, "f506d4bce4ec3fca205a09260204032a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{SkeletonData.this, data, callback}, this, patchRedirect, false, "f506d4bce4ec3fca205a09260204032a");
                return;
            }

            this.data = data;
            this.callback = callback;
            this.screenWidth = DisplayUtils.getScreenWidthDp();
        }

        @Override
        public final void execute() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1a513d98534010772ef1d20141c91164", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1a513d98534010772ef1d20141c91164");
                return;
            }
            ErrorReporter.log("vlq解析中......");
            // A null data string still posts an empty list, so the callback still fires.
            if (this.data == null) {
                postResult(new ArrayList<>());
                return;
            }
            // decodeVlq returns one integer list per comma-separated group, and the loop below
            // scales those lists in place.
            List result = decodeVlq(SkeletonData.this, this.data);
            for (int i = 0; result != null && i < result.size(); i++) {
                ArrayList<Integer> line = (ArrayList<Integer>) result.get(i);
                // Only rows of exactly five values are scaled; shorter or longer rows pass on with
                // their raw decoded values.
                if (line == null || line.size() != 5) {
                    continue;
                }
                for (int j = 0; j < 5; j++) {
                    // Each of the five values goes through the same width-based formula, using the
                    // width captured in the constructor.
                    int scaledSize = scaleSizeOf(SkeletonData.this, this.screenWidth, line.get(j));
                    line.set(j, scaledSize);
                }
            }
            // The same list object that was scaled in place is handed on to the main thread.
            postResult(result);
        }

        private void postResult(List<ArrayList<Integer>> result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "c77e4f4eaa7ac9a562e36d1bbde3d68b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "c77e4f4eaa7ac9a562e36d1bbde3d68b");
                return;
            }
            // ThreadManager receives the runnable, and ParseResultRunnable.run later calls
            // deliverResult with this task.
            ThreadManager.getInstance().postToMainThread(ParseResultRunnable.create(this, result));
        }

        public void deliverResult(ParseTask task, List result) {
            if (PatchProxy.isSupport(new Object[]{task, result}, null, patchRedirect, true, "4cb0a905cf4b51376a63f3dca43e0c50", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{task, result}, null, patchRedirect, true, "4cb0a905cf4b51376a63f3dca43e0c50");
                return;
            }
            ErrorReporter.log("vlq解析完成");
            // The session is read from the outer SkeletonData at delivery time, not when parsing
            // started.
            task.callback.onParsed(result, task.getOuter().config);
        }

        private SkeletonData getOuter() {
            return SkeletonData.this;
        }

    }

    /**
     * Decodes base64 VLQ. Each character gives six bits: the low five are value bits, filled from
     * least significant upward, and bit 32 means another character follows. When a value is
     * complete, its lowest bit is the sign and the rest is the magnitude. Example: "C" is 2,
     * giving 1; "D" is 3, giving -1; "gB" is 0 with continuation, then 1 shifted by 5 makes 32,
     * giving 16.
     */
    public static List decodeVlq(SkeletonData skeletonData, String data) {
        if (PatchProxy.isSupport(new Object[]{data}, skeletonData, patchRedirect, false, "70b7b703325865cd6b9021c875b19b78", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{data}, skeletonData, patchRedirect, false, "70b7b703325865cd6b9021c875b19b78");
        }
        // Null or empty data yields an empty list before any splitting.
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        ArrayList<Object> result = new ArrayList<>();
        String[] groups = data.split(",");
        int value = 0;
        int shift = 0;
        for (String group : groups) {
            ArrayList<Object> tempValues = new ArrayList<>();
            for (int j = 0; j < group.length(); j++) {
                char c = group.charAt(j);
                // decode base64
                int b64 = skeletonData.base64Value(c);

                // illegal data input
                if (b64 == -1) {
                    // Any character outside the base64 alphabet, a space included, discards every
                    // group decoded so far and returns an empty list.
                    return new ArrayList<>();
                }
                // Each character contributes five bits at the current shift, so the first
                // character holds the lowest bits.
                value += (b64 & 31) << shift;
                if ((b64 & 32) > 0) {
                    shift += 5;
                } else {
                    // For example, a completed value of 7 gives magnitude 3 with the sign bit set,
                    // so -3.
                    int rsValue = value >> 1;
                    if ((value & 1) != 0) {
                        rsValue = -rsValue;
                    }
                    tempValues.add(rsValue);
                    value = 0;
                    shift = 0;
                }
            }
            // A group with no characters, as between two adjacent commas, adds an empty list;
            // String.split drops trailing empty groups.
            result.add(tempValues);
        }

        return result;
    }

    /**
     * Standard base64 alphabet: A to Z map to 0 to 25, a to z to 26 to 51, 0 to 9 to 52 to 61, '+'
     * to 62 and '/' to 63; any other character returns -1.
     */
    private int base64Value(final int c) {
        if (PatchProxy.isSupport(new Object[]{c}, this, patchRedirect, false, "8ad573b683007c9aa1f92d2890511337", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{c}, this, patchRedirect, false, "8ad573b683007c9aa1f92d2890511337");
        }
        if (c == '+') {
            return 62;
        } else if (c == '/') {
            return 63;
        } else if (c >= '0' && c <= '9') {
            return c + 52 - '0';
        } else if (c >= 'A' && c <= 'Z') {
            return c + 0 - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return c + 26 - 'a';
        } else {
            return -1;
        }
    }

    public final int getHideDuration() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1221c8683f1c66e5bfb4727ff40a8885", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1221c8683f1c66e5bfb4727ff40a8885");
        }
        // A missing key falls back to 300 and a negative value is also replaced by 300, while zero
        // is kept as given.
        int hideDuration = JsonUtils.getInt(content.get("hideDuration"), 300);
        if (hideDuration < 0) {
            return 300;
        }
        return hideDuration;
    }

    public final boolean isNoTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f9781ab9ca03f717bc3e426cab02b252", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f9781ab9ca03f717bc3e426cab02b252");
        }
        // Starts from the global sources: the session flag or the notitlebar member of HornConfig.
        boolean noTitleBar = config.globalNoTitleBar || JsonUtils
                .getBoolean(JsonUtils.getMember(HornConfig.getConfig(), "notitlebar"), false);

        /* CONTENT SETTING REPLACES DEFAULT */
        if (content.get("notitlebar") != null) {
            noTitleBar = JsonUtils.getBoolean(content.get("notitlebar"), false);
        }
        /* GLOBAL SETTING FORCES NO TITLE BAR */
        if (JsonUtils.getBoolean(JsonUtils.getMember(HornConfig.getConfig(), "notitlebar"), false) || config.globalNoTitleBar) {
            noTitleBar = true;
        }
        // In effect, the content key only matters when both global sources are false: with globals
        // false, content true gives true and content false gives false.
        return noTitleBar;
    }

    public final boolean isHideStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "369f811be609eda7437c2c2e0fc9ac1c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "369f811be609eda7437c2c2e0fc9ac1c");
        }
        // Either the session flag or a true hideStatusBar key hides the bar, so a page cannot turn
        // off the session flag.
        return config.globalHideStatusBar || JsonUtils.getBoolean(content.get("hideStatusBar"), false);
    }

    public final JsonElement getContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2216f1c66259b54b87bff9e2c3a1cfa0", 4611686018427387904L)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2216f1c66259b54b87bff9e2c3a1cfa0");
        }
        // Returns null when the map has no "content" key, and a null content map throws
        // NullPointerException.
        return this.content.get("content");
    }

    public final int getType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f3d5304252b0ccf1b61f45fabf668d46", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f3d5304252b0ccf1b61f45fabf668d46");
        }
        // The fallback of 1 passed to JsonUtils.getInt is the type used when the member is absent.
        return JsonUtils.getInt(JsonUtils.getMember(getContent(), "type"), 1);
    }

    public final int getOffset() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "df4432c5329702e519dd0d69149fcf1b", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "df4432c5329702e519dd0d69149fcf1b");
        }
        // A negative session offset is replaced by 48, while zero is kept.
        return config.offset < 0 ? 48 : config.offset;
    }

    public final String getData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fe7ccabe81d1943e26e4b3bbe47e440b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fe7ccabe81d1943e26e4b3bbe47e440b");
        }
        // Same lookup that parseAsync performs, returning the raw encoded string without decoding
        // it.
        return JsonUtils.getString(JsonUtils.getMember(getContent(), "data"), "");
    }

    public final int getBackgroundColor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ec977242ba6f26c6bc4aa7f81ce592bc", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ec977242ba6f26c6bc4aa7f81ce592bc");
        }
        // Reads content.conf.bg; when that is absent, "" goes to ColorUtils.parseColor with -1 as
        // its fallback.
        return ColorUtils.parseColor(JsonUtils
                .getString(JsonUtils.getMember(JsonUtils.getMember(getContent(), "conf"), "bg"), ""), -1);
    }

    private int scaleSize(int size, int scroll) {
        if (PatchProxy.isSupport(new Object[]{size, scroll}, this, patchRedirect, false, "ae307fbe79b2540f50f950f0acd8b4f6", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{size, scroll}, this, patchRedirect, false, "ae307fbe79b2540f50f950f0acd8b4f6");
        }
        // Same formula as scaleSizeOf, but as an instance method.
        return DisplayUtils.getScaledPx(Math.round(Math.min(size, 768) / 7.5 * scroll / 1000.0));
    }

    public static int scaleToScreen(int size) {
        if (PatchProxy.isSupport(new Object[]{size}, null, patchRedirect, true, "1b7a6f11c14a0c03a4cd8370d85f5abd", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{size}, null, patchRedirect, true, "1b7a6f11c14a0c03a4cd8370d85f5abd");
        }
        // Reads the screen width at call time rather than a captured one; size 7500 on a 360-wide
        // screen gives 360 / 7.5 * 7500 / 1000 = 360 before getScaledPx.
        return DisplayUtils.getScaledPx(Math.round(Math.min(DisplayUtils.getScreenWidthDp(), 768) / 7.5 * size / 1000));
    }

    public static void scaleList(List<Integer> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, patchRedirect, true, "fa191e5c18e665c162fc696fa2509837", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, null, patchRedirect, true, "fa191e5c18e665c162fc696fa2509837");
            return;
        }
        // Scales the list in place and skips a null list; a null element fails when it is unboxed
        // for scaleToScreen.
        for (int i = 0; list != null && i < list.size(); i++) {
            Integer item = list.get(i);
            list.set(i, scaleToScreen(item));
        }
    }

    /**
     * Typed instance version of decodeVlq, with the same decoding and the same empty result on
     * illegal input.
     */
    private List<ArrayList<Integer>> parseVlq(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "70b7b703325865cd6b9021c875b19b78", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "70b7b703325865cd6b9021c875b19b78");
        }
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        ArrayList<ArrayList<Integer>> result = new ArrayList<>();
        String[] groups = data.split(",");
        int value = 0;
        int shift = 0;
        for (String group : groups) {
            ArrayList<Integer> tempValues = new ArrayList<>();
            for (int j = 0; j < group.length(); j++) {
                char c = group.charAt(j);
                // decode base64
                int b64 = base64Value(c);

                // illegal data input
                if (b64 == -1) {
                    return new ArrayList<>();
                }
                value += (b64 & 31) << shift;
                if ((b64 & 32) > 0) {
                    shift += 5;
                } else {
                    int rsValue = value >> 1;
                    if ((value & 1) != 0) {
                        rsValue = -rsValue;
                    }
                    tempValues.add(rsValue);
                    value = 0;
                    shift = 0;
                }
            }
            result.add(tempValues);
        }

        return result;
    }

    /**
     * Turns a map of names to numbers into a JSON array of one-entry objects, so {w=10} becomes
     * [{"w":10}]; input that is not a Map returns null.
     */
    public static String toJsonString(final Object config) {
        if (PatchProxy.isSupport(new Object[]{config}, null, patchRedirect, true, "c1fd35605b73843a3252865534efa157", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{config}, null, patchRedirect, true, "c1fd35605b73843a3252865534efa157");
        }
        if (config instanceof Map) {
            JsonArray jsonArray = new JsonArray();
            try {
                Map<String, Object> map = ((Map) config);
                Set<Map.Entry<String, Object>> entrySet = map.entrySet();
                Iterator<Map.Entry<String, Object>> it = entrySet.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> me = it.next();
                    JsonObject jsonObj = new JsonObject();
                    // A value that is not a Number throws ClassCastException, which is caught and
                    // logged; that ends the loop, so only the entries before it are serialised.
                    jsonObj.add(me.getKey(), new JsonPrimitive((Number) me.getValue()));
                    jsonArray.add(jsonObj);
                }
            } catch (Exception e) {
                ErrorReporter.log(e);
            }
            return JsonUtils.toJsonString(jsonArray);
        }
        return null;
    }

}
