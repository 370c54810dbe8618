/*
 * Holds one session's messages, oldest first. reload replaces the whole contents with what the IM
 * client returns.
 */
package com.sankuai.xm.imui.session;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The open chat's messages, oldest first, as the list shows them. */
public class MessageStore {
    private final SessionId sessionId;
    private final List<ImMessage> messages = new ArrayList<>();

    public MessageStore(SessionId sessionId) {
        this.sessionId = sessionId;
    }

    public void reload() {
        List<ImMessage> newestFirst = IMClient.getInstance().getMessages(sessionId, 0, 0);
        // The result comes newest first, so reversing it gives the oldest-first order the list
        // shows.
        Collections.reverse(newestFirst);
        // clear and addAll keep the same list object, so holders of getMessages() see the reloaded
        // contents.
        messages.clear();
        messages.addAll(newestFirst);
    }

    public List<ImMessage> getMessages() {
        return messages;
    }
}
