package com.squareup.okhttp.internal;

import com.squareup.okhttp.z;

import java.util.LinkedHashSet;
import java.util.Set;

/** Thread-safe, insertion-ordered set of entries. */
public final class i {
  private final Set<z> a = new LinkedHashSet<z>();

  /**
   * Adding an entry already present keeps its first position, because LinkedHashSet ignores
   * duplicates.
   */
  public final synchronized void a(z r) {
    a.add(r);
  }

  public final synchronized void b(z r) {
    a.remove(r);
  }

  public final synchronized boolean c(z r) {
    return a.contains(r);
  }

  public final synchronized int a() {
    return a.size();
  }
}
