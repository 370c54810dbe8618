/*
 * Shows a share panel Activity that reads a ShareBaseBean from its launching Intent and offers two
 * targets, WEIXIN_FRIEND and WEIXIN_CIRCLE, each handing the bean to ShareUtils.share and then
 * closing. The static launch method packs the bean under EXTRA_SHARE_DATA, onCreate unpacks it
 * into the shareBean field, and onClick later reads that field. The window is set to full screen
 * width and pinned to the bottom, so the panel sits at the foot of the screen. Each method first
 * offers its call to PatchProxy and returns early if PatchProxy takes it.
 */
package com.meituan.qcs.r.android.module.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.util.ShareUtils;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    //--------------------------------------常量-------------------------------------------
    public static ChangeQuickRedirect changeRedirect;
    private static final String TAG = "ShareActivity";
    /**
     * Intent extra key under which launch stores the parcelable bean and loadShareData reads it
     * back; both sides must use this same constant.
     */
    public static final String EXTRA_SHARE_DATA = "extra_share_data";

    //--------------------------------------变量-------------------------------------------
    private ShareBaseBean shareBean;//分享的数据

    //--------------------------------------实现方法-------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If PatchProxy takes the call, none of the setup below runs, so shareBean stays null and
        // no listeners are bound.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, "bef9aa2ed4cd009839afb7280f90b37e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, "bef9aa2ed4cd009839afb7280f90b37e");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before bindClickListeners runs, because its findViewById calls
        // would otherwise return null and the setOnClickListener calls would throw.
        setContentView(R.layout.activity_share);
        loadShareData();
        bindClickListeners();
        configureWindow();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "1c3f584d6facc719d43df408b794fe97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "1c3f584d6facc719d43df408b794fe97");
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "0674151f58e0a2c89da10464e4074b32", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "0674151f58e0a2c89da10464e4074b32");
            return;
        }
        // shareBean is whatever loadShareData read, and it may be null when the Intent lacked the
        // extra; the Activity finishes right after either share call, and clicks on any other view
        // do nothing.
        int id = view.getId();
        if (id == R.id.tv_weixin_friend) {
            shareTo(IShareBase.ShareType.WEIXIN_FRIEND, shareBean);
            finish();
        } else if (id == R.id.tv_weixin_circle) {
            shareTo(IShareBase.ShareType.WEIXIN_CIRCLE, shareBean);
            finish();
        }
    }


    //--------------------------------------静态方法-------------------------------------------
    public static void launch(Activity activity, ShareBaseBean shareBean) {
        if (PatchProxy.isSupport(new Object[]{activity, shareBean}, null, changeRedirect, true, "cf0a94500bc30384f86b1b13c69e1ea8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, shareBean}, null, changeRedirect, true, "cf0a94500bc30384f86b1b13c69e1ea8");
            return;
        }
        // A null activity makes launch a silent no-op rather than throwing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ShareActivity.class);
        // The bean is stored as a Parcelable, matching the getParcelableExtra call in
        // loadShareData.
        intent.putExtra(ShareActivity.EXTRA_SHARE_DATA, shareBean);
        activity.startActivity(intent);
    }

    //--------------------------------------辅助方法-------------------------------------------
    private void configureWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "5eb46a9878fb33b81b702be9b2bcde34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "5eb46a9878fb33b81b702be9b2bcde34");
            return;
        }
        // Widens the window to the full screen width from DisplayUtils, sets the enter and exit
        // animation style and anchors the window to the bottom edge; any Throwable is logged with
        // its stack trace, so a failure in window setup does not crash onCreate.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = DisplayUtils.getScreenWidth(this);
            window.setWindowAnimations(R.style.QcsShareDialogAnim);
            window.setAttributes(attributes);
            window.setGravity(Gravity.BOTTOM);
        } catch (Throwable e) {
            QcsLogger.log(TAG, Log.getStackTraceString(e));
        }
    }

    private void loadShareData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "1f65a6b5bbcae19fb5c4012e1d09c05b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "1f65a6b5bbcae19fb5c4012e1d09c05b");
            return;
        }
        Intent intent = getIntent();
        // With no Intent, shareBean stays null.
        if (intent == null) {
            return;
        }
        shareBean = intent.getParcelableExtra(ShareActivity.EXTRA_SHARE_DATA);
        // The bean's toString is logged only when the extra was present.
        if (shareBean != null) {
            QcsLogger.log(TAG, "Sharebean is :" + shareBean.toString());
        }
    }

    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "f15dbad98df713ea02309078b0b97868", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "f15dbad98df713ea02309078b0b97868");
            return;
        }
        TextView weixinFriend = (TextView) findViewById(R.id.tv_weixin_friend);
        TextView weixinCircle = (TextView) findViewById(R.id.tv_weixin_circle);
        // Both views share this Activity as their listener, and onClick tells them apart by id.
        weixinFriend.setOnClickListener(this);
        weixinCircle.setOnClickListener(this);
    }

    private void shareTo(IShareBase.ShareType shareType, ShareBaseBean shareBean) {
        if (PatchProxy.isSupport(new Object[]{shareType, shareBean}, this, changeRedirect, false, "ef2af53c67481b6417f5bc2869098f3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{shareType, shareBean}, this, changeRedirect, false, "ef2af53c67481b6417f5bc2869098f3f");
            return;
        }
        // Hands the share to ShareUtils with this Activity as context and a null final argument.
        ShareUtils.share(this, shareType, shareBean, null);
    }
}
