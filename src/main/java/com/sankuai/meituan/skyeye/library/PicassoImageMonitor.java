/*
 * Monitors Picasso image loads through the ForkPicasso.e callbacks and turns finished loads into
 * Skyeye reports. The start callback stores the current SkyeyeMonitor.getBelong() value in
 * belongMap. The failure and success callbacks hand off to reportImageException or
 * reportImageSuccess, then drop the map entry for the target. Both report methods act only on
 * String models that ImageSizeCache has an entry for, and they evict that entry after reporting.
 * Every callback first checks the image_download switch in MonitorConfig and returns early when it
 * is off.
 */
package com.sankuai.meituan.skyeye.library;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.skyeye.library.core.MonitorConfig;
import com.sankuai.meituan.skyeye.library.core.SkyeyeMonitor;
import com.sankuai.meituan.skyeye.library.image.ImageSizeCache;
import com.squareup.picasso.ForkPicasso;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Picasso图片加载监控：加载开始时记录请求的归属，加载失败或成功时上报。
 */
public final class PicassoImageMonitor implements ForkPicasso.e {
    /**
     * This class only reads this static field, passing it to each PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the belong string captured when a load started. Weak keys let an entry disappear once
     * its key object is collected, so loads that never reach a result callback do not keep their
     * keys alive.
     */
    private WeakHashMap<Object, String> belongMap;

