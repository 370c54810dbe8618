// Stand-in for the monitoring SDK's path annotation: marks a method that forwards to a target page.
package com.meituan.android.common.sniffer.annotation.path;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SnifferForward {
    String business();

    String module();

    String targetClass();
}
