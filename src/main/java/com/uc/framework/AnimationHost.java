/*
 * One-method interface for objects that free their animation resources when release is called.
 */
package com.uc.framework;

/**
 * Something that holds resources for an animation until it is released.
 */
public interface AnimationHost {
    void release();
}
