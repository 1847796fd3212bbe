package com.nd.hy.android.commons.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the maker's commons library, which no registry serves: a field that BaseFragment
 * fills from the arguments under this key.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Restore {
    String value();
}
