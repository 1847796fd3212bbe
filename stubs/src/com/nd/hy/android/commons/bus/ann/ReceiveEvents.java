package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the maker's annotation, which no registry serves: a method EventBus calls. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReceiveEvents {
    String[] name();
}
