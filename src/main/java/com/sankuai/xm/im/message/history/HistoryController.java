package com.sankuai.xm.im.message.history;

import com.sankuai.xm.im.message.bean.ImMessage;

import java.util.List;

/** Pulling older messages of a session from the server. */
public final class HistoryController {
    private HistoryController() {
    }

    /** Gets the pulled messages, newest first, or an error. */
    public interface HistoryMessageCallback {
        void onSuccess(List<ImMessage> messages);

        void onFailure(int code, String message);
    }
}
