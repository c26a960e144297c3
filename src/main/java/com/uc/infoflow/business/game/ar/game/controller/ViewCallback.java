/*
 * Callbacks for splash in and out, a catch, and a back action.
 */
package com.uc.infoflow.business.game.ar.game.controller;

public interface ViewCallback {
    
    public void onSplashIn();
    
    public void onSplashOut();
    
    public void onCatch();
    
    public void onBack();
}
