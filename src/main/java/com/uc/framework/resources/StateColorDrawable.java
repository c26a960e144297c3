package com.uc.framework.resources;

import android.graphics.drawable.StateListDrawable;

/**
 * A background that shows one colour drawable per view state (pressed, selected, checked ...),
 * the first added state that matches winning; an empty state set matches every state.
 */
public class StateColorDrawable extends StateListDrawable {
}
