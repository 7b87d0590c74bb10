/*
 * Creates Hutool BCHMacEngine instances over an SM3 digest keyed by the given bytes. Class loading
 * also builds the sm2p256v1 domain parameters and an OID, neither of which is kept.
 */
package app.crypto;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.digests.SM3Digest;

import cn.hutool.crypto.digest.mac.BCHMacEngine;

public abstract class Sm2Support {
    static {
        ECParameterUtils.toDomainParameters(GMNamedCurves.getByName("sm2p256v1"));
        new ASN1ObjectIdentifier("1.2.156.10197.1.301");
    }

    public static BCHMacEngine createSm3Generator(byte[] pubKey) {
        return new BCHMacEngine(new SM3Digest(), pubKey);
    }
}
