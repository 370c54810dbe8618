package com.sankuai.xm.imui.common.util;

import android.content.Context;

import com.sankuai.xm.im.message.bean.Message;

/** One-line summaries of messages for the chat list. */
public final class MessageSummaryUtils {
    private static final String[] KINDS = {"", "", "[语音]", "[视频]", "[图片]", "[日程]", "[链接]", "[多图文]", "[文件]", "[位置]", "[名片]"};

    private MessageSummaryUtils() {
    }

    /** Text messages (type 1) show their text; other types their kind; recalled ones say so. */
    public static String getSummary(Message message, Context context) {
        if (message == null) {
            return "";
        }
        if (message.getMsgStatus() == 11) {
            return "[消息已撤回]";
        }
        int type = message.getMsgType();
        if (type == 1) {
            return message.getContent() == null ? "" : message.getContent();
        }
        return type > 1 && type < KINDS.length ? KINDS[type] : "[消息]";
    }
}
