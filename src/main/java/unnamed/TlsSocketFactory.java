/*
 * Apache HTTP socket factory whose unconnected sockets come from a TLSv1.2 context. That context
 * checks certificates through CertCheckingTrustManager, wrapped around the default trust manager
 * built from the given trust store. PinnedHostnameVerifier is installed as the hostname verifier.
 * socketFactory is set only at the end of the constructor, so a constructor that throws leaves no
 * usable instance.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {

  private javax.net.ssl.SSLSocketFactory socketFactory;
  public TlsSocketFactory(KeyStore trustStore)
                  throws KeyManagementException,
                        KeyStoreException,
                        NoSuchAlgorithmException,
                        UnrecoverableKeyException
  {
    super(trustStore);
    // If any step here throws, the exception is passed on to the caller.
    try
    {
     SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
     setHostnameVerifier(new PinnedHostnameVerifier(this));
     TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
     tmf.init(trustStore);
     // Only the first trust manager from the factory is wrapped, and it is cast to
     // X509TrustManager.
     X509TrustManager x509tmDefault = (X509TrustManager)tmf.getTrustManagers()[0];
     // No key managers are given, so no client certificate is offered; the null random source lets
     // the context use its default.
     sslContext.init(null, new TrustManager[] 
     { new CertCheckingTrustManager(x509tmDefault) }, null);
     socketFactory = sslContext.getSocketFactory();
    }
    catch(Exception e)
    {
      throw e;
    }
  }

  @Override
  public final Socket createSocket() throws IOException 
  {
    return socketFactory.createSocket();
  }
}
