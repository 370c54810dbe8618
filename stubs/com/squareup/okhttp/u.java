// Stand-in for the HTTP client type the EH network code builds under the renamed name "u":
// a(..) connect, b(..) read, c(..) write timeouts; b(boolean) the retry-on-failure switch.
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
