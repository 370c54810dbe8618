/*
 * Gathers preview settings into a PreviewOptions through chained setters, then passes them, with
 * the context and a media list, to the IMediaPreviewer that IntegrationRegistry holds under the
 * media previewer key. Create it with create or the constructor, call the setters in any order,
 * and call preview last. The setters change the one options object in place, so a second preview
 * from the same builder reuses the earlier values.
 */
package com.sankuai.xm.integration.mediapreviewer;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.integration.IntegrationRegistry;
import com.sankuai.xm.integration.R;
import com.sankuai.xm.log.ExceptionHandler;

import java.util.List;

public final class MediaPreviewBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PreviewOptions options;
    public Context context;

    /**
     * @param context 上下文
     */
    public MediaPreviewBuilder(Context context) {
        // When PatchProxy.isSupport reports a redirect, accessDispatch handles the call and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d9749c4b77f907ad86c5ea9ccc7a772a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d9749c4b77f907ad86c5ea9ccc7a772a");
            return;
        }
        this.options = new PreviewOptions();
        this.context = context;
    }

    /**
     * 设置标题
     *
     * @param title title
     * @return MediaPreviewBuilder
     */
    public final MediaPreviewBuilder setTitle(final String title) {
        options.title = title;
        return this;
    }

    /**
     * 设置说明
     *
     * @param caption caption
     * @return MediaPreviewBuilder
     */
    public final MediaPreviewBuilder setCaption(final String caption) {
        options.caption = caption;
        return this;
    }

    /**
     * 设置预览图片index
     *
     * @param currentIndex currentIndex
     * @return MediaPreviewBuilder
     */
    public final MediaPreviewBuilder setCurrentIndex(final int currentIndex) {
        // There is no range check here; the index stays at the default -1 from PreviewOptions
        // unless this is called.
        options.currentIndex = currentIndex;
        return this;
    }

    /**
     * 预览图片
     *
     * @param imageList 照片列表
     */
    public final void preview(final List<MediaItem> imageList) {
        if (PatchProxy.isSupport(new Object[]{imageList}, this, changeQuickRedirect, false, "618168bb2ebeab3a39faceb5e5b9fb9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageList}, this, changeQuickRedirect, false, "618168bb2ebeab3a39faceb5e5b9fb9b");
            return;
        }
        // The lookup gives null when nothing is registered under this key, and the cast expects
        // any registered service to implement IMediaPreviewer.
        IMediaPreviewer previewer = (IMediaPreviewer) IntegrationRegistry.getService("xm_sdk_integration_media_previewer");
        if (previewer != null) {
            previewer.previewMedia(context, options, imageList);
        } else {
            // Without a previewer, the user gets a toast and the miss is logged, and the list is
            // not shown.
            ToastUtils.showToast(context, R.string.xm_sdk_image_preview_no_service);
            ExceptionHandler.d("MediaPreviewBuilder", "previewImage:: media previewer proxy is not available.");
        }
    }

    /**
     * 创建媒体预览器builder
     *
     * @param context 上下文
     * @return MediaPreviewBuilder
     */
    public static MediaPreviewBuilder create(Context context) {
        // This is the static form of the same redirect check, and a dispatched result is returned
        // instead of a new builder.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "e4edd72c0e02f599a593041d3e5958f5", 4611686018427387904L)) {
            return (MediaPreviewBuilder) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "e4edd72c0e02f599a593041d3e5958f5");
        }
        return new MediaPreviewBuilder(context);
    }

}
