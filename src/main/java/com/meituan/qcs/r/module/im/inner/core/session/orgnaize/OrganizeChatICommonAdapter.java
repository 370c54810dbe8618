/*
 * Customizes the IM UI library's message list for organization chats. It gives avatars a fixed
 * corner radius, forwards avatar and link clicks to the screen's view, and adds cancel entries to
 * the message menu. The view is held through a SoftReference, so each callback first checks that
 * the view can still be reached. If the avatar handler finds it gone, it logs through
 * OrganizeChatLog and reports to Sniffer. A link click with no view falls back to CommonAdapter's
 * own handling.
 */
package com.meituan.qcs.r.module.im.inner.core.session.orgnaize;

import android.view.View;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.r.module.im.R;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatView;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.log.OrganizeChatLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.session.entity.ChatEvent;
import com.sankuai.xm.imui.session.view.adapter.impl.CommonAdapter;
import com.sankuai.xm.imui.session.view.menu.ChatMenuHelper;

import java.lang.ref.SoftReference;
import java.util.Map;

public class OrganizeChatICommonAdapter extends CommonAdapter {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "OrganizeChatICommonAdapter";

    /**
     * Set once in the constructor. A soft reference lets the view be reclaimed, so get() may
     * return null later.
     */
    private SoftReference<OrganizeChatView> iViewRef;

    public OrganizeChatICommonAdapter(OrganizeChatView iView) {
        Object[] objArr = {iView};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "45ddb3e72c9132adb6fbda6b5bf420ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "45ddb3e72c9132adb6fbda6b5bf420ca");
            return;
        }
        this.iViewRef = new SoftReference<>(iView);
    }

    @Override
    public int getAvatarCornerRadius(ChatEvent chatEvent) {
        // Every message gets the same radius, in whatever unit CommonAdapter applies.
        return 15;
    }

    @Override
    public void onAvatarClick(View view, ChatEvent chatEvent) {
        Object[] objArr = {view, chatEvent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f6a5b10415bf5ce5df6f9264c1b84bae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f6a5b10415bf5ce5df6f9264c1b84bae");
            return;
        }
        // The sender uid is read first so that both failure branches can include it in their log
        // line. chatEvent and its message must be non-null.
        long fromUid = chatEvent.message.getFromUid();
        SoftReference<OrganizeChatView> softReference = this.iViewRef;
        // The two failure paths report different Sniffer keys: one for the reference being
        // missing, and one for a reference that has been cleared.
        if (softReference != null) {
            OrganizeChatView organizeChatView = softReference.get();
            if (organizeChatView == null) {
                Sniffer.getInstance().reportError("qcs_r", "model_im_avatar_click", "failure_iview_null");
                OrganizeChatLog.logError(TAG, "onAvatarClick real go uid iView is null:" + fromUid);
                return;
            }
            // Shows the sender uid as a toast: a uid of 42 shows the text "42".
            organizeChatView.showToast(String.valueOf(fromUid));
            return;
        }
        OrganizeChatLog.logError(TAG, "onAvatarClick real go uid softView is null:" + fromUid);
        Sniffer.getInstance().reportError("qcs_r", "model_im_avatar_click", "failure_soft_null");
    }

    @Override
    public boolean onTextLinkClick(View view, String link) {
        Object[] objArr = {view, link};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9827cf58bfae4b1fddc351fa5d7b05b8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9827cf58bfae4b1fddc351fa5d7b05b8")).booleanValue();
        }
        // When the view is present, its return value decides whether the library treats the link
        // as handled.
        OrganizeChatView organizeChatView = this.iViewRef.get();
        if (organizeChatView != null) {
            return organizeChatView.handleLinkClick(link);
        }
        OrganizeChatLog.logError(TAG, "onTextLinkClick click error iView is null:");
        return super.onTextLinkClick(view, link);
    }

    @Override
    public final Map<Integer, String> getMessageMenus(ChatEvent chatEvent) {
        Object[] objArr = {chatEvent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "41a3ca1d7e8327047784dadd5d043d38", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "41a3ca1d7e8327047784dadd5d043d38");
        }
        // Starts from the library's default menu and may add two entries, keyed 12 and 7. The two
        // checks are independent, so both entries can appear. put replaces any default entry
        // already under the same key.
        Map<Integer, String> menus = ChatMenuHelper.getDefaultMenus(this.context, chatEvent);
        if (ChatMenuHelper.canAdminCancel(this.context, chatEvent.message)) {
            menus.put(12, this.context.getString(R.string.im_menu_admin_cancel));
        }
        if (ChatMenuHelper.canSelfCancel(this.context, chatEvent.message)) {
            menus.put(7, this.context.getString(R.string.im_menu_self_cancel));
        }
        return menus;
    }
}
