package com.uc.infoflow.business.setting;

import android.content.ClipboardManager;
import android.view.View;

import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.base.stat.core.StatConfigLoader;

/**
 * On a long click, shows a toast with a fixed build string followed by "release", preloads the
 * stat config, and puts that same fixed string on the system clipboard.
 */
final class VersionCopyListener implements View.OnLongClickListener {
    final HostView hostView;

    VersionCopyListener(HostView hostView) {
        this.hostView = hostView;
    }

    public final boolean onLongClick(View view) {
        StringBuffer buffer = new StringBuffer().append("190524141512").append(" ");
        buffer.append("release");
        ToastManager.getInstance().showToast(buffer.toString(), 0);
        StatConfigLoader.preload();
        ((ClipboardManager) this.hostView.getContext().getSystemService("clipboard")).setText("190524141512");
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
