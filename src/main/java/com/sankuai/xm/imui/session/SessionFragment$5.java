package com.sankuai.xm.imui.session;

import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.imui.common.panel.SendPanel;

/**
 * 面板事件监听器,处理收起面板等逻辑
 */
public final class SessionFragment$5 implements SendPanel.ExceptionListener {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment owner;

    public SessionFragment$5(SessionFragment sessionFragment) {
        this.owner = sessionFragment;
    }

    /**
     * Event codes: 1 pins the list height, 2 resets the input state, and 3 closes the open panel.
     * Any other code is ignored.
     */
    @Override
    public final void onEvent(int i, Object obj) {
        Object[] objArr = {Integer.valueOf(i), obj};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aea56fc9210c8664d33e1b8180a71749", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aea56fc9210c8664d33e1b8180a71749");
            return;
        }
        switch (i) {
            case 1:
                // Only when the settings flag is off. The container is frozen at its current pixel
                // height with weight 0 and restored 200 ms later.
                if (!BaseConfig.getInstance(owner.getContext()).settings.enabled) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) SessionFragment.getListContainer(owner).getLayoutParams();
                    layoutParams.height = SessionFragment.getListContainer(owner).getHeight();
                    layoutParams.weight = 0.0f;
                    // Cancels any pending restore first, so repeated events push the 200 ms delay
                    // back instead of queuing several restores.
                    SessionFragment.getInputBar(owner).removeCallbacks(SessionFragment.getLayoutRunnable(owner));
                    // Only one wrapped runnable is kept. It resets itself to null when it runs.
                    if (SessionFragment.getLayoutRunnable(owner) == null) {
                        SessionFragment.setLayoutRunnable(owner, Tracing.wrap(new SessionFragment$5$1(this)));
                    }
                    SessionFragment.getInputBar(owner).postDelayed(SessionFragment.getLayoutRunnable(owner), 200);
                    return;
                }
                return;
            case 2:
                owner.resetInputState();
                return;

            case 3:
                SessionFragment.getPanelManager(owner).closePanel(null);
                return;
            default:
                return;
        }
    }
}
