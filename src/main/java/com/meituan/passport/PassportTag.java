package com.meituan.passport;

/**
 * This is a marker interface with no members. Types implement it only to be identified.
 */
public interface PassportTag {
    // marker interface
}
