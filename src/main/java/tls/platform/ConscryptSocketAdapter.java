package tls.platform;

import kotlin.jvm.internal.Intrinsics;

import chat.data.room.ConscryptOptions;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;


import tls.provider.ConscryptSupport;
import tls.provider.TlsPlatform;
import tls.shared.SupportCheck;

/** SocketAdapter for the Conscrypt provider. */
public final class ConscryptSocketAdapter implements SocketAdapter {
  public static final SupportCheck Companion = new SupportCheck(16, 0);
  public static final ConscryptOptions DEFAULT_OPTIONS = new ConscryptOptions(0, 0);

  @Override
  public boolean isSupported() {
    return ConscryptSupport.available;
  }

  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    return Conscrypt.isConscrypt(sslSocket);
  }

  @Override
  public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
    Intrinsics.checkNotNullParameter(protocols, "protocols");
    // Sockets that are not Conscrypt sockets are left unchanged.
    if (Conscrypt.isConscrypt(sslSocket)) {
      // Session tickets are turned on for every Conscrypt socket configured here, together with
      // the ALPN list.
      Conscrypt.setUseSessionTickets(sslSocket, true);
      TlsPlatform platform = TlsPlatform.INSTANCE;
      Conscrypt.setApplicationProtocols(
          sslSocket, (String[]) SupportCheck.protocolNames(protocols).toArray(new String[0]));
    }
  }

  @Override
  public String getSelectedProtocol(SSLSocket sslSocket) {
    // Non-Conscrypt sockets report null. Conscrypt's value is returned as is, without the
    // empty-to-null mapping of the other adapters.
    return Conscrypt.isConscrypt(sslSocket) ? Conscrypt.getApplicationProtocol(sslSocket) : null;
  }
}
