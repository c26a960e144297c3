/*
 * Resolves authentication challenges and redirects on a completed task by editing its request,
 * resending it through SessionQueue and re-reading the status. handleResponse is the entry point:
 * it branches on the status code to authenticate or followRedirect, and both end in resend. resend
 * resets the request and either enqueues it or executes it in place. Failures are stored as
 * negative error codes on the task rather than thrown to the caller. All state lives on the task:
 * credentials, redirect count and history, and the response the next step reads.
 */
package com.uc.base.net.adaptor;

import com.uc.base.net.IRequest;
import com.uc.base.net.util.HttpAuthUtils;
import com.uc.base.net.util.ParsedUrl;

import java.util.List;
import java.util.Random;

public final class RedirectAuthHandler {
	public static NetTask handleResponse(NetTask netTask) {
		boolean done = false;
		NetTask task = netTask;
		// A task that never got a response comes back unchanged, with no error code set.
		if (task.getResponse() == null) {
			return task;
		}
		int statusCode = task.getResponse().getStatusCode();
		boolean isAsync = task.isAsync();
		// Only synchronous tasks loop here, re-reading the status after each resend. An
		// asynchronous task handles a single step per call.
		do {
			switch (statusCode) {
			default:
				done = true;
				break;

			case 401: 
			case 407: 
				String username = task.getUsername();
				String password = task.getPassword();
				if (username == null || password == null) {
					done = true;
				} else {
					try {
						task = authenticate(task);
					} catch (AuthenticationException e) {
						task.setErrorCode(-4);
						return task;
					}
					// If the resent request is challenged again right away, the loop stops instead
					// of retrying with the same credentials.
					statusCode = task.getResponse().getStatusCode();
					if (statusCode == 401 || statusCode == 407) {
						done = true;
					}
				}
				break;

			case 301: 
			case 302: 
			case 303: 
			case 307:
			if (task.isFollowRedirects()) {
				try {
					task = followRedirect(task);
				} catch (RedirectException e) {
					// Codes: -9 when the redirect limit is hit, -11 for a missing Location, -10
					// for a repeated Location. In each case the task is returned without being
					// resent.
					if (e instanceof MaxRedirectException) {
						task.setErrorCode(-9);
					} else if (e instanceof LocationIsNullException) {
						task.setErrorCode(-11);
					} else if (e instanceof RedirectLoopException) {
						task.setErrorCode(-10);
					}
					return task;
				}
				if (task != null) {
					statusCode = task.getResponse().getStatusCode();
				} else {
					done = true;
				}
			} else {
				done = true;
			}
			}
		} while (!isAsync && !done);
		
		return task;
	}

	public static NetTask followRedirect(NetTask netTask) throws LocationIsNullException, MaxRedirectException, RedirectLoopException {
		NetTask task = netTask;
		IRequest request = task.getRequest();
		// Authentication headers from the previous hop are removed first, so they are gone even
		// when the redirect then fails.
		request.removeHeaders("Authorization");
		request.removeHeaders("Www-Authenticate");
		request.removeHeaders("Proxy-Authenticate");
		// The count is stored even past the limit. With a prior count of 15, the value 16 is saved
		// and MaxRedirectException is thrown, so at most 15 redirects are followed per task.
		int redirectCount = task.getRedirectCount() + 1;

		if (redirectCount >= 16) {
			task.setRedirectCount(redirectCount);
			throw new MaxRedirectException("too many redirects, fail out!");
		} else {
			task.setRedirectCount(redirectCount);
			String url = task.getRequest().getUrl();
			String location = task.getResponse().getLocation();
			if (location == null || location.trim().length() == 0) {
				throw new LocationIsNullException("redirect location can not be null!");
			}

			//check if redirect in loop
			List list = task.getRedirectHistory();
			// List.contains compares exact strings, so the same target written differently is not
			// caught as a loop.
			if (list.contains(location)) {
				throw new RedirectLoopException("redirect in loop!");
			}

			list.add(location);
			// Moving from an https URL to an http one drops the Referer, so the secure URL is not
			// sent over plain http.
			if (url.startsWith("https:") && location.startsWith("http:")) { 
				request.removeHeaders("Referer");
			}

			// credentials belong to the origin they were given for
			if (!isSameOrigin(url, location)) {
				task.setUsername(null);
				task.setPassword(null);
			}

			request.removeHeaders("Cookie");

			int responseCode = task.getResponse().getStatusCode();
			String method = task.getRequest().getMethod();
			if ((responseCode == 302 || responseCode == 303) && method.equals("POST")) {
				NetLog.log("replacing POST with GET on redirect to " + location);
			}

			// A 307 only resets the request and keeps its headers; every other redirect code
			// removes Content-Type.
			if (responseCode == 307) { 
				task.getRequest().reset();
			} else {
				request.removeHeaders("Content-Type");
			}

			// Only a RequestAdaptor takes the new URL, which also rewrites its Host header; any
			// other IRequest keeps its old URL.
			if (request instanceof RequestAdaptor) {
				((RequestAdaptor) request).setUrl(location);
			}

			task = resend(task);
			return task;
		} 
	}

