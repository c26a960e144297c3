/*
 * Adds nothing to VideoRequestManager; the audio requester, handler and listener add and finish
 * requests through its getInstance().
 */
package com.uc.infoflow.business.audios.model.vps;

import com.uc.infoflow.business.media.myvideo.VideoRequestManager;

public final class AudioFlvRequestManager extends VideoRequestManager {
}
