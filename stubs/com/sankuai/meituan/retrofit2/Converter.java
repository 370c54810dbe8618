// Stand-in for the in-house Retrofit fork's Converter: turns a response body into the declared type.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.reflect.Type;

public interface Converter<F, T> {
    T convert(F value) throws IOException;

    interface Factory {
        Converter<ResponseBody, ?> responseBodyConverter(Type type);
    }
}
