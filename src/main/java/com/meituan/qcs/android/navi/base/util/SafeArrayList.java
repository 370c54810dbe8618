package com.meituan.qcs.android.navi.base.util;

import java.util.ArrayList;

/** An ArrayList whose get answers null for an index out of range instead of throwing. */
public class SafeArrayList<E> extends ArrayList<E> {
    @Override
    public E get(int index) {
        return index < 0 || index >= size() ? null : super.get(index);
    }
}
