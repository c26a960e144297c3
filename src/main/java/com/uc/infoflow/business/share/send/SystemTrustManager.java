/*
 * X509TrustManager that forwards client and server certificate checks to the first
 * X509TrustManager found in the default TrustManagerFactory. When none is found or the factory
 * fails, both checks throw CertificateException and getAcceptedIssuers returns an empty array, so
 * no chain is accepted.
 */
package com.uc.infoflow.business.share.send;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager
  implements X509TrustManager
{
  final HttpHelper.TlsSocketFactory delegate;
  private final X509TrustManager systemTrustManager;

  SystemTrustManager(HttpHelper.TlsSocketFactory socketFactory)
  {
    this.delegate = socketFactory;
    this.systemTrustManager = findSystemTrustManager();
  }

  // Certificates are checked against the platform's default trust store
  private static X509TrustManager findSystemTrustManager()
  {
    // Returns the first X509TrustManager, or null when there is none or the factory throws
    // GeneralSecurityException.
    try
    {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore)null);
      for (TrustManager manager : factory.getTrustManagers())
      {
        if (manager instanceof X509TrustManager)
          return (X509TrustManager)manager;
      }
    }
    catch (GeneralSecurityException e)
    {
    }
    return null;
  }

  /**
   * Turns a missing system manager into a CertificateException, so both checks reject the chain
   * instead of failing on a null reference.
   */
  private X509TrustManager requireSystemTrustManager() throws CertificateException
  {
    if (this.systemTrustManager == null)
      throw new CertificateException("No system trust manager available");
    return this.systemTrustManager;
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
  {
    requireSystemTrustManager().checkClientTrusted(chain, authType);
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
  {
    requireSystemTrustManager().checkServerTrusted(chain, authType);
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers()
  {
    if (this.systemTrustManager == null)
      return new X509Certificate[0];
    return this.systemTrustManager.getAcceptedIssuers();
  }
}
