package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the maker's commons library, which no registry serves: a method that EventBus
 * calls when one of these event names is posted.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReceiveEvents {
    String[] name();
}
