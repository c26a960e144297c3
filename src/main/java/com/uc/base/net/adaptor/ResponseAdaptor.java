/*
 * A base HTTP response that stores the status line parts, the remote endpoint and the body stream
 * set by the networking code. It answers header queries by delegating to a Headers object. Status
 * and endpoint setters are final, while the getters can be overridden. When headers is null, each
 * header getter returns null, except getContentLength, which returns 0.
 */
package com.uc.base.net.adaptor;

import com.uc.base.net.IResponse;

import java.io.InputStream;
import java.net.InetAddress;

public abstract class ResponseAdaptor implements IResponse {
	protected String protocolVersion;
	protected String statusLine;
	protected int mStatusCode;
	protected String statusMessage;
	/**
	 * Public and assigned from outside this class; until it is set, every header lookup below
	 * short-circuits.
	 */
	public Headers headers;
	protected InetAddress remoteAddress;
	protected int remotePort;
	protected InputStream inputStream;

	@Override
	public String getRemoteAddress() {
		// Returns the numeric address text; getRemoteHostName below may instead trigger a reverse
		// name lookup through InetAddress.
		return remoteAddress != null ? remoteAddress.getHostAddress() : null;
	}
	@Override
	public String getRemoteHostName() {
		return remoteAddress != null ? remoteAddress.getHostName() : null;
	}
	public final void setRemoteAddress(InetAddress remoteAddress) {
		this.remoteAddress = remoteAddress;
	}
	@Override
	public int getRemotePort() {
		return remotePort;
	}
	public final void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}
	@Override
	public String getStatusLine() {
		return statusLine;
	}
	
	public final void setStatusLine(String statusLine) {
		this.statusLine = statusLine;
	}
	@Override
	public String getProtocolVersion() {
		return protocolVersion;
	}
	public final void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}
	@Override
	public int getStatusCode() {
		// RedirectAuthHandler branches on this value: 401 and 407 lead to authentication, and 301,
		// 302, 303 and 307 lead to redirects.
		return mStatusCode;
	}
	public final void setStatusCode(int statusCode) {
		this.mStatusCode = statusCode;
	}
	@Override
	public String getStatusMessage() {
		return statusMessage;
	}
	public final void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	@Override
	public String getFirstHeader(String aHeaderName) {
		return headers != null ? headers.getFirstHeader(aHeaderName) : null;
	}
	@Override
	public String getLastHeader(String aHeaderName) {
		return headers != null ? headers.getLastHeader(aHeaderName) : null;
	}
	@Override
	public String getCondensedHeader(String aHeaderName) {
		return headers != null ? headers.getCondensedHeader(aHeaderName) : null;
	}
	@Override
	public Headers.Header[] getAllHeaders() {
		return headers != null ? headers.getAllHeaders() : null;
	}
	@Override
	public String[] getHeaders(String aHeaderName) {
		return headers != null ? headers.getHeaders(aHeaderName) : null;
	}

	@Override
	public String getLastModified() {
		return headers != null ? headers.getLastModified() : null;
	}
	@Override
	public String getExpires() {
		return headers != null ? headers.getExpires() : null;
	}
	@Override
	public String getEtag() {
		return headers != null ? headers.getEtag() : null;
	}
	@Override
	public String getContentEncoding() {
		return headers != null ? headers.getContentEncoding() : null;
	}
	@Override
	public long getContentLength() {
		// Here 0 also stands for a response whose headers have not been set.
		return headers != null ? headers.getContentLength() : 0;
	}
	@Override
	public String getContentType() {
		return headers != null ? headers.getContentType() : null;
	}
	@Override
	public String getConnectionType() {
		// Reads the connectionType field of Headers directly rather than through a getter.
		return headers != null ? headers.connectionType : null;
	}
	@Override
	public String getProxyAuthenticate() {
		return headers != null ? headers.getProxyAuthenticate() : null;
	}
	@Override
	public String getWwwAuthenticate() {
		return headers != null ? headers.getWwwAuthenticate() : null;
	}
	
	@Override
	public InputStream readResponse() {
		// Returns the stored stream itself, so all callers share one read position and closing it
		// affects every one of them.
		return inputStream;
	}

	public final void setInputStream(InputStream is) {
		inputStream = is;
	}
	@Override
	public String getLocation() {
		// RedirectAuthHandler.followRedirect treats a null or blank value here as a failed
		// redirect.
		return headers != null ? headers.getLocation() : null;
	}
	@Override
	public String getTransferEncoding() {
		return headers != null ? headers.getTransferEncoding() : null;
	}
	@Override
	public String getContentDisposition() {
		return headers != null ? headers.getContentDisposition() : null;
	}
	@Override
	public String getAcceptRanges() {
		return headers != null ? headers.getAcceptRanges() : null;
	}
	@Override
	public String getCacheControl() {
		String temp = null;
		if (headers != null) {
			// Fetched through getCondensedHeader rather than the first or last header, so several
			// Cache-Control lines are considered.
			temp = headers.getCondensedHeader("Cache-Control");
		}
		return temp;
	}
	@Override
	public String[] getCookies() {
		return headers != null ? headers.getCookies() : null;
	}
	@Override
	public String getPragma() {
		return headers != null ? headers.getPragma() : null;
	}
	@Override
	public String getXPermittedCrossDomainPolicies() {
		return headers != null ? headers.getXPermittedCrossDomainPolicies() : null;
	}
}
