/*
 * A plain holder filled from the http.agent system property, which may be null.
 */
package com.uc.business.protocol;

/**
 * The user agent a dispatch request reports.
 */
public class UserAgentInfo {
    public String userAgent;
}
