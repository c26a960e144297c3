/*
 * Enum of the ways an @Invoker method is reached; Reflection is its one constant.
 */
package com.uc.annotation;

/**
 * How an @Invoker method is reached from outside its module.
 */
public enum InvokeType {
    Reflection
}
