/*
 * Holds the six status enums and one part's state table. A part first calls setStateClasses with
 * the classes it follows, which numbers the dimensions in list order; setStates then gives each
 * dimension its starting bit. Example: values are 1 << ordinal, so FullScreen is 1, MiniScreen 2
 * and MicroScreen 4.
 */
package com.uc.infoflow.business.media.mediaplayer.player.state;

import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;

import java.util.HashMap;
import java.util.List;

/**
 * The player's state dimensions and, for one player part, the table from the dimensions it
 * follows to the data of its views. Every state value is one bit; ALL masks every value of a
 * dimension.
 */
public final class MediaPlayerStateData {

    public enum PlayStatus implements IState {
        Playing, Paused, Prepare, Completed;
        /**
         * -1 has every bit set, so a mask of ALL matches any value of its dimension except 0.
         */
        public static final int ALL = -1;

        @Override
        public int value() {
            // One bit per value fits as long as a dimension has at most 32 values.
            return 1 << ordinal();
        }
    }

    public enum HoverStatus implements IState {
        HoverOn, HoverOff;
        public static final int ALL = -1;

        @Override
        public int value() {
            return 1 << ordinal();
        }
    }

    public enum DisplayStatus implements IState {
        FullScreen, MiniScreen, MicroScreen;
        public static final int ALL = -1;

        @Override
        public int value() {
            return 1 << ordinal();
        }
    }

    public enum LockStatus implements IState {
        Locked, UnLock;
        public static final int ALL = -1;

        @Override
        public int value() {
            return 1 << ordinal();
        }
    }

    public enum ExtendStatus implements IState {
        None, PlayList;
        public static final int ALL = -1;

        @Override
        public int value() {
            return 1 << ordinal();
        }
    }

    public enum DanmakuStatus implements IState {
        DanmakuEnable, DanmakuDisable;
        public static final int ALL = -1;

        @Override
        public int value() {
            return 1 << ordinal();
        }
    }

    /**
     * State class to its dimension index, in the order the part listed them.
     */
    public HashMap stateIndexMap = new HashMap();
    public MulDimensionStateData mulDimensionState = new MulDimensionStateData();

    public final void setStateClasses(List stateClasses) {
        // Calling again replaces the numbering and resets every dimension's value to 0, while the
        // rules already added stay in the table.
        this.stateIndexMap.clear();
        for (int i = 0; i < stateClasses.size(); i++) {
            this.stateIndexMap.put(stateClasses.get(i), Integer.valueOf(i));
        }
        this.mulDimensionState.setDimensionCount(stateClasses.size());
    }

    /**
     * The starting state of each dimension; a null one leaves its dimension without a value.
     */
    public final void setStates(IState[] states) {
        // Array entries beyond the dimension count are ignored, and dimensions beyond the array
        // keep their values. A null entry sets 0, and any rule that gives a mask for that
        // dimension then fails.
        for (int i = 0; i < states.length && i < this.mulDimensionState.dimensions.size(); i++) {
            ((MulDimensionStateData.Dimension) this.mulDimensionState.dimensions.get(i)).currentValue = states[i] != null ? states[i].value() : 0;
        }
    }

    public final MulDimensionStateData.Builder forKey(int... keys) {
        return this.mulDimensionState.forKey(keys);
    }

    public final void addDataChangedListener(MulDimensionStateData.MulDimensionDataChangedListener listener) {
        this.mulDimensionState.addDataChangedListener(listener);
    }
}
