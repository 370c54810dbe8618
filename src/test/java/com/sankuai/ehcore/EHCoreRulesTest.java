/*
 * Runs the EH core pieces on a bare Application, with EHCore initialised in setUp from a Config
 * giving a fixed package name and version. Skeleton tests build SkeletonData from a content JSON,
 * hand it to a SkeletonContainer and call render; the children appear only after the main looper
 * runs, so the tests idle the looper and sleep until they do, then look at the layers and the
 * views in them. The other tests call the debug switch, the network factory, the loader tasks and
 * the URL, JSON and digest helpers directly and check what they return or change. Static state
 * such as the remote config and the debug switch is shared across the tests.
 */
package com.sankuai.ehcore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.gson.JsonElement;
import com.sankuai.ehcore.debug.DebugSwitch;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.module.loader.DisableLoaderTask;
import com.sankuai.ehcore.module.loader.Loader2;
import com.sankuai.ehcore.module.loader.StopLoaderTask;
import com.sankuai.ehcore.module.net.EHNetService;
import com.sankuai.ehcore.module.net.EHNetServiceFactory;
import com.sankuai.ehcore.skeleton.shimmer.ShimmerDrawable;
import com.sankuai.ehcore.skeleton.shimmer.SkeletonContainer;
import com.sankuai.ehcore.skeleton.util.SkeletonData;
import com.sankuai.ehcore.skeleton.view.RoundRectView;
import com.sankuai.ehcore.skeleton.view.SkeletonLayoutBuilder;
import com.sankuai.ehcore.tools.EHSession;
import com.sankuai.ehcore.util.DigestUtils;
import com.sankuai.ehcore.util.JsonUtils;
import com.sankuai.ehcore.util.UrlUtils;
import com.sankuai.ehcore.util.thread.TaskRunnable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Skeleton rendering, the debug switch, the network factory, loader tasks and the EH utilities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EHCoreRulesTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The two values given here come back in the network factory's common params.
        EHCore.init(app, new EHCore.Config() {
            public String getAppPackageName() { return "com.example.host"; }
            public String getAppVersion() { return "2.5.82"; }
        });
    }

    @Test
    public void skeletonDataDecodesVlqAndRendersBlocks() {
        // decodeVlq is static but takes a SkeletonData; one built from an empty content map is
        // enough.
        SkeletonData sd = new SkeletonData(app, new java.util.HashMap<String, JsonElement>(), new EHSession());
        // Each comma-separated group decodes to its own inner list; "D" and "AgB" give the lists
        // written in these assertions.
        assertEquals(Arrays.asList(Arrays.asList(-1)), SkeletonData.decodeVlq(sd, "D"));
        assertEquals(Arrays.asList(Arrays.asList(0, 16)), SkeletonData.decodeVlq(sd, "AgB"));
        // One invalid character makes the whole result empty instead of keeping the groups decoded
        // before it.
        assertTrue("a bad character drops everything", SkeletonData.decodeVlq(sd, "D,*").isEmpty());

        // one block: x=0 y=0 w=500 h=100 r=8 (VLQ; sizes in 1/1000 of a 7.5th of the screen width)
        Map<String, JsonElement> content = JsonUtils.toMap(JsonUtils.parseJson(
                "{\"content\":{\"type\":1,\"data\":\"AAofoGQ\",\"conf\":{\"c\":\"#FF0000\"}}}"));
        // The content map holds type, data and a conf color, the same shape the render helper
        // below wraps for other tests.
        SkeletonData data = new SkeletonData(app, content, new EHSession());
        SkeletonContainer container = new SkeletonContainer(app, data, 0);
        container.render();
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s, until render
        // has added its layers.
        for (int i = 0; i < 500 && container.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        assertEquals("float layer and shimmer layer", 2, container.getChildCount());
        // The single block is the first child of the second layer.
        View block = ((ViewGroup) container.getChildAt(1)).getChildAt(0);
        assertTrue(block instanceof RoundRectView);
        assertTrue(((RoundRectView) block).isReady());
        // A positive width shows the block's size was scaled from the data units to pixels.
        assertTrue(block.getLayoutParams().width > 0);
    }

    /**
     * Wraps the given JSON under a content key and renders it with the same wait; the container is
     * returned even when still empty, so the caller's assertions report the failure.
     */
    private SkeletonContainer render(String content) {
        SkeletonData data = new SkeletonData(app, JsonUtils.toMap(JsonUtils.parseJson("{\"content\":" + content + "}")), new EHSession());
        SkeletonContainer container = new SkeletonContainer(app, data, 0);
        container.render();
        for (int i = 0; i < 500 && container.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        return container;
    }

    @Test
    public void skeletonSkipsUnknownTagsAndPutsIndexedElementsInFront() {
        // three blocks at y=0, 200 and 400; the first has a tag no view is made for
        SkeletonContainer container = render("{\"type\":1,\"data\":\"AAofoGQ,AwMofoGQ,AgZofoGQ\","
                + "\"style\":{\"0\":{\"tag\":4}},\"anim\":{\"index\":[2]}}");
        assertEquals(2, container.getChildCount());
        assertEquals("block 1 under the shimmer", 1, ((ViewGroup) container.getChildAt(0)).getChildCount());
        assertEquals("block 2 in front", 1, ((ViewGroup) container.getChildAt(1)).getChildCount());
    }

    @Test
    public void skeletonImageWithoutContentIsLaidOut() {
        // Tag 3 with no content still gives a view in the first layer.
        SkeletonContainer container = render("{\"type\":1,\"data\":\"AAofoGQ\",\"style\":{\"0\":{\"tag\":3}}}");
        assertEquals(2, container.getChildCount());
        assertEquals("the image under the shimmer", 1, ((ViewGroup) container.getChildAt(0)).getChildCount());
    }

    @Test
    public void rotatingSkeletonTextEndsItsThreadOnceTakenOff() throws Exception {
        // The container is set as an activity's content so it is attached before hide is called.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SkeletonContainer container = render("{\"type\":1,\"data\":\"AAofoGQ\","
                + "\"style\":{\"0\":{\"tag\":2,\"content\":[\"a\",\"b\"],\"interval\":100}}}");
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();
        container.hide();
        // Looks at every live thread by name, so a leftover eh-text thread from any earlier test
        // would also count; the loop waits up to 100 × 10 ms = 1 s.
        java.util.function.BooleanSupplier rotating = () -> Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("eh-text"));
        for (int i = 0; i < 100 && rotating.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertFalse("the rotation thread ends", rotating.getAsBoolean());
    }

    @Test
    public void canvasSkeletonDropsTheRectsOfStylesWithoutColor() {
        // The canvas mode is switched on through the remote config before addCanvasShimmer is
        // called.
        HornConfig.update("{\"canvasShimmer\":true}");
        // Three rects at y = 0, 20 and 40; style 0 has no color key, style 1 an empty one, style 2
        // a color.
        List<ArrayList<Integer>> rects = new ArrayList<>();
        for (int y = 0; y < 3; y++) {
            rects.add(new ArrayList<>(Arrays.asList(0, y * 20, 50, 10, 2)));
        }
        assertTrue(SkeletonLayoutBuilder.addCanvasShimmer(new FrameLayout(app), rects, JsonUtils.parseJson(
                "{\"style\":{\"0\":{},\"1\":{\"color\":\"\"},\"2\":{\"color\":\"#FF0000\"}}}")));
        // The list is changed in place: only the rect at y = 40, whose style has a color, is left.
        assertEquals(Arrays.asList(Arrays.asList(0, 40, 50, 10, 2)), rects);
    }

    @Test
    public void shimmerTakesBothConfigsAndDrawsThreeColors() {
        // The remote config sets a duration; the page config below sets no duration but turns the
        // shimmer off.
        HornConfig.update("{\"shimmer\":{\"d\":1000}}");
        ShimmerDrawable drawable = new ShimmerDrawable(JsonUtils.parseJson(
                "{\"enabled\":false,\"colors\":[\"#00FFFFFF\",\"#50FFFFFF\",\"#00FFFFFF\"]}"));
        drawable.setBounds(0, 0, 100, 20);
        // The duration is taken from the remote config, while enabled comes from the page's
        // config.
        assertEquals("the remote duration stays", 1000, drawable.animator.getDuration());
        assertFalse("the page's config turns the shimmer off", drawable.isEnabled());
    }

    @Test
    public void debugSwitchBucketsAndOverrideNeedDebugAllowed() throws Exception {
        DebugSwitch sw = DebugSwitch.getInstance();
        int bucket = sw.getBucket();
        // Bucket is in 0..99 and the thousand bucket in 0..999.
        assertTrue(bucket >= 0 && bucket < 100);
        assertTrue(sw.getBucketThousand() >= 0 && sw.getBucketThousand() < 1000);
        sw.setForceDebug(false);
        // With forced debug off and no marker file, setBucket returns false and the bucket is
        // unchanged.
        assertFalse("release build, no marker: refused", sw.setBucket(7));
        assertEquals(bucket, sw.getBucket());

        // the offline marker file turns debugging on at the next init
        File marker = com.meituan.android.cipstorage.CipChannelStore.channelFile(app, "jinrong_eh_default_kv", "ehdebug666888",
                com.meituan.android.cipstorage.CipStorageScope.FILES);
        marker.getParentFile().mkdirs();
        assertTrue(marker.createNewFile());
        DebugSwitch.initDebugState(sw, app);
        assertTrue(sw.isOfflineDebug());
        // Once offline debug is on, setBucket(7) sets both buckets to 7, and setBucket(-1) returns
        // to the computed bucket.
        assertTrue(sw.setBucket(7));
        assertEquals(7, sw.getBucket());
        assertEquals(7, sw.getBucketThousand());
        assertTrue(sw.setBucket(-1));
        assertEquals(bucket, sw.getBucket());
    }

    @Test
    public void netFactoryBuildsServicesAndCommonParams() {
        Map<String, String> p = EHNetServiceFactory.getCommonParams();
        // ehVersion is fixed by the library; appVersion and packageName come from the Config given
        // in setUp.
        assertEquals("7.9.8", p.get("ehVersion"));
        assertEquals("2.5.82", p.get("appVersion"));
        assertEquals("com.example.host", p.get("packageName"));
        // createService(true) is expected to give a service bound to the fixed EH base URL, which
        // its toString ends with.
        EHNetService nv = EHNetServiceFactory.getInstance().createService(true);
        EHNetService ok = EHNetServiceFactory.getInstance().createOkHttpService();
        assertTrue(nv.toString().endsWith("@https://portal-portm.meituan.com/eh/"));
        assertNotNull(ok);
    }

    @Test
    public void loaderTasksStopAndDisableThroughTaskRunnable() {
        Loader2 loader = new Loader2();
        // The tasks act on the loader through this state object.
        Loader2.LoaderState state = new Loader2.LoaderState(loader);
        // Stopping marks the controller stopped but leaves it enabled; only the disable task
        // clears enabled.
        new TaskRunnable(StopLoaderTask.create(state)).run();
        assertTrue(loader.controller.isStopped());
        assertTrue(loader.controller.isEnabled());
        new TaskRunnable(DisableLoaderTask.create(state)).run();
        assertFalse(loader.controller.isEnabled());
        // a task that throws is reported, not rethrown
        new TaskRunnable(DisableLoaderTask.create(null)).run();
    }

    @Test
    public void urlRulesAndDigest() {
        // Only x is removed; y and the fragment are kept.
        assertEquals("https://a.example/p?y=2#f", UrlUtils.removeQueryParam("https://a.example/p?x=1&y=2#f", "x"));
        com.google.gson.JsonArray rules = JsonUtils.toJsonArray(JsonUtils.parseJson(
                "[{\"u\":\"https://a.example/*\",\"id\":1},{\"u\":\"https://a.example/p?x=1\",\"id\":2},"
                        + "{\"u\":\"https://a.example/p?x=2\",\"id\":3}]"));
        // For a URL with x=1 and z=0, the x=1 rule (id 2) wins over the wildcard and the x=2 rule;
        // a path with no exact rule falls to the wildcard, id 1; another host matches nothing and
        // gives null.
        assertEquals(2, JsonUtils.getInt(UrlUtils.selectBestEntry(rules, "u", "https://a.example/p?x=1&z=0").get("id"), 0));
        assertEquals(1, JsonUtils.getInt(UrlUtils.selectBestEntry(rules, "u", "https://a.example/q").get("id"), 0));
        assertNull(UrlUtils.selectBestEntry(rules, "u", "https://b.example/p"));
        assertNull("the digest algorithm name is blank", DigestUtils.digestToHex("abc"));
        // scaleList changes the list in place; 1000 units scale to a positive pixel value.
        List<Integer> l = new java.util.ArrayList<>(Arrays.asList(1000));
        SkeletonData.scaleList(l);
        assertTrue(l.get(0) > 0);
    }

    @Test
    public void suffixMatchSkipsNullAndNestedArrayEntries() {
        // The null and the nested array entry are skipped rather than failing, and "/b.js" matches
        // as a suffix when the last argument is true.
        com.google.gson.JsonArray paths = JsonUtils.toJsonArray(JsonUtils.parseJson("[null,[\"x\"],\"/b.js\"]"));
        assertTrue(JsonUtils.containsPath(paths, "https://a.example/b.js", true));
    }

    @Test
    public void nestedUrlValueIsDecodedOnce() {
        // Uri.encode turns the inner %2B into %252B; the expected a+b means each level is decoded
        // once, as none would leave a%2Bb and a third would turn + into a space.
        String outer = "qcs://web?url=" + android.net.Uri.encode("https://h.example/s?q=a%2Bb");
        assertEquals("a+b", UrlUtils.getNestedQueryParam(outer, "q"));
    }

    @Test
    public void skeletonTextJumpTakesThePageSession() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EHSession session = new EHSession();
        // Creating the environment binds this session to the activity; the element added below
        // must take it rather than the fresh session passed to addElement.
        new EHEnvironment(activity, session);
        RelativeLayout layer = new RelativeLayout(activity);
        SkeletonLayoutBuilder.addElement(layer, layer, new ArrayList<>(Arrays.asList(0, 0, 50, 10, 2)),
                new java.util.HashMap<String, JsonElement>(), JsonUtils.parseJson("{\"tag\":2}"), new EHSession(), false);
        // The view's session is read by calling getEHState through reflection.
        assertSame(session, ReflectionHelpers.callInstanceMethod(layer.getChildAt(0), "getEHState"));
    }

    @Test
    public void resourceCheckLeavesTheOriginsAsGiven() {
        // The check must not add to or change the origins array it is given.
        com.google.gson.JsonArray origins = JsonUtils.toJsonArray(JsonUtils.parseJson("[\"/a.png\"]"));
        assertTrue(UrlUtils.containsJsResource("https://a.example/b.css", origins));
        assertEquals(1, origins.size());
    }
}
