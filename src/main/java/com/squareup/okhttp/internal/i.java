/*
 * Keeps a set of routes in insertion order, ignoring duplicates; add, remove, contains and size
 * each lock this instance, so calls from several threads never interleave.
 */
package com.squareup.okhttp.internal;

import com.squareup.okhttp.Route;

import java.util.LinkedHashSet;
import java.util.Set;

/** Thread-safe, insertion-ordered set of entries. */
public final class i {
  private final Set<Route> a = new LinkedHashSet<Route>();

  public final synchronized void a(Route r) {
    a.add(r);
  }

  public final synchronized void b(Route r) {
    a.remove(r);
  }

  public final synchronized boolean c(Route r) {
    return a.contains(r);
  }

  public final synchronized int a() {
    return a.size();
  }
}
