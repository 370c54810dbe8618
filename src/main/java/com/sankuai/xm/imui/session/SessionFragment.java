package com.sankuai.xm.imui.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.ExceptionHandler;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.base.BaseFragment;
import com.sankuai.xm.imui.common.panel.PanelManager;
import com.sankuai.xm.imui.common.panel.SendPanel;
import com.sankuai.xm.imui.common.util.Logger;
import com.sankuai.xm.imui.session.event.EventDispatcher;
import com.sankuai.xm.imui.session.event.ui.ListScrollEvent;
import com.sankuai.xm.imui.session.event.ui.ListSelectionEvent;
import com.sankuai.xm.imui.session.event.ui.MultiSelectEvent;
import com.sankuai.xm.imui.session.view.BaseCommonView;
import com.sankuai.xm.imui.session.view.FooterPanel;
import com.sankuai.xm.imui.session.view.MsgListWrapper;

/**
 * The chat screen of one session: the message list above the input bar, or the multi-select
 * footer while multi-select is on. Opening it reads the session; a long swipe from the left leaves.
 */
public class SessionFragment extends BaseFragment {
    public static ChangeQuickRedirect patchRedirect;
    public static final String ARG_CHAT_ID = "chatId";
    public static final String ARG_PEER_UID = "peerUid";
    public static final String ARG_CATEGORY = "category";
    public static final String ARG_CHANNEL = "channel";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final EventDispatcher eventDispatcher = new EventDispatcher();
    private final PanelManager panelManager = new PanelManager();
    private SessionId sessionId;
    private MessageStore messageStore;
    private BaseConfig config;
    private FrameLayout listContainer;
    private MsgListWrapper msgListWrapper;
    private SendPanel inputBar;
    private FooterPanel footerPanel;
    private BaseAdapter msgAdapter;
    private Runnable layoutRunnable;
    private float downX;
    private float downY;

