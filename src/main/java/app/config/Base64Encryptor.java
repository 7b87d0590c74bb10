/*
 * Symmetric cipher that encrypts a string with the algorithm and key given at construction and
 * returns the ciphertext as single-line Base64 text.
 */
package app.config;

import android.util.Base64;

import cn.hutool.crypto.symmetric.SymmetricCrypto;
import kotlin.jvm.internal.Intrinsics;

import java.security.InvalidKeyException;

public final class Base64Encryptor extends SymmetricCrypto {
    public Base64Encryptor(String algorithm, byte[] key) throws InvalidKeyException {
        super(algorithm, key);
    }

    /**
     * Null data fails fast at the Kotlin null check, and the second check enforces that the
     * returned text is never null.
     */
    public final String encryptToBase64(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        byte[] encrypted = encrypt(data);
        Intrinsics.checkNotNullExpressionValue(encrypted, "encrypt(...)");
        // 2 = Base64.NO_WRAP
        String encoded = Base64.encodeToString(encrypted, 2);
        Intrinsics.checkNotNullExpressionValue(encoded, "encodeToString(...)");
        return encoded;
    }
}
