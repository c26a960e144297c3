/*
 * Sets up a Flutter method channel named "uc.flutter.io/video" and sends its calls to a
 * MethodCallDispatcher. It also offers a static helper that turns a stat request into a
 * WaEventBuilder event and hands it to WaEntry. The dispatcher's "commonStat" branch calls that
 * helper, so both types lie on one request-and-reply route from Dart.
 */
package com.uc.flutter.channel;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public final class ChannelManager {
    private final String TAG;
    private final String CHANNEL;
    private final String commentMethod;
    private final String userInfoMethod;
    private final String expandParamMethod;
    private final String likeMethod;
    private final String shareMethod;
    private final String commonStatMethod;


    public ChannelManager(BinaryMessenger binaryMessenger) {
        TAG = "ChannelManager";
        CHANNEL = "uc.flutter.io/video";
        commentMethod = "comment";
        userInfoMethod = "getUserInfo";
        expandParamMethod = "expandUCParam";
        likeMethod = "like";
        shareMethod = "share";
        commonStatMethod = "commonStat";
        // The MethodChannel instance is not stored. Its only use here is to register the
        // dispatcher, which gets this manager as a back reference.
        new MethodChannel(binaryMessenger, CHANNEL)
                .setMethodCallHandler((MethodChannel.MethodCallHandler) new MethodCallDispatcher(this));
    }

    /**
     * Returns false and reports nothing when any of category, eventCategory or eventAction is
     * null. A null keyValue is allowed and just adds no extra pairs.
     */
    public static boolean reportStat(boolean realTime, String category, String eventCategory, String eventAction, Map keyValue) {
        if (!(eventAction == null || eventCategory == null || category == null)) {
            WaEventBuilder event = new WaEventBuilder()
                    .put("ev_ct", eventCategory)
                    .put("ev_ac", eventAction);
            if (keyValue != null) {
                for (Map.Entry item : ((Map<Object, Object>) keyValue).entrySet()) {
                    // Keys and values both pass through String.valueOf, so a null value is stored
                    // as the text "null". A number such as 3 is stored as "3".
                    event.put(String.valueOf(item.getKey()), String.valueOf(item.getValue()));
                }
            }
            event.build();
            // The second argument is the inverse of realTime. A realTime of true passes false, and
            // a realTime of false passes true.
            WaEntry.statEvent(category, !realTime, event, new String[0]);
            return true;
        }
        return false;
    }
}
//
// 类说明: 负责接收从Dart侧发射过来的cmd并进行分发, 从各个Manager中获取Info最后传给Dart侧
//
