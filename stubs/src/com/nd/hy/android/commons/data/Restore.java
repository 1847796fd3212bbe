package com.nd.hy.android.commons.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the maker's annotation, which no registry serves: a field filled from the arguments. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Restore {
    String value();
}
