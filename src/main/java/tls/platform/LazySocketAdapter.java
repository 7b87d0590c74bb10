/*
 * Defers building the real socket adapter until a socket arrives. configureTlsExtensions and
 * getSelectedProtocol both go through findDelegate, which asks the factory for an adapter the
 * first time a socket matches and caches it. While no delegate exists, configuration does nothing
 * and the selected protocol is null.
 */
package tls.platform;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.android.SocketAdapter;


/** Socket adapter which lazily create adapter that supports this socket. */
public final class LazySocketAdapter implements SocketAdapter {
  public final SocketAdapterFactory factory;
  /**
   * Null until the first matching socket arrives. It is set at most once, under the lock that
   * findDelegate holds.
   */
  public SocketAdapter delegate;

  public LazySocketAdapter(SocketAdapterFactory factory) {
    this.factory = factory;
  }

  @Override
  public boolean isSupported() {
    // Reports support unconditionally and leaves the per-socket decision to matchesSocket.
    return true;
  }

  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    return factory.matchesSocket(sslSocket);
  }

  @Override
  public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
    Intrinsics.checkNotNullParameter(protocols, "protocols");
    SocketAdapter adapter = findDelegate(sslSocket);
    if (adapter != null) {
      adapter.configureTlsExtensions(sslSocket, hostname, protocols);
    }
  }

  @Override
  public String getSelectedProtocol(SSLSocket sslSocket) {
    SocketAdapter adapter = findDelegate(sslSocket);
    return adapter != null ? adapter.getSelectedProtocol(sslSocket) : null;
  }

  @Override
  public X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
    return null;
  }

  @Override
  public boolean matchesSocketFactory(SSLSocketFactory sslSocketFactory) {
    return false;
  }

  public final synchronized SocketAdapter findDelegate(SSLSocket sslSocket) {
    // Once set, the cached delegate is returned for every later socket without asking the factory
    // again. synchronized keeps two threads from each creating a delegate.
    if (delegate == null && factory.matchesSocket(sslSocket)) {
      delegate = factory.createAdapter(sslSocket);
    }
    return delegate;
  }
}
