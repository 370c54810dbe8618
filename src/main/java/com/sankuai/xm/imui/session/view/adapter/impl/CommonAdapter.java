package com.sankuai.xm.imui.session.view.adapter.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sankuai.xm.imui.session.entity.ChatEvent;
import com.sankuai.xm.imui.session.view.menu.ChatMenuHelper;

import java.util.Map;

/** How the chat screen shows rows and answers taps; hosts subclass it to change either. */
public class CommonAdapter {
    protected Context context;

    /** Called by the chat screen when the adapter is put in use. */
    public void attach(Context context) {
        this.context = context;
    }

    public int getAvatarCornerRadius(ChatEvent chatEvent) {
        return 0;
    }

    public void onAvatarClick(View view, ChatEvent chatEvent) {
    }

    /** Opens the link in a viewer; false when nothing can open it. */
    public boolean onTextLinkClick(View view, String link) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public Map<Integer, String> getMessageMenus(ChatEvent chatEvent) {
        return ChatMenuHelper.getDefaultMenus(context, chatEvent);
    }
}
