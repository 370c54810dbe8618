package com.tencent.map.search;

/**
 * Route search switches: use the local road network, and match closed paths in it.
 */
public class SearchConfig {
    public static boolean roadNetEnabled;
    public static boolean closePathMatch;
}
