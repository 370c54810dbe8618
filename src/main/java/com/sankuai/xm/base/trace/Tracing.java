package com.sankuai.xm.base.trace;

/**
 * Carries the current trace id from the thread that posts work to the thread that runs it.
 */
public final class Tracing {
    private static final ThreadLocal<String> CURRENT = new ThreadLocal<>();

    private Tracing() {
    }

    public static String current() {
        return CURRENT.get();
    }

    /** A span for the trace current now, to be begun on another thread. */
    public static TraceSpan capture() {
        return new TraceSpan(CURRENT.get(), "task", TraceType.normal, System.currentTimeMillis());
    }

    /** Makes the span's trace current on this thread. */
    public static void begin(TraceSpan span) {
        if (span != null) {
            CURRENT.set(span.traceId);
        }
    }

    public static void end(TraceSpan span) {
        if (span != null) {
            span.endTime = System.currentTimeMillis();
        }
        CURRENT.remove();
    }

    /** Ends the span as failed with the error. */
    public static void fail(TraceSpan span, Throwable error) {
        if (span != null) {
            span.error = error;
        }
        end(span);
    }

    /** A runnable that runs r under the trace that is current now. */
    public static Runnable wrap(final Runnable r) {
        final String traceId = CURRENT.get();
        if (r == null) {
            return null;
        }
        return new Runnable() {
            @Override
            public void run() {
                String previous = CURRENT.get();
                CURRENT.set(traceId);
                try {
                    r.run();
                } finally {
                    CURRENT.set(previous);
                }
            }
        };
    }
}
