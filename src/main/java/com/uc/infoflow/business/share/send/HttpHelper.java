/*
 * Supplies the HTTP plumbing for share requests. createHttpClient builds an Apache HttpClient that
 * sends HTTPS through the nested TlsSocketFactory and, when Wi-Fi is off, routes through the
 * carrier APN proxy. readResponseBody turns a response into a string and unzips gzip bodies.
 * TlsSocketFactory makes its sockets from its own TLS SSLContext. For layered sockets it checks
 * the host name itself, using the verifier that createHttpClient sets.
 */
package com.uc.infoflow.business.share.send;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.uc.util.base.assistant.ExceptionHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public final class HttpHelper {

	public static HttpClient createHttpClient(Context context) {
		Cursor wapProxyCursor = null;
		try {
			// A KeyStore must be loaded before use, so load(null, null) initialises this one
			// empty; the TLS sockets themselves come from the factory's own SSLContext.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new TlsSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
			HttpConnectionParams.setSoTimeout(params, 10 * 1000);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			// These run after the connection manager is built but before the client is, so the
			// client is created with a 200 s read timeout rather than the 10 s set above; the
			// connect timeout stays 10 s.
			HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
			HttpConnectionParams.setSoTimeout(params, 200 * 1000);

			DefaultHttpClient httpClient = new DefaultHttpClient(ccm, params);
			final String wifiService = Context.WIFI_SERVICE;
			final WifiManager wifiMgr = (WifiManager) context.getSystemService(wifiService);
			// The preferred APN is read only when Wi-Fi is off. A non-blank proxy column becomes
			// the default proxy, always on port 80; otherwise the client connects directly.
			if (!wifiMgr.isWifiEnabled()) {
				final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn"); 
				wapProxyCursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
				if (wapProxyCursor != null) {
					if (wapProxyCursor.moveToFirst()) {
						String proxyHost = wapProxyCursor.getString(wapProxyCursor.getColumnIndex("proxy"));
						if (proxyHost != null && proxyHost.trim().length() > 0) {
							HttpHost proxy = new HttpHost(proxyHost, 80);
							httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
						}
					}
				}
			}
			return httpClient;
		} catch (Throwable e) {
			return new DefaultHttpClient();
		} finally {
			if (wapProxyCursor != null) {
				wapProxyCursor.close();
			}
		}
	}


	/**
	 * Reads the whole entity into memory and decodes it with the platform default charset.
	 * IllegalStateException and IOException are reported as fatal and rethrown wrapped in
	 * ShareSendException.
	 */
	public static String readResponseBody(HttpResponse response) throws ShareSendException {
		try {
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			InputStream is2use = is;
			boolean gzip = false;
			Header header2check = response.getFirstHeader("Content-Encoding");
			if (header2check != null) {
				// Matches case-insensitively anywhere in the header value, so "GZIP" or "x-gzip"
				// also switch on decompression.
				if (header2check.getValue().toLowerCase().indexOf("gzip") >= 0) {
					gzip = true;
				}
			}
			if (gzip) {
				is2use = new GZIPInputStream(is);
			}
			byte[] buffer = new byte[512];
			int len;
			while ((len = is2use.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			return new String(baos.toByteArray());
		} catch (IllegalStateException e) {
			ExceptionHandler.processFatalException(e);
			throw new ShareSendException(e);
		} catch (IOException e) {
			ExceptionHandler.processFatalException(e);
			throw new ShareSendException(e);
		}
	}

	/**
	 * Sockets come from a private SSLContext rather than from the parent factory, while the parent
	 * still holds the host name verifier used below.
	 */
	static final class TlsSocketFactory extends SSLSocketFactory {
		/**
		 * Initialised before the constructor body runs, so the constructor can call init on it; a
		 * missing TLS provider surfaces as NoSuchAlgorithmException from the constructor.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			// Null managers and a null random source select the platform default key managers,
			// trust managers and SecureRandom.
			sslContext.init(null, null, null);
		}

		@Override
		public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			// Wraps the already connected socket in TLS for the given host and port; if verify
			// then finds a host name mismatch it throws, and no socket is returned.
			Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
			// sockets layered over a proxy tunnel skip the parent's host name check
			getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
			return sslSocket;
		}

		@Override
		public final Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
