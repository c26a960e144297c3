/*
 * Routes player messages to six state handlers, one per status class, and is the only path their
 * commands take to the outer processor. Routing is set per message id: addInterceptInfo turns a
 * broadcast into an ordered chain that ends at the first state to handle the message, which is how
 * one state can swallow a message before another sees it. The current values stay inside the
 * handlers and are read back with getState.
 */
package com.uc.infoflow.business.media.mediaplayer.player.state;

import android.util.SparseArray;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.ICommandProcessor;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.BaseState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IStateManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 状态管理类，其中包括状态和状态之间的关系信息
 */
public final class PlayerStateManager implements IStateManager {

    /**
     * The outer processor, where every command from any handler ends.
     */
    private ICommandProcessor commandProcessor;
    /**
     * 截取信息，key为消息id，value为该消息截取者的状态类类型
     * 当某消息没有截取信息时，所有状态都处理该消息
     */
    private SparseArray interceptInfo;

    private Map states;

    /**
     * The processor receives every command that the wrapped states send. Each state gets this
     * manager as its own processor, and this manager forwards to it.
     */
    public PlayerStateManager(ICommandProcessor commandProcessor, Map defaultStates) {
        this.commandProcessor = commandProcessor;
        // Keyed by message id. It starts empty, so every message is broadcast until
        // addInterceptInfo is called.
        this.interceptInfo = new SparseArray();

        // All six status classes must be keys, or the constructor throws. Each default value must
        // be an IState of that status type, because every state casts its current value to its own
        // enum.
        if (defaultStates.size() <= 0 ||
                !defaultStates.containsKey(MediaPlayerStateData.HoverStatus.class) ||
                !defaultStates.containsKey(MediaPlayerStateData.PlayStatus.class) ||
                !defaultStates.containsKey(MediaPlayerStateData.DisplayStatus.class) ||
                !defaultStates.containsKey(MediaPlayerStateData.LockStatus.class) ||
                !defaultStates.containsKey(MediaPlayerStateData.ExtendStatus.class) ||
                !defaultStates.containsKey(MediaPlayerStateData.DanmakuStatus.class)) {
            throw new IllegalArgumentException("defaultStates must contains HoverStatus, PlayStatus, DisplayStatus, LockStatus, ExtendStatus");
        }
        // Each default status is wrapped in its state handler with this manager as the command
        // processor, so a handler's commands come back through processCommand below.
        this.states = new HashMap();
        // The handler holds the given IState itself, so later changes to defaultStates do not
        // reach it.
        states.put(MediaPlayerStateData.HoverStatus.class, new HoverStatusState(this, (IState) defaultStates.get(MediaPlayerStateData.HoverStatus.class)));
        states.put(MediaPlayerStateData.PlayStatus.class, new PlayStatusState(this, (IState) defaultStates.get(MediaPlayerStateData.PlayStatus.class)));
        states.put(MediaPlayerStateData.DisplayStatus.class, new DisplayStatusState(this, (IState) defaultStates.get(MediaPlayerStateData.DisplayStatus.class)));
        states.put(MediaPlayerStateData.LockStatus.class, new LockStatusState(this, (IState) defaultStates.get(MediaPlayerStateData.LockStatus.class)));
        states.put(MediaPlayerStateData.ExtendStatus.class, new ExtendStatusState(this, (IState) defaultStates.get(MediaPlayerStateData.ExtendStatus.class)));
        states.put(MediaPlayerStateData.DanmakuStatus.class, new DanmakuStatusState(this, (IState) defaultStates.get(MediaPlayerStateData.DanmakuStatus.class)));
    }

    @Override
    public final boolean processCommand(int command, Params param, Params reason) {
        // The processor is not checked here, so the one given at construction must be non-null, or
        // the first command a state sends throws.
        return this.commandProcessor.processCommand(command, param, reason);
    }

    @Override
    public final boolean handleMessage(int message, Params data, Params reason) {
        boolean r = false;

        // With an intercept list, the listed state classes are tried in order and the first one
        // that handles the message stops the loop. Classes that have no handler are skipped. If
        // the list is empty, no state sees the message and the result is false.
        Class[] stateClazz = (Class[]) interceptInfo.get(message);
        if (stateClazz != null) {
            for (int i = 0; i < stateClazz.length; i++) {
                BaseState state = (BaseState) states.get(stateClazz[i]);
                if (state != null && state.handleMessage(message, data, reason)) {
                    r = true;
                    break;
                }
            }
        } else {
            // With no intercept list, every state sees the message and the result is true if any
            // of them handled it. HashMap iteration order is unspecified, so states must not
            // depend on each other's order here.
            for (Iterator iterator = states.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // r |= calls every handler even after one returns true. Example: with no intercept
                // list, a locked 10032 makes LockStatusState return true, and DisplayStatusState
                // in full screen still sends command 5.
                r |= ((BaseState) entry.getValue()).handleMessage(message, data, reason);
            }
        }

        return r;
    }

    /**
     * The array is stored as passed, so the caller's order is the order in which states are tried.
     * Example: addInterceptInfo(10032, LockStatus.class, DisplayStatus.class) lets a locked screen
     * swallow the back key before DisplayStatusState sends command 5; when unlocked,
     * LockStatusState returns false and DisplayStatusState gets the key.
     */
    @Override
    public final void addInterceptInfo(int message, Class... classes) {
        // A second call for the same message replaces the earlier list; it does not merge with it.
        interceptInfo.put(message, classes);
    }

    @Override
    public final IState getState(Class stateClass) {
        // Returns null for a class that has no state handler.
        IState r = null;
        // The lookup is by class object, so the key must be the status enum class, such as
        // MediaPlayerStateData.LockStatus.class, not a handler class such as LockStatusState.
        BaseState state = (BaseState) states.get(stateClass);
        if (state != null) {
            r = state.currentState;
        }
        return r;
    }
}
