// Stand-in for the link activation SDK: makes activation requests (0 new install, 1 replace install,
// 2 reticent user) and queues them. No activation server is reachable here, so requests stay queued and
// no channel match comes back.
package com.uc.channelsdk.activation.core.request;

import android.content.Context;

import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.install.InstallTypeDetector;

import java.util.ArrayList;
import java.util.List;

public final class ActivationRequester {
    public static boolean requestSent;

    public final Context context;
    public final InstallTypeDetector installTypeDetector;
    public final RequestQueue requestQueue = new RequestQueue();
    public Bridge.ChannelMatchHandler channelMatchHandler;

    public static final class Request {
        public final int type;
        public final boolean manual;
        public final long time;

        Request(int type, boolean manual) {
            this.type = type;
            this.manual = manual;
            this.time = System.currentTimeMillis();
        }
    }

    public static final class RequestQueue {
        private final List<Request> pending = new ArrayList<Request>();

        public synchronized void enqueue(Request request) {
            if (request != null) {
                pending.add(request);
            }
        }
    }

    public ActivationRequester(Context context) {
        this.context = context;
        this.installTypeDetector = new InstallTypeDetector(context);
    }

    public Request createRequest(int type, boolean manual) {
        return new Request(type, manual);
    }
}
