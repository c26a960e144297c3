/*
 * Marker annotation for types that is recorded in class files but not kept for runtime reflection.
 */
package com.uc.apollo.media.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface KeepPackageName {
}