	public static NetTask authenticate(NetTask netTask) throws com.uc.base.net.adaptor.AuthenticationException {
		NetTask task = netTask;
		// Returns the task untouched when there is no response or either credential is missing.
		// Schemes other than 1 and 2 also return without resending.
		if (task != null && task.getResponse() != null) {
			String username = task.getUsername();
			String password = task.getPassword();
			if (username != null && password != null) {
				if (task.getResponse().getStatusCode() == 401) {
					// A 401 is answered from the WWW-Authenticate header; any other status goes to
					// the else branch and reads Proxy-Authenticate.
					AuthChallenge ac = AuthChallenge.parse(task.getResponse().getWwwAuthenticate()); 
					if (ac == null) {
						throw new AuthenticationException("Can't parse authentication header!");
					}

					switch (ac.scheme) {
					case 1: 
					{
						IRequest request = task.getRequest();
						boolean isProxyAuth = ac.isProxy;
						// Scheme 1 is answered with a Basic header built from the username and
						// password; HttpAuthUtils picks the header name from the proxy flag.
						String response = HttpAuthUtils.computeBasicAuthResponse(username, password);
						NetLog.log("setupBasicAuthResponse(): response: " + response);
						request.updateHeader(HttpAuthUtils.authorizationHeader(isProxyAuth), "Basic " + response);
						task = resend(task);
						if (task == null) {
							return task;
						} 
						break;
					}
					case 2: 
					{
						IRequest request = task.getRequest();
						String method = task.getRequest().getMethod();
						String uri = task.getRequest().getUrl();
						boolean isProxyAuth = ac.isProxy;
						String realm = ac.realm;
						String nonce = ac.nonce;
						String qop = ac.qop;
						String algo = ac.algorithm;
						String opaque = ac.opaque;
						// These are the digest inputs: user:realm:password and method:uri. Each is
						// hashed with md5 before digestResponse combines them with the nonce.
						String A1 = username + ":" + realm + ":" + password;
						String A2 = method + ":" + uri;
						Random r = new Random();
						int value = r.nextInt();
						// Math.abs(Integer.MIN_VALUE) stays negative, so that one value maps to
						// MAX_VALUE. The cnonce is the non-negative value in base 16; for example,
						// 255 becomes ff.
						if (value == Integer.MIN_VALUE) {
							value = Integer.MAX_VALUE;
						} else {
							value = Math.abs(value);
						}
						String cnonce = Integer.toString(value, 16);
						NetLog.log("computeDigest(): QOP: " + qop);
						String response = null;
						// Without qop, the response covers md5(A1), the nonce and md5(A2). With
						// qop auth it also binds the fixed nonce count 00000001 and the cnonce,
						// which are echoed below as nc and cnonce.
						if (qop == null) {
							response = HttpAuthUtils.digestResponse(HttpAuthUtils.md5(A1), nonce + ':' + HttpAuthUtils.md5(A2));
						} else if (qop.equalsIgnoreCase("auth")) {
							response = HttpAuthUtils.digestResponse(HttpAuthUtils.md5(A1), nonce + ':' + "00000001" + ':' + cnonce + ':' + qop + ':' + HttpAuthUtils.md5(A2));
						}

						// Fields go out as username, realm, nonce, uri and response. Then opaque,
						// algorithm and qop follow only when the challenge supplied them;
						// algorithm and qop are written unquoted.
						StringBuilder sb = new StringBuilder();
						sb.append("username=").append(HttpAuthUtils.quote(username));
						sb.append(", ");
						sb.append("realm=").append(HttpAuthUtils.quote(realm));
						sb.append(", ");
						sb.append("nonce=").append(HttpAuthUtils.quote(nonce));
						sb.append(", ");
						sb.append("uri=").append(HttpAuthUtils.quote(uri));
						sb.append(", ");
						sb.append("response=").append(HttpAuthUtils.quote(response));
						if (opaque != null) {
							sb.append(", ");
							sb.append("opaque=").append(HttpAuthUtils.quote(opaque));
						}

						if (algo != null) {
							sb.append(", ");
							sb.append("algorithm=").append(algo);
						}

						if (qop != null) {
							sb.append(", ");
							sb.append("qop=").append(qop).append(", ");
							sb.append("nc=").append("00000001").append(", ");
							sb.append("cnonce=").append(HttpAuthUtils.quote(cnonce));
						}

						String digest_response = sb.toString();
						NetLog.log("setupDigestAuthResponse(): response: " + digest_response);
						request.updateHeader(HttpAuthUtils.authorizationHeader(isProxyAuth), "Digest " + digest_response);
						task = resend(task);
						break;
					}
					default:
					break;
					}
				}
				else {
					AuthChallenge ac = AuthChallenge.parse(task.getResponse().getProxyAuthenticate());
					if (ac == null) {
						throw new AuthenticationException("Can't parse authentication header!");
					}

					// Forced true, so authorizationHeader receives true for every
					// Proxy-Authenticate challenge.
					ac.isProxy = true;
					switch (ac.scheme) {
					case 1: 
					{
						IRequest request = task.getRequest();
						boolean isProxyAuth = ac.isProxy;
						String response = HttpAuthUtils.computeBasicAuthResponse(username, password);
						NetLog.log("setupBasicAuthResponse(): response: " + response);
						request.updateHeader(HttpAuthUtils.authorizationHeader(isProxyAuth), "Basic " + response);
						task = resend(task);
						if (task == null) {
							return task;
						} 
						break;
					}
					case 2: 
					{
						IRequest request = task.getRequest();
						String method = task.getRequest().getMethod();
						String uri = task.getRequest().getUrl();
						boolean isProxyAuth = ac.isProxy;
						String realm = ac.realm;
						String nonce = ac.nonce;
						String qop = ac.qop;
						String algo = ac.algorithm;
						String opaque = ac.opaque;
						String A1 = username + ":" + realm + ":" + password;
						String A2 = method + ":" + uri;
						Random r = new Random();
						int value = r.nextInt();
						if (value == Integer.MIN_VALUE) {
							value = Integer.MAX_VALUE;
						} else {
							value = Math.abs(value);
						}
						String cnonce = Integer.toString(value, 16);
						NetLog.log("computeDigest(): QOP: " + qop);
						String response = null;
						if (qop == null) {
							response = HttpAuthUtils.digestResponse(HttpAuthUtils.md5(A1), nonce + ':' + HttpAuthUtils.md5(A2));
						} else if (qop.equalsIgnoreCase("auth")) {
							response = HttpAuthUtils.digestResponse(HttpAuthUtils.md5(A1), nonce + ':' + "00000001" + ':' + cnonce + ':' + qop + ':' + HttpAuthUtils.md5(A2));
						}

						StringBuilder sb = new StringBuilder();
						sb.append("username=").append(HttpAuthUtils.quote(username));
						sb.append(", ");
						sb.append("realm=").append(HttpAuthUtils.quote(realm));
						sb.append(", ");
						sb.append("nonce=").append(HttpAuthUtils.quote(nonce));
						sb.append(", ");
						sb.append("uri=").append(HttpAuthUtils.quote(uri));
						sb.append(", ");
						sb.append("response=").append(HttpAuthUtils.quote(response));
						if (opaque != null) {
							sb.append(", ");
							sb.append("opaque=").append(HttpAuthUtils.quote(opaque));
						}

						if (algo != null) {
							sb.append(", ");
							sb.append("algorithm=").append(algo);
						}

						if (qop != null) {
							sb.append(", ");
							sb.append("qop=").append(qop).append(", ");
							sb.append("nc=").append("00000001").append(", ");
							sb.append("cnonce=").append(HttpAuthUtils.quote(cnonce));
						}

						String digest_response = sb.toString();
						NetLog.log("setupDigestAuthResponse(): response: " + digest_response);
						request.updateHeader(HttpAuthUtils.authorizationHeader(isProxyAuth), "Digest " + digest_response);
						task = resend(task);
						break;
					}
					default:
					break;
					}
				}
			}
		}
		return task;
	}

	private static boolean isSameOrigin(String from, String to) {
		ParsedUrl a = new ParsedUrl(from);
		ParsedUrl b = new ParsedUrl(to);
		return a.mHost != null && b.mHost != null
				&& String.valueOf(a.mHost).equalsIgnoreCase(String.valueOf(b.mHost))
				&& String.valueOf(a.mScheme).equalsIgnoreCase(String.valueOf(b.mScheme))
				&& String.valueOf(a.mPort).equals(String.valueOf(b.mPort));
	}

	private static NetTask resend(NetTask netTask) {
		// The request is reset before every resend. Async tasks are only queued on SessionQueue;
		// sync tasks go through execute, after which handleResponse reads the status again from
		// the same task.
		netTask.getRequest().reset();
		SessionQueue sq = SessionQueue.getInstance();
		if (netTask.isAsync()) {
			sq.enqueue(netTask);
		} else {
			sq.execute(netTask,true);
		}
		return netTask;
	}
}
