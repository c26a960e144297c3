/*
 * Holds a process-wide application Context and a debug flag in static fields. initialize must run
 * before code that needs getAppContext, and destroy sets the context back to null.
 */
package com.uc.util.base.config;

import android.content.Context;

public class UtilsContext {

    private static boolean sDebuggable = false;

    private static Context sAppContext;
    
	public static void initialize(Context appContext){
		sAppContext = appContext;
	}
	
	public static Context getAppContext() {
		return sAppContext;
	}
	
    public static void destroy() {
    	sAppContext = null;
    }
    
    /**
     * Throws RuntimeException whenever the context is null, both before initialize and after
     * destroy.
     */
    public static void checkIfContextInitialized(){
        if (sAppContext == null) {
            throw new RuntimeException("context has not been initialized! You MUST call this only after initialize() is invoked.");
        }
    }
    
    public static void setDebuggable(final boolean debug) {
        sDebuggable = debug;
    }
    
    public static boolean isDebuggable() {
        return sDebuggable;
    }
}
