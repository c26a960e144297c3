// Stand-in for the media player's default shell: the spinning loading icon.
package com.uc.media.default_shell;

import android.content.Context;
import android.widget.ProgressBar;

class LoadingIcon extends ProgressBar {
    LoadingIcon(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
