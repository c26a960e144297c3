/*
 * Entry point found by reflection: NovelDexLoader loads this class by name and calls create, which
 * returns a new NovelDispatcher as the controller.
 */
package com.uc.infoflow.business.novel.dex;

import com.uc.annotation.InvokeType;
import com.uc.annotation.Invoker;
import com.uc.framework.core.AbstractController;
import com.uc.infoflow.business.novel.controllers.NovelDispatcher;

public class NovelDex {

    /**
     * Looked up by name as a no-argument static "create", so renaming it or changing its signature
     * breaks NovelDexLoader.
     */
    @Invoker(type = InvokeType.Reflection)
    public static AbstractController create() {
        return new NovelDispatcher();
    }

}
