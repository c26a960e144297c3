/*
 * Queues events for a Flutter event channel until a sink is attached, then replays them in arrival
 * order. Success payloads are stored as is, while errors and end of stream are stored as
 * ErrorEvent and EndOfStreamEvent markers. On flush each marker becomes the matching sink call.
 * Once end of stream has been buffered, later events are dropped.
 */
package com.uc.flutter.video;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.Iterator;

final class EventBuffer implements EventChannel.EventSink {
    private EventChannel.EventSink sink;
    private ArrayList pending;
    private boolean closed;
    /**
     * A private marker type lets flush tell end of stream apart from a success payload, which may
     * be any object.
     */
    private static final class EndOfStreamEvent {
        private EndOfStreamEvent() {
        }
    }

    private static final class ErrorEvent {
        String code;
        String message;
        Object details;

        ErrorEvent(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }
    }

    public EventBuffer() {
        pending = new ArrayList();
        closed = false;
    }

    /**
     * Attaching a sink replays the queued events at once. Passing null leaves later events waiting
     * in the queue.
     */
    public final void setSink(EventChannel.EventSink eventSink) {
        sink = eventSink;
        flush();
    }

    @Override
    public final void success(Object event) {
        buffer(event);
        flush();
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        buffer(new ErrorEvent(errorCode, errorMessage, errorDetails));
        flush();
    }

    @Override
    public final void endOfStream() {
        buffer(new EndOfStreamEvent());
        flush();
        // closed is set only after the flush, so the end marker itself is queued and delivered if
        // a sink is present.
        closed = true;
    }

    private void buffer(Object event) {
        if (!closed) {
            pending.add(event);
        }
    }

    private void flush() {
        if (sink != null) {
            Iterator iterator = pending.iterator();
            while (iterator.hasNext()) {
                Object event = iterator.next();
                if (event instanceof EndOfStreamEvent) {
                    sink.endOfStream();
                } else if (event instanceof ErrorEvent) {
                    ErrorEvent errorEvent = (ErrorEvent) event;
                    sink.error(errorEvent.code, errorEvent.message, errorEvent.details);
                } else {
                    sink.success(event);
                }
            }
            // The queue is cleared only after a full replay. With no sink, events keep piling up
            // until one is set.
            pending.clear();
        }
    }
}
//
// 类说明: Event缓存类
//
