/*
 * Shows a draggable floating overlay window that charts recent CPU, memory or FPS samples as a
 * line and prints a one-line summary of all three series. The constructor sizes the window from
 * the screen, checks overlay permission and calls start. start adds the view on the main thread,
 * builds the paints and x coordinates, starts a HandlerThread and registers for metric callbacks.
 * Each callback posts a message to that thread, which appends the value to its MetricSeries and
 * updates sum, average, min and max, while a self-rescheduling PAINT message redraws the
 * SurfaceView about once a second. Touch input drags the window, a single tap cycles the charted
 * series and a double tap doubles or halves the window, while destroy and the background and
 * foreground callbacks tear down, hide or restore the window and its paint loop.
 */
package com.meituan.metrics.realtime_monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meituan.android.common.metricx.helpers.monitor.CpuMemoryListener;
import com.meituan.android.common.metricx.helpers.monitor.FpsListener;
import com.meituan.android.common.metricx.helpers.monitor.MetricsDispatcher;
import com.meituan.crashreporter.ExceptionReporter;
import com.meituan.metrics.MetricsEnvironment;
import com.meituan.metrics.sampler.Sampler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;
import java.util.ListIterator;

@Keep
public class MetricsRealTimeMonitor implements View.OnTouchListener, CpuMemoryListener, FpsListener, Sampler {
    /**
     * Every method here, including those of the anonymous classes, first calls
     * PatchProxy.isSupport with its changeQuickRedirect field; when that returns true, the call is
     * handed to PatchProxy.accessDispatch and the body after it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message what codes for the renderer handler. The values 0 to 2 also match the positions of
     * cpu, mem and fps in realTimeData and realTimeLineShaders.
     */
    private static final int REALTIME_CPU = 0;
    private static final int REALTIME_MEM = 1;
    private static final int REALTIME_FPS = 2;
    private static final int PAINT = 3;
    /**
     * Delay in milliseconds between one PAINT message and the next it schedules.
     */
    private static final int RENDER_INTERVAL = 1000;
    /**
     * A series is trimmed once an add brings it to this size, so it holds at most 59 values
     * between updates: 59 values plus one makes 60, which is at least 60, so the oldest is
     * dropped, leaving 59.
     */
    public static final int MAX_VALUE_LENGTH = 60;
    /**
     * Horizontal guide lines are drawn at one, two and three quarters of the canvas height.
     */
    public static final int GUIDES_LINE_COUNT = 3;
    /**
     * Formats to at most one decimal and drops a trailing zero: 12.34 gives "12.3" and 40.0 gives
     * "40".
     */
    private static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("#.#");

    private View floatView;
    private WindowManager.LayoutParams floatParams;
    private Shader[] realTimeLineShaders;
    private Paint linePaint;
    private Paint guidesLinePaint;
    private Paint guidesNumberPaint;
    private Paint textPaint;
    private Paint highLightBg;
    private Drawable selectedBg;
    /**
     * Index into realTimeData of the charted series. It is changed by a single tap on the UI
     * thread and read by draw on the renderer thread.
     */
    private int selectedDataIndex;
    /**
     * Sixty line segments of four floats each (x0, y0, x1, y1). initRenderData sets the x values
     * once, and draw rewrites the y values on every frame.
     */
    private float[] renderBuffer;
    private HandlerThread monitorRendererThread;
    private Handler rendererHandler;
    private Handler mainHandler;
    private WindowManager wm;
    private SurfaceHolder surfaceHolder;
    private Context context;

    private MetricSeries memData;
    private MetricSeries cpuData;
    private MetricSeries fpsData;
    /**
     * Window size at creation, also used as the fixed surface size. All drawing coordinates use
     * it, even after a double tap resizes the window.
     */
    private Point initialCanvasSize;

    private MetricSeries[] realTimeData;

    /**
     * Window position and raw pointer position captured on ACTION_DOWN. A move adds the pointer
     * delta to the captured position.
     */
    private int lastPosX;
    private int lastPosY;
    private float lastDownX;
    private float lastDownY;
    private GestureDetector gestureDetector;

