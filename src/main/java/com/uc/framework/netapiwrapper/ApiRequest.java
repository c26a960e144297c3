/*
 * Holds everything one HTTP request needs and sends it. start() gathers the observers, then runs a
 * task on the request executor, or on the calling thread. The task makes a client from the
 * factory, sets the method, URL, headers and body, and sends. The client's events go to a
 * ResponseListener, which turns the first body, error or cancel into one outcome. convert()
 * decodes and converts the body, and deliverResult or deliverError give the outcome to every
 * observer on the callback executor. Several fields share one meaning and are read in a fixed
 * order: httpMethod before method, decoder before encoder, converter before parser before
 * responseParser.
 */
package com.uc.framework.netapiwrapper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A request ready to go: its URL, method, body and headers, how to send it and how to turn the
 * answer into an object. Sending runs on the request executor; the observers hear the result on
 * the callback executor.
 */
public class ApiRequest {
    /**
     * If this is null the sending fails with a network error before any client is made.
     */
    public String url;
    /**
     * Defaults to GET. A non-null body is sent whatever the method.
     */
    public String method = "GET";
    /**
     * Given to the client's body provider as it is. Null sends no body.
     */
    public byte[] body;
    /**
     * A {@link BytesConverter} or a {@link Converter}; without one the observers get the body as a
     * String.
     */
    public Object converter;
    /**
     * The converter under the other names requests set it by.
     */
    public Object parser;
    public Object responseParser;
    /**
     * The method under the other name requests set it by; it wins when set.
     */
    public String httpMethod;
    public Decoder decoder;
    /**
     * The decoder under the other name requests set it by.
     */
    public Decoder encoder;
    /**
     * Where the sending task runs. If null, the whole send runs inside the caller's start call.
     */
    public Executor requestExecutor;
    /**
     * Where observers are called. If null, they are called on whatever thread reports the outcome:
     * the sending task's thread when the client or URL is missing, otherwise the thread the client
     * reports from.
     */
    public Executor callbackExecutor;
    /**
     * Makes a new client for each sending. If null, the sending fails with the same network error
     * as a missing URL.
     */
    public IClientFactory clientFactory;
    /**
     * An extra observer, told after those in observers and before the one passed to the send call.
     */
    public Observer observer;
    /**
     * What the caller marks the request with.
     */
    public Object tag;
    /**
     * Insertion order is kept, so headers reach the client in the order they were added. Putting
     * the same name again replaces its value.
     */
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
    /**
     * start copies this list, so changes made after a send don't affect that send.
     */
    protected final ArrayList<Observer> observers = new ArrayList<Observer>();
    /**
     * The same list object goes to every observer with the outcome.
     */
    protected final ArrayList<Object> callbackArgs = new ArrayList<Object>();

    /**
     * Appends the collections to other's instead of replacing them. The body array, converters and
     * arguments are shared, not cloned. RequestBuilder.build uses this to hand its state to a
     * fresh request.
     */
    protected final void copyTo(ApiRequest other) {
        other.url = this.url;
        other.method = this.method;
        other.body = this.body;
        other.converter = this.converter;
        other.parser = this.parser;
        other.responseParser = this.responseParser;
        other.httpMethod = this.httpMethod;
        other.decoder = this.decoder;
        other.encoder = this.encoder;
        other.requestExecutor = this.requestExecutor;
        other.callbackExecutor = this.callbackExecutor;
        other.clientFactory = this.clientFactory;
        other.observer = this.observer;
        other.tag = this.tag;
        other.headers.putAll(this.headers);
        other.observers.addAll(this.observers);
        other.callbackArgs.addAll(this.callbackArgs);
    }

    /**
     * execute, enqueue, send and subscribe all do the same thing: each starts one sending with
     * resultObserver as the last observer. Null adds no observer.
     */
    public final void execute(Observer resultObserver) {
        start(resultObserver);
    }

    public final void enqueue(Observer resultObserver) {
        start(resultObserver);
    }

    public final void send(Observer resultObserver) {
        start(resultObserver);
    }

    public final void subscribe(Observer resultObserver) {
        start(resultObserver);
    }

