package com.uc.framework;

public final class MessageSender extends BaseController {
    private static MessageSender instance = null;
    public static MessageSender getInstance(){
        if (instance == null){
            instance = new MessageSender();
        }

        return instance;
    }

}
