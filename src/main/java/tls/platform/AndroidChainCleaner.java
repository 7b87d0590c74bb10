/*
 * Cleans a server certificate chain with Android's X509TrustManagerExtensions. clean passes the
 * chain and hostname to checkServerTrusted and returns the trusted chain it builds, and a
 * validation failure surfaces as SSLPeerUnverifiedException. Two cleaners are equal only when they
 * hold the same trust manager instance, and the hash code follows that identity.
 */
package tls.platform;

import kotlin.jvm.internal.Intrinsics;

import android.net.http.X509TrustManagerExtensions;

import okhttp3.internal.tls.CertificateChainCleaner;


import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/** CertificateChainCleaner for the Android runtime. */
public final class AndroidChainCleaner extends CertificateChainCleaner {
  public final X509TrustManager trustManager;
  public final X509TrustManagerExtensions extensions;

  public AndroidChainCleaner(
      X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
    this.trustManager = trustManager;
    this.extensions = extensions;
  }

  @Override
  public List clean(List chain, String hostname) {
    Intrinsics.checkNotNullParameter(chain, "chain");
    Intrinsics.checkNotNullParameter(hostname, "hostname");
    // The list is copied into an array because checkServerTrusted takes an X509Certificate[].
    X509Certificate[] certificates =
        (X509Certificate[]) chain.toArray(new X509Certificate[0]);
    try {
      List<X509Certificate> trustedChain =
          extensions.checkServerTrusted(certificates, "RSA", hostname);
      Intrinsics.checkNotNullExpressionValue(
          trustedChain,
          "x509TrustManagerExtensio…ficates, \"RSA\", hostname)");
      return trustedChain;
    } catch (CertificateException e) {
      // The new exception keeps the message and cause of the CertificateException. sneakyThrow
      // throws this checked exception even though clean declares none.
      SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
      exception.initCause(e);
      throw sneakyThrow(exception);
    }
  }

  @Override
  public boolean equals(Object other) {
    // Compares the trust managers by reference, not with equals, and ignores the extensions field,
    // which matches identityHashCode in hashCode.
    return other instanceof AndroidChainCleaner
        && ((AndroidChainCleaner) other).trustManager == trustManager;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(trustManager);
  }

  /** Throws a checked exception that the overridden method does not declare. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