    /**
     * The observer order is fixed now: the built observers, then observer, then resultObserver. An
     * object that appears twice is told twice.
     */
    private void start(final Observer resultObserver) {
        final List<Observer> targets = new ArrayList<Observer>(this.observers);
        if (this.observer != null) {
            targets.add(this.observer);
        }
        if (resultObserver != null) {
            targets.add(resultObserver);
        }
        // The task reads the fields when it runs, not when start is called. So changing url or
        // headers before a queued task runs changes what is sent.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (ApiRequest.this.clientFactory == null || ApiRequest.this.url == null) {
                    deliverError(targets, new ErrorResponse(ErrorResponse.TYPE_NETWORK, -1, "no client or url", null));
                    return;
                }
                // Each sending gets its own listener and client, so starting twice sends twice and
                // gives two separate outcomes.
                IClient client = ApiRequest.this.clientFactory.createClient(new ResponseListener(targets));
                client.setMethod(ApiRequest.this.httpMethod != null ? ApiRequest.this.httpMethod : ApiRequest.this.method);
                client.setRequestUrl(ApiRequest.this.url);
                for (Map.Entry<String, String> header : ApiRequest.this.headers.entrySet()) {
                    client.addHeader(header.getKey(), header.getValue());
                }
                if (ApiRequest.this.body != null) {
                    client.setBodyProvider(ApiRequest.this.body);
                }
                client.send();
            }
        };
        // With no executor the send happens inside this call. If callbackExecutor is also null, a
        // missing client or URL gets its error delivered to the observers before start returns.
        if (this.requestExecutor != null) {
            this.requestExecutor.execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Runs the delivery on callbackExecutor if one is set, otherwise at once on the current
     * thread.
     */
    private void onCallback(Runnable runnable) {
        if (this.callbackExecutor != null) {
            this.callbackExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Every target gets the same ErrorResponse object, in list order.
     */
    final void deliverError(final List<Observer> targets, final ErrorResponse error) {
        onCallback(new Runnable() {
            @Override
            public void run() {
                for (Observer target : targets) {
                    target.onError(error, ApiRequest.this.callbackArgs);
                }
            }
        });
    }

    final void deliverResult(final List<Observer> targets, final Object result) {
        onCallback(new Runnable() {
            @Override
            public void run() {
                for (Observer target : targets) {
                    target.onSuccess(result, ApiRequest.this.callbackArgs);
                }
            }
        });
    }

    /**
     * Decodes and converts a body.
     */
    final Object convert(byte[] data, int length) {
        // decoder is used before encoder. After decoding, the decoded array's full length is used,
        // so a decoder that returns null gives an empty body.
        Decoder bodyDecoder = this.decoder != null ? this.decoder : this.encoder;
        if (bodyDecoder != null) {
            data = bodyDecoder.decode(data, length);
            length = data == null ? 0 : data.length;
        }
        // A null body with no decoder becomes an empty array, so converters never get null. For
        // example, a null body with no converter gives "".
        if (data == null) {
            data = new byte[0];
        }
        // Chosen in order: converter, then parser, then responseParser. For example, if converter
        // is null and parser is a BytesConverter, the parser converts the bytes.
        Object bodyConverter = this.converter != null ? this.converter : this.parser != null ? this.parser : this.responseParser;
        // A request with both a parser and a converter gets the parser's bean through the converter.
        Object bodyParser = this.parser != null ? this.parser : this.responseParser;
        // Only this pairing chains. A Converter parser with a BytesConverter converter, or two of
        // the same kind, falls through to the single-converter cases below.
        if (bodyParser instanceof BytesConverter && this.converter instanceof Converter) {
            return ((Converter) this.converter).convert(((BytesConverter) bodyParser).convert(data, length));
        }
        if (bodyConverter instanceof BytesConverter) {
            return ((BytesConverter) bodyConverter).convert(data, length);
        }
        // Only the first length bytes are decoded, as UTF-8. A converter of neither kind is
        // ignored, and the plain String is returned.
        String text = new String(data, 0, length, Charset.forName("UTF-8"));
        if (bodyConverter instanceof Converter) {
            return ((Converter) bodyConverter).convert(text);
        }
        return text;
    }

    /**
     * Takes the client's events for one sending: a status of 400 or more makes the body an error.
     */
    private final class ResponseListener implements INetListener {
        private final List<Observer> targets;
        /**
         * Stays 0 if no status message arrives, so the body then counts as success.
         */
        private int statusCode;
        private String statusMessage;
        /**
         * Set by the first body, error or cancel. Later events are dropped, so observers hear at
         * most one outcome per sending.
         */
        private boolean done;

        ResponseListener(List<Observer> targets) {
            this.targets = targets;
        }

        @Override
        public void onHttpStatusMessage(String url, int statusCode, String message) {
            this.statusCode = statusCode;
            this.statusMessage = message;
        }

        /**
         * Headers are dropped here and never reach the observers.
         */
        @Override
        public void onHttpHeaderReceived(Map headers) {
        }

        @Override
        public void onHttpBodyReceived(byte[] body, int length) {
            if (this.done) {
                return;
            }
            this.done = true;
            // For example, a 404 with a body gives an http error with id 404 and the status
            // message. The body itself is discarded.
            if (this.statusCode >= 400) {
                deliverError(this.targets, new ErrorResponse(ErrorResponse.TYPE_HTTP, this.statusCode, this.statusMessage, null));
                return;
            }
            Object result;
            try {
                // The length is capped at the array's size, so a client reporting more bytes than
                // it passed can't make the read run past the array. A null body is converted as
                // length 0.
                result = convert(body, body == null ? 0 : Math.min(length, body.length));
            } catch (RuntimeException e) {
                deliverError(this.targets, new ErrorResponse(ErrorResponse.TYPE_PARSE, this.statusCode, e.getMessage(), e));
                return;
            }
            deliverResult(this.targets, result);
        }

        /**
         * The client's error code and message become the error's id and message unchanged.
         */
        @Override
        public void onHttpError(int errorCode, String message) {
            if (this.done) {
                return;
            }
            this.done = true;
            deliverError(this.targets, new ErrorResponse(ErrorResponse.TYPE_NETWORK, errorCode, message, null));
        }

        /**
         * A cancel is reported as a network error with id 0, so observers get no separate cancel
         * callback.
         */
        @Override
        public void onHttpRequestCancel() {
            if (this.done) {
                return;
            }
            this.done = true;
            deliverError(this.targets, new ErrorResponse(ErrorResponse.TYPE_NETWORK, 0, "cancelled", null));
        }
    }
}
