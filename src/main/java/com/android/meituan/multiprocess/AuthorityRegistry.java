/*
 * Maps process names to content-provider authority strings in one shared registry that is created
 * on first use. register stores a pair only when both strings are non-empty, getAuthority looks
 * one up, and getProcessNames copies the current keys.
 */
package com.android.meituan.multiprocess;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AuthorityRegistry
{
  private static volatile AuthorityRegistry instance;
  /**
   * Concurrent so lookups from binder-fetching threads can run alongside registrations;
   * registering the same process again replaces its authority.
   */
  public Map<String, String> authorityMap = new ConcurrentHashMap();

  private AuthorityRegistry()
  {
  }

  public static AuthorityRegistry getInstance()
  {
    if (instance == null)
    {
      synchronized (AuthorityRegistry.class)
      {
        if (instance == null)
          instance = new AuthorityRegistry();
      }
    }
    return instance;
  }

  final String getAuthority(@NonNull String processName)
  {
    // An empty or null name returns null without reaching the map, which would reject a null key.
    if (TextUtils.isEmpty(processName))
      return null;
    return (String)this.authorityMap.get(processName);
  }

  final List<String> getProcessNames()
  {
    Set localSet = this.authorityMap.keySet();
    return new ArrayList(localSet);
  }

  final void register(@NonNull String processName, @NonNull String authority)
  {
    if ((!TextUtils.isEmpty(processName)) && (!TextUtils.isEmpty(authority)))
      this.authorityMap.put(processName, authority);
  }
}
