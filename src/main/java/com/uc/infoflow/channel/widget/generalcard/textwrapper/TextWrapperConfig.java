/*
 * Holds one lazily created shared TextWrapperConfig with an enabled flag that starts false, a
 * fixed normal alignment, a reusable Canvas and a visible flag that starts true.
 */
package com.uc.infoflow.channel.widget.generalcard.textwrapper;

import android.graphics.Canvas;
import android.text.Layout;

public final class TextWrapperConfig {
    public boolean enabled;
    private final Layout.Alignment alignment;
    private final Canvas canvas;
    private boolean visible;

    public TextWrapperConfig() {
        this.enabled = false;
        this.visible = true;
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.canvas = new Canvas();
    }

    private static TextWrapperConfig instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static TextWrapperConfig getInstance() {
        if (instance == null) {
            instance = new TextWrapperConfig();
        }
        return instance;
    }

    static {
        instance = null;
    }
}
