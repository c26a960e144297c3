package com.uc.infoflow.webcontent.webwindow;

/**
 * Shell层的js回调接口
 *
 * Forwards shell JS commands to at most one registered interface. Registering a new one replaces
 * the old one. It serves the page's "ucweb" object on both web cores.
 */
public final class ShellJsCallback extends SystemJsCallback {
    /** js通讯接口 */
    private SystemJsCallBackInterface.ShellJsCommendInterFace jsCommandInterface = null;

    /**
     * The only way to create an instance. It goes through the byte constructor to reach the
     * private one.
     */
    public static final class Factory {
        public static ShellJsCallback create() {
            return new ShellJsCallback((byte) 0);
        }
    }

    @Override
    public final String onSystemJsCallback(String command, String[] params) {
        // Commands arriving before a handler is registered, or after it is unregistered, return
        // null.
        if (jsCommandInterface == null) {
            return null;
        }
        return jsCommandInterface.shellJsCommand(command, params);
    }

    @Override
    public final String onSystemJsCallbackSync(String command, String[] params) {
        if (jsCommandInterface == null) {
            return null;
        }
        return jsCommandInterface.syncShellJsCommand(command, params);
    }

    @Override
    public final void registerShellJsCommendInterFace(SystemJsCallBackInterface.ShellJsCommendInterFace jsCommandInterface) {
        this.jsCommandInterface = jsCommandInterface;
    }

    @Override
    public final void unregisterShellJsCommendInterFace(SystemJsCallBackInterface.ShellJsCommendInterFace jsCommandInterface) {
        // Clears the handler no matter which instance is passed in.
        this.jsCommandInterface = null;
    }

    private ShellJsCallback() {
    }

    /**
     * The byte argument is ignored. It only lets Factory reach the private constructor.
     */
    ShellJsCallback(byte b) {
        this();
    }
}
