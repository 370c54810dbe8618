/*
 * Runs the launch splash screen: it records page statistics, hands the screen to a SplashContract
 * presenter, and leaves for a forwarded intent, an ad web page, login or the main screen. One
 * MessageHandler is shared with PreLegalController and the ISplashLifeObserver list. A
 * MSG_NAVIGATE message runs scheduleNext, which either starts the Intent taken from the launch
 * extras or calls presenter.prepare() and posts MSG_SKIP, whose arrival calls
 * presenter.onDelayFinished(). Each lifecycle callback notifies the observers from ServiceLocator,
 * and onDestroy detaches the presenter and drops queued messages. Most methods first ask
 * PatchProxy whether to dispatch elsewhere and skip their own body when it does.
 */
package com.meituan.qcs.r.module.splash.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.module.splash.R;
import com.meituan.qcs.r.module.splash.api.ISplashLifeObserver;
import com.meituan.qcs.r.module.splash.prelegal.PreLegalController;
import com.meituan.qcs.r.module.splash.utils.AdStatistics;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.splash.utils.SplashAdTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Serves as the SplashContract.View and as the click listener, telling the skip text and the ad
 * image apart by view id in onClick.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener, SplashContract.View {
    /**
     * Patch redirect passed to each PatchProxy.isSupport check in this class; when a check reports
     * support, the method hands its arguments to PatchProxy.accessDispatch instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SplashActivity";
    /**
     * Request code for the ad web page; onActivityResult moves on to the main screen for any
     * result carrying this code, whatever the result code is.
     */
    private static final int WEB_REQUEST_CODE = 1;
    private TextView skipText;
    private ImageView adImage;
    private FrameLayout logoContainer;
    /**
     * Created once in the constructor and handed to PreLegalController and to the observers, so
     * messages they post with it land in MessageHandler.handleMessage.
     */
    private Handler handler;
    /**
     * Built in the constructor, so it exists before onCreate; it is attached to this view in
     * onCreate and detached in onDestroy.
     */
    @NonNull
    private SplashContract.Presenter presenter;
    /**
     * Captured once at construction from the agreement state: true makes scheduleNext wait 2000 ms
     * before MSG_SKIP, false posts it with no wait.
     */
    private boolean delayEnabled;
    /**
     * Built in initViews, so it stays null when onCreate finishes early for a launcher relaunch;
     * onDestroy checks for that.
     */
    private PreLegalController preLegal;
    /**
     * Every ISplashLifeObserver registered with ServiceLocator; each callback that notifies them
     * first checks for null and an empty list.
     */
    @Nullable
    private List<ISplashLifeObserver> lifeObservers;
    /**
     * Looked up from ServiceLocator and may be null; goToLogin skips the router call when it is,
     * but still finishes.
     */
    @Nullable
    private ILoginRouter loginRouter;
    /**
     * May be null; openWebView then logs an error and opens nothing.
     */
    @Nullable
    private IWebViewService webViewService;
    /**
     * May be null; goToMain then only finishes the splash.
     */
    @Nullable
    private IMainActivityRouter mainRouter;
    /**
     * Intent forwarded in the launch extras under "key"; when set and accepted by
     * isAllowedPendingIntent, scheduleNext starts it in place of the normal splash flow.
     */
    public Intent pendingIntent;

    /**
     * Non-static inner class so handleMessage can reach the activity; it is created in the
     * activity constructor and uses that thread's Looper.
     */
    @SuppressLint("HandlerLeak")
    final class MessageHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Handled by navigateNext, which runs scheduleNext; this class never posts it, so it
         * arrives from a component that was given the handler.
         */
        private static final int MSG_NAVIGATE = 1;
        /**
         * Posted by scheduleNext after the agreement-based delay and handled by
         * presenter.onDelayFinished().
         */
        private static final int MSG_SKIP = 2;

        private MessageHandler() {
            Object[] objArr = {SplashActivity.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // With no registered patch the constructor adds nothing beyond binding to the outer
            // activity.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d093364c47e7f9dd4c5ed3e6d87068b2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d093364c47e7f9dd4c5ed3e6d87068b2");
            }
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            Object[] objArr = {message};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "68d9bc6dffaf9705e158c12299895b03", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "68d9bc6dffaf9705e158c12299895b03");
                return;
            }
            super.handleMessage(message);
            // Unknown message codes reach the default branch and are ignored.
            switch (message.what) {
                case MSG_NAVIGATE:
                    SplashActivity.navigateNext(SplashActivity.this);
                    return;
                case MSG_SKIP:
                    SplashActivity.getPresenter(SplashActivity.this).onDelayFinished();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Left empty: the presenter is fixed at construction and a different one passed here is not
     * kept.
     */
    @Override // com.meituan.qcs.r.module.splash.ui.SplashContract.View
    public void setPresenter(BasePresenter basePresenter) {
    }

    public SplashActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Fields are set only when no patch claims the constructor; otherwise the dispatch runs
        // and every field keeps its default, including a null handler and presenter.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8d34ac1e132a4054ce8434cc8e96a171", 4611686018427387904L)) {
            this.handler = new MessageHandler();
            this.presenter = new SplashPresenter();
            // Read here, before onCreate, so the delay follows the agreement state at creation
            // rather than when scheduleNext later runs.
            this.delayEnabled = AgreementUtils.isAgreed();
            this.loginRouter = ServiceLocator.getService(ILoginRouter.class);
            this.webViewService = ServiceLocator.getService(IWebViewService.class);
            this.mainRouter = ServiceLocator.getService(IMainActivityRouter.class);
            // Stored as returned; every use checks for null and an empty list.
            this.lifeObservers = ServiceLocator.getServices(ISplashLifeObserver.class);
            this.pendingIntent = null;
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8d34ac1e132a4054ce8434cc8e96a171");
    }

    @Override // android.app.Activity
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "46551a10d7604c002fe15f07a5d25e2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "46551a10d7604c002fe15f07a5d25e2c");
            return;
        }
        super.onCreate(bundle);
        // Page create and enter are reported before the launcher check, so a relaunch that
        // finishes at once is still counted.
        AdStatistics.reportPageCreate(AppUtil.generatePageInfoKey(this));
        AdStatistics.reportPageEnter(AppUtil.generatePageInfoKey(this));
        // The create metric and the onSplashStartWithDelay calls happen only once the agreement
        // has been accepted.
        boolean agreed = AgreementUtils.isAgreed();
        if (agreed) {
            com.meituan.metrics.b.a().a("qcs_splash_activity_create");
        }
        // Runs before the relaunch check; pendingIntent is read only later, when MSG_NAVIGATE
        // triggers scheduleNext.
        parseIntentExtras();
        // Relaunched from the launcher while the task already runs: just close.
        if (isLauncherIntent()) {
            finish();
            return;
        }
        // The layout must be set before initViews looks up views by id; initViews also builds
        // preLegal, which is started last.
        setContentView(R.layout.splash_activity);
        initViews();
        // Attached only after the views exist, so a view call made during attach already finds the
        // widgets.
        this.presenter.onAttachView(this);
        if (this.lifeObservers != null && this.lifeObservers.size() > 0 && agreed) {
            for (ISplashLifeObserver iSplashLifeObserver : this.lifeObservers) {
                // Every observer receives false and the shared handler.
                iSplashLifeObserver.onSplashStartWithDelay(false, this.handler);
            }
        }
        // Started after the observers are notified; it holds the same handler and observer list
        // given to it in initViews.
        this.preLegal.start();
    }

    private void parseIntentExtras() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0083ea78ac27ec5661ebeff7fd6267ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0083ea78ac27ec5661ebeff7fd6267ba");
            return;
        }
        // A missing intent, missing extras or a missing entry leaves pendingIntent null; a failed
        // parcel read or a value of another type throwing ClassCastException is swallowed by the
        // catch.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Any failure here leaves pendingIntent at its previous value, null from the
                // constructor.
                try {
                    this.pendingIntent = (Intent) extras.getParcelable("key");
                } catch (Exception unused) {
                }
            }
        }
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5055fe15b15940ae0763528b602d1ff8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5055fe15b15940ae0763528b602d1ff8");
            return;
        }
        // The ids must exist in R.layout.splash_activity; updateSkipCountdown and reportAdResult
        // check skipText and adImage for null before use.
        this.skipText = (TextView) findViewById(R.id.tv_advertising_skips);
        this.adImage = (ImageView) findViewById(R.id.iv_advertising);
        this.logoContainer = (FrameLayout) findViewById(R.id.fl_logo_container);
        // Shares this activity's handler and observer list rather than making its own.
        this.preLegal = new PreLegalController(this, this.handler, this.lifeObservers);
    }

    @Override // android.app.Activity
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eb270d1a09c50e0eb1a785fc1810a3d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eb270d1a09c50e0eb1a785fc1810a3d6");
            return;
        }
        super.onStart();
        // Observers are notified after super.onStart, whereas onStop notifies them before
        // super.onStop.
        if (this.lifeObservers != null && this.lifeObservers.size() > 0) {
            for (ISplashLifeObserver iSplashLifeObserver : this.lifeObservers) {
                iSplashLifeObserver.onSplashStart();
            }
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a025a68cce0a397a45e7368217035eb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a025a68cce0a397a45e7368217035eb3");
            return;
        }
        super.onResume();
        // The agreement is checked again on each resume rather than read from delayEnabled.
        if (AgreementUtils.isAgreed()) {
            com.meituan.metrics.b.a().a("qcs_splash_activity_resume");
        }
        if (this.lifeObservers != null && this.lifeObservers.size() > 0) {
            for (ISplashLifeObserver iSplashLifeObserver : this.lifeObservers) {
                iSplashLifeObserver.onSplashResumed();
            }
        }
    }

    @Override // android.app.Activity
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e05952883a2b471b0dd8e81c890208df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e05952883a2b471b0dd8e81c890208df");
            return;
        }
        super.onPause();
        if (this.lifeObservers != null && this.lifeObservers.size() > 0) {
            for (ISplashLifeObserver iSplashLifeObserver : this.lifeObservers) {
                iSplashLifeObserver.onSplashPaused();
            }
        }
    }

    @Override // android.app.Activity
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6608dfd39201fcaccce3d07265ed3516", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6608dfd39201fcaccce3d07265ed3516");
            return;
        }
        // Observers hear onSplashStopped before the framework stop runs.
        if (this.lifeObservers != null && this.lifeObservers.size() > 0) {
            for (ISplashLifeObserver iSplashLifeObserver : this.lifeObservers) {
                iSplashLifeObserver.onSplashStopped();
            }
        }
        super.onStop();
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch argument array.
        Object[] objArr = {Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "30d92cf9ca7d9b2ba06fb30e7c2ec181", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "30d92cf9ca7d9b2ba06fb30e7c2ec181");
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // The interactive metric is marked only on gaining focus and only after agreement; losing
        // focus changes nothing here.
        if (hasFocus && AgreementUtils.isAgreed()) {
            com.meituan.metrics.b.a().a("qcs_interactive").g();
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "297b2a1678af02f9ccea9337f1262c7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "297b2a1678af02f9ccea9337f1262c7e");
            return;
        }
        // Teardown order: detach the presenter, drop both queued message kinds so no pending
        // callback reaches the finishing activity, destroy preLegal, stop the ad fade, then notify
        // observers before super.onDestroy.
        this.presenter.onDetachView(this);
        this.handler.removeMessages(MessageHandler.MSG_NAVIGATE);
        this.handler.removeMessages(MessageHandler.MSG_SKIP);
        // preLegal and adImage are both null when onCreate finished early for a launcher relaunch.
        if (this.preLegal != null) {
            this.preLegal.destroy();
        }
        if (this.adImage != null) {
            this.adImage.clearAnimation();
        }
        if (this.lifeObservers != null && this.lifeObservers.size() > 0) {
            for (ISplashLifeObserver iSplashLifeObserver : this.lifeObservers) {
                iSplashLifeObserver.onSplashDestroy();
            }
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f8f2b6dbd432b6d8c1452f20d58e1f26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f8f2b6dbd432b6d8c1452f20d58e1f26");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the web page, success or cancel, continues to the main screen; other
        // request codes are ignored.
        if (requestCode == WEB_REQUEST_CODE) {
            goToMain();
        }
    }

    private void scheduleNext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8b4bacac725dd2a3ddbf596c14694faa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8b4bacac725dd2a3ddbf596c14694faa");
            return;
        }
        // An accepted forwarded intent ends the splash: it is started and this screen finishes
        // without calling presenter.prepare or posting MSG_SKIP.
        if (this.pendingIntent != null && isAllowedPendingIntent(this.pendingIntent)) {
            startActivity(this.pendingIntent);
            finish();
            return;
        }
        this.presenter.prepare();
        // Example: agreed at construction gives 2000 ms, so MSG_SKIP fires two seconds later; not
        // agreed gives 0 ms, which posts it for the next pass of the message loop.
        long delayMillis = this.delayEnabled ? 2000L : 0L;
        // From here the steps match scheduleDelayed for MSG_SKIP, including a patch check that
        // returns early when supported.
        Object[] objArr2 = {2, new Long(delayMillis)};
        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "42a1c225150f35c0fd6fc972dc84fc39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "42a1c225150f35c0fd6fc972dc84fc39");
            return;
        }
        // Removing any queued MSG_SKIP first keeps at most one pending, so repeated MSG_NAVIGATE
        // messages restart the wait instead of stacking onDelayFinished calls.
        if (this.handler.hasMessages(MessageHandler.MSG_SKIP)) {
            this.handler.removeMessages(MessageHandler.MSG_SKIP);
        }
        this.handler.sendEmptyMessageDelayed(MessageHandler.MSG_SKIP, delayMillis);
    }

    /**
     * Accepts the intent only when it resolves to an exported activity in this app's own package;
     * an unresolvable intent or one aimed at another package returns false.
     */
    private boolean isAllowedPendingIntent(Intent intent) {
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        if (info == null || !info.exported || !getPackageName().equals(info.packageName)) {
            return false;
        }
        // Clears the read, write, persistable and prefix URI grant flags on the passed intent
        // itself; example: flags 0x10000001 (NEW_TASK plus READ grant) become 0x10000000.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return true;
    }

    /**
     * Static entry used by MessageHandler for MSG_NAVIGATE; the patch check targets the passed
     * activity and otherwise scheduleNext runs on it.
     */
    public static void navigateNext(SplashActivity splashActivity) {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, splashActivity, changeQuickRedirect2, false, "796cde6e3c7bb5c172c416c47e41bf2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, splashActivity, changeQuickRedirect2, false, "796cde6e3c7bb5c172c416c47e41bf2e");
        } else {
            splashActivity.scheduleNext();
        }
    }

    /**
     * Static accessor used by MessageHandler for MSG_SKIP; it has no patch check.
     */
    public static SplashContract.Presenter getPresenter(SplashActivity splashActivity) {
        return splashActivity.presenter;
    }

    @Override // com.meituan.qcs.r.module.splash.ui.SplashContract.View
    public final void showAdImage(@NonNull String imageUrl) {
        Object[] objArr = {imageUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "96d4e0ad9edd4823adc620d2ba7803c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "96d4e0ad9edd4823adc620d2ba7803c2");
            return;
        }
        // Picasso loads asynchronously, so the 500 ms fade from alpha 0 to 1 below may start
        // before the bitmap appears.
        Picasso.with(this).load(Uri.parse(imageUrl)).into(this.adImage);
        this.logoContainer.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500L);
        this.adImage.setAnimation(alphaAnimation);
        this.adImage.startAnimation(alphaAnimation);
        this.adImage.setVisibility(View.VISIBLE);
        this.skipText.setVisibility(View.VISIBLE);
        // The reported ad id comes from the AdManager singleton, not from the URL passed in.
        AdStatistics.reportAdShow(AppUtil.generatePageInfoKey(this), AdManager.getInstance().getAdId());
    }

    @Override // com.meituan.qcs.r.module.splash.ui.SplashContract.View
    public final void updateSkipCountdown(int seconds) {
        Object[] objArr = {Integer.valueOf(seconds)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a230dbae635987694ae78ca67a75291", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a230dbae635987694ae78ca67a75291");
        } else if (this.skipText != null) {
            // Fills the seconds into R.string.splash_skip_adv, e.g. 3 becomes the string's
            // placeholder value; a null skipText is left alone.
            this.skipText.setText(getString(R.string.splash_skip_adv, new Object[]{Integer.valueOf(seconds)}));
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "86d02e567f61e2c96d5270811c69ffe1", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "86d02e567f61e2c96d5270811c69ffe1");
            return;
        }
        int id = view.getId();
        // Skip reports whether the ad drawable loaded, then leaves for the main screen; an ad
        // click only reports and leaves what follows to presenter.onAdClicked.
        if (id == R.id.tv_advertising_skips) {
            reportAdResult();
            AdStatistics.reportSkipClick(AppUtil.generatePageInfoKey(this));
            goToMain();
        } else if (id == R.id.iv_advertising) {
            AdStatistics.reportAdClick(AppUtil.generatePageInfoKey(this), AdManager.getInstance().getAdId());
            this.presenter.onAdClicked();
        }
    }

    @Override // com.meituan.qcs.r.module.splash.ui.SplashContract.View
    public final void openWebView(@NonNull String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ffbb8123f3f430ddcdd1716d065ecf65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ffbb8123f3f430ddcdd1716d065ecf65");
        } else if (this.webViewService != null) {
            // Started for result with WEB_REQUEST_CODE so onActivityResult moves on to the main
            // screen when the page returns.
            startActivityForResult(this.webViewService.getWebViewIntent(this, url), WEB_REQUEST_CODE);
        } else {
            // Nothing is opened in this case and the splash stays on screen.
            QcsLogger.e(TAG, "WebViewActivityService is null.");
        }
    }

    @Override // com.meituan.qcs.r.module.splash.ui.SplashContract.View
    public final void goToLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ea194fc95bae2dfa453f7eaa473fd9c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ea194fc95bae2dfa453f7eaa473fd9c1");
            return;
        }
        // finish runs in finally, so the splash closes whether the router is null, starts normally
        // or throws SecurityException; other exceptions still propagate after finish.
        try {
            if (this.loginRouter != null) {
                this.loginRouter.start((Context) this);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            QcsLogger.e(TAG, "go to login page,security error:" + e.getMessage());
        } finally {
            finish();
        }
    }

    @Override // com.meituan.qcs.r.module.splash.ui.SplashContract.View
    public final void skipSplash() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f68dca2d0f4d03c07c5f20f43add06cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f68dca2d0f4d03c07c5f20f43add06cd");
            return;
        }
        // Reports the ad outcome before leaving, as a skip click does, but without the skip-click
        // statistic.
        reportAdResult();
        goToMain();
    }

    /**
     * An ad counts as shown only when adImage holds a drawable; a null view or an image Picasso
     * has not yet set is reported as error_load_failed.
     */
    private void reportAdResult() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6c64aa96e3d3137cdcaa94a4e414e367", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6c64aa96e3d3137cdcaa94a4e414e367");
        } else if (this.adImage != null && this.adImage.getDrawable() != null) {
            SplashAdTracker.getInstance().reportAdDisplaySuccess();
        } else {
            SplashAdTracker.getInstance().reportAdDisplay("error_load_failed");
        }
    }

    @Override // com.meituan.qcs.r.module.splash.ui.SplashContract.View
    public final void goToMain() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d53781faba6a4e7dd26dffffc4da03d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d53781faba6a4e7dd26dffffc4da03d6");
            return;
        }
        // presenter.onLeave runs before navigation, and finish runs even when mainRouter is null.
        this.presenter.onLeave();
        if (this.mainRouter != null) {
            this.mainRouter.startMain(this);
        }
        finish();
    }

    /**
     * Calls scheduleNext at once, adding no delay of its own.
     */
    private void scheduleNextDelayed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "796cde6e3c7bb5c172c416c47e41bf2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "796cde6e3c7bb5c172c416c47e41bf2e");
        } else {
            scheduleNext();
        }
    }

    /**
     * Replaces any queued MSG_SKIP with one due after delayMillis, the same steps scheduleNext
     * performs.
     */
    private void scheduleDelayed(int i, long delayMillis) {
        Object[] objArr = {2, new Long(delayMillis)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "42a1c225150f35c0fd6fc972dc84fc39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "42a1c225150f35c0fd6fc972dc84fc39");
            return;
        }
        if (this.handler.hasMessages(MessageHandler.MSG_SKIP)) {
            this.handler.removeMessages(MessageHandler.MSG_SKIP);
        }
        this.handler.sendEmptyMessageDelayed(MessageHandler.MSG_SKIP, delayMillis);
    }

    private boolean isLauncherIntent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "140c1073999128762c84ef16d5226db2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "140c1073999128762c84ef16d5226db2")).booleanValue();
        }
        // As task root the splash is a fresh launch and never counts as a relaunch; otherwise only
        // a MAIN action with the LAUNCHER category counts, so an intent without that category
        // returns false and the splash proceeds.
        if (isTaskRoot()) {
            return false;
        }
        Intent intent = getIntent();
        return intent != null && intent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(intent.getAction());
    }
}
