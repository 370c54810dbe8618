/*
 * Builds a developer tools screen for the messaging SDK. A static list pairs each row label with
 * an optional action. An adapter renders the first four rows as switches (three network
 * environments plus logcat output) and the rest as text rows that copy account data, upload logs
 * or the database, disconnect, or inject mock messages. Every row action first checks that the SDK
 * is initialized. The activity also listens to the upload manager and shows state, progress and
 * errors for tagged upload tasks on a board view; the final message can be tapped to copy the
 * uploaded file's URL.
 */
package com.sankuai.xm.devtools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.SdkEnvironment;
import com.sankuai.xm.base.lifecycle.LifecycleManager;
import com.sankuai.xm.base.util.FileUtil;
import com.sankuai.xm.base.util.SdkInfo;
import com.sankuai.xm.base.util.StringUtil;
import com.sankuai.xm.base.util.ToastUtil;
import com.sankuai.xm.data.LogUploader;
import com.sankuai.xm.devtools.debug.DebugProxy;
import com.sankuai.xm.file.bean.FileTransferTask;
import com.sankuai.xm.file.transfer.FileTransferListener;
import com.sankuai.xm.file.upload.FileUploadManager;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.log.LogConfig;
import com.sankuai.xm.login.LoginSession;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.network.setting.NetworkSettings;
import com.sankuai.xm.threadpool.scheduler.TaskScheduler;
import com.sankuai.xm.ui.UIClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements FileTransferListener so database and log uploads can report back to this screen. Each
 * transfer callback posts its view work through runOnUiThread rather than touching the board view
 * directly.
 */
public class XmDevToolsActivity extends Activity implements FileTransferListener {
    /**
     * Redirect slot read by every PatchProxy guard in this class. When PatchProxy.isSupport
     * reports true for it, the call goes to accessDispatch and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and shared by every instance of the activity, and filled once in the static block.
     * Order matters: MenuAdapter treats positions 0 to 3 as switch rows and maps 0, 1 and 2 to
     * environments. Inserting a row before them would shift that mapping.
     */
    private static final List<Pair<String, ? extends Runnable>> menuItems = new ArrayList<>();

