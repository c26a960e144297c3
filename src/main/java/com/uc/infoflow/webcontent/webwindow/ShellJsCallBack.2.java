package com.uc.infoflow.webcontent.webwindow;

/**
 * Forwards shell JS commands to at most one registered interface. Registering a new one replaces
 * the old one.
 */
public final class ShellJsCallBack extends AndroidCoreSystemJsCallBack {
    private SystemJsCallBackInterface.ShellJsCommendInterFace jsCommandInterface;

    public static final class Factory {
        public static ShellJsCallBack create() {
            return new ShellJsCallBack((byte) 0);
        }
    }

    /**
     * The byte argument is ignored. It only lets Factory reach the private constructor.
     */
    ShellJsCallBack(byte b) {
        this();
    }

    private ShellJsCallBack() {
        jsCommandInterface = null;
    }

    @Override
    public final String onSystemJsCallback(String cmd, String[] params) {
        // Both callbacks return null while no interface is registered.
        return jsCommandInterface == null ? null : jsCommandInterface.shellJsCommand(cmd, params);
    }

    @Override
    public final String onSystemJsCallbackSync(String cmd, String[] params) {
        return jsCommandInterface == null ? null : jsCommandInterface.syncShellJsCommand(cmd, params);
    }

    @Override
    public final void registerShellJsCommendInterFace(SystemJsCallBackInterface.ShellJsCommendInterFace shellJsCommendInterFace) {
        jsCommandInterface = shellJsCommendInterFace;
    }

    @Override
    public final void unregisterShellJsCommendInterFace(SystemJsCallBackInterface.ShellJsCommendInterFace shellJsCommendInterFace) {
        // Any registered interface is dropped, whichever one is passed in.
        jsCommandInterface = null;
    }
}
