// Stand-in for the link activation SDK: starts activation requests.
package com.uc.channelsdk.activation.core;

import android.content.Context;

import com.uc.channelsdk.activation.core.request.ActivationRequester;

public final class ActivationController {
    public final ActivationRequester requester;
    public boolean manualRequest = true;

    public ActivationController(Context context) {
        requester = new ActivationRequester(context);
    }
}
