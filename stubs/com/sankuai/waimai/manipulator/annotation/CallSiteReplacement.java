// Stand-in for the build-time call-site rewriting tool's annotation: marks a static method that
// replaces calls to the same-named method of targetClass. Here it only documents the intent.
package com.sankuai.waimai.manipulator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface CallSiteReplacement {
    String targetClass();
}
