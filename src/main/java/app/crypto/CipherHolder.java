/*
 * Holds a javax.crypto Cipher for the given transformation, taken from Hutool's
 * GlobalBouncyCastleProvider when it supplies a provider and from the default JCA lookup
 * otherwise. Any lookup failure is rethrown as Hutool's unchecked CryptoException. parameterSpec
 * starts null and stays public and mutable.
 */
package app.crypto;

import cn.hutool.crypto.CryptoException;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import cn.hutool.crypto.GlobalBouncyCastleProvider;

public final class CipherHolder {
    public AlgorithmParameterSpec parameterSpec;
    public final Cipher cipher;

    public CipherHolder(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        Provider provider = GlobalBouncyCastleProvider.INSTANCE.getProvider();
        Cipher instance;
        try {
            instance = provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
        } catch (Exception e) {
            throw new CryptoException(e);
        }
        this.cipher = instance;
    }
}
