package com.uc.infoflow.business.game.ar.game.controller;

public interface ArGameCallback {

    public void onGameLoaded();
    
    /**
     * Negative, so it can never clash with the give-up or success codes.
     */
    int GAME_FINISHED = -1;

    int GAME_RESULT_GIVE_UP = 0;//放弃游戏执行的返回码
    
    int GAME_RESULT_SUCCESS = 1;//执行成功
    /**
     * 游戏结束时执行的方法
     * 游戏结束可以被分为两种：
     *         1）抢红包成功后关闭；
     *         2）放弃抢红包关闭。
     * @param gameResultCode：游戏结束可能的返回码
     *               GAME_FINISHED（功能不明）；
     *               GAME_RESULT_GIVE_UP (放弃游戏执行的返回)；
     */
    void onGameEnd(int gameResultCode);
}
