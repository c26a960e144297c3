/*
 * A base request that ties a URL to its HttpHost and keeps the Host header in step with it,
 * leaving connection handling and response creation to the library's subclass. getRequest obtains
 * an instance from the library in NetworkLibHolder and defaults the method to GET. setUrl has to
 * run before getHttpHost.
 */
package com.uc.base.net.adaptor;

import com.uc.base.net.IRequest;
import com.uc.base.net.util.ParsedUrl;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class RequestAdaptor implements IRequest {
	private HttpHost httpHost;
	private ParsedUrl parsedUrl;

	public static RequestAdaptor getRequest() {
		INetworkLib lib = NetworkLibHolder.getInstance().getNetworkLib();
		RequestAdaptor request = lib.getRequest();
		request.setMethod("GET");
		return request;
	}

	public void setUrl(String aUrl) {
		//parse the url
		parsedUrl = new ParsedUrl(aUrl);
		httpHost = new HttpHost(parsedUrl.mHost, parsedUrl.mPort, parsedUrl.mScheme);
		if (httpHost == null) {
			throw new IllegalStateException("make sure setUrl before call getHostPort");
		}
		String schemeName = httpHost.getSchemeName();
		int port = httpHost.getPort();
		// The port stays in the Host header only when it differs from the scheme's default. For
		// example, http on 8080 uses toHostString(), while https on 443 uses just the host name.
		String host = (port != 80 && schemeName.equals("http")) || 
			          (port != 443 && schemeName.equals("https")) ? httpHost.toHostString() : httpHost.getHostName();
		updateHeader("Host", host);
	}

	@Override
	public void addHeaders(ArrayList headers) {
		// A null list adds nothing; otherwise each entry goes through addHeader in list order.
		ArrayList<Headers.Header> headerList = headers;

		if (headerList == null) {
			return;
		}

		Iterator<Headers.Header> iter = headerList.iterator();
		while (iter.hasNext()) {
			Headers.Header header = iter.next();

			addHeader(header.name, header.value);
		}
	}

	@Override
	public void updateHeader(Headers.Header header) {
		if (header != null) {
			updateHeader(header.name, header.value);
		}
	}
	public boolean isCanceled() {
		// default false
		return false;
	}
	/**
	 * Always reports success here. RedirectAuthHandler calls it before every resend, so a subclass
	 * can override it to rewind what a resend needs.
	 */
	public boolean reset() {
		return true;
	}
	public abstract ConnectionHandle getConnectionHandle();
	public abstract void setConnectionHandle(ConnectionHandle connectionHandle);
	public abstract ResponseAdaptor createResponse(NetTask netTask);

	public abstract void releaseConnection();
	final HttpHost getHttpHost() {
		if (httpHost == null) {
			throw new IllegalStateException("make sure setUrl before call getHttpHost");
		}
		return httpHost;
	}

	@Override
	public String toString() {
		return httpHost != null ? httpHost.toString() : super.toString();
	}
}
