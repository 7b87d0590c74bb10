package app.crypto;

import E3.p_2;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class BouncyCastleProviderFactory {
    /**
     * Each call returns a new provider, after passing it to p_2.b.
     */
    public static Provider createProvider() {
        BouncyCastleProvider bc = new BouncyCastleProvider();
        p_2.b(bc);
        return bc;
    }
}
