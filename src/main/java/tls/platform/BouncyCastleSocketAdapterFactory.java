package tls.platform;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLSocket;

import tls.provider.BouncyCastleSupport;

public final class BouncyCastleSocketAdapterFactory implements SocketAdapterFactory {
  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    // BouncyCastle availability is checked first, so the instanceof test runs only when the
    // provider is available.
    return BouncyCastleSupport.support.isAvailable() && sslSocket instanceof BCSSLSocket;
  }

  @Override
  public SocketAdapter createAdapter(SSLSocket sslSocket) {
    // The socket argument is not used. Each call returns a new adapter, and the adapter holds no
    // per-socket state.
    return new BouncyCastleSocketAdapter();
  }
}
