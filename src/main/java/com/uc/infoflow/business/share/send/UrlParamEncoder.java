/*
 * Converts between URL parameter strings and Android Bundles or RequestParams. parseUrl, with its
 * helper decodeUrl, splits a URL's query and fragment into a Bundle, while encodeParams and
 * bundleToQuery build &-joined, URL-encoded key=value strings. It also checks whether a package is
 * installed.
 */
package com.uc.infoflow.business.share.send;

import android.os.Bundle;

import com.uc.base.system.PackageUtil;
import com.uc.util.base.assistant.ExceptionHandler;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Set;

public final class UrlParamEncoder {
	/**
	 * Parse a URL query and fragment parameters into a key-value bundle.
	 * @param url the URL to parse
	 * @return a dictionary bundle of keys and values
	 */
	public static Bundle parseUrl(String url) {
		// hack to prevent MalformedURLException
		url = url.replace("weiboconnect", "http");

		try {
			URL u = new URL(url);
			Bundle result = decodeUrl(u.getQuery());
			result.putAll(decodeUrl(u.getRef()));
			return result;

		} catch (MalformedURLException e) {
			// A malformed URL is reported and yields an empty Bundle.
			ExceptionHandler.processFatalException(e);
		}
		return new Bundle();
	}

	/**
	 * Pairs keep index order. URLEncoder.encode(String) uses the platform default charset and
	 * throws on a null key or value. Example: q="a b", n="1" gives "q=a+b&n=1".
	 */
	public static String encodeParams(RequestParams params) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (int loc = 0; loc < params.size(); loc++) {
			if (first) first = false; else sb.append("&");
			String key = params.keyAt(loc);
			// The value is looked up through orderedKeys at the same index, not through the key
			// returned by keyAt.
			String keyOfValue = (String) params.orderedKeys.get(loc);
			sb.append(URLEncoder.encode(key) + "=" + URLEncoder.encode((String) params.valuesByKey.get(keyOfValue)));
		}
		return sb.toString();
	}

	/**
	 * Parse the parameters of a URL query string into a key-value bundle.
	 *
	 * @param query the query string to parse
	 * @return a dictionary bundle of keys and values
	 */
	private static Bundle decodeUrl(String query) {
		Bundle bundle = new Bundle();
		// A null query yields an empty Bundle.
		if (query != null) {
			String[] parameters = query.split("&");
			for (String parameter : parameters) {
				String[] items = parameter.split("=");
				// Only pieces with exactly one '=' and a non-empty value survive: "a=1&b=&c=x=y"
				// keeps only a=1, while "=v" gives an empty key.
				if (items.length == 2) {
					bundle.putString(URLDecoder.decode(items[0]), URLDecoder.decode(items[1]));
				}
			}
		}
		return bundle;
	}

	public static String bundleToQuery(Bundle param) {
		Set<String> keys = param.keySet();
		// An empty Bundle gives null, not an empty string.
		if (keys == null || keys.size() == 0) return null;
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : keys) {
			Object rawValue = param.get(key);
			// Values of any other type are skipped and don't affect the separator, because first
			// is cleared only after a pair is written.
			if (rawValue instanceof String || rawValue instanceof String[]) {
				String value;
				if (rawValue instanceof String) {
					value = (String) rawValue;
					if (!first) sb.append("&");
					try {
						sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						ExceptionHandler.processSilentException(e);
					}
				} else {
					if (!first) sb.append("&");
					sb.append(URLEncoder.encode(key)).append("=");
					String[] arr = (String[]) rawValue;
					String item;
					try {
						// Array items are joined with commas that are encoded too: {"x","y"}
						// becomes key=x%2Cy.
						for (int i = 0; i < arr.length; i++) {
							item = arr[i];
							if (i == 0) sb.append(URLEncoder.encode(item, "UTF-8"));
							else sb.append(URLEncoder.encode("," + item, "UTF-8"));
						}
					} catch (UnsupportedEncodingException e) {
						ExceptionHandler.processSilentException(e);
					}
				}
				first = false;
			}
		}

		String result = sb.toString();
		return result;
	}

	/**
	 * Reports whether the named package is installed, via PackageUtil.
	 */
	public static boolean isAppInstalled(String packageName) {
		PackageUtil.getInstance();
		return PackageUtil.isInstalled(packageName);
	}

	/**
	 * Shared zero-length array for wherever an empty String[] is needed.
	 */
	public static final String[] EMPTY_ARRAY = new String[0];
}