    public MetricsRealTimeMonitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "30d19143b541146f27e51b144a9b3851", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "30d19143b541146f27e51b144a9b3851");
            return;
        }
        this.selectedDataIndex = 0;
        this.simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public boolean isZoomed;

            @Override
            public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                Object[] objArr = {motionEvent};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f2cca08cf920e0268990c6dc26e8bc4e", 5188146770730811392L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f2cca08cf920e0268990c6dc26e8bc4e")).booleanValue();
                }
                // Cycles 0, 1, 2, 0 over the three series. The PAINT message draws the new choice
                // without waiting for the next scheduled frame.
                MetricsRealTimeMonitor.this.selectedDataIndex = (MetricsRealTimeMonitor.this.selectedDataIndex + 1) % MetricsRealTimeMonitor.this.realTimeData.length;
                MetricsRealTimeMonitor.this.rendererHandler.sendEmptyMessage(PAINT);
                return true;
            }

            @Override
            public final boolean onDoubleTap(MotionEvent motionEvent) {
                Object[] objArr = {motionEvent};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "59c1dfa06123be0361f933427581c479", 5188146770730811392L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "59c1dfa06123be0361f933427581c479")).booleanValue();
                }
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) MetricsRealTimeMonitor.this.floatView.getLayoutParams();
                // isZoomed starts false. The first double tap doubles the window and moves it to
                // the left edge, and the next one halves it: 540 x 216 becomes 1080 x 432 and then
                // 540 x 216 again. x is not restored.
                if (this.isZoomed) {
                    layoutParams.width /= 2;
                    layoutParams.height /= 2;
                } else {
                    layoutParams.width *= 2;
                    layoutParams.height *= 2;
                    layoutParams.x = 0;
                }
                this.isZoomed = !this.isZoomed;
                // The surface keeps its fixed initial size, so the chart is scaled to fill the
                // resized window rather than redrawn at the larger size.
                MetricsRealTimeMonitor.this.wm.updateViewLayout(MetricsRealTimeMonitor.this.floatView, layoutParams);
                return true;
            }
        };
        this.context = MetricsEnvironment.getInstance().context;
        this.selectedBg = new ColorDrawable(-218959360);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.cpuData = new MetricSeries("%", 100.0d, "CPU");
        this.memData = new MetricSeries("M", -1.0d, "MEM");
        this.fpsData = new MetricSeries("", 60.0d, "FPS");
        // The order here sets what each value of selectedDataIndex charts and which shader draw
        // picks for it.
        this.realTimeData = new MetricSeries[]{this.cpuData, this.memData, this.fpsData};
        this.realTimeLineShaders = new Shader[this.realTimeData.length];
        // 60 segments times 4 floats per segment.
        this.renderBuffer = new float[240];
        Context appContext = MetricsEnvironment.getInstance().context;
        RelativeLayout relativeLayout = new RelativeLayout(appContext);
        this.wm = (WindowManager) appContext.getSystemService("window");
        // Returning here leaves floatView, surfaceHolder and rendererHandler null. Every callback
        // and destroy then does nothing, because each of them checks rendererHandler.
        if (this.wm == null) {
            new IllegalStateException("get WindowManager service failed").printStackTrace();
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.wm.getDefaultDisplay().getMetrics(displayMetrics);
        // The window starts at half the screen width, with a height of two fifths of that width. x
        // = windowWidth/2 centers it: a 1080-pixel screen gives a 540 x 216 window at x = 270.
        int windowWidth = displayMetrics.widthPixels / 2;
        int windowHeight = (windowWidth * 2) / 5;
        // The overlay window type depends on the SDK level: TYPE_APPLICATION_OVERLAY on O and
        // later, TYPE_SYSTEM_ALERT before that.
        this.floatParams = new WindowManager.LayoutParams(windowWidth, windowHeight, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 552, PixelFormat.TRANSLUCENT);
        WindowManager.LayoutParams layoutParams = this.floatParams;
        layoutParams.gravity = 51;
        layoutParams.x = windowWidth / 2;
        layoutParams.y = 0;
        SurfaceView surfaceView = new SurfaceView(appContext);
        relativeLayout.addView(surfaceView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // From M on, a missing overlay permission shows a long toast and opens the system
        // overlay-permission screen for this package. The constructor then returns without start,
        // so no window, renderer or listener exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(appContext)) {
            Toast.makeText(appContext, "\u8bf7\u5148\u6253\u5f00\u60ac\u6d6e\u7a97\u6743\u9650", Toast.LENGTH_LONG).show();
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + appContext.getPackageName()));
            // The activity is started from a non-activity context, which needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return;
        }
        // onTouch casts this view's layout params to WindowManager.LayoutParams, which holds once
        // wm.addView has attached the view with floatParams.
        relativeLayout.setOnTouchListener(this);
        this.floatView = relativeLayout;
        this.surfaceHolder = surfaceView.getHolder();
        this.surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // Fixing the buffer size keeps the canvas at the initial size regardless of later window
        // resizes.
        this.surfaceHolder.setFixedSize(windowWidth, windowHeight);
        this.initialCanvasSize = new Point(windowWidth, windowHeight);
        // start runs only when the window manager exists and the overlay permission is granted.
        start();
    }

    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a6b958ff4e7f3f9f9ca7dd2941f4ee7", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a6b958ff4e7f3f9f9ca7dd2941f4ee7");
            return;
        }
        try {
            // Off the main thread, addView is posted and runs after the rest of start has already
            // set up rendering.
            runInMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "9d6de36b450b597c350295dfdd4afe85", 5188146770730811392L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "9d6de36b450b597c350295dfdd4afe85");
                    } else {
                        MetricsRealTimeMonitor.this.wm.addView(MetricsRealTimeMonitor.this.floatView, MetricsRealTimeMonitor.this.floatParams);
                    }
                }
            });
            // initRenderData must run before startRenderer, because the first PAINT, 100 ms later,
            // needs the paints, shaders and x coordinates.
            initRenderData(this.initialCanvasSize.x);
            startRenderer();
            // The listeners are registered last, after rendererHandler exists. Before that, any
            // callback would be dropped by its null check.
            MetricsDispatcher.instance.addCpuMemoryListener((CpuMemoryListener) this);
            MetricsDispatcher.instance.addFpsListener((FpsListener) this);
        } catch (Exception e) {
            // The exception is reported and then rethrown, so a failure here also fails the
            // constructor.
            ExceptionReporter.report(e, 1, null, false);
            throw e;
        }
    }

    private void runInMainThread(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fc12a733791be51dd922acd9434b3ef6", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fc12a733791be51dd922acd9434b3ef6");
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.mainHandler.post(runnable);
        }
    }

    @Override
    public void destroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0e2ed901d20bc73b9d638cd09bb6a681", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0e2ed901d20bc73b9d638cd09bb6a681");
        } else if (this.rendererHandler != null) {
            MetricsDispatcher.instance.removeCpuMemoryListener((CpuMemoryListener) this);
            MetricsDispatcher.instance.removeFpsListener((FpsListener) this);
            // quit drops pending messages, which ends the PAINT loop. Nulling the handler makes
            // onCpu, onMemory and onFPS discard later values.
            this.monitorRendererThread.quit();
            this.rendererHandler = null;
            this.monitorRendererThread = null;
            // The view is removed only while it is attached. floatView is set to null on the main
            // thread after removal.
            if (this.floatView != null && this.floatView.getParent() != null) {
                runInMainThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void run() {
                        Object[] objArr2 = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "4ee3b54d7f2ecfff17488bfb9328981c", 5188146770730811392L)) {
                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "4ee3b54d7f2ecfff17488bfb9328981c");
                            return;
                        }
                        MetricsRealTimeMonitor.this.wm.removeViewImmediate(MetricsRealTimeMonitor.this.floatView);
                        MetricsRealTimeMonitor.this.floatView = null;
                    }
                });
            }
        }
    }

    private GestureDetector.OnGestureListener simpleOnGestureListener;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Object[] objArr = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7477dd6f481b17a9d959bb30428a37c6", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7477dd6f481b17a9d959bb30428a37c6")).booleanValue();
        }
        // The detector is created on the first touch, using the gesture listener built in the
        // constructor.
        if (this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(this.context, this.simpleOnGestureListener);
        }
        // Taps and double taps consumed by the detector end here and do not move the window.
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        int action = motionEvent.getAction();
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        if (action == MotionEvent.ACTION_DOWN) {
            this.lastDownX = rawX;
            this.lastDownY = rawY;
            this.lastPosX = layoutParams.x;
            this.lastPosY = layoutParams.y;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // New position is the start position plus the pointer delta. For example, a window at
            // x 100, touched at raw x 300 and moved to 350, goes to x 150. Left and top are
            // clamped at 0, with no right or bottom limit.
            layoutParams.x = (int) ((this.lastPosX + rawX) - this.lastDownX);
            layoutParams.y = (int) ((this.lastPosY + rawY) - this.lastDownY);
            if (layoutParams.x < 0) {
                layoutParams.x = 0;
            }
            if (layoutParams.y < 0) {
                layoutParams.y = 0;
            }
            this.wm.updateViewLayout(view, layoutParams);
            return true;
        }
        return false;
    }

    /**
     * Builds the fixed x coordinates and all paints for a canvas of the given width. Only start
     * calls it, with the initial width.
     */
    private void initRenderData(int canvasWidth) {
        Object[] objArr = {new Integer(canvasWidth)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "51c8fe3437378abe8be1b9c9a4626946", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "51c8fe3437378abe8be1b9c9a4626946");
            return;
        }
        // The buffer holds one segment (x0, y0, x1, y1) per sample; only the x coordinates are fixed here.
        float step = (canvasWidth * 1.0f) / 59.0f;
        // The step divides the width into 59 intervals, and segment i spans i*step to (i+1)*step.
        // A width of 540 gives a step of about 9.15, so segment 0 spans 0 to about 9.15.
        for (int sample = 0; sample < 60; sample++) {
            int offset = sample * 4;
            float x = sample * step;
            this.renderBuffer[offset] = x;
            this.renderBuffer[offset + 2] = x + step;
        }
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setColor(-855552);
        this.linePaint.setStrokeWidth(3.3f);
        this.linePaint.setStrokeJoin(Paint.Join.BEVEL);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setAntiAlias(true);
        // The gradient runs vertically from 0 to the initial height. CPU and MEM share this one
        // instance, while FPS gets the same colors in the reverse direction.
        Shader linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, this.initialCanvasSize.y, new int[]{-65536, -855552, -16711936}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
        this.realTimeLineShaders[0] = linearGradient;
        this.realTimeLineShaders[1] = linearGradient;
        this.realTimeLineShaders[2] = new LinearGradient(0.0f, this.initialCanvasSize.y, 0.0f, 0.0f, new int[]{-65536, -855552, -16711936}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
        this.linePaint.setDither(true);
        this.textPaint = new TextPaint();
        this.textPaint.setColor(-48060);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        // Integer arithmetic truncates at each step: a width of 540 gives 1080 / 5 = 216, then 216
        // / 9 = 24. The text size is therefore about a ninth of the window height.
        this.textPaint.setTextSize(canvasWidth * 2 / 5 / 9);
        this.textPaint.setTypeface(Typeface.MONOSPACE);
        this.textPaint.setAntiAlias(true);
        this.highLightBg = new Paint();
        this.highLightBg.setStyle(Paint.Style.FILL);
        this.highLightBg.setColor(1057026560);
        this.guidesLinePaint = new Paint();
        this.guidesLinePaint.setStyle(Paint.Style.STROKE);
        this.guidesLinePaint.setColor(2146562545);
        this.guidesLinePaint.setStrokeWidth(1.5f);
        this.guidesNumberPaint = new Paint();
        this.guidesNumberPaint.setTextAlign(Paint.Align.RIGHT);
        this.guidesNumberPaint.setColor(2146562545);
        this.guidesNumberPaint.setTypeface(Typeface.MONOSPACE);
        this.guidesNumberPaint.setAntiAlias(true);
        // Guide labels are 0.8 of the summary text size, so 19.2 for a text size of 24.
        this.guidesNumberPaint.setTextSize(this.textPaint.getTextSize() * 0.8f);
    }

    private void startRenderer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b46f802aeb83eab0e32f050cae8f7eee", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b46f802aeb83eab0e32f050cae8f7eee");
            return;
        }
        // Every update and read of the series shown here runs on this one thread, through the
        // handler below.
        this.monitorRendererThread = new HandlerThread("metrics-monitor");
        this.monitorRendererThread.start();
        this.rendererHandler = new Handler(this.monitorRendererThread.getLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void handleMessage(Message message) {
                Object[] objArr2 = {message};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "6691827058c7430d983ee2df1ade99e8", 5188146770730811392L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "6691827058c7430d983ee2df1ade99e8");
                    return;
                }
                // Messages 0, 1 and 2 carry a boxed Double in obj. Message 3 carries nothing, and
                // newValue stays unused for it.
                Double newValue = (Double) message.obj;
                MetricSeries metricSeries = null;
                switch (message.what) {
                    case REALTIME_CPU:
                        metricSeries = MetricsRealTimeMonitor.this.cpuData;
                        break;
                    case REALTIME_MEM:
                        metricSeries = MetricsRealTimeMonitor.this.memData;
                        // Converts bytes to the "M" unit: 250,000,000 bytes becomes 250.0.
                        newValue = Double.valueOf(newValue.doubleValue() / 1000000.0d);
                        break;
                    case REALTIME_FPS:
                        metricSeries = MetricsRealTimeMonitor.this.fpsData;
                        break;
                    case PAINT:
                        // Each PAINT schedules the next one before drawing, so a single PAINT
                        // keeps a loop running every RENDER_INTERVAL until message 3 is removed or
                        // the thread quits.
                        sendEmptyMessageDelayed(PAINT, RENDER_INTERVAL);
                        MetricsRealTimeMonitor.this.draw();
                        break;
                }
                // Only messages 0 to 2 set metricSeries, so PAINT skips the update below.
                if (metricSeries != null) {
                    Object[] objArr3 = {newValue};
                    ChangeQuickRedirect changeQuickRedirect3 = MetricSeries.changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr3, metricSeries, changeQuickRedirect3, false, "7fbb63725039e784f794f58259041edb", 5188146770730811392L)) {
                        PatchProxy.accessDispatch(objArr3, metricSeries, changeQuickRedirect3, false, "7fbb63725039e784f794f58259041edb");
                        return;
                    }
                    Double droppedValue = null;
                    // Sum and average are kept incrementally. For example, values 10, 20 and 30
                    // give a sum of 60 and an average of 20.
                    metricSeries.values.add(newValue);
                    if (metricSeries.values.size() >= MAX_VALUE_LENGTH) {
                        // The dropped value leaves the running sum, so the average covers only the
                        // values still held.
                        droppedValue = metricSeries.values.removeFirst();
                        metricSeries.sum -= droppedValue.doubleValue();
                    }
                    metricSeries.sum += newValue.doubleValue();
                    metricSeries.average = metricSeries.sum / metricSeries.values.size();
                    metricSeries.latest = newValue.doubleValue();
                    // A new low replaces min directly. A rescan is needed only when the new value
                    // is not lower and the dropped value was the minimum.
                    if (newValue.doubleValue() < metricSeries.min) {
                        metricSeries.min = newValue.doubleValue();
                    } else if (droppedValue != null && droppedValue.doubleValue() <= metricSeries.min) {
                        // The dropped value was the minimum, so rescan the remaining values.
                        Object[] objArr4 = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect4 = MetricSeries.changeQuickRedirect;
                        double min;
                        if (PatchProxy.isSupport(objArr4, metricSeries, changeQuickRedirect4, false, "6e4eb4cc22ad4dc2adfebb887b0e1ede", 5188146770730811392L)) {
                            min = ((Double) PatchProxy.accessDispatch(objArr4, metricSeries, changeQuickRedirect4, false, "6e4eb4cc22ad4dc2adfebb887b0e1ede")).doubleValue();
                        } else {
                            min = Double.MAX_VALUE;
                            for (Double value : metricSeries.values) {
                                if (value.doubleValue() < min) {
                                    min = value.doubleValue();
                                }
                            }
                        }
                        metricSeries.min = min;
                    }
                    // Same rule as min: a new high replaces max, and a rescan happens only when
                    // the dropped value was the maximum.
                    if (newValue.doubleValue() > metricSeries.max) {
                        metricSeries.max = newValue.doubleValue();
                    } else if (droppedValue != null && droppedValue.doubleValue() >= metricSeries.max) {
                        // The dropped value was the maximum, so rescan the remaining values.
                        Object[] objArr4 = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect4 = MetricSeries.changeQuickRedirect;
                        double max;
                        if (PatchProxy.isSupport(objArr4, metricSeries, changeQuickRedirect4, false, "f909ea0eed09b8fc5eb344ec0e2a3278", 5188146770730811392L)) {
                            max = ((Double) PatchProxy.accessDispatch(objArr4, metricSeries, changeQuickRedirect4, false, "f909ea0eed09b8fc5eb344ec0e2a3278")).doubleValue();
                        } else {
                            max = Double.MIN_VALUE;
                            for (Double value : metricSeries.values) {
                                if (value.doubleValue() > max) {
                                    max = value.doubleValue();
                                }
                            }
                        }
                        metricSeries.max = max;
                    }
                }
            }
        };
        // The first frame is drawn 100 ms after start, and frames then repeat every
        // RENDER_INTERVAL.
        this.rendererHandler.sendEmptyMessageDelayed(PAINT, 100L);
    }

    private void draw() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3878b93345cd73b7ea79c1fcfb570b0a", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3878b93345cd73b7ea79c1fcfb570b0a");
        } else if (this.surfaceHolder.isCreating()) {
        } else {
            Canvas canvas = this.surfaceHolder.lockCanvas();
            if (canvas != null) {
                // Clears to transparent, then fills a translucent background over the whole
                // canvas.
                canvas.drawColor(-16777216, PorterDuff.Mode.CLEAR);
                canvas.drawColor(1325400064);
                MetricSeries metricSeries = this.realTimeData[this.selectedDataIndex];
                int size = metricSeries.values.size();
                // With fewer than two values there is no segment to draw, so only the background
                // is posted, without text.
                if (size <= 1) {
                    this.surfaceHolder.unlockCanvasAndPost(canvas);
                    return;
                }
                ListIterator<Double> listIterator = metricSeries.values.listIterator();
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = MetricSeries.changeQuickRedirect;
                // Picks the chart's top value: fixedMax when it is positive, otherwise a third
                // above the running max. A max of 300 gives a top of 400.
                Double topValue = PatchProxy.isSupport(objArr2, metricSeries, changeQuickRedirect3, false, "a1500e0950c4539e0512fa425b74801a", 5188146770730811392L) ? (Double) PatchProxy.accessDispatch(objArr2, metricSeries, changeQuickRedirect3, false, "a1500e0950c4539e0512fa425b74801a") : metricSeries.fixedMax > 0.0d ? Double.valueOf(metricSeries.fixedMax) : Double.valueOf(metricSeries.max * 1.3333333333333333d);
                // The iterator reads values i and i+1 for segment i, then steps back one, and the
                // loop ends after segment size-2. Three values give segment 0 (v0 to v1) and
                // segment 1 (v1 to v2).
                int lastSegment = size - 2;
                int segment = 0;
                while (true) {
                    if (!listIterator.hasNext()) {
                        break;
                    }
                    int offset = segment * 4;
                    this.renderBuffer[offset + 1] = getYByValue(listIterator.next(), topValue);
                    this.renderBuffer[offset + 3] = getYByValue(listIterator.next(), topValue);
                    listIterator.previous();
                    if (segment >= lastSegment) {
                        break;
                    }
                    segment++;
                }
                // Guides split the top value into quarters. A top of 100 on a 216-pixel height
                // gives lines at y 54, 108 and 162, labeled 75, 50 and 25 at the right edge.
                double guideStep = topValue.doubleValue() / 4.0d;
                float guideSpacing = this.initialCanvasSize.y / 4.0f;
                for (int guide = 1; guide <= GUIDES_LINE_COUNT; guide++) {
                    float y = guide * guideSpacing;
                    canvas.drawLine(0.0f, y, this.initialCanvasSize.x, y, this.guidesLinePaint);
                    canvas.drawText(String.valueOf((int) (topValue.doubleValue() - (guide * guideStep))), this.initialCanvasSize.x, y, this.guidesNumberPaint);
                }
                this.linePaint.setShader(this.realTimeLineShaders[this.selectedDataIndex]);
                // Draws (size-1)*4 floats. A full series of 59 values uses 232 of the 240 floats.
                canvas.drawLines(this.renderBuffer, 0, (lastSegment + 1) << 2, this.linePaint);
                // Summary rows sit at baselines of one, two and three text sizes, in cpu, mem and
                // fps order.
                canvas.drawText(formatValues(this.cpuData), 0.0f, this.textPaint.getTextSize(), this.textPaint);
                canvas.drawText(formatValues(this.memData), 0.0f, this.textPaint.getTextSize() * 2.0f, this.textPaint);
                canvas.drawText(formatValues(this.fpsData), 0.0f, this.textPaint.getTextSize() * 3.0f, this.textPaint);
                // Row i has its baseline at (i+1) times the text size. The selected row gets a
                // highlight box drawn behind its text before the text is drawn again.
                int line = 0;
                while (true) {
                    MetricSeries[] metricSeriesArr = this.realTimeData;
                    if (line >= metricSeriesArr.length) {
                        break;
                    }
                    String lineText = formatValues(metricSeriesArr[line]);
                    float textSize = this.textPaint.getTextSize();
                    line++;
                    float baseline = line * textSize;
                    if (line - 1 == this.selectedDataIndex) {
                        // The box spans one text size above the baseline and the measured width of
                        // the row's text.
                        canvas.drawRect(0.0f, baseline - this.textPaint.getTextSize(), this.textPaint.measureText(lineText), baseline, this.highLightBg);
                    }
                    canvas.drawText(lineText, 0.0f, baseline, this.textPaint);
                }
                this.surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private float getYByValue(Double value, Double topValue) {
        Object[] objArr = {value, topValue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Canvas y grows downward, so the value is flipped. With a top of 100 and a height of 216,
        // a value of 50 gives y 108 and 0 gives 216. A value above the top gives a negative y.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5853965e9b1fee1e8b345b4b4a7446f8", 5188146770730811392L) ? ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5853965e9b1fee1e8b345b4b4a7446f8")).floatValue() : this.initialCanvasSize.y - ((float) ((value.doubleValue() / topValue.doubleValue()) * this.initialCanvasSize.y));
    }

    private static String formatValues(MetricSeries metricSeries) {
        Object[] objArr = {metricSeries};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1a11def3d32bfe9e77d3e8df04db6572", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1a11def3d32bfe9e77d3e8df04db6572");
        }
        // Layout is label, latest value with unit, (min-max), then ~average. For example,
        // "CPU:12.3%(5-40.5)~20.1".
        return String.format("%s:%s%s(%s-%s)~%s", metricSeries.label, NUMBER_FORMAT.format(metricSeries.latest), metricSeries.unit, NUMBER_FORMAT.format(metricSeries.min), NUMBER_FORMAT.format(metricSeries.max), NUMBER_FORMAT.format(metricSeries.average));
    }

    @Override
    public void onCpu(double cpuUsage) {
        Object[] objArr = {new Double(cpuUsage)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "842b188e533cb19739d5da26745dc5e4", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "842b188e533cb19739d5da26745dc5e4");
        } else if (this.rendererHandler != null) {
            this.rendererHandler.obtainMessage(REALTIME_CPU, Double.valueOf(cpuUsage)).sendToTarget();
        }
    }

    @Override
    public void onMemory(double memoryBytes) {
        Object[] objArr = {new Double(memoryBytes)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "958565e54f6250e42f63eb1dc22b87b5", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "958565e54f6250e42f63eb1dc22b87b5");
        } else if (this.rendererHandler != null) {
            // Sent in bytes; the renderer thread divides by 1,000,000 before storing.
            this.rendererHandler.obtainMessage(REALTIME_MEM, Double.valueOf(memoryBytes)).sendToTarget();
        }
    }

    @Override
    public void onFPS(double fps) {
        Object[] objArr = {new Double(fps)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0976a0856253a47c9c792c998c39ade4", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0976a0856253a47c9c792c998c39ade4");
        } else if (this.rendererHandler != null) {
            this.rendererHandler.obtainMessage(REALTIME_FPS, Double.valueOf(fps)).sendToTarget();
        }
    }

    @Override
    public void onBackground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a81e0440eb649651bd2bd7137afbcaa2", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a81e0440eb649651bd2bd7137afbcaa2");
        } else if (this.rendererHandler != null) {
            // Removing pending PAINT messages stops the redraw loop. Data messages are not
            // removed, so the series keep updating while hidden.
            this.rendererHandler.removeMessages(3);
            runInMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "819265b344edb35ca005facdccf2e9c7", 5188146770730811392L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "819265b344edb35ca005facdccf2e9c7");
                        return;
                    }
                    MetricsRealTimeMonitor.this.wm.removeView(MetricsRealTimeMonitor.this.floatView);
                }
            });
        }
    }

    @Override
    public void onForeground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "94c914651b859f42233e97ebbfc9c4a4", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "94c914651b859f42233e97ebbfc9c4a4");
        } else if (this.rendererHandler != null) {
            // One delayed PAINT restarts the redraw loop that onBackground stopped.
            this.rendererHandler.sendEmptyMessageDelayed(PAINT, RENDER_INTERVAL);
            runInMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "a4265a2847de6cb1914765ed70a57977", 5188146770730811392L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "a4265a2847de6cb1914765ed70a57977");
                    } else {
                        // The view is re-added with its current layout params, keeping any drag
                        // position and double-tap size.
                        MetricsRealTimeMonitor.this.wm.addView(MetricsRealTimeMonitor.this.floatView, MetricsRealTimeMonitor.this.floatView.getLayoutParams());
                    }
                }
            });
        }
    }
}
