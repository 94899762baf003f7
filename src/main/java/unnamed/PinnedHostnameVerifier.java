/*
 * Hostname verifier for Apache HTTP connections that judges a server by its certificate rather
 * than by the host name. The session and socket checks accept the peer only when the leaf
 * certificate's RSA modulus matches AppConfig.publicKey and its subject CN is in
 * AppConfig.trustedHosts. The certificate check tests the CN alone. Each session check also
 * publishes the peer chain, leaf certificate and leaf key to AppConfig.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

final class PinnedHostnameVerifier implements X509HostnameVerifier
{

  final TlsSocketFactory owner;
  PinnedHostnameVerifier(TlsSocketFactory factory)
  {
    owner = factory;
  }
   
  // accepts the peer only if its key matches the pinned key and its CN is a trusted host
  private static boolean verifySession(SSLSession sslSession)
  {
    try
    {
        String globalCommonName="";
        // The chain, leaf certificate and leaf key are stored in AppConfig on every check, before
        // either comparison runs.
        AppConfig.certificates = sslSession.getPeerCertificateChain();
	AppConfig.serverCertificate = (X509Certificate)sslSession.getPeerCertificates()[0];
        X509Certificate cert = (X509Certificate)sslSession.getPeerCertificates()[0];
        String dnName = String.valueOf(cert.getSubjectDN().getName());
        String[] DN = dnName.split(",");
        // The DN is split on commas, and the first part containing "CN=" supplies the name,
        // trimmed and with the prefix removed: "CN=host.example, O=Org" gives "host.example".
        // Without such a part the name stays empty.
        for(String part : DN)
        {
          if (part.contains("CN="))
          {
            String globalCN = part.trim().replaceAll("CN=", "");
            globalCommonName=globalCN;
            break;
          }
        }
        AppConfig.backupPublicKey = (RSAPublicKey)cert.getPublicKey();
        // Only the RSA modulus is compared with AppConfig.publicKey; a non-RSA key throws, and
        // the catch below rejects it.
        if(!(AppConfig.backupPublicKey).getModulus().equals(AppConfig.publicKey.getModulus()))
        {return false;}
        // The CN must equal an entry of trustedHosts exactly.
        boolean trusted=AppConfig.trustedHosts.contains(globalCommonName);
        if(!trusted)
        {
          return false;
        }
        else
        {
          return true;
        }
    }
    catch(Exception e)
    {
      // Any failure, such as an empty chain, a non-X509 certificate or an unset pinned key, yields
      // false.
      return false;
    }
  }

  @Override
  public final boolean verify(String host, SSLSession session) 
  {
        boolean verified= verifySession(session);
        if(verified)
        {return true;}
        else
        {return false;}
  }

  @Override
  public final void verify(String host, String[] cns, String[] subjectAlts) {
  }

  @Override
  public final void verify(String host, SSLSocket ssl) 
  {
        boolean verified= verifySession(ssl.getSession());
        if(!verified)
        {
          // The unchecked exception leaves this method and reaches the code that opened the
          // socket.
          throw new RuntimeException("Invalid Request");
        }
  }

  @Override
  public final void verify(String host, X509Certificate cert) 
  {
     String globalCommonName="";
     String dnName = String.valueOf(cert.getSubjectDN().getName());
     String[] DN = dnName.split(",");
     for(String part : DN)
     {
         if (part.contains("CN="))
         {
           String globalCN = part.trim().replaceAll("CN=", "");
           globalCommonName=globalCN;
           break;
         }
     }
     // This overload checks only the CN; the pinned key is not compared.
     boolean trusted=AppConfig.trustedHosts.contains(globalCommonName);
     if(!trusted)
     {
        throw new RuntimeException("Invalid Request");
     }
  }
}
