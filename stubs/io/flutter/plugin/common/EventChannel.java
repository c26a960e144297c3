// Stand-in for the Flutter embedding (v1): a named stream of events to the Dart side, opened by its
// "listen" call and closed by "cancel".
package io.flutter.plugin.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
                String method;
                Object args;
                try {
                    // Streams are always JSON here. Flutter's default codec is
                    // StandardMethodCodec.
                    JSONObject json = JsonCodec.decode(message);
                    method = json.getString("method");
                    args = JsonCodec.unwrap(json.opt("args"));
                } catch (JSONException | RuntimeException e) {
                    reply.reply(JsonCodec.error("error", "bad stream call", null));
                    return;
                }
                if ("listen".equals(method)) {
                    // A second listen does not cancel the first one here, and this sink keeps
                    // sending after cancel or endOfStream. Flutter's EventChannel cancels the
                    // earlier stream and drops events from a sink that has ended.
                    handler.onListen(args, new EventSink() {
                        @Override
                        public void success(Object event) {
                            messenger.send(name, JsonCodec.success(event));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            messenger.send(name, JsonCodec.error(errorCode, errorMessage, errorDetails));
                        }

                        @Override
                        public void endOfStream() {
                            messenger.send(name, null);
                        }
                    });
                    reply.reply(JsonCodec.success(null));
                } else if ("cancel".equals(method)) {
                    handler.onCancel(args);
                    reply.reply(JsonCodec.success(null));
                } else {
                    reply.reply(null);
                }
            }
        });
    }
}
