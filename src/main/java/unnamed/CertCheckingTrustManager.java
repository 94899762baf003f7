/*
 * Wraps another X509TrustManager: server chains go to the delegate for checking, and the latest
 * one is kept in a field. The issuer and client-check methods throw UnsupportedOperationException.
 */
package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CertCheckingTrustManager implements X509TrustManager {
  public CertCheckingTrustManager(X509TrustManager delegate) {
    this.delegate = delegate;
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] certs, String authType){
    throw new UnsupportedOperationException();
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] chain, String authType)
          throws CertificateException {
    // Stored before delegating, so the chain is kept even when the delegate rejects it with a
    // CertificateException.
    this.lastServerChain = chain;
    this.delegate.checkServerTrusted(chain, authType);
  }

  private final X509TrustManager delegate;
  private X509Certificate[] lastServerChain;
}
