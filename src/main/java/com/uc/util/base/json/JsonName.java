/*
 * Field annotation, kept at runtime so JsonHelper can find it by reflection; keys are matched
 * exactly, case included.
 */
package com.uc.util.base.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON key a field is read from and written to by JsonHelper; for a List field,
 * listParameterType is the class of its elements.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonName {
    String value();

    Class listParameterType() default Object.class;
}
