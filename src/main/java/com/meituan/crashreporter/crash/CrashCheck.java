/*
 * Declares one boolean test that takes a class name and a detail flag.
 */
package com.meituan.crashreporter.crash;

public interface CrashCheck {

    boolean check(String clazz, boolean detail);
}
