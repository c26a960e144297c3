/*
 * Holds one raw HashMap; callers cast its values, and nothing here removes entries.
 */
package com.uc.infoflow.business.picview.infoflow;

import java.util.HashMap;

/**
 * Related articles already fetched for a gallery, keyed "channelId|articleId", so reopening the
 * same gallery needs no new request.
 */
final class GalleryDataCache {
    final HashMap recommendMap = new HashMap();
}
