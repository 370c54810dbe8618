package com.sankuai.xm.im;

/** The callback form the UI layer hands to the SDK. */
public interface IMCallback<T> extends Callback<T> {
}
