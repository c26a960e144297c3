/*
 * Declares the page-facing command entry points in async and sync form, plus the registration of
 * the handler object that carries out the commands.
 */
package com.uc.infoflow.webcontent.webwindow;

/**
 * The "ucweb" object a web page calls: it hands each command to the shell interface registered on
 * it.
 */
public interface SystemJsCallBackInterface {

    /**
     * Runs the commands of the page; the sync form answers at once.
     */
    interface ShellJsCommendInterFace {
        String shellJsCommand(String command, String[] params);

        String syncShellJsCommand(String command, String[] params);
    }

    /**
     * Both callbacks take a command name with its string parameters and return a string answer for
     * the page.
     */
    String onSystemJsCallback(String command, String[] params);

    String onSystemJsCallbackSync(String command, String[] params);

    void registerShellJsCommendInterFace(ShellJsCommendInterFace shellJsCommendInterFace);

    void unregisterShellJsCommendInterFace(ShellJsCommendInterFace shellJsCommendInterFace);
}
