// Stand-in for the media player core (com.uc.apollo): marks the public SDK surface.
package com.uc.apollo.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KeepForSdk {
}
