/*
 * AR game contract: it takes Params and an ArGameCallback, exposes its View, and can be started
 * and released.
 */
package com.uc.infoflow.business.game.ar.game.controller;

import android.view.View;

import com.uc.infoflow.base.params.Params;

public interface ArGameInterface {

    String GAME_CODE = "redPaket";
    

    void setParams(Params params);
    void setGameCallback(ArGameCallback gameCallback);
    View getGameView();
    void startGame();
    void release();
}
