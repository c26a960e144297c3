/*
 * Base dialog that builds its BaseDialogWindow parent with a null first argument and a zero byte.
 */
package com.uc.infoflow.business.media;

import com.uc.framework.ui.widget.dialog.BaseDialogWindow;

public class AbstractDialog extends BaseDialogWindow {
    protected AbstractDialog() {
        super(null, (byte) 0);
    }
}
