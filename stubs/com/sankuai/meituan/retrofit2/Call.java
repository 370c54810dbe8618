// Stand-in for the in-house Retrofit fork's Call: one service method invocation.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;

public interface Call<T> {
    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    void cancel();

    Request request();
}
