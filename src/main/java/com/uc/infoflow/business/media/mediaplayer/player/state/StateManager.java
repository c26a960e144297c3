/*
 * Keeps one shared registry that maps a state class to its listeners and passes each state change
 * on to them. Callers add listeners with registerListener and fire changes with
 * notifyStateChanged. Both use the Class object as the map key, so a listener registered for a
 * superclass is not told of a subclass's change. The public stateManager field is only set and
 * read from outside.
 */
package com.uc.infoflow.business.media.mediaplayer.player.state;

import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IStateManager;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.StateChangedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Passes state changes to the listeners of each state class, and points at the state manager of
 * the player made last.
 */
public final class StateManager {
    private static StateManager instance;
    /**
     * State class to the List of its StateChangedListeners.
     */
    public HashMap listenerMap = new HashMap();
    public IStateManager stateManager;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so every caller
     * shares one listener map.
     */
    public static StateManager getInstance() {
        if (instance == null) {
            instance = new StateManager();
        }
        return instance;
    }

    /**
     * A null class or listener is ignored. A listener already in the class's list is not added
     * again, so it keeps its first place in the notify order.
     */
    public final void registerListener(Class stateClass, StateChangedListener listener) {
        if (stateClass == null || listener == null) {
            return;
        }
        List listeners = (List) this.listenerMap.get(stateClass);
        if (listeners == null) {
            listeners = new ArrayList();
            this.listenerMap.put(stateClass, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A class with no list returns at once. Listeners are told in the order they registered, each
     * with the same class, old state and new state.
     */
    public final void notifyStateChanged(Class stateClass, IState oldState, IState newState) {
        List listeners = (List) this.listenerMap.get(stateClass);
        if (listeners == null) {
            return;
        }
        // A copy, so a listener may register or drop listeners while it is told.
        for (Object listener : new ArrayList(listeners)) {
            ((StateChangedListener) listener).notifyStateChanged(stateClass, oldState, newState);
        }
    }
}
