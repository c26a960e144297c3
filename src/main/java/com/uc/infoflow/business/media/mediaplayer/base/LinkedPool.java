/*
 * Declares the two contracts a linked object pool relies on: objects that chain to a next one
 * through getNext and setNext, and a factory for new pool instances.
 */
package com.uc.infoflow.business.media.mediaplayer.base;

public final class LinkedPool {

    private static final Object EMPTY = new Object();

    /**
     * 可串成链表放入池中的对象
     */
    public interface ILinkedPoolable {

        /**
         * 获取下一个对象
         */
        Object getNext();

        /**
         * 设置下一个对象
         */
        void setNext(Object nextInstance);
    }

    /**
     * 创建池中的新实例
     */
    public interface InstanceCreator {
        Object createInstance();
    }
}
