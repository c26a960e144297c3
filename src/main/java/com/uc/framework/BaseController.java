package com.uc.framework;

import com.uc.framework.core.AbstractController;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.CoreEnv;

/**
 * Hands the shared context set through {@link #setContext} to every controller built without arguments.
 */
@Deprecated
public class BaseController extends AbstractController {

    protected static ControllerContext context = null;
    public BaseController(){
        super(context);
    }
    
    public BaseController(CoreEnv environment) {
        super(environment);
    }

    public static void setContext(ControllerContext p_context){
        context = p_context;
    }
}
