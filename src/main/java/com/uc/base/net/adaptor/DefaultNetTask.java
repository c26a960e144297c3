/*
 * Holds the state of one HTTP task: timeouts, credentials, the request and response, redirect and
 * attempt counters, an error code and an optional event listener. Each NetTask operation is a
 * plain field read or write here. The redirect and authentication code changes this object in
 * place as it resends, and hands the same instance back to callers.
 */
package com.uc.base.net.adaptor;

import android.os.Looper;

import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.metrics.IHttpConnectionMetrics;

import java.util.ArrayList;
import java.util.List;

public final class DefaultNetTask extends NetTask {
	int socketTimeout;
	int connectTimeout;
	String username;
	String password;
	RequestAdaptor request;
	String taskKey;
	boolean async;
	/**
	 * Starts true, so 3xx responses are followed unless a caller turns this off before the
	 * response is handled.
	 */
	boolean followRedirects = true;
	int redirectCount = 0;
	/**
	 * Holds the locations already visited. RedirectAuthHandler.followRedirect adds each new
	 * Location here and fails with a loop error when one repeats. The getter returns this same
	 * list.
	 */
	List redirectHistory = new ArrayList();
	int attemptCount = 0;
	/**
	 * Stays zero until a handler stores a failure; RedirectAuthHandler writes -4, -9, -10 or -11.
	 */
	int errorCode = 0;
	ResponseAdaptor response;
	IEventListener eventListener;
	IHttpConnectionMetrics connectionMetrics;

	/**
	 * Leaves eventListener null, so getEventListener returns null for tasks built this way.
	 */
	public DefaultNetTask() {
		
	}

	/**
	 * Wraps the caller's listener in an HttpEventDispatcher bound to this task and the given
	 * Looper.
	 */
	public DefaultNetTask(IHttpEventListener aListener, Looper aLooper) {
		eventListener = new HttpEventDispatcher(this, aListener,aLooper);
	}
	
	@Override
	public final void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	@Override
	public final int getSocketTimeout() {
		return socketTimeout;
	}

	@Override
	public final void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	@Override
	public final int getConnectTimeout() {
		return connectTimeout;
	}

	@Override
	public final void setUsername(String userName) {
		this.username = userName;
	}
	
	@Override
	public final String getUsername() {
		return username;
	}

	@Override
	public final void setPassword(String password) {
		this.password = password;
	}
	
	@Override
	public final String getPassword() {
		return password;
	}
	
	@Override
	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	@Override
	public final int getErrorCode() {
		return errorCode;
	}

	@Override
	public final int getRedirectCount() {
		return redirectCount;
	}

	@Override
	public final void setRedirectCount(int redirectCount) {
		this.redirectCount = redirectCount;
	}

	@Override
	public final void setFollowRedirects(boolean followRedirects) {
		this.followRedirects = followRedirects;
	}

	@Override
	public final boolean isFollowRedirects() {
		return followRedirects;
	}

	@Override
	public final void enableAsync() {
		async = true;
	}

	@Override
	public final void disableAsync() {
		async = false;
	}

	@Override
	public final boolean isAsync() {
		return async;
	}

	@Override
	public final void setRequest(RequestAdaptor request) {
		this.request = request;
	}

	@Override
	public final RequestAdaptor getRequest() {
		return request;
	}

	@Override
	public final void setAttemptCount(int attemptCount) {
		this.attemptCount = attemptCount;
	}

	@Override
	public final int getAttemptCount() {
		return attemptCount;
	}

	@Override
	public final IEventListener getEventListener() {
		return eventListener;
	}

	@Override
	public final IHttpConnectionMetrics getConnectionMetrics() {
		return connectionMetrics;
	}

	@Override
	public final void setConnectionMetrics(IHttpConnectionMetrics connectionMetrics) {
		this.connectionMetrics = connectionMetrics;
	}

	@Override
	public final String toString() {
		// Falls back to Object's identity string until a request is attached.
		return request != null ? request.toString() : super.toString();
	}

	@Override
	public final void setResponse(ResponseAdaptor response) {
		this.response = response;
	}

	@Override
	public final ResponseAdaptor getResponse() {
		return response;
	}

	@Override
	public final List getRedirectHistory() {
		return redirectHistory;
	}

	@Override
	public final void setTaskKey(String aPredicateKey) {
		this.taskKey = aPredicateKey;
	}

	@Override
	public final String getTaskKey() {
		return taskKey;
	}
}
