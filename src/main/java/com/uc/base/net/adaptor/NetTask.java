/*
 * Declares the accessors every network task exposes: transport settings, credentials, request and
 * response, redirect bookkeeping, attempt and error counters, metrics and a task key. It holds no
 * state of its own, so each subclass decides how values are stored; DefaultNetTask keeps each one
 * in a field.
 */
package com.uc.base.net.adaptor;

import com.uc.base.net.metrics.IHttpConnectionMetrics;

import java.util.List;

public abstract class NetTask {
	public abstract void setSocketTimeout(int socketTimeout);
	public abstract int getSocketTimeout();
	public abstract void setConnectTimeout(int connectTimeout);
	public abstract int getConnectTimeout();
	public abstract void setUsername(String username);
	public abstract String getUsername();
	public abstract void setPassword(String password);
	public abstract String getPassword();
	public abstract void setErrorCode(int errorCode);
	public abstract int getErrorCode();
	public abstract int getRedirectCount();
	public abstract void setRedirectCount(int redirectCount);
	public abstract void setFollowRedirects(boolean followRedirects);
	public abstract boolean isFollowRedirects();
	public abstract void enableAsync();
	public abstract void disableAsync();
	public abstract boolean isAsync();
	public abstract void setRequest(RequestAdaptor request);
	public abstract RequestAdaptor getRequest();
	public abstract void setAttemptCount(int attemptCount);
	public abstract int getAttemptCount();
	public abstract IEventListener getEventListener();
	public abstract IHttpConnectionMetrics getConnectionMetrics();
	public abstract void setConnectionMetrics(IHttpConnectionMetrics connectionMetrics);

	public abstract void setResponse(ResponseAdaptor response);
	public abstract ResponseAdaptor getResponse();
	/**
	 * The redirect handler adds to the returned list, so an implementation has to return one
	 * mutable list that persists across calls.
	 */
	public abstract List getRedirectHistory();
	public abstract void setTaskKey(String aPredicateKey);
	public abstract String getTaskKey();
}
