package com.sankuai.xm.integration.mediapreviewer;

import android.content.Context;

import com.sankuai.xm.integration.IIntegrable;

import java.util.List;

/**
 * Implementations are looked up by MediaPreviewBuilder under the key
 * "xm_sdk_integration_media_previewer".
 */
public interface IMediaPreviewer extends IIntegrable {

    /**
     * 预览媒体
     *
     * @param context    上下文
     * @param options    控制媒体预览器行为的相关选项
     * @param mediaItems 用于预览的媒体
     */
    void previewMedia(Context context, PreviewOptions options, List<MediaItem> mediaItems);
}