    public PicassoImageMonitor() {
        // Each method opens with this guard: when isSupport returns true, the call goes to
        // accessDispatch and the body below does not run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e0127a823c8a22425ef64a0446b98cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e0127a823c8a22425ef64a0446b98cf");
            return;
        }
        belongMap = new WeakHashMap<>();
    }

    /**
     * Load-start callback. It captures the belong value when the request begins, so a later report
     * can carry that value rather than whatever is current when the load finishes.
     */
    @Override
    public final void a(Object request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "8fc1f89c94e6d8fd5dada6d17e1527d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "8fc1f89c94e6d8fd5dada6d17e1527d2");
            return;
        }
        // While image_download is disabled nothing is recorded; with verbose on, the block is
        // printed with type null.
        if (!MonitorConfig.getInstance().isEnabled("image_download", null, false)) {
            if (SkyeyeMonitor.verbose) {
                System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]", "image_download", "null"));
            }
            return;
        }
        // Keyed by the request object; a repeated request overwrites the earlier belong value.
        belongMap.put(request, SkyeyeMonitor.getBelong());
    }

    /**
     * Failure callback. It reports before removing the entry because reportImageException reads
     * belongMap.get(target).
     */
    @Override
    public final void a(Exception e, Object model, Object target, boolean isFirstResource) {
        if (PatchProxy.isSupport(new Object[]{e, model, target, isFirstResource ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "de19406275366c23992dfc352636fd2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e, model, target, isFirstResource ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "de19406275366c23992dfc352636fd2b");
            return;
        }
        // The switch is checked again here, so turning image_download off mid-load skips both the
        // report and the removal, leaving the entry until its key is collected.
        if (!MonitorConfig.getInstance().isEnabled("image_download", null, false)) {
            if (SkyeyeMonitor.verbose) {
                System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]", "image_download", "null"));
            }
            return;
        }
        reportImageException(e, model, target, isFirstResource);
        belongMap.remove(target);
    }

    /**
     * Success callback, with the same report-then-remove order; isFromMemoryCache and
     * isFirstResource are not passed on.
     */
    @Override
    public final void a(Object resource, Object model, Object target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (PatchProxy.isSupport(new Object[]{resource, model, target, isFromMemoryCache ? (byte) 1 : (byte) 0, isFirstResource ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "1b78ea5a3121c50468293ab17421b0fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resource, model, target, isFromMemoryCache ? (byte) 1 : (byte) 0, isFirstResource ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "1b78ea5a3121c50468293ab17421b0fe");
            return;
        }
        if (!MonitorConfig.getInstance().isEnabled("image_download", null, false)) {
            if (SkyeyeMonitor.verbose) {
                System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]", "image_download", "null"));
            }
            return;
        }
        reportImageSuccess(resource, model, target);
        belongMap.remove(target);
    }

    /**
     * Sends the "other" event only for a String URL that has an ImageSizeCache entry; other models
     * and unknown URLs produce no report. Width and height go out as empty strings, while the data
     * size still comes from the cache.
     */
    private void reportImageException(Exception exc, Object model, Object target, boolean isFirstResource) {
        if (PatchProxy.isSupport(new Object[]{exc, model, target, isFirstResource ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "13dead3714d818d2d3d3018705337906", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exc, model, target, isFirstResource ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "13dead3714d818d2d3d3018705337906");
        } else if ((model instanceof String) && ImageSizeCache.hasEntry((String) model)) {
            Map extra = new HashMap();
            extra.put("belong", belongMap.get(target));
            extra.put("imageUrlString", model);
            extra.put("imageDataSize", ImageSizeCache.getSize((String) model));
            extra.put("imageWidth", "");
            extra.put("imageHeight", "");
            if (SkyeyeMonitor.isDebug()) {
                System.out.println("Bussiness-Monitor:Image:onException:" + extra.toString());
            }
            SkyeyeMonitor.getReporter().report("sdk_skyeye", "image_download", "skyeye_image_download_other", "图片下载监控-其他", extra);
            // Evicting after the report means a later failure callback for the same URL finds no
            // entry and is skipped.
            ImageSizeCache.evict((String) model);
        }
    }

    /**
     * Classifies a successful load as large or normal by comparing its cached byte size with
     * getMaxAge() KB, then evicts the URL.
     */
    private void reportImageSuccess(Object resource, Object model, Object target) {
        int intrinsicWidth;
        int intrinsicHeight;
        if (PatchProxy.isSupport(new Object[]{resource, model, target}, this, changeQuickRedirect, false, "4ca2ad6efe41c745f74008301110cefa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resource, model, target}, this, changeQuickRedirect, false, "4ca2ad6efe41c745f74008301110cefa");
            return;
        }
        boolean isDrawable = resource instanceof Drawable;
        // Results that are neither Drawable nor Bitmap, and non-String models, return with no
        // report and no eviction.
        if ((isDrawable || (resource instanceof Bitmap)) && (model instanceof String)) {
            String url = (String) model;
            if (ImageSizeCache.hasEntry(url)) {
                if (isDrawable) {
                    Drawable drawable = (Drawable) resource;
                    // A Drawable reports its intrinsic size, which is -1 when it has none.
                    intrinsicHeight = drawable.getIntrinsicHeight();
                    intrinsicWidth = drawable.getIntrinsicWidth();
                } else if (resource instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) resource;
                    intrinsicHeight = bitmap.getHeight();
                    intrinsicWidth = bitmap.getWidth();
                } else {
                    // Cannot be reached given the type check above, but it keeps both locals
                    // definitely assigned.
                    intrinsicWidth = 0;
                    intrinsicHeight = 0;
                }
                // Example: if getMaxAge() returns 200, the limit is 204800 bytes. A 300000-byte
                // jpg takes the large branch, while a 300000-byte gif or a 100000-byte jpg takes
                // the normal branch.
                long size = ImageSizeCache.getSize(url);
                // threshold is in KB; gif images are never reported as large
                if (size > ImageSizeCache.getMaxAge() * 1024L && !TextUtils.equals(ImageSizeCache.getType(url), "gif")) {
                    Map extra = new HashMap();
                    extra.put("belong", belongMap.get(target));
                    extra.put("imageUrlString", model);
                    extra.put("imageWidth", Integer.valueOf(intrinsicWidth));
                    extra.put("imageHeight", Integer.valueOf(intrinsicHeight));
                    extra.put("imageDataSize", Long.valueOf(size));
                    if (SkyeyeMonitor.isDebug()) {
                        System.out.println("Bussiness-Monitor:Image:Large:" + extra.toString());
                    }
                    SkyeyeMonitor.getReporter().report("sdk_skyeye", "image_download", "skyeye_image_download_big", "图片下载监控-大图", extra);
                } else {
                    // Normal loads send only belong, through reportWithoutDescription.
                    Map extra = new HashMap();
                    extra.put("belong", belongMap.get(target));
                    if (SkyeyeMonitor.isDebug()) {
                        System.out.println("Bussiness-Monitor:Image:Normal:");
                    }
                    SkyeyeMonitor.getReporter().reportWithoutDescription("sdk_skyeye", "image_download", "skyeye_image_download_success", extra);
                }
                // Evicted in both branches, so each cache entry feeds at most one report.
                ImageSizeCache.evict(url);
            }
        }
    }
}
