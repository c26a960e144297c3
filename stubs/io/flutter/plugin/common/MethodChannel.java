// Stand-in for the Flutter embedding (v1): a named channel of method calls, decoded from JSON messages.
package io.flutter.plugin.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;

public final class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                MethodCall call;
                try {
                    // Calls are always JSON here. Flutter's default codec is StandardMethodCodec.
                    JSONObject json = JsonCodec.decode(message);
                    call = new MethodCall(json.getString("method"), JsonCodec.unwrap(json.opt("args")));
                } catch (JSONException | RuntimeException e) {
                    reply.reply(JsonCodec.error("error", "bad method call", null));
                    return;
                }
                // An exception thrown by the handler escapes here. Flutter's MethodChannel catches
                // it and replies with an error envelope.
                handler.onMethodCall(call, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(JsonCodec.success(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(JsonCodec.error(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            }
        });
    }
}
