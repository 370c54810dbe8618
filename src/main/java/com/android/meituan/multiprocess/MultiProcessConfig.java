/*
 * Holds the key and method names shared across the multiprocess code, along with debug logging
 * helpers and a listener slot. logTime packs a class name, an optional extra and a duration into a
 * map and passes it to logValues. Both logging paths build their text only when AppContextHolder
 * reports debug mode.
 */
package com.android.meituan.multiprocess;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class MultiProcessConfig
{
  public static final String ASYNC_INVOKER = "invoker_async";
  public static final String ASYNC_INVOKER_IMPL = "invoker_async_impl";
  public static final String AUTHORITIES = "authorities";
  /**
   * "binder" is also the Bundle key from which fetchBinder reads the returned binder. "result",
   * "time", "process" and "authorities" are the keys of its log map.
   */
  public static final String BINDER = "binder";
  public static final String CLAZZ = "clazz";
  public static final String CONTENT_PROVIDER_CREATE = "contentprovider_create";
  public static final String CP_NAME = "cp_name";
  public static final String EVENT = "event";
  public static final String EVENT_TAG = "event_tag";
  public static final String EXTRA = "extra";
  public static final String PROCESS = "process";
  public static final String RESULT = "result";
  public static final String SYNC_INVOKER = "invoker_sync";
  public static final String SYNC_INVOKER_IMPL = "invoker_sync_impl";
  public static final String TIME = "time";
  private static final String TAG = "MultiProcess";
  private static MultiProcessListener listener;

  public static void logDebug(String message)
  {
    // the message is assembled but not emitted
    if (AppContextHolder.isDebug())
      new StringBuilder().append(message).append(" ").append(LogContext.describe()).append("  ").append(Thread.currentThread().getName());
  }

  static void logTime(String event, Class clazz, String extra, long time)
  {
    // Every value is stored as a string, including the time. clazz and extra are left out when
    // they are null or empty.
    HashMap localHashMap = new HashMap();
    if (clazz != null)
      localHashMap.put("clazz", clazz.getName());
    if (!TextUtils.isEmpty(extra))
      localHashMap.put("extra", extra);
    localHashMap.put("time", String.valueOf(time));
    logValues(event, localHashMap);
  }

  static void logValues(String event, Map<String, String> values)
  {
    if (AppContextHolder.isDebug())
      new StringBuilder().append(event).append(" values:").append(values.toString());
  }

  static void setListener(MultiProcessListener newListener)
  {
    // A null listener is ignored, so any previously set listener is kept.
    if (newListener != null)
      listener = newListener;
  }
}
