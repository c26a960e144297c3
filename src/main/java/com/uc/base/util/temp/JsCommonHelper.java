/*
 * A process-wide singleton keeps a command-name to handler map; executeJsCommand looks the handler
 * up under the instance lock, runs it outside the lock, and turns a missing handler, a null answer
 * or a runtime exception into an empty answer. The share methods dispatch through the same path,
 * and getWebJsLoginInfo reads AccountManager directly.
 */
package com.uc.base.util.temp;

import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Carries out the commands pages send through the old shell interface ("shell.xxx"). Each feature
 * registers the commands it serves; a command nobody serves answers "". Shares a page asked for
 * go to the handler of SHARE_COMMAND.
 */
public class JsCommonHelper {

    /** Serves one or more shell commands. */
    public interface IJsCommandHandler {
        /** Carries out the command for the page at url in the window; the answer goes back to the page. */
        String handleJsCommand(String command, String[] params, String url, int windowId);
    }

    /** The command a page's share request is carried out under. */
    public static final String SHARE_COMMAND = "shell.share";

    private static final JsCommonHelper sInstance = new JsCommonHelper();
    /**
     * Guarded by the instance lock through the synchronized methods; at most one handler per
     * command.
     */
    private final HashMap<String, IJsCommandHandler> handlers = new HashMap<String, IJsCommandHandler>();

    public static JsCommonHelper getInstance() {
        return sInstance;
    }

    /** Lets the handler serve the command; a later handler of the same command replaces it. */
    public synchronized void registerHandler(String command, IJsCommandHandler handler) {
        handlers.put(command, handler);
    }

    public synchronized void unregisterHandler(String command) {
        handlers.remove(command);
    }

    private synchronized IJsCommandHandler getHandler(String command) {
        // A null command never dispatches, even if a handler was registered under null.
        return command == null ? null : handlers.get(command);
    }

    /** Carries out a command of the page at url in the window. */
    public String executeJsCommand(String command, String[] params, String url, int windowId) {
        IJsCommandHandler handler = getHandler(command);
        if (handler == null) {
            return "";
        }
        try {
            // Called outside the lock, so a handler may register or unregister commands, and a
            // slow one doesn't block other threads' registrations.
            String result = handler.handleJsCommand(command, params, url, windowId);
            return result == null ? "" : result;
        } catch (RuntimeException e) {
            // Reported silently; the page gets an empty answer. Errors other than RuntimeException
            // still propagate.
            ExceptionHandler.processSilentException(e);
            return "";
        }
    }

    /** As executeJsCommand for a page whose window does not matter. */
    public String syncExecuteJsCommand(String command, String[] params, String url) {
        return executeJsCommand(command, params, url, -1);
    }

    /** Shares what the page asked to share (args[0] its JSON). */
    public void handleShare(String[] args) {
        // No url and window -1; the handler's answer is discarded.
        executeJsCommand(SHARE_COMMAND, args, null, -1);
    }

    /** As handleShare, with the picture saved for the share appended to the args. */
    public void handleShare(String[] args, String imagePath) {
        // One slot longer than args. Example: {json} becomes {json, imagePath}; null args give
        // {imagePath}.
        String[] withImage = new String[(args == null ? 0 : args.length) + 1];
        if (args != null) {
            System.arraycopy(args, 0, withImage, 0, args.length);
        }
        withImage[withImage.length - 1] = imagePath;
        executeJsCommand(SHARE_COMMAND, withImage, null, -1);
    }

    /**
     * The signed-in user as the pages expect it: {"status":"1","uid","nickname","avatar"}, or
     * {"status":"0"} when nobody is signed in. The argument is not used.
     */
    public String getWebJsLoginInfo(Object unused) {
        JSONObject info = new JSONObject();
        try {
            AccountUserInfo user = AccountManager.getInstance().getUser(false);
            // No user or no uid both count as signed out.
            if (user == null || user.mUid == null) {
                info.put("status", "0");
            } else {
                info.put("status", "1");
                info.put("uid", user.mUid);
                // Missing nickname or avatar become empty strings so the page always finds the
                // keys.
                info.put("nickname", user.nickName == null ? "" : user.nickName);
                info.put("avatar", user.avatarUrl == null ? "" : user.avatarUrl);
            }
        } catch (JSONException e) {
            ExceptionHandler.processSilentException(e);
        }
        // If a put throws, whatever was filled so far is still returned.
        return info.toString();
    }
}
