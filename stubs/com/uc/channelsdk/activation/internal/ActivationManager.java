// Stand-in for the link activation SDK: reads the link an intent opens the app with and tells the parse
// listener about it.
package com.uc.channelsdk.activation.internal;

import android.content.Intent;

import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.export.UCLink;

public final class ActivationManager {
    public final ParseHandler parseHandler = new ParseHandler();
    public final LinkReceiver linkReceiver = new LinkReceiver();
    public boolean launchRecorded;
    public boolean launchedByLink;

    public static final class ParseHandler {
        public Bridge.UCLinkParseListener parseListener;

        void dispatch(UCLink link) {
            if (parseListener != null) {
                parseListener.onParseFinish(link);
            }
        }
    }

    public static final class LinkReceiver {
        public ParseHandler parseHandler;
    }

    /** The link in the intent's data, or null when there is none. */
    public UCLink parseLink(Intent intent) {
        if (intent == null) {
            return null;
        }
        UCLink link = UCLink.parse(intent.getData(), UCLink.SOURCE_INTENT);
        if (link != null) {
            ParseHandler handler = linkReceiver.parseHandler != null ? linkReceiver.parseHandler : parseHandler;
            handler.dispatch(link);
        }
        return link;
    }
}
