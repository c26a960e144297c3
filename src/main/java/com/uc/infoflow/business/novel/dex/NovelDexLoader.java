/*
 * Loads the novel entry class by name through the context's class loader and calls its static
 * create method by reflection, returning the controller or null. The loaded Class is cached in a
 * static field so later calls skip the lookup. A failed lookup caches nothing and is retried on
 * the next call.
 */
package com.uc.infoflow.business.novel.dex;

import android.content.Context;

import com.uc.framework.core.AbstractController;
import com.uc.util.base.assistant.ExceptionHandler;

import java.lang.reflect.Method;

public final class NovelDexLoader {
    private static Class novelDexClass = null;

    public static AbstractController createNovelDex(Context context) {
        if (novelDexClass == null) {
            try {
                novelDexClass = context.getClassLoader().loadClass("com.uc.infoflow.business.novel.dex.NovelDex");
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
                return null;
            }
        }
        if (novelDexClass != null) {
            try {
                Method createMethod = novelDexClass.getDeclaredMethod("create");
                createMethod.setAccessible(true);
                // invoke(null) works because create is static. Any failure, including a
                // ClassCastException from the cast, is reported silently and gives null.
                return (AbstractController) createMethod.invoke(null);
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
            }
        }
        return null;
    }
}
