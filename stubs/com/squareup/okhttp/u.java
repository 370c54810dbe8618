// Stand-in for the HTTP client type the EH network code builds under the renamed name "u":
// a(..) connect, b(..) read, c(..) write timeouts; b(boolean) taken as the retry-on-failure switch.
// OkHttp 2.7.5's OkHttpClient has three boolean switches (follow SSL redirects, follow redirects,
// retry on connection failure) and the one call b(false) does not show which it is, so the served
// OkHttpClient does not replace this.
package com.squareup.okhttp;

import java.util.concurrent.TimeUnit;

public class u {
    public long connectTimeoutMs = 10_000;
    public long readTimeoutMs = 10_000;
    public long writeTimeoutMs = 10_000;
    public boolean retryOnFailure = true;

    public void a(long v, TimeUnit unit) {
        connectTimeoutMs = unit.toMillis(v);
    }

    public void b(long v, TimeUnit unit) {
        readTimeoutMs = unit.toMillis(v);
    }

    public void c(long v, TimeUnit unit) {
        writeTimeoutMs = unit.toMillis(v);
    }

    public void b(boolean retry) {
        retryOnFailure = retry;
    }
}
