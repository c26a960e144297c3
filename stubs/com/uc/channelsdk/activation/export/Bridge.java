// Stand-in for the link activation SDK's entry: holds the activation controller and the link manager, and
// the parameters sent with activation requests.
package com.uc.channelsdk.activation.export;

import com.uc.channelsdk.activation.core.ActivationController;
import com.uc.channelsdk.activation.core.ActivationRuntime;
import com.uc.channelsdk.activation.internal.ActivationManager;

import java.util.HashMap;
import java.util.Map;

public final class Bridge {
    private static Bridge instance;

    public final ActivationController activationController;
    public final ActivationManager activationManager;
    private final Map<String, String> params = new HashMap<String, String>();

    public abstract static class ChannelMatchHandler {
        public abstract void onChannelMatched(ChannelMatchResult result);
    }

    public interface PackageVersionObserver {
        boolean isNewInstall();

        boolean isReplaceInstall();
    }

    public interface UCLinkParseListener {
        void onParseFinish(UCLink link);
    }

    private Bridge() {
        ActivationRuntime runtime = ActivationRuntime.Holder.getInstance();
        activationController = new ActivationController(runtime.context);
        activationManager = new ActivationManager();
    }

    public static synchronized Bridge getInstance() {
        if (instance == null) {
            instance = new Bridge();
        }
        return instance;
    }

    public void setParam(String key, String value) {
        synchronized (params) {
            params.put(key, value);
        }
    }

    public String getParam(String key) {
        synchronized (params) {
            return params.get(key);
        }
    }
}
