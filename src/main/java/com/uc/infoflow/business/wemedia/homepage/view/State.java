package com.uc.infoflow.business.wemedia.homepage.view;

/**
 * Lists six states, STATE_ORIGINAL through STATE_EXIT, with ordinals 0 to 5.
 */
public enum State {
    STATE_ORIGINAL,
    STATE_LOADING,
    STATE_COMPLETE,
    STATE_EMPTY,
    STATE_ERROR,
    STATE_EXIT
}
