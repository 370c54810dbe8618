/*
 * Turns the arrow data of a route segment into a composed picture and downloads the images it
 * needs ahead of time. For a segment index, getArrowInfo picks the first arrow entry.
 * composeArrowBitmap and getPatternBytes first call preloadArrows for the following segments, then
 * read the current segment's images from cache, returning null while they are missing.
 * requestImages starts downloads through the shared ImageDownloader with this object as listener,
 * and onImageLoaded stores each result in cache under its URL.
 */
package app.navi.intersection;

import app.navi.image.ImageDownloader;
import app.navi.image.ImageLoadListener;
import sdk.base.common.util.ResourceUtils;
import sdk.base.common.util.StringUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.navi.data.RouteSegment;
import com.tencent.map.search.a.e;
import com.tencent.navi.surport.logutil.TLog;

import java.util.ArrayList;

public final class IntersectionIconProvider
  implements ImageLoadListener
{
  public ImageCache cache;
  public Context context;
  
  public IntersectionIconProvider(String rootDir, Context context)
  {
    cache = new ImageCache(rootDir + "/intersection", 4, 52428800L);
    this.context = context;
  }
  
  private static void recycleBitmap(Bitmap bitmap)
  {
    if ((bitmap != null) && (!bitmap.isRecycled())) {
      bitmap.recycle();
    }
  }
  
  /**
   * Returns the first arrow entry of segment index, or null when route, its segment list or that
   * segment is missing, index is outside 0..size-1, the segment has no info, or its arrow list is
   * empty.
   */
  public com.tencent.map.ama.data.route.a.a_2.a_3 getArrowInfo(RouteInfo route, int index)
  {
    if (route != null)
    {
      ArrayList<RouteSegment> segments = route.segments;
      if ((segments != null) && (index >= 0) && (index < segments.size()))
      {
        e segment = (e)segments.get(index);
        if (segment == null) {
          return null;
        }
        com.tencent.map.ama.data.route.a.a_2 info = segment.ep();
        if (info == null) {
          return null;
        }
        ArrayList<com.tencent.map.ama.data.route.a.a_2.a_3> arrows = info.yg;
        if (arrows.isEmpty()) {
          return null;
        }
        return arrows.get(0);
      }
    }
    return null;
  }
  
  @Override
  public final void onImageLoadStart(String url) {}
  
  @Override
  public final void onImageLoaded(String url, byte[] data)
  {
    if (data != null)
    {
      // The key drops "?type=hwebp" and everything after it, e.g. "img/a.png?type=hwebp&x=1" is
      // stored as "img/a.png"; null data stores nothing.
      String key = url;
      if (url.contains("?type=hwebp")) {
        key = url.substring(0, url.indexOf("?type=hwebp"));
      }
      ImageCache imageCache = cache;
      imageCache.put(key, data, imageCache.getFileName(key));
    }
  }
  
  @Override
  public final void onImageLoadFailed(String url)
  {
    TLog.e("navisdk_intersectionenlarger", 2, "download fail: " + url);
  }
  
  // Requests the images of the first segment from start onwards that has an arrow.
  public final void preloadArrows(RouteInfo route, int start)
  {
    if ((route == null) || (route.segments == null)) {
      return;
    }
    // Stops at the first segment with an arrow: with start 3, if segments 3 and 4 have none and 5
    // has one, only segment 5's images are requested; a start at or past the list size requests
    // nothing.
    for (int index = start; index < route.segments.size(); index++)
    {
      com.tencent.map.ama.data.route.a.a_2.a_3 arrowInfo = getArrowInfo(route, index);
      if (arrowInfo != null)
      {
        requestImages(arrowInfo);
        return;
      }
    }
  }
  
  public final byte[] getPatternBytes(RouteInfo route, int index, boolean night)
  {
    if (index < 0) {
      return null;
    }
    // Preloading begins at the next segment, so its images download while this one is shown; this
    // segment's bytes come only from cache and are null until downloaded.
    preloadArrows(route, index + 1);
    com.tencent.map.ama.data.route.a.a_2.a_3 arrowInfo = getArrowInfo(route, index);
    if (arrowInfo == null) {
      return null;
    }
    return cache.getBytes(arrowInfo.pattern);
  }
  
  public synchronized Bitmap getCachedBitmap(String key)
  {
    if (StringUtils2.isEmpty(key)) {
      return null;
    }
    return cache.getBitmap(key);
  }
  
  public final boolean isUnderground(RouteInfo route, int index)
  {
    if (index < 0) {
      return false;
    }
    com.tencent.map.ama.data.route.a.a_2.a_3 arrowInfo = getArrowInfo(route, index);
    if (arrowInfo == null) {
      return false;
    }
    return arrowInfo.type == 20000;
  }
  
  public final void release()
  {
    ImageDownloader.getInstance().cancelRequest(null, this);
    cache.clear();
  }
  
  private synchronized void requestImages(com.tencent.map.ama.data.route.a.a_2.a_3 arrowInfo)
  {
    // Type 20000 needs only the pattern image, fetched when its bytes are not cached; other types
    // need pattern and arrow, each skipped when empty or already cached, and a flag is stored
    // under the pattern URL before each download.
    if (arrowInfo.type == 20000)
    {
      if (cache.getBytes(arrowInfo.pattern) == null)
      {
        cache.putFlag(arrowInfo.pattern, Boolean.valueOf(true));
        ImageDownloader.getInstance().loadImage(arrowInfo.pattern, this);
      }
    }
    else
    {
      String[] urls = new String[2];
      urls[0] = arrowInfo.pattern;
      urls[1] = arrowInfo.arrow;
      int i = 0;
      while (i < 2)
      {
        String url = urls[i];
        if ((!StringUtils2.isEmpty(url)) && (cache.getEntry(url) == null))
        {
          cache.putFlag(arrowInfo.pattern, Boolean.valueOf(false));
          ImageDownloader.getInstance().loadImage(url, this);
        }
        i += 1;
      }
    }
  }
  
  public final Bitmap composeArrowBitmap(RouteInfo route, int index, boolean night)
  {
    Bitmap background = null;
    if (index < 0) {
      return null;
    }
    preloadArrows(route, index + 1);
    com.tencent.map.ama.data.route.a.a_2.a_3 arrowInfo = getArrowInfo(route, index);
    if (arrowInfo == null) {
      return null;
    }
    Bitmap patternBitmap = getCachedBitmap(arrowInfo.pattern);
    Bitmap arrowBitmap = getCachedBitmap(arrowInfo.arrow);
    if ((patternBitmap == null) || (arrowBitmap == null)) {
      return null;
    }
    ((e)route.segments.get(index)).ep();
    // The output takes the pattern's size and every layer is drawn at the origin, so larger layers
    // are cropped.
    int width = patternBitmap.getWidth();
    int height = patternBitmap.getHeight();
    int type = arrowInfo.type;
    // Background by type: 11–13 the realistic day/night asset, 14–20 the pattern asset,
    // 130101–130201 a solid fill, anything else is logged and gets none. Example: type 15 with
    // night true draws evo_pattern_night.png, then the pattern, then the arrow.
    if ((type >= 11) && (type <= 13))
    {
      if (night) {
        background = ResourceUtils.getBitmap(context, "evo_realistic_night.png", true);
      } else {
        background = ResourceUtils.getBitmap(context, "evo_realistic_day.png", true);
      }
    }
    else if ((type >= 14) && (type <= 20))
    {
      if (night) {
        background = ResourceUtils.getBitmap(context, "evo_pattern_night.png", true);
      } else {
        background = ResourceUtils.getBitmap(context, "evo_pattern_day.png", true);
      }
    }
    else if ((type >= 130101) && (type <= 130201))
    {
      if (night) {
        background = createColorBitmap("#666e81", width, height);
      } else {
        background = createColorBitmap("#dddddd", width, height);
      }
    }
    else
    {
      TLog.e("navisdk_intersectionenlarger", 1, "underground type : " + type);
    }
    // mergeBitmaps recycles its inputs: the inner call recycles background and pattern, the outer
    // one the intermediate result and the arrow, so none of the bitmaps read above may be drawn
    // again.
    if (background == null) {
      return mergeBitmaps(patternBitmap, arrowBitmap, width, height);
    }
    return mergeBitmaps(mergeBitmaps(background, patternBitmap, width, height), arrowBitmap, width, height);
  }
  
  private Bitmap createPlaceholderBitmap(int type, boolean night, int width, int height)
  {
    Bitmap background;
    if ((type >= 11) && (type <= 13))
    {
      background = night ? ResourceUtils.getBitmap(context, "evo_realistic_night.png", true)
                         : ResourceUtils.getBitmap(context, "evo_realistic_day.png", true);
    }
    else if ((type >= 14) && (type <= 20))
    {
      background = night ? ResourceUtils.getBitmap(context, "evo_pattern_night.png", true)
                         : ResourceUtils.getBitmap(context, "evo_pattern_day.png", true);
    }
    else if ((type >= 130101) && (type <= 130201))
    {
      background = night ? createColorBitmap("#666e81", width, height) : createColorBitmap("#dddddd", width, height);
    }
    else
    {
      TLog.e("navisdk_intersectionenlarger", 1, "underground type : " + type);
      background = null;
    }
    return background;
  }
  
  public Bitmap createColorBitmap(String color, int width, int height)
  {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
    bitmap.eraseColor(Color.parseColor(color));
    return bitmap;
  }
  
  /**
   * Draws top over bottom at the origin into a new ARGB_4444 bitmap and recycles both inputs on
   * success. A null input returns null; an OutOfMemoryError is logged and returns null with the
   * inputs left unrecycled.
   */
  public static Bitmap mergeBitmaps(Bitmap bottom, Bitmap top, int width, int height)
  {
    if ((bottom == null) || (top == null)) {
      return null;
    }
    try
    {
      Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
      Canvas canvas = new Canvas(result);
      canvas.drawBitmap(bottom, 0.0F, 0.0F, null);
      canvas.drawBitmap(top, 0.0F, 0.0F, null);
      canvas.save();
      canvas.restore();
      recycleBitmap(bottom);
      recycleBitmap(top);
      return result;
    }
    catch (OutOfMemoryError error)
    {
      TLog.e("navisdk", 2, "mergePics Exception", error);
    }
    return null;
  }
}
