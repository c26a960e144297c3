/*
 * Contract for an embeddable game: it builds its view from Params and an INotify bridge, reports
 * support, and takes lifecycle and back-key calls.
 */
package com.uc.infoflow.business.game;

import android.view.View;

import com.uc.infoflow.base.params.Params;
import com.uc.framework.core.INotify;

public interface GameInterface {

    public View onCreateView(Params params, INotify bridge);

    public boolean isGameSupport();

    public void onPause();
    
    public void onResume();
    
    public void onStart();
    
    public void onDestroy();
    
    public boolean onInterceptBackClick();
}
