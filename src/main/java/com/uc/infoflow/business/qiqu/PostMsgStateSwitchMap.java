/*
 * Holds a table from each MyPostMsgListView.State ordinal to a fixed case number: IDLE 1,
 * NETWORK_ERROR 2, LOADING 3 and NO_MORE_DATA 4. Any other state keeps 0. A constant that is
 * missing at run time throws NoSuchFieldError, which is caught so that the remaining states still
 * get their numbers.
 */
package com.uc.infoflow.business.qiqu;

final class PostMsgStateSwitchMap {
    /**
     * The array is sized from values(), so every ordinal of the enum is a valid index.
     */
    static final int[] $SwitchMap$com$uc$infoflow$business$qiqu$MyPostMsgListView$State = new int[MyPostMsgListView.State.values().length];

    static {
        try {
            $SwitchMap$com$uc$infoflow$business$qiqu$MyPostMsgListView$State[MyPostMsgListView.State.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$uc$infoflow$business$qiqu$MyPostMsgListView$State[MyPostMsgListView.State.NETWORK_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$uc$infoflow$business$qiqu$MyPostMsgListView$State[MyPostMsgListView.State.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$uc$infoflow$business$qiqu$MyPostMsgListView$State[MyPostMsgListView.State.NO_MORE_DATA.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
