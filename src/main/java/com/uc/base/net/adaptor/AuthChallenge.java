/*
 * Parses one header by hand: the first word picks the scheme without regard to case, and the rest
 * is read as comma-separated name=value pairs. Parameter names are lowercased before matching, and
 * unknown names are skipped; parse leaves isProxy false. For example, Digest realm="x",
 * nonce="abc", qop=auth gives scheme 2, realm x, nonce abc and qop auth.
 */
package com.uc.base.net.adaptor;

import java.util.Locale;

/**
 * An authentication challenge (WWW-Authenticate or Proxy-Authenticate header): its scheme,
 * 1 for Basic and 2 for Digest, and the parameters the answer needs.
 */
final class AuthChallenge {
    static final int SCHEME_BASIC = 1;
    static final int SCHEME_DIGEST = 2;

    int scheme;
    boolean isProxy;
    String realm;
    String nonce;
    String qop;
    String algorithm;
    String opaque;

    /** The challenge in the header, or null when there is none of a known scheme. */
    static AuthChallenge parse(String header) {
        if (header == null) {
            return null;
        }
        String trimmed = header.trim();
        int space = trimmed.indexOf(' ');
        // With no space the whole header is the scheme, so "Basic" gives a Basic challenge with no
        // parameters.
        String schemeName = (space < 0 ? trimmed : trimmed.substring(0, space)).toLowerCase(Locale.ENGLISH);
        AuthChallenge challenge = new AuthChallenge();
        if ("basic".equals(schemeName)) {
            challenge.scheme = SCHEME_BASIC;
        } else if ("digest".equals(schemeName)) {
            challenge.scheme = SCHEME_DIGEST;
        } else {
            return null;
        }
        String params = space < 0 ? "" : trimmed.substring(space + 1);
        int i = 0;
        while (i < params.length()) {
            int eq = params.indexOf('=', i);
            if (eq < 0) {
                // Text with no '=' ends parsing, and the values read so far are kept.
                break;
            }
            String name = params.substring(i, eq).trim().toLowerCase(Locale.ENGLISH);
            String value;
            int next;
            // A quoted value runs to the next quote, so a comma inside the quotes stays in it:
            // qop="auth,auth-int" gives auth,auth-int. The search for the separating comma starts
            // after the closing quote.
            if (eq + 1 < params.length() && params.charAt(eq + 1) == '"') {
                int close = params.indexOf('"', eq + 2);
                if (close < 0) {
                    // An unclosed quote takes the rest of the string as the value, and the comma
                    // search that follows finds nothing, which ends the loop.
                    close = params.length();
                }
                value = params.substring(eq + 2, close);
                next = params.indexOf(',', close);
            } else {
                // Unquoted values end at the next comma and are trimmed; quoted values keep their
                // inner spaces.
                next = params.indexOf(',', eq);
                value = params.substring(eq + 1, next < 0 ? params.length() : next).trim();
            }
            if ("realm".equals(name)) {
                challenge.realm = value;
            } else if ("nonce".equals(name)) {
                challenge.nonce = value;
            } else if ("qop".equals(name)) {
                challenge.qop = value;
            } else if ("algorithm".equals(name)) {
                challenge.algorithm = value;
            } else if ("opaque".equals(name)) {
                challenge.opaque = value;
            }
            // When no comma is left, the last pair has been read.
            if (next < 0) {
                break;
            }
            i = next + 1;
        }
        return challenge;
    }
}
