package tls.platform;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.SocketAdapter;

/**
 * A factory class for {@link SocketAdapter} instances.
 */
public interface SocketAdapterFactory {
  /**
   * Returns true if the passed socket can be adapted by adapters created by this factory.
   */
  boolean matchesSocket(SSLSocket sslSocket);

  /**
   * Creates a new {@link SocketAdapter} instance for the given socket.
   *
   * Callers must first verify that the socket is adaptable with this factory by
   * calling matchesSocket(sslSocket).
   */
  SocketAdapter createAdapter(SSLSocket sslSocket);
}
