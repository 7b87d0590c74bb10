package app.crypto;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;

/**
 * Copies the curve, generator, order and cofactor from the X9 parameters into ECDomainParameters
 * and returns them.
 */
public abstract class ECParameterUtils {
    public static ECDomainParameters toDomainParameters(X9ECParameters x9ECParameters) {
        return new ECDomainParameters(x9ECParameters.getCurve(), x9ECParameters.getG(), x9ECParameters.getN(), x9ECParameters.getH());
    }
}
