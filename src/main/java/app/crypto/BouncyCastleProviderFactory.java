/*
 * Creates a new Bouncy Castle JCA provider, registers it through Hutool's SecureUtil.addProvider,
 * and returns that same instance.
 */
package app.crypto;

import cn.hutool.crypto.SecureUtil;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class BouncyCastleProviderFactory {
    public static Provider createProvider() {
        BouncyCastleProvider bc = new BouncyCastleProvider();
        SecureUtil.addProvider(bc);
        return bc;
    }
}
