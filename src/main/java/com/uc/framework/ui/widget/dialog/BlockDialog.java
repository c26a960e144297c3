/*
 * Adds the two steps every block dialog must supply: putting a view in the current content layout
 * and making a text view. It also adds a public button style flag. ListScrollListener implements
 * both steps.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.view.View;

import com.uc.framework.ui.widget.TextView;

/**
 * A dialog put together from blocks: titles, content layouts holding text, views and buttons.
 * {@link BlockDialogBuilder} builds it.
 */
public abstract class BlockDialog extends BaseDialog {
    public static final int BUTTON_TYPE_DEFAULT = 0;
    public static final int BUTTON_TYPE_BLOCK = 1;

    /**
     * How the dialog's buttons look, one of the BUTTON_TYPE values.
     */
    public int buttonType = BUTTON_TYPE_DEFAULT;

    public BlockDialog(Context context) {
        super(context);
    }

    /**
     * Adds the view to the current content layout.
     */
    public abstract ListScrollListener addContentView(View view);

    /**
     * Returns a text view styled for the dialog but not yet added anywhere. ListScrollListener's
     * version gives 15dip dark text.
     */
    public abstract TextView createTextView(CharSequence text);
}
