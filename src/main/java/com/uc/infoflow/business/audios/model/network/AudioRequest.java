/*
 * Sets up a NetApiRequest for the audio services and keeps a copy of its query parameters in
 * params. The constructor installs this package's executors, identity converter, error observer
 * and client factory, each created for this request. Every way of setting a parameter, the
 * overridden base setters included, ends in a put method that updates both the base request and
 * params. buildUrl post-processes the final URL.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.base.util.assistant.UcParamUtil;
import com.uc.framework.netapiwrapper.Converter;
import com.uc.framework.netapiwrapper.IClientFactory;
import com.uc.framework.netapiwrapper.NetApiRequest;
import com.uc.framework.netapiwrapper.Observer;

import java.util.HashMap;
import java.util.concurrent.Executor;

public class AudioRequest extends NetApiRequest {
    /**
     * Field initializers run before the constructor body, so these objects exist by the time the
     * constructor hands them to the base request.
     */
    private IClientFactory clientFactory = new WeMediaClientFactory(this);
    private Executor callbackExecutor = new CallbackExecutor(this);
    private Executor networkExecutor = new NetworkExecutor(this);
    private Converter converter = new ConverterIdentity(this);
    private Observer observer = new XmlyErrorObserver(this);
    // Copy of every query parameter added to this request, as strings
    public HashMap params = new HashMap();

    /**
     * The base setters are redirected to the put methods. Callers holding the request as a
     * NetApiRequest, as AudioApi does after setIntParam, therefore still update params.
     */
    @Override
    public final NetApiRequest setParams(HashMap map) {
        return putAllParams(map);
    }

    @Override
    public final NetApiRequest setStringParam(String key, String value) {
        return putStringParam(key, value);
    }

    @Override
    public final NetApiRequest setIntParam(String key, int value) {
        return putIntParam(key, value);
    }

    @Override
    public final NetApiRequest setLongParam(String key, long value) {
        return putLongParam(key, value);
    }

    public AudioRequest(String baseUrl) {
        this.mBaseUrl = baseUrl;
        this.mCallbackExecutor = this.callbackExecutor;
        this.mConverter = this.converter;
        this.mNetworkExecutor = this.networkExecutor;
        setObserver(this.observer).mClientFactory = this.clientFactory;
    }

    @Override
    protected final String buildUrl() {
        // The URL first goes through UcParamUtil.generateUcParamFromUrl, and then each space
        // becomes %20. For example, "title=a b" ends as "title=a%20b"; no other characters are
        // changed.
        return UcParamUtil.generateUcParamFromUrl(super.buildUrl()).replace(" ", "%20");
    }

    /**
     * Adds a piece to the path and keeps this request for chaining.
     */
    public final AudioRequest append(String piece) {
        appendPath(piece);
        return this;
    }

    public final AudioRequest putAllParams(HashMap map) {
        // Calls the base setParams through super, because calling setParams here would reach the
        // override above and recurse without end.
        super.setParams(map);
        // Values are stored as given, not converted with String.valueOf as the single-value puts
        // are.
        this.params.putAll(map);
        return this;
    }

    public final AudioRequest putStringParam(String key, String value) {
        super.setStringParam(key, value);
        // A null value is stored as the text "null".
        this.params.put(key, String.valueOf(value));
        return this;
    }

    public final AudioRequest putIntParam(String key, int value) {
        super.setIntParam(key, value);
        // For example, size 15 is stored as "15".
        this.params.put(key, String.valueOf(value));
        return this;
    }

    public final AudioRequest putLongParam(String key, long value) {
        super.setLongParam(key, value);
        this.params.put(key, String.valueOf(value));
        return this;
    }
}
