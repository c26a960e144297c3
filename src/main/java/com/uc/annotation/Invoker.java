/*
 * Runtime annotation, allowed only on methods, whose required type element says which InvokeType
 * reaches the marked entry method.
 */
package com.uc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module's entry method, called from outside the module in the given way.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Invoker {
    InvokeType type();
}
