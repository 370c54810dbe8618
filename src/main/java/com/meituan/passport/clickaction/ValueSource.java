package com.meituan.passport.clickaction;

/**
 * One request value: either fixed (from) or read from a LoginParamSource each time; clear() drops it.
 */
public class ValueSource<T> {
    private T value;
    private LoginParamSource source;

    public static <T> ValueSource<T> from(T value) {
        ValueSource<T> valueSource = new ValueSource<>();
        valueSource.value = value;
        return valueSource;
    }

    public static <T> ValueSource<T> of(LoginParamSource source) {
        ValueSource<T> valueSource = new ValueSource<>();
        valueSource.source = source;
        return valueSource;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        if (source != null) {
            return (T) source.getParam();
        }
        return value;
    }

    public void clear() {
        value = null;
        source = null;
    }
}
