/*
 * Shows one skeleton text item as a RelativeLayout that wraps a single TextView which shrinks to
 * fit its height, styled from the item's layout map. The constructor applies the host layout,
 * builds the text view, lets a page-url query parameter replace the configured contents, and then
 * attaches the view either at once or after a configured delay. Once the view is attached, a
 * single content fades in. Several contents with a positive interval instead rotate on a
 * background scheduled executor, whose task posts each text change to the main-thread handler. The
 * static accessors give the rotation task and swap listener the contents, handler, text view and
 * both alpha animators, and detaching stops the rotation. Clicks on a clickable item are counted
 * in a page attribute and may open an in-app web uri.
 */
package com.sankuai.ehcore.skeleton.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.module.core.EhActivityUtils;
import com.sankuai.ehcore.tools.EHSession;
import com.sankuai.ehcore.tools.ErrorReporter;
import com.sankuai.ehcore.util.ColorUtils;
import com.sankuai.ehcore.util.DisplayUtils;
import com.sankuai.ehcore.util.EnvUtils;
import com.sankuai.ehcore.util.JsonUtils;
import com.sankuai.ehcore.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class SKTText extends RelativeLayout implements View.OnClickListener {
    /**
     * Every method below first asks PatchProxy whether it supports the call; if it does, the call
     * goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Time of the last jump in epoch milliseconds; it starts at 0, so the first qualifying click
     * always passes the one-second gate.
     */
    private long lastJumpTime;
    private int loadingState;
    private int visibleState;
    private int hiddenState;
    /**
     * Set only when a fixed-rate rotation is scheduled; it is cancelled on detach.
     */
    private ScheduledFuture<?> refreshTask;
    /**
     * Created per view in startRotation and shut down on detach.
     */
    private ScheduledExecutorService rotationExecutor;
    /**
     * Texts to display, taken from the configured "content" entry unless parseContents replaces
     * them.
     */
    private JsonArray contents;
    private TextView textView;
    /**
     * The rotation task runs on an executor thread, and view changes must be made on the main
     * thread, so they go through this handler.
     */
    private Handler mainHandler;
    /**
     * Both animators are created by initAnimators, which startRotation calls, so they are null
     * until rotation starts.
     */
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    /**
     * Supplies layoutMap, itemId and page, which nearly every method reads.
     */
    private SkeletonLayoutBuilder.ItemParams host;
    /**
     * Counts clicks on this view only; onClick stores the count in the page's "clickEvents" map
     * under this item's id.
     */
    private int clickCount;
    private int animDuration;

    public SKTText(Context context, SkeletonLayoutBuilder.ItemParams itemParams) {
        super(context);
        Object[] objArr = {context, itemParams};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1c0b413c790d2097ac2c8a95401ad507", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1c0b413c790d2097ac2c8a95401ad507");
            return;
        }
        this.visibleState = 1;
        this.hiddenState = 2;
        this.loadingState = 3;
        this.animDuration = 1000;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.host = itemParams;
        // The parsed "content" entry, which parseContents may replace.
        this.contents = JsonUtils.toJsonArray(itemParams.layoutMap.get("content"));
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "6bb93eb0c1e98e24d03f670afc8b3a1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "6bb93eb0c1e98e24d03f670afc8b3a1d");
            return;
        }
        // The order matters: the text view must exist before scheduleStart adds it, and
        // parseContents must run before rotation reads contents.
        this.host.applyLayout(this);
        this.buildTextView();
        this.parseContents();
        this.scheduleStart();
    }

    /**
     * Runs the same four setup steps as the constructor, in the same order.
     */
    private void ensureApply() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6bb93eb0c1e98e24d03f670afc8b3a1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6bb93eb0c1e98e24d03f670afc8b3a1d");
            return;
        }
        this.host.applyLayout(this);
        this.buildTextView();
        this.parseContents();
        this.scheduleStart();
    }

    /**
     * Creates the text view, takes its color from "color" (the fallback is used when the value is
     * missing or unparsable) and fake bold from "bold" (default false), ends long text with an
     * ellipsis, and sets the size from getTextSize.
     */
    private void buildTextView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e807f0a4832b2d2b8276c7dd9a67b4dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e807f0a4832b2d2b8276c7dd9a67b4dd");
            return;
        }
        this.textView = new FitHeightTextView(this.getContext());
        this.applyLayoutParams();
        this.textView.setTextColor(ColorUtils.parseColor(JsonUtils.getString(this.host.layoutMap.get("color"), ""), -16777216));
        this.textView.getPaint().setFakeBoldText(JsonUtils.getBoolean(this.host.layoutMap.get("bold"), false));
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        // The single-argument setTextSize takes sp, so the value from getTextSize is treated as
        // sp.
        this.textView.setTextSize(this.getTextSize());
        // The listener is wired only when a "clickable" key is present, so onClick never fires for
        // other items.
        if (this.host.layoutMap.get("clickable") != null) {
            this.textView.setOnClickListener(this);
        }
    }

    /**
     * The text view wraps its content in both directions and is centered vertically. An "align" of
     * 1 (the default) puts it at the parent's left, 2 at the right, and any other value centers it
     * in the parent; for example, align 3 centers it.
     */
    private void applyLayoutParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5a14e3129f85eb6e7a015227f395920e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5a14e3129f85eb6e7a015227f395920e");
            return;
        }
        // -2 is RelativeLayout.LayoutParams.WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(15);
        int align = JsonUtils.getInt(this.host.layoutMap.get("align"), 1);
        if (align == 1) {
            layoutParams.addRule(9);
        } else if (align == 2) {
            layoutParams.addRule(11);
        } else {
            layoutParams.addRule(13);
        }
        this.textView.setLayoutParams(layoutParams);
    }

    private void parseContents() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bcb5381b35ae9f394d75b5e99f800fa7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bcb5381b35ae9f394d75b5e99f800fa7");
            return;
        }
        // The override parameter needs both the page url and the item id, so without either the
        // configured contents stay.
        if (TextUtils.isEmpty(this.host.page.url) || TextUtils.isEmpty(this.host.itemId)) {
            return;
        }
        // A "eh_<itemId>" query parameter on the page url overrides the configured contents, items split by '|'
        String paramName = "eh_" + this.host.itemId;
        Uri uri = Uri.parse(this.host.page.url);
        String paramValue = uri.getQueryParameter(paramName);
        if (TextUtils.isEmpty(paramValue)) {
            return;
        }
        // A value of "x|y|z" yields three entries, each url-decoded, and a value with no '|'
        // yields one entry.
        String[] items = paramValue.split("\\|");
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; items != null && i < items.length; ++i) {
            jsonArray.add(UrlUtils.urlDecode(items[i]));
        }
        // The override replaces the configured contents entirely.
        this.contents = jsonArray;
    }

    private void scheduleStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4f38f765651eeca14a69677708c8a584", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4f38f765651eeca14a69677708c8a584");
            return;
        }
        // "delay" is in milliseconds and defaults to 0; zero or a negative value attaches the view
        // immediately.
        int delay = JsonUtils.getInt(this.host.layoutMap.get("delay"), 0);
        if (delay > 0) {
            // This branch adds no view now; it posts the runnable from SKTTextRefreshTask.create
            // to this view's queue to run after delay ms.
            this.postDelayed(SKTTextRefreshTask.create(this), delay);
        } else {
            // These are the same two steps as showNow.
            this.addView(this.textView);
            this.startRotation();
        }
    }

    /**
     * Attaches the text view and starts rotation. Adding a child that already has a parent throws
     * IllegalStateException, so this may run only once per view.
     */
    public static void showNow(SKTText text) {
        Object[] objArr = new Object[]{text};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "63399b316ab2265dac104abea1daff7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "63399b316ab2265dac104abea1daff7b");
            return;
        }
        text.addView(text.textView);
        text.startRotation();
    }

    @Override
    public final void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5423f2157abe2b1b83d96840071cad32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5423f2157abe2b1b83d96840071cad32");
            return;
        }
        // cancel(false) lets a run already in progress finish but stops later runs, and shutdown
        // stops the executor from accepting work. Texts already posted to the main handler can
        // still be applied.
        super.onDetachedFromWindow();
        if (this.refreshTask != null) {
            this.refreshTask.cancel(false);
        }
        if (this.rotationExecutor != null) {
            this.rotationExecutor.shutdown();
        }
    }

    /**
     * Animators are created before the empty-contents check, so they exist on every path that
     * shows text. With no contents the text view stays empty. "interval" is in milliseconds and
     * defaults to 0.
     */
    private void startRotation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3a9dc4765235ac962ce802339aa06070", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3a9dc4765235ac962ce802339aa06070");
            return;
        }
        this.initAnimators();
        int n = JsonUtils.getInt(this.host.layoutMap.get("interval"), 0);
        if (this.contents.size() <= 0) {
            return;
        }
        // Several contents with an interval rotate periodically; otherwise the first one is shown once
        if (n > 0 && this.contents.size() > 1) {
            this.rotationExecutor = JarvisExecutors.newScheduledExecutor("eh-text");
            // The first run starts with no delay and then repeats every n ms. For example, an
            // interval of 3000 with three contents shows items 0, 1, 2, 0 at 3-second steps.
            this.refreshTask = this.rotationExecutor.scheduleAtFixedRate(new SKTTextRotationTask(this), 0L, n, TimeUnit.MILLISECONDS);
        } else {
            // With one content or an interval of zero or less, the first entry is shown once with
            // a fade-in, using "" when it cannot be read as a string.
            this.textView.setText(JsonUtils.getString(this.contents.get(0), ""));
            this.showAnimator.start();
        }
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4213cd22396b7d15f70bb9df17606af0", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4213cd22396b7d15f70bb9df17606af0");
            return;
        }
        try {
            ++this.clickCount;
            if (this.host.layoutMap.get("clickable") != null) {
                Map<String, Integer> clickEvents;
                // All items on the page share one "clickEvents" map, which keeps each item's
                // latest count under its itemId. If the attribute is not a Map, the cast fails and
                // a new map replaces it, which drops the other items' counts.
                if (this.host.page.getAttribute("clickEvents") != null) {
                    try {
                        clickEvents = (Map<String, Integer>) this.host.page.getAttribute("clickEvents");
                    }
                    catch (Exception exception) {
                        clickEvents = new HashMap<String, Integer>();
                    }
                } else {
                    clickEvents = new HashMap<String, Integer>();
                }
                // Two items with the same itemId overwrite each other's count.
                clickEvents.put(this.host.itemId, this.clickCount);
                this.host.page.setAttribute("clickEvents", clickEvents);
                // A jump is attempted on every click; the rate limit is applied inside
                // jumpIfWebUri.
                this.jumpIfWebUri();
            }
        }
        catch (Exception exception) {
            ErrorReporter.reportError(exception);
        }
    }

    private void jumpIfWebUri() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f0ef4a08839df781446f6b0455736e81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f0ef4a08839df781446f6b0455736e81");
            return;
        }
        // Jumps are allowed only when the host package is one of the two listed names; any other
        // host returns here.
        if (!"com.sankuai.meituan".equals(EnvUtils.getHostPackageName()) && !"com.sankuai.ehwebviewdemo".equals(EnvUtils.getHostPackageName())) {
            return;
        }
        // The target is the "uri" member of the "clickable" object, or "" when it is missing.
        String s = JsonUtils.getString(JsonUtils.getMember(this.host.layoutMap.get("clickable"), "uri"), "");
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Opaque uris, whose scheme-specific part does not start with '/', are rejected before the
        // prefix check.
        if (!Uri.parse(s).isHierarchical()) {
            return;
        }
        // Ignore repeated taps within one second
        if (s.startsWith("ehapp://www.app.example/web") && System.currentTimeMillis() - this.lastJumpTime > 1000L) {
            this.openUri(Uri.parse(s));
            // The timestamp is updated even when openUri returns early because no activity
            // resolves.
            this.lastJumpTime = System.currentTimeMillis();
        }
    }

    /**
     * Does nothing unless some activity resolves the VIEW intent. Otherwise it restricts the
     * intent to this app's package, adds the session's jumpExtras under "ehJumpExtras", starts it,
     * and then reports the jump.
     */
    private void openUri(Uri uri) {
        Object[] objArr = new Object[]{uri};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0e4beb98505dabf896770392fe569396", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0e4beb98505dabf896770392fe569396");
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        if (intent.resolveActivity(this.getContext().getPackageManager()) == null) {
            return;
        }
        intent.setPackage(this.getContext().getPackageName());
        intent.putExtra("ehJumpExtras", this.getEHState().jumpExtras);
        this.getContext().startActivity(intent);
        this.reportJump(uri.toString());
    }

    /**
     * The session of the EH environment bound to this view's activity; a fresh EHSession when
     * there is none.
     */
    private EHSession getEHState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f1dc98fd98c2d0d6bf163a83458474d8", 4611686018427387904L)) {
            return (EHSession)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f1dc98fd98c2d0d6bf163a83458474d8");
        }
        if (this.getContext() instanceof Activity) {
            EHEnvironment environment = EhActivityUtils.find((Activity)this.getContext());
            if (environment != null) {
                return environment.getSession();
            }
        }
        return new EHSession();
    }

    /**
     * Sends an "ehJump" event carrying the uri and the session's extras, together with the
     * session's "at_eh_open" timing.
     */
    private void reportJump(final String uriString) {
        Object[] objArr = new Object[]{uriString};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b1566ed36d6e2e310d7ddf5330a5e8d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b1566ed36d6e2e310d7ddf5330a5e8d3");
            return;
        }
        ErrorReporter.report("", "eh_report", new ErrorReporter.ReportBuilder().put("name", "eh.report").put("event", "ehJump").put("jumpUri", uriString).putAll(ErrorReporter.buildExtras(this.getEHState())).data, this.getEHState().getTiming("at_eh_open"));
    }

    /**
     * Builds the 300 ms alpha fades on the current textView, so it must run after buildTextView.
     * Each call replaces both animators, so listeners added to the previous hide animator stay on
     * that old instance.
     */
    public final void initAnimators() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "83e7ccfdb61eaadcc47a51d4d79d19bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "83e7ccfdb61eaadcc47a51d4d79d19bc");
            return;
        }
        this.showAnimator = ObjectAnimator.ofFloat(this.textView, "alpha", new float[]{0.0f, 1.0f});
        this.hideAnimator = ObjectAnimator.ofFloat(this.textView, "alpha", new float[]{1.0f, 0.0f});
        this.showAnimator.setDuration(300L);
        this.hideAnimator.setDuration(300L);
        this.showAnimator.setInterpolator(new AccelerateInterpolator());
        this.hideAnimator.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * "size" defaults to 300. On a 375 dp-wide screen, min(375, 768) / 7.5 = 50, and 50 * 300 /
     * 1000 = 15 sp. On a 1000 dp screen the width is capped: 768 / 7.5 * 300 / 1000 = 30.72, which
     * rounds to 31.
     */
    private float getTextSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "24926c46a0c574dad55f915e973490fe", 4611686018427387904L)) {
            return ((Float)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "24926c46a0c574dad55f915e973490fe")).floatValue();
        }
        int n = JsonUtils.getInt(this.host.layoutMap.get("size"), 300);
        // The configured size is in thousandths of the screen width (capped at 768) divided by 7.5
        return Math.round(Math.min(DisplayUtils.getScreenWidthDp(), 768) / 7.5 * n / 1000.0);
    }

    /**
     * Converts the sp size to pixels with scaledDensity (15 sp at 2.0 gives a 30 px paint),
     * measures from the font's top to its descent, rounds up and adds 2 px.
     */
    public final int getFontHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "db894cd98a6925971b43acd4aec26a16", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "db894cd98a6925971b43acd4aec26a16");
        }
        Paint paint = new Paint();
        paint.setTextSize(this.getTextSize() * this.getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int)Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
    }

    public static JsonArray getContents(SKTText text) {
        return text.contents;
    }

    public static Handler getMainHandler(SKTText text) {
        return text.mainHandler;
    }

    public static TextView getTextView(SKTText text) {
        return text.textView;
    }

    public static ObjectAnimator getShowAnimator(SKTText text) {
        return text.showAnimator;
    }

    public static ObjectAnimator getHideAnimator(SKTText text) {
        return text.hideAnimator;
    }

    /**
     * A TextView that lowers its own text size whenever its text or height changes, so that a
     * single line fits the available height.
     */
    class FitHeightTextView
    extends AppCompatTextView {
        /**
         * Measures candidate sizes without changing the paint the view draws with.
         */
        private Paint measurePaint;
        /**
         * The floor for shrinking, in pixels.
         */
        private float minTextSize;
        public static ChangeQuickRedirect patchRedirect;

        public FitHeightTextView(Context context) {
            super(context);
            Object[] arrobject = new Object[]{SKTText.this, context};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(arrobject, this, changeQuickRedirect, false, "d9c1cbb02b52059f05fb4bc378aabcc2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrobject, this, changeQuickRedirect, false, "d9c1cbb02b52059f05fb4bc378aabcc2");
                return;
            }
            this.minTextSize = 8.0f;
            // The copy is a snapshot of the view's paint taken at construction.
            this.resetMeasurePaint();
        }

        private void resetMeasurePaint() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "038eb1a032841620f891432459a1235f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "038eb1a032841620f891432459a1235f");
            } else {
                this.measurePaint = new TextPaint();
                this.measurePaint.set(this.getPaint());
            }
        }

        /**
         * setTextSize(float) expects sp, so pixel sizes are divided by scaledDensity; for example,
         * 30 px at 2.0 gives 15 sp.
         */
        public final float pxToSp(Context context, float px) {
            Object[] arrobject = new Object[]{context, Float.valueOf(px)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(arrobject, this, changeQuickRedirect, false, "8a604d043b5be24fc78f174864a2d989", 4611686018427387904L)) {
                return ((Float)PatchProxy.accessDispatch(arrobject, this, changeQuickRedirect, false, "8a604d043b5be24fc78f174864a2d989")).floatValue();
            }
            return px / context.getResources().getDisplayMetrics().scaledDensity;
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            Object[] arrobject = new Object[]{text, Integer.valueOf(start), Integer.valueOf(lengthBefore), Integer.valueOf(lengthAfter)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(arrobject, this, changeQuickRedirect, false, "d7d95aaa9ca67e55491fd05d8bb6793b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrobject, this, changeQuickRedirect, false, "d7d95aaa9ca67e55491fd05d8bb6793b");
                return;
            }
            // getHeight is 0 before the first layout, so a text change does nothing until then;
            // onSizeChanged handles the first real height.
            this.fitTextToHeight(text.toString(), this.getHeight());
            super.onTextChanged(text, start, lengthBefore, lengthAfter);
        }

        /**
         * Starts from the view's current size in pixels and re-applies the chosen size even when
         * it is unchanged. If the text fits at once the loop never runs. At 9 px with no fit, the
         * size drops to 8, which is not above 8, so it is set to 8 and the loop stops.
         */
        private void fitTextToHeight(String text, int height) {
            Object[] arrobject = new Object[]{text, height};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(arrobject, this, changeQuickRedirect, false, "2b3b94994bb9c8a88b7383d633c72f54", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrobject, this, changeQuickRedirect, false, "2b3b94994bb9c8a88b7383d633c72f54");
                return;
            }
            if (height <= 0) {
                return;
            }
            // Large padding can make this zero or negative, in which case the size always drops to
            // the minimum.
            int availableHeight = height - this.getPaddingTop() - this.getPaddingBottom();
            float textSize = this.getTextSize();
            this.measurePaint.setTextSize(textSize);
            // Shrink one pixel at a time until a line fits the available height, not below the minimum size
            while (this.measurePaint.descent() - this.measurePaint.ascent() > (float)availableHeight) {
                // textSize is reduced before the test, so the size stops at 8 px even when the text still
                // does not fit.
                if ((textSize -= 1.0f) > this.minTextSize) {
                    this.measurePaint.setTextSize(textSize);
                    continue;
                }
                textSize = this.minTextSize;
                break;
            }
            this.setTextSize(this.pxToSp(this.getContext(), textSize));
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            Object[] arrobject = new Object[]{w, h, oldw, oldh};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(arrobject, this, changeQuickRedirect, false, "1bb3b862a13cd4036f8e631ddbd8a42b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrobject, this, changeQuickRedirect, false, "1bb3b862a13cd4036f8e631ddbd8a42b");
                return;
            }
            // Only height changes trigger a refit; width changes are ignored.
            if (h != oldh) {
                this.fitTextToHeight(this.getText().toString(), h);
            }
        }
    }

}
