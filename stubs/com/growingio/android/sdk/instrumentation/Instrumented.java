// Stand-in for GrowingIO's @Instrumented marker annotation.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Instrumented {}
