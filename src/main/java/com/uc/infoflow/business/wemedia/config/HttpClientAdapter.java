/*
 * Adapts the asynchronous HTTP client to the network wrapper's client interface. The setters
 * record the URL, method, content type, accept encoding, headers and body, and send() copies them
 * into a fresh request and sends it asynchronously. Timeouts and the metrics tag go straight to
 * the client instead. Client events come back through the event-listener methods and are forwarded
 * one-for-one to the INetListener given at construction, with headers turned into a plain map. All
 * setters must be called before send(), because only the values held at that moment are used.
 */
package com.uc.infoflow.business.wemedia.config;

import android.os.Looper;

import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.IRequest;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.AsyncHttpClient;
import com.uc.base.net.metrics.IHttpConnectionMetrics;
import com.uc.framework.netapiwrapper.IClient;
import com.uc.framework.netapiwrapper.INetListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HttpClientAdapter
    implements IHttpEventListener, IClient
{
    private AsyncHttpClient client;
    private INetListener listener;
    private String acceptEncoding;
    private byte[] bodyBytes;
    private String contentType;
    private Map headers;
    private String method;
    private String requestUrl;

    public HttpClientAdapter(INetListener listener)
    {
        this.listener = listener;
        // Uses the constructing thread's looper, or the main looper when that thread has none, so
        // the client is always given a looper.
        Looper myLooper = Looper.myLooper();
        if (myLooper == null)
        {
            myLooper = Looper.getMainLooper();
        }
        // Headers build up across calls. A repeated name overwrites its earlier value, and nothing
        // clears the map after send().
        this.headers = new HashMap();
        this.client = new AsyncHttpClient(this, myLooper);
    }

    public final void addHeader(String name, String value)
    {
        this.headers.put(name, value);
    }

    public final boolean onRedirect(String url)
    {
        return false;
    }

    public final void setAcceptEncoding(String value)
    {
        this.acceptEncoding = value;
    }

    public final void setBodyProvider(byte[] bodyBytes)
    {
        this.bodyBytes = bodyBytes;
    }

    public final void setConnectionTimeout(int connectionTimeout)
    {
        this.client.setConnectionTimeout(connectionTimeout);
    }

    public final void setContentType(String type)
    {
        this.contentType = type;
    }

    public final void setMetricsTAG(String TAG)
    {
        this.client.setMetricsTAG(TAG);
    }

    public final void send()
    {
        IRequest request = this.client.createRequest(this.requestUrl);
        request.setMethod(this.method);
        request.setContentType(this.contentType);
        request.setAcceptEncoding(this.acceptEncoding);
        for (Map.Entry entry : (Set<Map.Entry>)this.headers.entrySet())
        {
            request.addHeader((String)entry.getKey(), (String)entry.getValue());
        }
        // A null or empty body is not attached, so a zero-length array behaves the same as no
        // body.
        if ((this.bodyBytes != null) && (this.bodyBytes.length > 0))
        {
            request.setBodyProvider(this.bodyBytes);
        }
        this.client.sendAsync(request);
    }

    public final void setMethod(String method)
    {
        this.method = method;
    }

    public final void setRequestUrl(String url)
    {
        this.requestUrl = url;
    }

    public final void setSocketTimeout(int socketTimeout)
    {
        this.client.setSocketTimeout(socketTimeout);
    }

    public final void onBodyReceived(byte[] bytes, int count)
    {
        this.listener.onHttpBodyReceived(bytes, count);
    }

    public final void onError(int errorCode, String message)
    {
        this.listener.onHttpError(errorCode, message);
    }

    public final void onHeaderReceived(Headers headers)
    {
        // A null header set still notifies the listener, with an empty map, and a duplicate header
        // name keeps only its last value.
        Map map = new HashMap();
        if (headers != null)
        {
            for (Headers.Header header : headers.getAllHeaders())
            {
                map.put(header.name, header.value);
            }
        }
        this.listener.onHttpHeaderReceived(map);
    }
    public final void onMetrics(IHttpConnectionMetrics iHttpConnectionMetrics)
    {
    }

    public final void onRequestCancel()
    {
        this.listener.onHttpRequestCancel();
    }

    public final void onStatusMessage(String url, int code, String msg)
    {
        this.listener.onHttpStatusMessage(url, code, msg);
    }
}
