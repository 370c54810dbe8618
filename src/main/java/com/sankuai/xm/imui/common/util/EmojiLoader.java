package com.sankuai.xm.imui.common.util;

import android.content.Context;

import com.sankuai.xm.imui.common.entity.EmojiPackage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads emoji packages from the app's assets: "xm_sdk_emoji/<type>_<version>.json", falling back
 * to version 0, each file [{"type", "name", "entries": [{"text", "drawable"}]}] with drawables named
 * in the app's resources.
 */
public final class EmojiLoader {
    private EmojiLoader() {
    }

    /** The asset for the emoji type and version, or the type's version 0; null when neither exists. */
    public static String resolveSource(Context context, int type, int version) {
        String[] candidates = {"xm_sdk_emoji/" + type + "_" + version + ".json", "xm_sdk_emoji/" + type + "_0.json"};
        for (String name : candidates) {
            try (InputStream in = context.getAssets().open(name)) {
                return name;
            } catch (Exception ignored) {
                // try the next
            }
        }
        return null;
    }

    /** The packages in the asset; entries whose drawable is missing are skipped. */
    public static List<EmojiPackage> loadPackages(Context context, String source) {
        List<EmojiPackage> out = new ArrayList<>();
        if (source == null) {
            return out;
        }
        try (InputStream in = context.getAssets().open(source)) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            JSONArray packages = new JSONArray(buf.toString("UTF-8"));
            for (int i = 0; i < packages.length(); i++) {
                JSONObject p = packages.getJSONObject(i);
                EmojiPackage pkg = new EmojiPackage();
                pkg.type = p.optInt("type", 1);
                pkg.name = p.optString("name", "");
                JSONArray entries = p.optJSONArray("entries");
                for (int j = 0; entries != null && j < entries.length(); j++) {
                    JSONObject e = entries.getJSONObject(j);
                    int res = context.getResources().getIdentifier(e.optString("drawable"), "drawable", context.getPackageName());
                    if (res != 0) {
                        pkg.entries.add(new EmojiPackage.EmojiEntry(e.optString("text"), res));
                    }
                }
                out.add(pkg);
            }
        } catch (Exception ignored) {
            // a missing or broken file gives no packages
        }
        return out;
    }
}
