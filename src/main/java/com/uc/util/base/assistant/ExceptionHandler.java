/*
 * Routes caught exceptions at three severity levels to one process-wide delegate. Until a delegate
 * is set, every report is dropped.
 */
package com.uc.util.base.assistant;

/**
 * Global exception handler
 */
public class ExceptionHandler {
    public interface IExceptionHandler {
        void processSilentException(Throwable t);

        void processHarmlessException(Throwable t);
        
        void processFatalException(Throwable t);
    }
    
    private static IExceptionHandler sDelegate = null;
    
    public static void setExceptionHandlerDelegate(final IExceptionHandler iExceptionHandler) {
        // Replaces any earlier delegate; passing null turns reporting off.
        sDelegate = iExceptionHandler;
    }
    
    public static final void processSilentException(final Throwable t) {
        // Reading the field once into a local means a concurrent setter cannot make it null
        // between the check and the call.
        IExceptionHandler delegate = sDelegate;
        if(delegate != null) {
            delegate.processSilentException(t);
        }
    }
    
    public static final void processHarmlessException(final Throwable t) {
        IExceptionHandler delegate = sDelegate;
        if(delegate != null) {
            delegate.processHarmlessException(t);
        }
    }
    
    public static final void processFatalException(final Throwable t) {
        IExceptionHandler delegate = sDelegate;
        if(delegate != null) {
            delegate.processFatalException(t);
        }
    }
}
