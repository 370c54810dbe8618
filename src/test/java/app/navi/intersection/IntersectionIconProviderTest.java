package app.navi.intersection;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.a;
import com.tencent.map.search.a.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

/** Junction pictures: downloaded once, cached, and layered over the day/night background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntersectionIconProviderTest {
    private static String png(File dir, String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.toURI().toString();
    }

    private static RouteInfo routeWith(a.a_2.a_3 arrow) {
        a.a_2 info = new a.a_2();
        info.yg.add(arrow);
        e plain = new e();
        e junction = new e();
        junction.setIntersection(info);
        RouteInfo r = new RouteInfo();
        r.segments = new ArrayList<>(Arrays.asList(plain, junction));
        return r;
    }

    @Test
    public void downloadsCachesAndComposesTheJunctionPicture() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File src = new File(ctx.getCacheDir(), "srv");
        src.mkdirs();
        a.a_2.a_3 arrow = new a.a_2.a_3();
        arrow.pattern = png(src, "p.png", 0xff00ff00);
        arrow.arrow = png(src, "a.png", 0x800000ff);
        arrow.type = 12;
        RouteInfo route = routeWith(arrow);
        IntersectionIconProvider p = new IntersectionIconProvider(ctx.getFilesDir().getPath(), ctx);

        assertNull("segment 0 has no junction", p.getArrowInfo(route, 0));
        assertNull("not downloaded yet", p.composeArrowBitmap(route, 0, false));
        for (int i = 0; i < 300 && (p.getCachedBitmap(arrow.pattern) == null || p.getCachedBitmap(arrow.arrow) == null); i++) Thread.sleep(10);   // the two download in parallel
        Bitmap day = p.composeArrowBitmap(route, 1, false);
        assertNotNull(day);
        assertEquals(4, day.getWidth());
        assertFalse(p.isUnderground(route, 1));
        assertTrue(new File(ctx.getFilesDir(), "intersection").list().length >= 2);
        assertNotNull(p.getPatternBytes(route, 1, false));

        arrow.type = 20000;
        assertTrue(p.isUnderground(route, 1));
        p.release();
        assertNotNull("still on disk after release", p.getCachedBitmap(arrow.pattern));
    }
}
