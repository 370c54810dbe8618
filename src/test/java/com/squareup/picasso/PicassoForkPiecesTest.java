/*
 * Tests forked image-loading pieces under Robolectric: a request listener that reports to the
 * image monitor, a stream wrapper used while reading image data, release of progressive JPEG
 * display, and a gif target. Downloads are simulated by running the legacy download interceptor
 * over a canned chain. Reports are read as the last entry of the reporter's list. ForkPicasso.d is
 * shared static state: each test instance saves it, and @After puts it back.
 */
package com.squareup.picasso;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sankuai.meituan.skyeye.library.SkyeyeImageFactory;
import com.sankuai.meituan.skyeye.library.core.MonitorConfig;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;
import com.sankuai.meituan.skyeye.library.core.SkyeyeMonitor;
import com.sankuai.meituan.skyeye.library.image.interceptor.LegacyImageDownloadInterceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/** The fork's image pieces: request listener fan-out to the skyeye image monitor, the progress stream, the gif target. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicassoForkPiecesTest {
    /**
     * JUnit creates a new instance per test, so this captures the static before the test replaces
     * it.
     */
    private final ForkPicasso.e defaultListener = ForkPicasso.d;

    @After
    public void restore() {
        ForkPicasso.d = defaultListener;
    }

    /**
     * Throws when no report has been made yet, because the index becomes -1.
     */
    private static String lastReport() {
        List<String> r = SkyEyeReporter.getReports();
        return r.get(r.size() - 1);
    }

    /**
     * The chain returns the canned 200 response whatever request it is given and offers no
     * connection. The body is size zero bytes of the given media type.
     */
    private static void download(final String url, String type, int size) throws Exception {
        final com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(url).build();
        final Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                .body(ResponseBody.create(MediaType.parse(type), new byte[size])).build();
        new LegacyImageDownloadInterceptor().intercept(new com.squareup.okhttp.Interceptor.Chain() {
            @Override public com.squareup.okhttp.Request request() { return request; }
            @Override public Response proceed(com.squareup.okhttp.Request r) { return response; }
            @Override public com.squareup.okhttp.Connection connection() { return null; }
        });
    }

    @Test
    public void requestListenerHandsLoadsToTheSkyeyeImageMonitor() throws Exception {
        // Turns on the image_download module through the JSON config before the listener is
        // installed.
        MonitorConfig.getInstance().apply("{\"modules\":{\"image_download\":true}}");
        ForkPicasso.d = SkyeyeImageFactory.newPicassoListener();
        // The report further down is expected to carry belong=OrderActivity, the value set around
        // this call, not the "Other" set afterwards.
        SkyeyeMonitor.setBelong("OrderActivity");
        com.bumptech.glide.request.target.Target<Bitmap> target = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) { }
        };
        ForkPicasso.d.a(target);
        SkyeyeMonitor.setBelong("Other");

        final String big = "http://127.0.0.1/img/big.jpg";
        // 400 * 1024 = 409600 bytes, the imageDataSize the report is expected to contain.
        download(big, "image/jpeg", 400 * 1024);
        j<String, Bitmap> listener = new j<>(new k<String, Bitmap>(), big, null);
        // One-element holder so the test can switch what both inner callbacks return. The first
        // two checks expect true and the failure check expects false.
        final boolean[] answer = {true};
        listener.a(new aa<String, Bitmap>() {
            @Override public boolean a(Exception e, String model, boolean first) { return answer[0]; }
            @Override public boolean a(Bitmap r, String model, boolean mem, boolean first) { return answer[0]; }
        });
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        assertTrue(listener.onResourceReady(bitmap, big, target, false, true));
        String report = lastReport();
        assertTrue(report, report.startsWith("sdk_skyeye/image_download/skyeye_image_download_big 图片下载监控-大图"));
        assertTrue(report, report.contains("belong=OrderActivity") && report.contains("imageWidth=30")
                && report.contains("imageHeight=20") && report.contains("imageDataSize=409600"));

        // below the threshold only the owner is sent; a gif is never "big"
        String gif = "http://127.0.0.1/img/anim.gif";
        download(gif, "image/gif", 400 * 1024);
        listener.onResourceReady(bitmap, gif, target, false, true);
        assertEquals("sdk_skyeye/image_download/skyeye_image_download_success {belong=null}", lastReport());

        String failed = "http://127.0.0.1/img/failed.png";
        download(failed, "image/png", 10);
        answer[0] = false;
        assertFalse(listener.onException(new java.io.IOException("reset"), failed, target, true));
        assertTrue(lastReport(), lastReport().startsWith("sdk_skyeye/image_download/skyeye_image_download_other"));
        int count = SkyEyeReporter.getReports().size();
        listener.onException(new java.io.IOException("reset"), failed, target, true);
        assertEquals("one report per recorded download", count, SkyEyeReporter.getReports().size());
    }

    @Test
    public void progressStreamHandsOnEveryByte() throws Exception {
        // Filling with n * 31 gives every position a varying value, so a dropped or shifted byte
        // would show in the comparison.
        byte[] data = new byte[20000];
        for (int n = 0; n < data.length; n++) {
            data[n] = (byte) (n * 31);
        }
        InputStream raw = new ByteArrayInputStream(data);
        assertSame("no key: the stream is not wrapped", raw, new i().a("", data.length, raw));
        InputStream wrapped = new i().a("http://127.0.0.1/img/p.jpg", data.length, new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 777 does not divide 20000: 25 full reads cover 19425 bytes and a last partial read
        // returns 575.
        byte[] buf = new byte[777];
        for (int got; (got = wrapped.read(buf)) != -1; ) {
            out.write(buf, 0, got);
        }
        assertArrayEquals(data, out.toByteArray());
    }

    /**
     * Builds a minimal JPEG-like stream: the start-of-image marker, a frame marker given by sof
     * with a length field of 2, and three start-of-scan markers each followed by 9000 filler
     * bytes. The end-of-image marker comes last only when ended is true. That gives 27012 bytes
     * without the end marker and 27014 with it.
     */
    private static byte[] jpeg(int sof, boolean ended) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF); out.write(0xD8); out.write(0xFF); out.write(sof); out.write(0); out.write(2);
        for (int scan = 0; scan < 3; scan++) {
            out.write(0xFF); out.write(0xDA);
            for (int n = 0; n < 9000; n++) {
                out.write(0x11);
            }
        }
        if (ended) {
            out.write(0xFF); out.write(0xD9);
        }
        return out.toByteArray();
    }

    /**
     * Reads the wrapped stream to its end and throws the bytes away; only what the wrapper does
     * along the way matters.
     */
    private static void readThrough(String key, byte[] data) throws Exception {
        InputStream in = new i().a(key, data.length, new ByteArrayInputStream(data));
        byte[] buf = new byte[4096];
        while (in.read(buf) != -1) { }
    }

    /**
     * Builds a fresh object for key with 0, calls a() on it, and returns its h_2 flag, which the
     * tests read as progressive display still on.
     */
    private static boolean progressiveOn(String key) {
        com.squareup.picasso.progressive.i info = new com.squareup.picasso.progressive.i(key, 0);
        info.a();
        return info.h_2;
    }

    @Test
    public void progressiveDisplayIsReleasedAtEndOfImageOrForABaselineJpeg() throws Exception {
        String key = "http://127.0.0.1/img/prog.jpg";
        ad target = new ad() {
            @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) { }
            @Override public void onBitmapFailed(Drawable errorDrawable) { }
            @Override public void onPrepareLoad(Drawable placeHolderDrawable) { }
        };
        com.squareup.picasso.progressive.h.b.a().a(key, target, 0);
        // The stream ends without the end-of-image marker.
        readThrough(key, jpeg(0xC2, false));
        assertTrue("a progressive image cut short keeps its display", progressiveOn(key));
        readThrough(key, jpeg(0xC2, true));
        assertFalse("released at the end-of-image marker", progressiveOn(key));

        // Registers the target again, because the earlier end-of-image read is expected to have
        // released it.
        com.squareup.picasso.progressive.h.b.a().a(key, target, 0);
        readThrough(key, jpeg(0xC0, true));
        assertFalse("a baseline image is not shown progressively", progressiveOn(key));
    }

    /**
     * Drawable double with a fixed intrinsic size. loops starts at 99 so the test can see a(int)
     * overwrite it, and start and stop just flip running.
     */
    static final class Anim extends n {
        final int w;
        final int h;
        int loops = 99;
        boolean running;

        Anim(int w, int h) { this.w = w; this.h = h; }
        @Override public int getIntrinsicWidth() { return w; }
        @Override public int getIntrinsicHeight() { return h; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter cf) { }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
        @Override public void a(int loopCount) { loops = loopCount; }
        @Override public boolean a() { return false; }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
    }

    @Test
    public void gifTargetSquaresNearSquareImagesOnlyAndStartsThem() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A 100 by 103 view, close to square, like the 40 by 41 image below.
        view.layout(0, 0, 100, 103);
        g target = new g(view);
        p callbacks = new p();
        callbacks.a(target);

        Anim square = new Anim(40, 41);
        callbacks.a(square, Picasso.LoadedFrom.NETWORK);
        assertNull("callbacks are off until enabled", view.getDrawable());
        callbacks.a(true);
        // The near-square image is expected to be wrapped, reported 100 wide like the view,
        // started, and set to the n.e loop count. onStop is expected to stop it.
        callbacks.a(square, Picasso.LoadedFrom.NETWORK);
        Drawable shown = view.getDrawable();
        assertTrue(shown instanceof com.bumptech.glide.request.target.l);
        assertEquals(100, shown.getIntrinsicWidth());
        assertTrue(square.running);
        assertEquals(n.e, square.loops);
        target.onStop();
        assertFalse(square.running);

        // An 80 by 40 image is far from square and is expected to be set on the view unwrapped.
        Anim wide = new Anim(80, 40);
        target.b(wide, null);
        assertSame(wide, view.getDrawable());

        Drawable error = new android.graphics.drawable.ColorDrawable(0xffff0000);
        callbacks.a(new Exception("gone"), error);
        assertSame(error, view.getDrawable());
    }
}