    static {
        // The first three rows carry no Runnable. SwitchRowListener handles a null second value at
        // positions 0 to 2 as an environment switch.
        menuItems.add(Pair.create("TEST环境", null));
        menuItems.add(Pair.create("STAGE环境", null));
        menuItems.add(Pair.create("RELEASE环境", null));
        // Position 3 also has no action. Its switch only toggles LogConfig's logcat flag, in
        // SwitchRowListener.
        menuItems.add(Pair.create("Logcat输入", null));
        // Uploads logs with an empty list and the widest numeric bounds (0, Long.MAX_VALUE,
        // Integer.MAX_VALUE). Whatever uploadLogs returns is copied to the clipboard.
        menuItems.add(Pair.create("上传日志", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                // The same guard pattern is used throughout: an empty argument array, the class's
                // redirect, and a fixed key string. A supported redirect replaces the body
                // entirely.
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "e0e98d5f79ab54ebce5bfd7080a3ecc0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "e0e98d5f79ab54ebce5bfd7080a3ecc0");
                } else {
                    DebugProxy.copyToClipboard(LogUploader.uploadLogs(new ArrayList(), 0, Long.MAX_VALUE, Integer.MAX_VALUE));
                }
            }
        }));
        // Zips the database directory and starts an upload. Progress then arrives through this
        // activity's FileTransferListener callbacks.
        menuItems.add(Pair.create("上传数据库", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "f30b4f803f2c7c5a24a81592e8dcf84f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "f30b4f803f2c7c5a24a81592e8dcf84f");
                    return;
                }
                Context context = IMClient.getInstance().getContext();
                Object[] contextArgs = {context};
                // A second guard keyed to BaseConfig's redirect, in static form (null target,
                // true). It can replace only the zip-and-upload step. The toast after it still
                // runs either way.
                ChangeQuickRedirect uploadRedirect = BaseConfig.changeQuickRedirect;
                if (PatchProxy.isSupport(contextArgs, null, uploadRedirect, true, "6eb551f52e28d6a246235f2d4aa8e8fb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(contextArgs, null, uploadRedirect, true, "6eb551f52e28d6a246235f2d4aa8e8fb");
                } else {
                    // zip the whole database folder and upload the archive
                    File dbDir = context.getApplicationContext()
                            .getDatabasePath(LoginSession.getInstance().getAccountKey() + "_message_db.db").getParentFile();
                    // The archive sits beside the database folder, not inside it, so zipping does
                    // not include itself. For example, a folder /data/data/<app>/databases gives
                    // /data/data/<app>/db.zip.
                    String zipPath = dbDir.getParent() + File.separator + "db.zip";
                    FileUtil.zip(zipPath, new String[]{dbDir.getPath()});
                    // Integer.MAX_VALUE is passed as the last argument here. The transfer
                    // callbacks only show tasks whose tag is Integer.MAX_VALUE or
                    // Integer.MAX_VALUE - 1.
                    FileUploadManager.Holder.INSTANCE.uploadFile(zipPath, "db.zip", Integer.MAX_VALUE);
                }
                // Shown on the top activity from LifecycleManager, not on this instance, because
                // the Runnable is static and holds no activity reference.
                ToastUtil.show(LifecycleManager.getInstance().getTopActivity(), "开始数据库上传");
            }
        }));
        menuItems.add(Pair.create("手动断开连接", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "9df58629fa57791585a23dc082fc73c3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "9df58629fa57791585a23dc082fc73c3");
                    return;
                }
                // Drops the IM connection. The info text's connection state is not refreshed here,
                // so it changes only after the next updateInfoText call.
                IMClient.getInstance().disconnect();
                ToastUtil.show(LifecycleManager.getInstance().getTopActivity(), "连接已断开");
            }
        }));
        menuItems.add(Pair.create("点击复制大象uid", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "3b1b1428139977d57128f3b248696595", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "3b1b1428139977d57128f3b248696595");
                    return;
                }
                // Concatenating with an empty string turns the numeric uid into text for the
                // clipboard.
                DebugProxy.copyToClipboard(IMClient.getInstance().getUid() + "");
            }
        }));
        menuItems.add(Pair.create("点击复制登录用户名", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "bc7bbb79d2cbdb144884dabfe52013b6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "bc7bbb79d2cbdb144884dabfe52013b6");
                    return;
                }
                // A null user name becomes the text "null" through concatenation, rather than
                // throwing.
                DebugProxy.copyToClipboard(LoginSession.getInstance().getUserName() + "");
            }
        }));
        menuItems.add(Pair.create("点击复制设备ID", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "59f07d6b2fe5d2644b844e3c8be30385", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "59f07d6b2fe5d2644b844e3c8be30385");
                    return;
                }
                // Same null-to-"null" conversion as the user name row.
                DebugProxy.copyToClipboard(LoginSession.getInstance().getDeviceId() + "");
            }
        }));
        menuItems.add(Pair.create("点击复制PushToken", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "40debb41d2facf9b68bcec085bd26bc0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "40debb41d2facf9b68bcec085bd26bc0");
                    return;
                }
                // Same conversion for the push token.
                DebugProxy.copyToClipboard(LoginSession.getInstance().getPushToken() + "");
            }
        }));
        menuItems.add(Pair.create("点击复制当前登录Token", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "d48c4a38be70ce7f14f53785287ceb4c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "d48c4a38be70ce7f14f53785287ceb4c");
                } else {
                    // A non-null user name selects the login token. Otherwise the cookie is
                    // copied, behind a label prefix.
                    DebugProxy.copyToClipboard(LoginSession.getInstance().getUserName() != null ? LoginSession.getInstance().getLoginToken() : "大象Cookie:" + LoginSession.getInstance().getCookie());
                }
            }
        }));
        menuItems.add(Pair.create("点击复制当前支持的Channel白名单", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "4c1934b6850bf6ce681dffb2dbc5956a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "4c1934b6850bf6ce681dffb2dbc5956a");
                    return;
                }
                // supportedChannels is read directly as a field. A null set copies only the label
                // text, with no values after it.
                Set<Short> set = IMClient.getInstance().supportedChannels;
                DebugProxy.copyToClipboard(set != null ? set.toString() : "Channel白名单:");
            }
        }));
        // The data arrives asynchronously through the ResultCallback. Nothing is copied until
        // onResult runs.
        menuItems.add(Pair.create("点击复制最近30条发送的消息", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "7ca6aba76d120fc08d18ad3cc21196c6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "7ca6aba76d120fc08d18ad3cc21196c6");
                } else {
                    DebugProxy.getInstance().getDebugData(DebugProxy.DebugDataType.SEND_MSG, new ResultCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.sankuai.xm.im.ResultCallback
                        public final void onResult(Object result) {
                            // The result is cast to String, so getDebugData is expected to deliver
                            // text for this type. An empty or null string leaves the clipboard
                            // untouched.
                            String debugData = (String) result;
                            Object[] args = {debugData};
                            ChangeQuickRedirect redirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(args, this, redirect, false, "1fa18e76faa38e195af9a32eccddce46", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(args, this, redirect, false, "1fa18e76faa38e195af9a32eccddce46");
                                return;
                            }
                            if (StringUtil.isEmpty(debugData)) {
                                return;
                            }
                            DebugProxy.copyToClipboard(debugData);
                        }

                        // Uses the same guard key and body as onResult, taking a String directly
                        // instead of casting.
                        public final void handleResult(String debugData) {
                            Object[] args = {debugData};
                            ChangeQuickRedirect redirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(args, this, redirect, false, "1fa18e76faa38e195af9a32eccddce46", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(args, this, redirect, false, "1fa18e76faa38e195af9a32eccddce46");
                                return;
                            }
                            if (StringUtil.isEmpty(debugData)) {
                                return;
                            }
                            DebugProxy.copyToClipboard(debugData);
                        }
                    });
                }
            }
        }));
        // Identical to the sent-message row except for DebugDataType.RECV_MSG and its own guard
        // keys.
        menuItems.add(Pair.create("点击复制最近30条接收的消息", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "ea5e69b3bdf6d15ae84a484ab80d2847", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "ea5e69b3bdf6d15ae84a484ab80d2847");
                } else {
                    DebugProxy.getInstance().getDebugData(DebugProxy.DebugDataType.RECV_MSG, new ResultCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.sankuai.xm.im.ResultCallback
                        public final void onResult(Object result) {
                            String debugData = (String) result;
                            Object[] args = {debugData};
                            ChangeQuickRedirect redirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(args, this, redirect, false, "7d3a12fe262b0162ecc3f3aa08114354", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(args, this, redirect, false, "7d3a12fe262b0162ecc3f3aa08114354");
                                return;
                            }
                            if (StringUtil.isEmpty(debugData)) {
                                return;
                            }
                            DebugProxy.copyToClipboard(debugData);
                        }

                        public final void handleResult(String debugData) {
                            Object[] args = {debugData};
                            ChangeQuickRedirect redirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(args, this, redirect, false, "7d3a12fe262b0162ecc3f3aa08114354", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(args, this, redirect, false, "7d3a12fe262b0162ecc3f3aa08114354");
                                return;
                            }
                            if (StringUtil.isEmpty(debugData)) {
                                return;
                            }
                            DebugProxy.copyToClipboard(debugData);
                        }
                    });
                }
            }
        }));
        // Same callback shape again, asking for DebugDataType.SESSION_CHANGE data.
        menuItems.add(Pair.create("点击复制最近10条发生变化的会话", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "07ea1f79f0fd8049aa609c7c048e9412", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "07ea1f79f0fd8049aa609c7c048e9412");
                } else {
                    DebugProxy.getInstance().getDebugData(DebugProxy.DebugDataType.SESSION_CHANGE, new ResultCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.sankuai.xm.im.ResultCallback
                        public final void onResult(Object result) {
                            String debugData = (String) result;
                            Object[] args = {debugData};
                            ChangeQuickRedirect redirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(args, this, redirect, false, "e327e85e0ccbbeb069f6422e1a65e83e", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(args, this, redirect, false, "e327e85e0ccbbeb069f6422e1a65e83e");
                                return;
                            }
                            if (StringUtil.isEmpty(debugData)) {
                                return;
                            }
                            DebugProxy.copyToClipboard(debugData);
                        }

                        public final void handleResult(String debugData) {
                            Object[] args = {debugData};
                            ChangeQuickRedirect redirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(args, this, redirect, false, "e327e85e0ccbbeb069f6422e1a65e83e", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(args, this, redirect, false, "e327e85e0ccbbeb069f6422e1a65e83e");
                                return;
                            }
                            if (StringUtil.isEmpty(debugData)) {
                                return;
                            }
                            DebugProxy.copyToClipboard(debugData);
                        }
                    });
                }
            }
        }));
        // This row and the next differ only in the number passed to insertLocalMessages (7 here, 9
        // there).
        menuItems.add(Pair.create("插入各会话类型本地未读1条", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "b3a6d25c5e845bbd9d7e2ce434ea2006", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "b3a6d25c5e845bbd9d7e2ce434ea2006");
                } else {
                    DebugProxy.getInstance().insertLocalMessages(7);
                }
            }
        }));
        // Same as the row above but passes 9.
        menuItems.add(Pair.create("插入各会话类型本地已读1条", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "55badce0f20d2c39535330fdce47a4f5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "55badce0f20d2c39535330fdce47a4f5");
                } else {
                    DebugProxy.getInstance().insertLocalMessages(9);
                }
            }
        }));
        // This row and the next call mockReceiveMessages with false and true respectively.
        menuItems.add(Pair.create("MOCK最近活动会话接收在线消息", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "c97cfcfe6447c7ee115d23925731358f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "c97cfcfe6447c7ee115d23925731358f");
                } else {
                    DebugProxy.getInstance().mockReceiveMessages(false);
                }
            }
        }));
        // Passes true, the only difference from the previous row.
        menuItems.add(Pair.create("MOCK最近活动会话接收离线消息", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] args = {};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "fd6ecf35755f53a207795f1decd7b187", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "fd6ecf35755f53a207795f1decd7b187");
                } else {
                    DebugProxy.getInstance().mockReceiveMessages(true);
                }
            }
        }));
    }

    /**
     * Returns the shared static list itself, so any change a caller makes is seen by every adapter
     * and activity.
     */
    public static List getMenuItems() {
        return menuItems;
    }

    /**
     * Status board for upload messages. It is written only from runOnUiThread callbacks, and is
     * reached from nested classes through getBoardView.
     */
    private TextView boardView;

    /**
     * Multi-line SDK status text, filled by updateInfoText.
     */
    private TextView infoView;

    /**
     * Menu list. Its adapter and item click listener are set once in bindViews.
     */
    private ListView listView;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "575121c2f6bb9aad68f0b4828c2914a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "575121c2f6bb9aad68f0b4828c2914a6");
            return;
        }
        // bindViews must run before updateInfoText, because infoView is null until bindViews
        // assigns it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xm_dev_tools);
        bindViews();
        updateInfoText();
        // Registered only after the views are bound, so a transfer callback always finds boardView
        // assigned. onDestroy removes it again.
        FileUploadManager.Holder.INSTANCE.addListener(this);
        // Skipped, with a toast, when the SDK is not yet initialized. Opening the screen again
        // later retries.
        scheduleDebugProxy();
    }

    /**
     * Rebuilds the whole status text from current SDK state: environment description, SDK version,
     * init state, connection state and multi-device support. It is called on create and after each
     * environment switch.
     */
    private void updateInfoText() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7563b28ba6f6031e4cf0666b1d894ae0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7563b28ba6f6031e4cf0666b1d894ae0");
        } else {
            // Each boolean is turned into a one-character label with a ternary. The connection
            // state is inserted however its own toString renders it.
            this.infoView.setText("当前环境为: " + NetworkSettings.getInstance().getCurrentEnv().getDescription() + "\nSDK版本号: " + SdkInfo.VERSION + "\n初始化状态: " + (IMClient.getInstance().isUninitialized() ? "未" : "已") + "初始化\n当前连接状态: " + IMClient.getInstance().getConnectionState() + "\n支持多设备: " + (SdkEnvironment.getInstance().isMultiDeviceSupported() ? "是" : "否"));
        }
    }

    /**
     * Wires every view this screen uses. The row behavior comes from MenuAdapter, which reads the
     * static menuItems list.
     */
    private void bindViews() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "62b59c86282ccdf9b95744cea120ccee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "62b59c86282ccdf9b95744cea120ccee");
            return;
        }
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        this.boardView = (TextView) findViewById(R.id.tv_board);
        this.infoView = (TextView) findViewById(R.id.tv_info);
        this.listView = (ListView) findViewById(R.id.list_view);
        // The adapter builds a fresh row view on every getView call, so switch states are re-read
        // from current SDK state whenever the list refreshes.
        this.listView.setAdapter(new MenuAdapter(this));
        // Forwards a row tap to the row's own switch or click handler, via RowClickListener.
        this.listView.setOnItemClickListener(new RowClickListener(this));
    }

    @Override // com.sankuai.xm.file.transfer.FileTransferListener
    public void onStateChanged(final FileTransferTask task, final int state) {
        Object[] args = {task, Integer.valueOf(state)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0a2fe2a0f1c5163eb8e27343bc0fbcb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0a2fe2a0f1c5163eb8e27343bc0fbcb1");
        } else {
            // The view work is posted to the UI thread; task and state are final so the Runnable
            // can capture them.
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public final void run() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "2eb8f1f41eb8670c98b6833cb178c5df", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "2eb8f1f41eb8670c98b6833cb178c5df");
                        return;
                    }
                    // Only transfers of type 9 are handled. Any other transfer going through the
                    // upload manager is ignored.
                    if (task.transferType != 9) {
                        return;
                    }
                    // only tasks tagged with these values are reported on the board
                    if (task.tag != Integer.MAX_VALUE && task.tag != Integer.MAX_VALUE - 1) {
                        return;
                    }
                    // State 3 clears the board, removes any earlier copy-link click handler, then
                    // shows the preparing text. A new upload therefore cannot copy the previous
                    // URL.
                    if (state == 3) {
                        XmDevToolsActivity.getBoardView(XmDevToolsActivity.this).setText("");
                        XmDevToolsActivity.getBoardView(XmDevToolsActivity.this).setOnClickListener(null);
                        XmDevToolsActivity.getBoardView(XmDevToolsActivity.this).setText("文件准备上传");
                    }
                    // State 7 shows the remote URL and makes the board copy it on tap. The click
                    // listener captures this task, so a later tap copies this URL.
                    if (state == 7) {
                        XmDevToolsActivity.getBoardView(XmDevToolsActivity.this).setText("文件上传完成,点击复制连接: " + task.remoteInfo.url);
                        XmDevToolsActivity.getBoardView(XmDevToolsActivity.this).setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // android.view.View.OnClickListener
                            public final void onClick(View v) {
                                Object[] args = {v};
                                ChangeQuickRedirect redirect = changeQuickRedirect;
                                if (PatchProxy.isSupport(args, this, redirect, false, "6b7c35cecb1ac814b3a94317a5db5758", 4611686018427387906L)) {
                                    PatchProxy.accessDispatch(args, this, redirect, false, "6b7c35cecb1ac814b3a94317a5db5758");
                                } else {
                                    DebugProxy.copyToClipboard(task.remoteInfo.url);
                                }
                            }
                        });
                        // Deletes the local file (for the database upload, the db.zip archive)
                        // once the upload reaches state 7.
                        FileUtil.delete(task.localPath);
                    }
                }
            });
        }
    }

    /**
     * Uses the same type and tag filters as onStateChanged, so unrelated uploads do not overwrite
     * the board.
     */
    @Override // com.sankuai.xm.file.transfer.FileTransferListener
    public void onProgress(final FileTransferTask task, final double current, final double total) {
        Object[] args = {task, Double.valueOf(current), Double.valueOf(total)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b441408420d2f6d9b9e6f77b88697292", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b441408420d2f6d9b9e6f77b88697292");
        } else {
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public final void run() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "5c468f45ddac4ffc347a01cf9c0fbd2c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "5c468f45ddac4ffc347a01cf9c0fbd2c");
                        return;
                    }
                    if (task.transferType != 9) {
                        return;
                    }
                    if (task.tag != Integer.MAX_VALUE && task.tag != Integer.MAX_VALUE - 1) {
                        return;
                    }
                    // Both values are doubles, so the text shows decimals. For example, current
                    // 512 and total 2048 render as 512.0/2048.0.
                    XmDevToolsActivity.getBoardView(XmDevToolsActivity.this).setText("当前进度" + current + "/" + total);
                }
            });
        }
    }

    /**
     * The error text is built before posting. The Runnable then applies the same type and tag
     * filters before writing it.
     */
    @Override // com.sankuai.xm.file.transfer.FileTransferListener
    public void onError(final FileTransferTask task, int errorCode, String errorMsg) {
        Object[] args = {task, Integer.valueOf(errorCode), errorMsg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6f0f8126fe0c347b15355fb040bb20b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6f0f8126fe0c347b15355fb040bb20b6");
        } else {
            // For example, code 5 with message "timeout" gives "5/timeout". A null message appears
            // as "null".
            final String message = errorCode + "/" + errorMsg;
            runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    if (task.transferType != 9) {
                        return;
                    }
                    if (task.tag != Integer.MAX_VALUE && task.tag != Integer.MAX_VALUE - 1) {
                        return;
                    }
                    XmDevToolsActivity.getBoardView(XmDevToolsActivity.this).setText("文件上传失败: " + message);
                }
            });
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7f210efe381c7e27308576d93945fb77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7f210efe381c7e27308576d93945fb77");
            return;
        }
        super.onDestroy();
        // Removes this activity from the upload manager so later transfer events no longer reach a
        // destroyed screen.
        FileUploadManager.Holder.INSTANCE.removeListener(this);
    }

    /**
     * Tells every registered environment listener about the new EnvType, after UIClient has
     * already switched.
     */
    private void notifyEnvChanged(EnvType envType) {
        Object[] args = {envType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b3e11e9b9e88b12de7a5bc95e4a6dd87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b3e11e9b9e88b12de7a5bc95e4a6dd87");
            return;
        }
        // Iterates over a copy, so a listener that adds or removes listeners during onEnvChanged
        // cannot disturb the loop over the notifier's own collection.
        ArrayList listeners = new ArrayList();
        listeners.addAll(EnvChangeNotifier.getInstance().getListeners());
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((EnvChangeNotifier.EnvChangeListener) iterator.next()).onEnvChanged(envType);
        }
    }

    /**
     * Gate used before every row action and before registering debug listeners. It returns false
     * and shows a toast when IMClient reports it is uninitialized.
     */
    private boolean ensureSdkInitialized() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5d87b070bd396de5a0bc8cfb551745ed", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "5d87b070bd396de5a0bc8cfb551745ed")).booleanValue();
        }
        if (IMClient.getInstance().isUninitialized()) {
            ToastUtil.show(this, "大象SDK未初始化!");
            return false;
        }
        return true;
    }

    private void scheduleDebugProxy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "34ff630d50c2786c0f5854d65b40b392", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "34ff630d50c2786c0f5854d65b40b392");
        } else if (ensureSdkInitialized()) {
            // Registration is handed to TaskScheduler as a DebugListenerRegistrar rather than run
            // inline in onCreate.
            TaskScheduler.getInstance().execute(new DebugListenerRegistrar(this));
        }
    }

    /**
     * Static bridges that let the nested static classes reach this activity's private methods and
     * fields.
     */
    public static boolean isSdkInitialized(XmDevToolsActivity activity) {
        return activity.ensureSdkInitialized();
    }

    public static void refreshInfoText(XmDevToolsActivity activity) {
        activity.updateInfoText();
    }

    public static TextView getBoardView(XmDevToolsActivity activity) {
        return activity.boardView;
    }

    public static void notifyEnvChanged(XmDevToolsActivity activity, EnvType envType) {
        activity.notifyEnvChanged(envType);
    }

    /**
     * Closes the screen by finishing the activity it was built with.
     */
    public static final class BackClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final XmDevToolsActivity activity;

        public BackClickListener(XmDevToolsActivity activity) {
            this.activity = activity;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            Object[] args = {v};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "9129605ddd9de52f0972bf9a5e7df2c2", 4611686018427387906L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "9129605ddd9de52f0972bf9a5e7df2c2");
            } else {
                this.activity.finish();
            }
        }
    }

    /**
     * Renders menuItems. Positions 0 to 3 become switch rows and every later position a plain text
     * row; a new view is inflated every time instead of reusing convertView.
     */
    public static final class MenuAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final XmDevToolsActivity activity;

        public MenuAdapter(XmDevToolsActivity activity) {
            this.activity = activity;
        }

        @Override // android.widget.Adapter
        public final long getItemId(int position) {
            // The position doubles as the id, since the list is fixed and never reordered at
            // runtime.
            return position;
        }

        @Override // android.widget.Adapter
        public final Object getItem(int position) {
            return getItemPair(position);
        }

        @Override // android.widget.Adapter
        public final int getCount() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // The count is always the size of the static list at call time.
            return PatchProxy.isSupport(args, this, redirect, false, "f5ca453cf9f53344409ad774ee3094ee", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "f5ca453cf9f53344409ad774ee3094ee")).intValue() : XmDevToolsActivity.getMenuItems().size();
        }

        public final Pair<String, ? extends Runnable> getItemPair(int position) {
            Object[] args = {Integer.valueOf(position)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Reads the shared list by index. A position outside the list throws, as List.get
            // does.
            return PatchProxy.isSupport(args, this, redirect, false, "2288b9df47d2ca5b3f7ff175219d0e0c", 4611686018427387904L) ? (Pair) PatchProxy.accessDispatch(args, this, redirect, false, "2288b9df47d2ca5b3f7ff175219d0e0c") : (Pair) XmDevToolsActivity.getMenuItems().get(position);
        }

        @Override // android.widget.Adapter
        public final View getView(final int position, View convertView, ViewGroup parent) {
            EnvType envType;
            Object[] args = {Integer.valueOf(position), convertView, parent};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "f55c4e3d3e481e239e472dc17b602215", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(args, this, redirect, false, "f55c4e3d3e481e239e472dc17b602215");
            }
            // The label is the pair's first value; the second value, the Runnable, is only used by
            // the row listeners.
            final Pair item = getItemPair(position);
            String name = (String) item.first;
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            // Any position other than 0 to 3 gets a simple text row. For example, position 4
            // ("上传日志") shows the label and runs its Runnable on click.
            if (position < 0 || position >= 4) {
                View itemView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                ((TextView) itemView).setText((CharSequence) item.first);
                itemView.setOnClickListener(new TextRowClickListener(this, item));
                return itemView;
            }
            View switcherView = inflater.inflate(R.layout.xm_sdk_list_item_name_switcher, parent, false);
            ((TextView) switcherView.findViewById(R.id.name)).setText(name);
            Switch switcher = (Switch) switcherView.findViewById(R.id.switcher);
            // Maps the switch rows to environments: 0 to TEST, 1 to STAGING, 2 to RELEASE.
            // Position 3 falls through to null.
            if (position == 0) {
                envType = EnvType.ENV_TEST;
            } else if (position != 1) {
                envType = position != 2 ? null : EnvType.ENV_RELEASE;
            } else {
                envType = EnvType.ENV_STAGING;
            }
            // The logcat switch mirrors LogConfig's current flag each time the row is rebuilt.
            if (position == 3) {
                switcher.setChecked(LogConfig.isLogcatEnabled());
            }
            // An environment switch is checked only when its EnvType equals the IMClient network
            // config's current type. As a result, exactly one of the three environment switches
            // shows as on.
            if (envType != null) {
                boolean checked = true;
                if (envType != IMClient.getInstance().getNetworkConfig().getEnvType()) {
                    checked = false;
                }
                switcher.setChecked(checked);
            }
            // Attached after setChecked, so setting the initial state above does not fire the
            // listener.
            switcher.setOnCheckedChangeListener(new SwitchRowListener(this, item, position, envType));
            return switcherView;
        }

        /**
         * Handles a switch flip for one row. It holds the row's position and its EnvType (null at
         * position 3).
         */
        public static final class SwitchRowListener implements CompoundButton.OnCheckedChangeListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            public final MenuAdapter adapter;
            public final Pair pair;
            public final int position;
            public final EnvType envType;

            public SwitchRowListener(MenuAdapter adapter, Pair pair, int position, EnvType envType) {
                this.adapter = adapter;
                this.pair = pair;
                this.position = position;
                this.envType = envType;
            }

            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // The boolean is packed into the dispatch arguments as a byte, 1 or 0.
                Object[] args = {view, isChecked ? (byte) 1 : (byte) 0};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "0dfd9eaff5ba8756089bc67f096f0038", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "0dfd9eaff5ba8756089bc67f096f0038");
                    return;
                }
                // When the SDK is uninitialized nothing runs, but notifyDataSetChanged still
                // rebuilds the rows. The switch then snaps back to the state read from the SDK.
                if (XmDevToolsActivity.isSdkInitialized(this.adapter.activity)) {
                    if (isChecked) {
                        // Only switching on triggers an action. A row with a Runnable runs it;
                        // rows 0 to 2 have none and switch the environment instead.
                        if (this.pair.second != null) {
                            ((Runnable) this.pair.second).run();
                        } else if (this.position <= 2) {
                            // The order matters: disconnect, reset the network settings, switch
                            // the UI client, notify listeners, then refresh the info text so it
                            // shows the new environment.
                            IMClient.getInstance().disconnect();
                            NetworkSettings.getInstance().reset();
                            UIClient.getInstance().switchEnv(this.envType);
                            XmDevToolsActivity.notifyEnvChanged(this.adapter.activity, this.envType);
                            XmDevToolsActivity.refreshInfoText(this.adapter.activity);
                        }
                    }
                    // The logcat row acts on both on and off, unlike the environment rows.
                    if (this.position == 3) {
                        LogConfig.setLogcatEnabled(isChecked);
                    }
                }
                // Rebuilding the rows re-reads every switch from SDK state. Turning off the active
                // environment, for example, shows it on again, because it is still the current
                // environment.
                this.adapter.notifyDataSetChanged();
            }
        }

        /**
         * Runs the row's Runnable on tap, and only when the SDK is initialized and the row has an
         * action.
         */
        public static final class TextRowClickListener implements View.OnClickListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            public final MenuAdapter adapter;
            public final Pair pair;

            public TextRowClickListener(MenuAdapter adapter, Pair pair) {
                this.adapter = adapter;
                this.pair = pair;
            }

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Object[] args = {view};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "f3a9296034e82521189181f700dcf86f", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "f3a9296034e82521189181f700dcf86f");
                } else if (XmDevToolsActivity.isSdkInitialized(this.adapter.activity) && this.pair.second != null) {
                    ((Runnable) this.pair.second).run();
                }
            }
        }
    }

    /**
     * Turns a list item click into a click on the row itself, so both the switch and the text rows
     * respond to whole-row taps.
     */
    public static final class RowClickListener implements AdapterView.OnItemClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final XmDevToolsActivity activity;

        public RowClickListener(XmDevToolsActivity activity) {
            this.activity = activity;
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object[] args = {parent, view, Integer.valueOf(position), new Long(id)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "eef2e6e54f7aa1886e6c508fe4885d8f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "eef2e6e54f7aa1886e6c508fe4885d8f");
                return;
            }
            // Only switch rows contain the switcher id. Text rows return null here and fall to the
            // else branch.
            Switch switcher = (Switch) view.findViewById(R.id.switcher);
            if (switcher != null) {
                // performClick toggles the switch, which fires SwitchRowListener with the new
                // checked state.
                switcher.performClick();
            } else {
                // Triggers the TextRowClickListener that getView attached to the text row.
                view.performClick();
            }
        }
    }

    /**
     * Runnable handed to TaskScheduler from scheduleDebugProxy. It holds the activity but uses
     * only the DebugProxy singleton.
     */
    public static final class DebugListenerRegistrar implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final XmDevToolsActivity activity;

        public DebugListenerRegistrar(XmDevToolsActivity activity) {
            this.activity = activity;
        }

        @Override // java.lang.Runnable
        public final void run() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "9d4f76d5b520588a6abe61279ca76584", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "9d4f76d5b520588a6abe61279ca76584");
            } else {
                // Registers DebugProxy's listeners. It runs only after ensureSdkInitialized has
                // returned true.
                DebugProxy.getInstance().registerListeners();
            }
        }
    }
}
