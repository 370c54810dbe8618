/*
 * Provides a logging hook whose default implementation prints prefixed messages to standard
 * output, but only while the manager's debug flag is on.
 */
package com.meituan.android.httpdns;

public interface DnsLogger {
    void log(String message);

    DnsLogger defaultLogger = new DnsLogger() {
        public void log(String message) {
            if (HttpDnsManager.getInstance().debug) {
                System.out.println("HttpDnsService: " + message);
            }

        }
    };
}
