/*
 * Static helpers decide which long-press actions a message gets. getDefaultMenus builds an ordered
 * id-to-label map. canSelfCancel and canAdminCancel test recall rights against the signed-in uid
 * from IMClient, and the admin test also reads a group-id set that setAdminGroup fills for the
 * whole process.
 */
package com.sankuai.xm.imui.session.view.menu;

import android.content.Context;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.session.entity.ChatEvent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Long-press menu of a chat message: menu id -> label. Own sent messages can be recalled within
 * two minutes; group admins can recall others' group messages.
 */
public final class ChatMenuHelper {
    public static final int MENU_COPY = 1;
    public static final int MENU_DELETE = 3;
    public static final long SELF_CANCEL_WINDOW_MS = 2 * 60 * 1000L;
    /**
     * A copy-on-write set lets setAdminGroup run on any thread while canAdminCancel reads it, and
     * adding the same id twice keeps one entry.
     */
    private static final Set<Long> ADMIN_GROUPS = new CopyOnWriteArraySet<>();

    private ChatMenuHelper() {
    }

    /** Groups (chat ids) the signed-in user administers. */
    public static void setAdminGroup(long groupId, boolean admin) {
        if (admin) {
            ADMIN_GROUPS.add(groupId);
        } else {
            ADMIN_GROUPS.remove(groupId);
        }
    }

    /** Copy for text messages, delete for every message. */
    public static Map<Integer, String> getDefaultMenus(Context context, ChatEvent event) {
        // LinkedHashMap keeps insertion order, so copy, when present, comes before delete.
        Map<Integer, String> menus = new LinkedHashMap<>();
        // Copy needs a non-null event and message of type 1. A null event or message still gets
        // delete.
        if (event != null && event.message != null && event.message.getMsgType() == 1) {
            menus.put(MENU_COPY, context.getString(R.string.xm_sdk_menu_copy));
        }
        menus.put(MENU_DELETE, context.getString(R.string.xm_sdk_menu_delete));
        return menus;
    }

    public static boolean canSelfCancel(Context context, ImMessage message) {
        // The sender must be the signed-in uid and the status SENT, and the age since getSts must
        // be at most 120000 ms. For example, sts 1,000,000 with now 1,120,000 passes, but now
        // 1,120,001 fails.
        return message != null && message.getFromUid() == IMClient.getInstance().getUid()
                && message.getMsgStatus() == ImMessage.STATUS_SENT
                && System.currentTimeMillis() - message.getSts() <= SELF_CANCEL_WINDOW_MS;
    }

    public static boolean canAdminCancel(Context context, ImMessage message) {
        // Category must be 2, the sender must not be the signed-in user, the status must not be
        // CANCELLED, and the chat id must be in ADMIN_GROUPS.
        return message != null && message.getCategory() == 2 && message.getFromUid() != IMClient.getInstance().getUid()
                && message.getMsgStatus() != ImMessage.STATUS_CANCELLED && ADMIN_GROUPS.contains(message.getChatId());
    }
}
