// Stand-in for the media player core's default shell: the "ok" button of the overlay-permission guide.
package com.uc.apollo.default_shell;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
