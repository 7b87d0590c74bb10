/*
 * Carries one request id for a tokenizer response, with equality, hashing and text built from that
 * id alone. It also exposes the shared logger that TokenizerClient uses.
 */
package app.tokenizer;

import app.flow.HashUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TokenizationResult {
    public String requestId;
    public static final Logger LOG = LoggerFactory.getLogger(TokenizationResult.class);

    /**
     * Two results are equal when both ids are null or the ids are equal strings.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TokenizationResult)) {
            return false;
        }
        TokenizationResult tokenizationResult = (TokenizationResult) o;
        String requestId = this.requestId;
        String otherRequestId = tokenizationResult.requestId;
        if (requestId == null) {
            if (otherRequestId != null) {
                return false;
            }
        } else if (!requestId.equals(otherRequestId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String requestId = this.requestId;
        // A null id hashes as 43. For example, null gives (43+59)*59+43 = 6061, then 6061*59+43 =
        // 357642. Equal ids always give equal hashes, which matches equals.
        int hashCode = (((requestId == null ? 43 : requestId.hashCode()) + 59) * 59) + 43;
        return (hashCode * 59) + 43;
    }

    @Override
    public final String toString() {
        // usage and output are written as null in every case, because the class holds no such
        // fields.
        return HashUtils.concat(new StringBuilder("TokenizationResult(requestId="), this.requestId, ", usage=null, output=null)");
    }
}
