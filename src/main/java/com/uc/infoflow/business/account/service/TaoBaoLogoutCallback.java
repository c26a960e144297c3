/*
 * TUnion logout callback that ignores both outcomes. Unlike `TaoBaoLogoutReloadCallback`, it
 * neither reloads a page nor updates the service.
 */
package com.uc.infoflow.business.account.service;

import com.alimama.tunion.sdk.TUnionLogoutCallback;

public final class TaoBaoLogoutCallback implements TUnionLogoutCallback {
    final TaoBaoPlugService service;

    public TaoBaoLogoutCallback(TaoBaoPlugService taoBaoPlugService) {
        this.service = taoBaoPlugService;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure(int i, String str) {
    }
}
