package tls.platform;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;


import tls.provider.BouncyCastleSupport;
import tls.provider.TlsPlatform;
import tls.shared.SupportCheck;

public final class BouncyCastleSocketAdapter implements SocketAdapter {
  public static final SupportCheck Companion = new SupportCheck(14, 0);
  public static final BouncyCastleSocketAdapterFactory FACTORY =
      new BouncyCastleSocketAdapterFactory();

  @Override
  public boolean isSupported() {
    return BouncyCastleSupport.support.isAvailable();
  }

  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    return sslSocket instanceof BCSSLSocket;
  }

  @Override
  public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
    Intrinsics.checkNotNullParameter(protocols, "protocols");
    // Sockets that are not BCSSLSocket are left unchanged.
    if (matchesSocket(sslSocket)) {
      BCSSLSocket bcSocket = (BCSSLSocket) sslSocket;
      // The parameters are read, changed and written back. The ALPN list takes effect only through
      // setParameters.
      BCSSLParameters parameters = bcSocket.getParameters();
      TlsPlatform platform = TlsPlatform.INSTANCE;
      parameters.setApplicationProtocols(
          (String[]) SupportCheck.protocolNames(protocols).toArray(new String[0]));
      bcSocket.setParameters(parameters);
    }
  }

  @Override
  public String getSelectedProtocol(SSLSocket sslSocket) {
    // There is no type check here. The caller must pass a BCSSLSocket, or the cast fails.
    BCSSLSocket bcSslSocket = (BCSSLSocket) sslSocket;
    String protocol = bcSslSocket.getApplicationProtocol();
    // Null and an empty string both map to null, meaning that no protocol was negotiated.
    return protocol == null || Intrinsics.areEqual(protocol, "") ? null : protocol;
  }
}
