/*
 * Runtime annotation, allowed only on fields, whose required value gives the name that reflection
 * uses to look up the marked field.
 */
package com.uc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is read by reflection under the given name, so it must keep that name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IField {
    String value();
}
