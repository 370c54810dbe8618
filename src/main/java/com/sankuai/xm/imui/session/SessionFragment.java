package com.sankuai.xm.imui.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.base.callback.ExceptionHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.base.BaseFragment;
import com.sankuai.xm.imui.common.panel.PanelManager;
import com.sankuai.xm.imui.common.panel.SendPanel;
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
        list.setOnTouchListener(new SessionFragment$6(this));
        list.setOnScrollListener(new SessionFragment$7(this));
        inputBar.setListener(new SessionFragment$5(this));
        eventDispatcher.register(MultiSelectEvent.class, new SessionFragment$1(this, config));
        eventDispatcher.register(MultiSelectEvent.class, new SessionFragment$10(this));
        eventDispatcher.register(ListSelectionEvent.class, new ExceptionHandler() {
            @Override
            public boolean handle(Object event) {
                main.post(new SessionFragment$12(SessionFragment.this, (ListSelectionEvent) event));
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
        main.post(new SessionFragment$2(this, position));
    }

    public void refreshMsgListView() {
        main.post(new SessionFragment$4(this));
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
}
