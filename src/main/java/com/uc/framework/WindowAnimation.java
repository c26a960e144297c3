/*
 * Base for a transition between fromWindow and toWindow. Subclasses implement isReady and
 * startAnimation and report progress through the notify methods, which forward to the
 * AcrossAnimateListener from setAnimateListener when one is set.
 */
package com.uc.framework;

public abstract class WindowAnimation {
    public com.uc.framework.AbstractWindow fromWindow;
    public com.uc.framework.AbstractWindow toWindow;
    protected AcrossAnimateListener animateListener;

    public abstract boolean isReady();

    public abstract void startAnimation();

    /**
     * This overridable base version only tells the listener; it stops nothing itself.
     */
    public void cancel(){
        if(animateListener != null){
            animateListener.onAnimationCancel();
        }
    }

    public void notifyAnimationEnd(){
        if(animateListener != null){
            animateListener.onAnimationEnd();
        }
    }

    public final void notifyAnimationStart(){
        if(animateListener != null){
            animateListener.onAnimationStart();
        }
    }

    public final void setAnimateListener(AcrossAnimateListener listener){
        animateListener = listener;
    }

}
