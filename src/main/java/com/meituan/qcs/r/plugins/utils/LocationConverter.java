/*
 * Converts between a QcsLocation and the plain key/value map used to pass locations across the
 * bridge. toMap copies the location's fields under fixed keys and rewrites the short vendor code
 * into a longer name; fromMap reads the same keys back and sets only those present and non-null on
 * a new QcsLocation. The two are not exact inverses: verticalAccuracy and gpsRssi are written but
 * never read, and the vendor string is stored back as given, so "amap" does not turn back into
 * "gd". Numbers are read through Number, so any boxed numeric type is accepted.
 */
package com.meituan.qcs.r.plugins.utils;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class LocationConverter {
  public static ChangeQuickRedirect quickRedirect;
  /**
   * l must be non-null, since its getters are called directly.
   */
  public static Map<String, Object> toMap(QcsLocation l) {
    if (PatchProxy.isSupport(new Object[]{l}, null, quickRedirect, true, "c15faf667bfd122cab20c4fd6ed792e9", 4611686018427387904L)) {return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{l}, null, quickRedirect, true, "c15faf667bfd122cab20c4fd6ed792e9");}

    Map<String, Object> map = new HashMap<>();
    map.put("longitude", l.getLongitude());
    map.put("latitude", l.getLatitude());
    map.put("direction", l.getBearing());
    map.put("speed", l.getSpeed());
    map.put("time", l.getTime());
    map.put("errorNo", l.getErrorNo());
    map.put("horizontalAccuracy", l.getAccuracy());
    // Always 0.0; no vertical accuracy is taken from the location.
    map.put("verticalAccuracy", 0.0);
    map.put("altitude", l.getAltitude());

    String vendor = l.getVendor();
    // equals is called on the literal, so a null vendor falls through to "unknown" instead of
    // throwing; any code other than the six listed is also reported as "unknown".
    if ("gd".equals(vendor)) {
      vendor = "amap";
    } else if ("bd".equals(vendor)) {
      vendor = "baidu";
    } else if ("mt".equals(vendor)) {
      vendor = "meituan";
    } else if ("mock".equals(vendor)) {
      vendor = "mock";
    } else if ("tc".equals(vendor)) {
      vendor = "tencent";
    } else if ("switch".equals(vendor)) {
      vendor = "switch";
    } else {
      vendor = "unknown";
    }
    map.put("vendor", vendor);
    map.put("address", l.getAddress());
    //provider
    map.put("provider", l.getProvider());
    //gpsRssi
    map.put("gpsRssi", l.getGpsRssi());
    return map;
  }

  public static QcsLocation fromMap(Object object) {
    if (PatchProxy.isSupport(new Object[]{object}, null, quickRedirect, true, "da26025b5d635c06c86cd01f43a59822", 4611686018427387904L)) {return (QcsLocation) PatchProxy.accessDispatch(new Object[]{object}, null, quickRedirect, true, "da26025b5d635c06c86cd01f43a59822");}

    // The argument must be a non-null Map: any other type fails this cast with ClassCastException,
    // and null fails at the first map.get.
    Map<?, ?> map = asMap(object);
    // Keys that are missing, or mapped to null, leave whatever this constructor set for that
    // field.
    QcsLocation l = new QcsLocation("unknown");
    {
      Object longitudeObj = map.get("longitude");
      if (longitudeObj != null) {
        // An Integer 116 from the map becomes 116.0, while a String such as "116.4" fails the
        // Number cast.
        l.setLongitude(toDouble(longitudeObj));
      }
    }

    {
      Object latitudeObj = map.get("latitude");
      if (latitudeObj != null) {
        l.setLatitude(toDouble(latitudeObj));
      }
    }

    {
      Object directionObj = map.get("direction");
      if (directionObj != null) {
        l.setBearing(toFloat(directionObj));
      }
    }

    {
      Object speedObj = map.get("speed");
      if (speedObj != null) {
        l.setSpeed(toFloat(speedObj));
      }
    }

    {
      Object timeObj = map.get("time");
      if (timeObj != null) {
        // A Double here is truncated by longValue, so 12.9 becomes 12.
        l.setTime(toLong(timeObj));
      }
    }

    {
      Object errorNo = map.get("errorNo");
      if (errorNo != null) {
        l.setErrorNo(toInt(errorNo));
      }
    }

    {
      Object horizontalAccuracyObj = map.get("horizontalAccuracy");
      if (horizontalAccuracyObj != null) {
        l.setAccuracy(toFloat(horizontalAccuracyObj));
      }
    }

    {
      Object altitudeObj = map.get("altitude");
      if (altitudeObj != null) {
        l.setAltitude(toDouble(altitudeObj));
      }
    }

    Object vendor = map.get("vendor");
    if (vendor != null) {
      // Stored exactly as given, without mapping the long vendor name back to its short code.
      l.setVendor(toStringValue(vendor));
    }

    Object address = map.get("address");
    if (address != null) {
      l.setAddress(toStringValue(address));
    }

    Object provider = map.get("provider");
    if (provider != null) {
      l.setProvider(toStringValue(provider));
    }

    return l;
  }

  /**
   * Unchecked cast with no PatchProxy guard; a wrong type surfaces as ClassCastException in
   * fromMap's caller.
   */
  private static Map<?, ?> asMap(Object map) {
    return (Map<?, ?>) map;
  }

  private static int toInt(Object object) {
    if (PatchProxy.isSupport(new Object[]{object}, null, quickRedirect, true, "4f476830771b3a458f44f59c22aaea61", 4611686018427387904L)) {return ((Integer) PatchProxy.accessDispatch(new Object[]{object}, null, quickRedirect, true, "4f476830771b3a458f44f59c22aaea61")).intValue();}

    return ((Number) object).intValue();
  }

  private static double toDouble(Object object) {
    if (PatchProxy.isSupport(new Object[]{object}, null, quickRedirect, true, "823c4378dfc63ed9123c1644ac1c0fb1", 4611686018427387904L)) {return ((Double) PatchProxy.accessDispatch(new Object[]{object}, null, quickRedirect, true, "823c4378dfc63ed9123c1644ac1c0fb1")).doubleValue();}

    return ((Number) object).doubleValue();
  }

  private static long toLong(Object object) {
    if (PatchProxy.isSupport(new Object[]{object}, null, quickRedirect, true, "23207bdca0a8aba1698e19b830a2ffdc", 4611686018427387904L)) {return ((Long) PatchProxy.accessDispatch(new Object[]{object}, null, quickRedirect, true, "23207bdca0a8aba1698e19b830a2ffdc")).longValue();}

    return ((Number) object).longValue();
  }

  private static float toFloat(Object object) {
    if (PatchProxy.isSupport(new Object[]{object}, null, quickRedirect, true, "f1cc67340f4bcc9577413c0a22473de1", 4611686018427387904L)) {return ((Float) PatchProxy.accessDispatch(new Object[]{object}, null, quickRedirect, true, "f1cc67340f4bcc9577413c0a22473de1")).floatValue();}

    // A double outside float range becomes Infinity, and smaller values lose precision.
    return ((Number) object).floatValue();
  }

  private static String toStringValue(Object object) {
    // Cast only: a value that is not a String throws ClassCastException and is not converted with
    // toString.
    return (String) object;
  }
}
