package com.sankuai.xm.imui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.ExceptionHandler;
import com.sankuai.xm.imui.session.event.ui.MultiSelectEvent;
import com.sankuai.xm.imui.session.view.BaseCommonView;

/**
 * 多选按钮显示/隐藏
 */
public final class SessionFragment$1 implements ExceptionHandler {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment owner;
    public final BaseConfig config;

    public SessionFragment$1(SessionFragment sessionFragment, BaseConfig baseConfig) {
        this.owner = sessionFragment;
        this.config = baseConfig;
    }

    @Override
    public final boolean handle(Object obj) {
        return onMultiSelectChanged((MultiSelectEvent) obj);

    }

    /**
     * Stores the multi-select flag in the config bundle, marks the triggering message's view if
     * one is found, then refreshes the list. Always returns false.
     */
    public final boolean onMultiSelectChanged(MultiSelectEvent multiSelectEvent) {
        Object[] objArr = {multiSelectEvent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "41963d63fd31025f0f91ef03636800c3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "41963d63fd31025f0f91ef03636800c3")).booleanValue();
        }
        // Stored on every event, including when selection is turned off or no message is attached.
        config.bundle.putBoolean("key_bool_msg_multi_select", multiSelectEvent.selected);
        if (multiSelectEvent.selected && multiSelectEvent.message != null) {
            BaseCommonView findMessageView = SessionFragment.findMessageView(owner, multiSelectEvent.message.getMsgUuid());
            // When no view matches the uuid, only the refresh below runs.
            if (findMessageView != null) {
                findMessageView.setMultiSelectBtn(true);
            }
        }
        owner.refreshMsgListView();
        return false;
    }
}
