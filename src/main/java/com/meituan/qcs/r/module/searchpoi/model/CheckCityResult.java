package com.meituan.qcs.r.module.searchpoi.model;

/**
 * Answer of the city online check.
 */
public class CheckCityResult {
    public boolean online;
}
