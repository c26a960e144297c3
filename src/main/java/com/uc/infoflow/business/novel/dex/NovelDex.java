package com.uc.infoflow.business.novel.dex;

import com.uc.annotation.InvokeType;
import com.uc.annotation.Invoker;
import com.uc.framework.core.BaseController;
import com.uc.infoflow.business.novel.controllers.NovelDispatcher;

public class NovelDex {

    @Invoker(type = InvokeType.Reflection)
    public static BaseController create() {
        return new NovelDispatcher();
    }

}
