/*
 * Callbacks for a cover view being ready, a catch, back, and destroy.
 */
package com.uc.infoflow.business.game.ar.game.controller;

public interface ArCoverViewCallback {
    public void onReady();
    
    public void onCatch();
    
    public void onBack();
    
    public void onDestroy();
}
