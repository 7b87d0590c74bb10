package tls.platform;

import kotlin.jvm.internal.Intrinsics;

import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;


import tls.provider.SocketSetup;
import tls.provider.TlsPlatform;
import tls.shared.SupportCheck;

/** SocketAdapter for sockets supported by android.net.ssl.SSLSockets. */
public final class AndroidSocketAdapter implements SocketAdapter {
  public static final SupportCheck Companion = new SupportCheck(11, 0);

  @Override
  public boolean isSupported() {
    // Availability comes from the shared Companion check, not from any particular socket.
    return Companion.isAvailable();
  }

  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    return SSLSockets.isSupportedSocket(sslSocket);
  }

  @Override
  public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
    Intrinsics.checkNotNullParameter(protocols, "protocols");
    try {
      SocketSetup.prepare(sslSocket);
      SSLParameters sslParameters = sslSocket.getSSLParameters();
      TlsPlatform platform = TlsPlatform.INSTANCE;
      // The parameters are read, given the ALPN list and written back. A change to the
      // SSLParameters object has no effect on the socket until setSSLParameters is called.
      sslParameters.setApplicationProtocols(
          (String[]) SupportCheck.protocolNames(protocols).toArray(new String[0]));
      sslSocket.setSSLParameters(sslParameters);
    } catch (IllegalArgumentException e) {
      throw sneakyThrow(new IOException("Android internal error", e));
    }
  }

  @Override
  public String getSelectedProtocol(SSLSocket sslSocket) {
    String protocol = sslSocket.getApplicationProtocol();
    // Null and an empty string both mean that no protocol was negotiated, and callers see null for
    // both.
    return protocol == null || Intrinsics.areEqual(protocol, "") ? null : protocol;
  }

  /** Throws a checked exception that the overridden method does not declare. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
