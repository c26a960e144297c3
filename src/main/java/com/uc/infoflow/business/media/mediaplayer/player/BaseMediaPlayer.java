/*
 * Base for players that track several state classes as dimensions of one combined state.
 * Construction collects the subclass's state classes, subscribes this object to each through the
 * shared StateManager, and snapshots their current states before initStates and onInitialized run.
 * After that, each reported state change updates the matching dimension and refreshes the combined
 * state only when its value actually changed.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import android.content.Context;

import com.uc.infoflow.business.media.mediaplayer.base.ICommandProcessor;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.StateChangedListener;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.media.mediaplayer.player.state.MulDimensionStateData;
import com.uc.infoflow.business.media.mediaplayer.player.state.StateManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMediaPlayer implements ICommandProcessor, IObserver, StateChangedListener {
    public Context mContext;
    public IObserver observer;
    private MediaPlayerStateData stateData;

    /**
     * collectStates and initStates are called from here, before any subclass constructor body or
     * field initializer has run, so overrides must not depend on subclass fields.
     */
    public BaseMediaPlayer(Context context, IObserver observer) {
        this.mContext = context;
        this.observer = observer;
        this.stateData = new MediaPlayerStateData();
        register();
        initStates(this.stateData);
        onInitialized();
    }

    protected abstract void initStates(MediaPlayerStateData mediaPlayerStateData);

    protected abstract void collectStates(List list);

    protected void onInitialized() {
    }

    public void onThemeChanged() {
    }

    @Override  // com.uc.infoflow.business.media.mediaplayer.player.interfaces.StateChangedListener
    public void notifyStateChanged(Class cls, IState iState, IState iState2) {
        // A class's position in the collected list is its dimension index, and classes that were
        // not collected are ignored. The third argument supplies the new value.
        Integer index = (Integer) this.stateData.stateIndexMap.get(cls);
        if (index != null) {
            MulDimensionStateData mulDimensionState = this.stateData.mulDimensionState;
            int dimensionIndex = index;
            int value = iState2.value();
            if (MulDimensionStateData.isValidValue(value)) {
                MulDimensionStateData.Dimension dimension = (MulDimensionStateData.Dimension) mulDimensionState.dimensions.get(dimensionIndex);
                boolean changed;
                // A missing dimension or an unchanged value leaves changed false, so repeated
                // notifications of the same value cause no refresh.
                if (dimension != null && dimension.currentValue != value) {
                    dimension.currentValue = value;
                    changed = true;
                } else {
                    changed = false;
                }
                if (changed) {
                    mulDimensionState.refresh();
                }
            }
        }
    }

    /**
     * Forces a refresh of the combined state even when no dimension changed.
     */
    public void refresh() {
        this.stateData.mulDimensionState.refresh();
    }

    private void register() {
        List list = new ArrayList<>();
        collectStates(list);
        // With no collected classes, nothing is subscribed and the state data is left untouched.
        if (list.size() > 0) {
            this.stateData.setStateClasses(list);
            for (int size = list.size() - 1; size >= 0; size--) {
                StateManager.getInstance().registerListener((Class) list.get(size), this);
            }
            IState[] iStateArr = new IState[list.size()];
            for (int i = 0; i < iStateArr.length; i++) {
                StateManager manager = StateManager.getInstance();
                Class cls = (Class) list.get(i);
                // Each array slot matches the class at the same list index and holds null when the
                // manager has no inner state manager.
                iStateArr[i] = manager.stateManager == null ? null : manager.stateManager.getState(cls);
            }
            this.stateData.setStates(iStateArr);
        }
    }
}
