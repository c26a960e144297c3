/*
 * Only stores the context given at construction in a final field; nothing in this class reads or
 * changes it.
 */
package com.uc.infoflow.business.share.send;

import android.content.Context;

/**
 * Keeps the context Weibo shares are sent from.
 */
final class ShareContextHolder {
    final Context mContext;

    ShareContextHolder(Context context) {
        mContext = context;
    }
}
