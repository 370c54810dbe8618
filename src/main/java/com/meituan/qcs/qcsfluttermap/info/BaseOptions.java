package com.meituan.qcs.qcsfluttermap.info;

/** Base of the option sets a map platform view is created or updated with. */
public class BaseOptions {
}