    public static SessionFragment newInstance(SessionId id) {
        SessionFragment f = new SessionFragment();
        Bundle b = new Bundle();
        b.putLong(ARG_CHAT_ID, id.chatId);
        b.putLong(ARG_PEER_UID, id.peerUid);
        b.putInt(ARG_CATEGORY, id.category);
        b.putShort(ARG_CHANNEL, id.channel);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle a = getArguments() == null ? new Bundle() : getArguments();
        sessionId = new SessionId(a.getLong(ARG_CHAT_ID), a.getLong(ARG_PEER_UID), a.getInt(ARG_CATEGORY, 1), (short) 0, a.getShort(ARG_CHANNEL));
        messageStore = new MessageStore(sessionId);
        config = BaseConfig.getInstance(getContext());

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listContainer = new FrameLayout(getContext());
        msgListWrapper = new MsgListWrapper(getContext());
        listContainer.addView(msgListWrapper);
        root.addView(listContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        inputBar = new SendPanel(getContext());
        root.addView(inputBar);
        footerPanel = new FooterPanel(getContext());
        Button quit = new Button(getContext());
        quit.setText(android.R.string.cancel);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventDispatcher.dispatch(new MultiSelectEvent(false, null));
            }
        });
        footerPanel.install(3, quit);
        footerPanel.setVisibility(View.GONE);
        root.addView(footerPanel);

        msgAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messageStore.getMessages().size();
            }

            @Override
            public Object getItem(int position) {
                return messageStore.getMessages().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                BaseCommonView row = convertView instanceof BaseCommonView ? (BaseCommonView) convertView : new BaseCommonView(parent.getContext());
                row.bind(messageStore.getMessages().get(position), config.bundle.getBoolean("key_bool_msg_multi_select"));
                return row;
            }
        };
        ListView list = msgListWrapper.getRefreshableView();
        list.setAdapter(msgAdapter);
        list.setOnTouchListener(new SwipeBackTouchListener(this));
        list.setOnScrollListener(new ListScrollListener(this));
        inputBar.setListener(new PanelEventListener(this));
        eventDispatcher.register(MultiSelectEvent.class, new MultiSelectMarker(this, config));
        eventDispatcher.register(MultiSelectEvent.class, new MultiSelectBarSwitcher(this));
        eventDispatcher.register(ListSelectionEvent.class, new ExceptionHandler() {
            @Override
            public boolean handle(Object event) {
                main.post(new SelectionScroller(SessionFragment.this, (ListSelectionEvent) event));
                return false;
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        IMClient.getInstance().joinSession(sessionId);
        messageStore.reload();
        msgAdapter.notifyDataSetChanged();
        scrollTo(messageStore.getMessages().size() - 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        IMClient.getInstance().leaveSession(sessionId);
    }

    public EventDispatcher getDispatcher() {
        return eventDispatcher;
    }

    /** Shows the list position once the list has laid out. */
    public void scrollTo(int position) {
        main.post(new PositionScroller(this, position));
    }

    public void refreshMsgListView() {
        main.post(new ListRefresher(this));
    }

    public void resetInputState() {
        inputBar.getInput().setText("");
        inputBar.collapse();
    }

    static BaseCommonView findMessageView(SessionFragment f, String uuid) {
        ListView list = f.msgListWrapper.getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v instanceof BaseCommonView && ((BaseCommonView) v).getMessage() != null
                    && uuid != null && uuid.equals(((BaseCommonView) v).getMessage().getMsgUuid())) {
                return (BaseCommonView) v;
            }
        }
        return null;
    }

    static void postScrollEvent(SessionFragment f, ListScrollEvent event) {
        f.eventDispatcher.dispatch(event);
    }

    static EventDispatcher getEventDispatcher(SessionFragment f) { return f.eventDispatcher; }
    static FooterPanel getFooterPanel(SessionFragment f) { return f.footerPanel; }
    static SendPanel getInputBar(SessionFragment f) { return f.inputBar; }
    static View getListContainer(SessionFragment f) { return f.listContainer; }
    static MsgListWrapper getMsgListWrapper(SessionFragment f) { return f.msgListWrapper; }
    static BaseAdapter getMsgAdapter(SessionFragment f) { return f.msgAdapter; }
    static MessageStore getMessageStore(SessionFragment f) { return f.messageStore; }
    static PanelManager getPanelManager(SessionFragment f) { return f.panelManager; }
    static Runnable getLayoutRunnable(SessionFragment f) { return f.layoutRunnable; }
    static void setLayoutRunnable(SessionFragment f, Runnable r) { f.layoutRunnable = r; }
    static float getDownX(SessionFragment f) { return f.downX; }
    static float getDownY(SessionFragment f) { return f.downY; }
    static void setDownX(SessionFragment f, float x) { f.downX = x; }
    static void setDownY(SessionFragment f, float y) { f.downY = y; }

    /** The messages shown, oldest first. */
    public java.util.List<ImMessage> getShownMessages() {
        return messageStore.getMessages();
    }

    /**
     * 多选按钮显示/隐藏
     */
    public static final class MultiSelectMarker implements ExceptionHandler {
        public static ChangeQuickRedirect patchRedirect;
        public final SessionFragment owner;
        public final BaseConfig config;

        public MultiSelectMarker(SessionFragment sessionFragment, BaseConfig baseConfig) {
            this.owner = sessionFragment;
            this.config = baseConfig;
        }

        @Override
        public final boolean handle(Object event) {
            return onMultiSelectChanged((MultiSelectEvent) event);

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
                BaseCommonView messageView = SessionFragment.findMessageView(owner, multiSelectEvent.message.getMsgUuid());
                // When no view matches the uuid, only the refresh below runs.
                if (messageView != null) {
                    messageView.setMultiSelectBtn(true);
                }
            }
            owner.refreshMsgListView();
            return false;
        }
    }

    /**
     * Switches between the input bar and the footer panel when multi-select mode toggles.
     */
    public static final class MultiSelectBarSwitcher implements ExceptionHandler {
        public static ChangeQuickRedirect patchRedirect;
        public final SessionFragment owner;

        public MultiSelectBarSwitcher(SessionFragment sessionFragment) {
            this.owner = sessionFragment;
        }

        @Override
        public final boolean handle(Object event) {
            return updateFooterVisibility((MultiSelectEvent) event);

        }

        /**
         * Does nothing unless the footer panel reports isInstalled(3). Otherwise both bars keep their
         * current visibility. Always returns false.
         */
        public final boolean updateFooterVisibility(MultiSelectEvent multiSelectEvent) {
            Object[] objArr = {multiSelectEvent};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "31adcd5ac29360c20319c4135376f7ac", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "31adcd5ac29360c20319c4135376f7ac")).booleanValue();
            }
            if (SessionFragment.getFooterPanel(owner).isInstalled(3)) {
                if (multiSelectEvent.selected) {
                    // Collapse before hiding, so the input bar is not left expanded while it is GONE.
                    if (SessionFragment.getInputBar(owner).isExpanded()) {
                        SessionFragment.getInputBar(owner).collapse();
                    }
                    SessionFragment.getInputBar(owner).setVisibility(View.GONE);
                    SessionFragment.getFooterPanel(owner).setVisibility(View.VISIBLE);
                } else {
                    // Leaving multi-select reverses the branch above: the input bar comes back and the
                    // footer hides.
                    SessionFragment.getInputBar(owner).setVisibility(View.VISIBLE);
                    SessionFragment.getFooterPanel(owner).setVisibility(View.GONE);
                }
            }
            return false;
        }
    }

    /**
     * Runnable that moves the message list to the position held by a ListSelectionEvent.
     */
    public static final class SelectionScroller implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final SessionFragment owner;
        public final ListSelectionEvent event;

        public SelectionScroller(SessionFragment sessionFragment, ListSelectionEvent listSelectionEvent) {
            this.owner = sessionFragment;
            this.event = listSelectionEvent;
        }

        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "af6de296b1b9463c1b36cb50178d1443", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "af6de296b1b9463c1b36cb50178d1443");
            } else {
                // The position is read from the event when run() executes, not when the task is built.
                // There is no range check here.
                SessionFragment.getMsgListWrapper(owner).setSelection(event.position);
            }
        }
    }

    /**
     * Runnable that moves the message list to a position fixed when the task is created.
     */
    public static final class PositionScroller implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final SessionFragment owner;
        public final int position;

        public PositionScroller(SessionFragment sessionFragment, int position) {
            this.owner = sessionFragment;
            this.position = position;
        }

        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c385429eca306e155903ae8b4e4946cd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c385429eca306e155903ae8b4e4946cd");
            } else {
                // There is no range check here. An out-of-range position is passed straight to
                // setSelection.
                SessionFragment.getMsgListWrapper(owner).setSelection(position);
            }
        }
    }

    public static final class ListRefresher implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final SessionFragment owner;

        public ListRefresher(SessionFragment sessionFragment) {
            this.owner = sessionFragment;
        }

        /**
         * Forces the message adapter to redraw every row.
         */
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "81376cae32cdddb1e963fff19ca4baff", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "81376cae32cdddb1e963fff19ca4baff");
            } else if (SessionFragment.getMsgAdapter(owner) != null) {
                Logger.info("SessionFragment::refreshMsgListView refresh msg list manually.");
                SessionFragment.getMsgAdapter(owner).notifyDataSetChanged();
            }
        }
    }

    /**
     * 面板事件监听器,处理收起面板等逻辑
     */
    public static final class PanelEventListener implements SendPanel.ExceptionListener {
        public static ChangeQuickRedirect patchRedirect;
        public final SessionFragment owner;

        public PanelEventListener(SessionFragment sessionFragment) {
            this.owner = sessionFragment;
        }

        /**
         * Event codes: 1 pins the list height, 2 resets the input state, and 3 closes the open panel.
         * Any other code is ignored.
         */
        @Override
        public final void onEvent(int event, Object data) {
            Object[] objArr = {Integer.valueOf(event), data};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aea56fc9210c8664d33e1b8180a71749", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aea56fc9210c8664d33e1b8180a71749");
                return;
            }
            switch (event) {
                case SendPanel.EVENT_EXPAND:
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
                            SessionFragment.setLayoutRunnable(owner, Tracing.wrap(new ListWeightRestorer(this)));
                        }
                        SessionFragment.getInputBar(owner).postDelayed(SessionFragment.getLayoutRunnable(owner), 200);
                        return;
                    }
                    return;
                case SendPanel.EVENT_RESET:
                    owner.resetInputState();
                    return;

                case SendPanel.EVENT_CLOSE_PANELS:
                    SessionFragment.getPanelManager(owner).closePanel(null);
                    return;
                default:
                    return;
            }
        }

        /**
         * 恢复消息列表容器的布局权重
         */
        public static final class ListWeightRestorer implements Runnable {
            public static ChangeQuickRedirect patchRedirect;
            public final PanelEventListener outer;

            public ListWeightRestorer(PanelEventListener panelEventListener) {
                this.outer = panelEventListener;
            }

            /**
             * Undoes the fixed height set when event 1 arrives. Weight 1 lets the list container share
             * spare space again.
             */
            public final void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "262235a78e173d8dda122126e7c2d5d4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "262235a78e173d8dda122126e7c2d5d4");
                    return;
                }
                ((LinearLayout.LayoutParams) SessionFragment.getListContainer(outer.owner).getLayoutParams()).weight = 1.0f;
                SessionFragment.getListContainer(outer.owner).requestLayout();
                // Clearing the stored runnable makes the next event 1 build and post a new one.
                SessionFragment.setLayoutRunnable(outer.owner, null);
            }
        }
    }

    public static final class SwipeBackTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect patchRedirect;
        public final SessionFragment owner;

        public SwipeBackTouchListener(SessionFragment sessionFragment) {
            this.owner = sessionFragment;
        }

        /**
         * Always returns false, so the touch is never consumed here.
         */
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            float verticalDrift;
            Object[] objArr = {view, motionEvent};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2bf8ce4f55cabad74e807ccb510e7948", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2bf8ce4f55cabad74e807ccb510e7948")).booleanValue();
            }
            switch (motionEvent.getAction()) {
                // ACTION_DOWN records the start point that the MOVE swipe test measures from.
                case MotionEvent.ACTION_DOWN:
                    SessionFragment.setDownX(owner, motionEvent.getX());
                    SessionFragment.setDownY(owner, motionEvent.getY());
                    return false;
                // ACTION_UP collapses the input bar at the end of any tap or drag.
                case MotionEvent.ACTION_UP:
                    if (SessionFragment.getInputBar(owner) != null) {
                        SessionFragment.getInputBar(owner).collapse();
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    // The swipe must move right by more than two thirds of screenWidth, e.g. more than
                    // 720 when screenWidth is 1080.
                    if (x - SessionFragment.getDownX(owner) <= BaseFragment.screenWidth * 2 / 3) {
                        return false;
                    }
                    verticalDrift = Math.abs(y - SessionFragment.getDownY(owner));
                    // Vertical drift must also stay under 200. There is no once-per-gesture flag, so
                    // every qualifying MOVE calls onScrollFromLeft again.
                    if (verticalDrift >= 200.0f) {
                        return false;
                    }
                    SessionFragment sessionFragment = owner;
                    objArr = new Object[0];
                    changeQuickRedirect = SessionFragment.patchRedirect;
                    // This redirect check uses SessionFragment's field. When it applies, the swipe
                    // callback below is skipped.
                    if (PatchProxy.isSupport(objArr, sessionFragment, changeQuickRedirect, false, "a43cac7bb8350bc36cc98f75952d9664", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, sessionFragment, changeQuickRedirect, false, "a43cac7bb8350bc36cc98f75952d9664");
                        return false;
                    }
                    sessionFragment.getScrollHandler().onScrollFromLeft(sessionFragment.getActivity());
                    return false;
                default:
                    return false;
            }
        }
    }

    public static final class ListScrollListener implements AbsListView.OnScrollListener {
        public static ChangeQuickRedirect patchRedirect;
        public final SessionFragment owner;

        public ListScrollListener(SessionFragment sessionFragment) {
            this.owner = sessionFragment;
        }

        /**
         * Scroll state changes are ignored. onScroll sends the state event instead.
         */
        public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        /**
         * Runs on every scroll callback. It dispatches a ScrollStateEvent(1) when a dispatcher exists,
         * then posts a ListScrollEvent.
         */
        public final void onScroll(AbsListView absListView, int firstVisibleItem, int i2, int totalItemCount) {
            Object[] objArr = {absListView, Integer.valueOf(firstVisibleItem), Integer.valueOf(i2), Integer.valueOf(totalItemCount)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0c2dd5c6da993d2d1afdb5ede786f260", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0c2dd5c6da993d2d1afdb5ede786f260");
                return;
            }
            if (SessionFragment.getEventDispatcher(owner) != null) {
                SessionFragment.getEventDispatcher(owner).dispatch(SessionFragment.getEventDispatcher(owner).new ScrollStateEvent(1));
            }
            // Header and footer views are removed so the indexes count messages only. For example,
            // first visible 3 with 1 header gives message index 2, and total 20 with 1 header and 1
            // footer gives 18.
            int headerCount = SessionFragment.getMsgListWrapper(owner).getRefreshableView().getHeaderViewsCount() + 0;
            i2 = SessionFragment.getMsgListWrapper(owner).getRefreshableView().getFooterViewsCount();
            SessionFragment.postScrollEvent(owner, ListScrollEvent.create(16, SessionFragment.getMessageStore(owner).getMessages(), firstVisibleItem - headerCount, (totalItemCount - headerCount) - i2));
        }
    }
}
