// Stand-in for the media player core (com.uc.apollo): marks members kept for calls by reflection.
package com.uc.apollo.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KeepForRuntime {
}
