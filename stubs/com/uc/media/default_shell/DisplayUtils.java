// Stand-in for the media player's default shell: display sizes.
package com.uc.media.default_shell;

import android.content.Context;

final class DisplayUtils {
    private DisplayUtils() {
    }

    static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
