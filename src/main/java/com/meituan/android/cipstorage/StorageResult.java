package com.meituan.android.cipstorage;

/** Outcome details of a storage operation handed to listeners and callbacks. */
public class StorageResult {
}
