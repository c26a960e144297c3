/*
 * Callback for extra audio features, tagged by a type code (count-down or jump) with an id and
 * extras.
 */
package com.uc.infoflow.business.audios.notification;

import android.os.Bundle;

public interface IAudioExtBussinessListener {

    static final int TYPE_COUNT_DOWN = 1;
    static final int TYPE_JUMP_BUSSINESS_PART= 2;

    void OnAudioExtBussinessCallback(int type, String id, Bundle extraInfo);
}
