package elrevex;

import text.StringUtils;
import vb.b_2;
import vb.d_2;

public final class ElreVexResult {
    public static final b_2 log = d_2.b(ElreVexResult.class);
    public String requestId;

    /**
     * Equality and hashing use only requestId; output and usage always count as null.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ElreVexResult)) {
            return false;
        }
        ElreVexResult that = (ElreVexResult) other;
        that.getClass();
        if (this.requestId == null
                ? that.requestId != null
                : !this.requestId.equals(that.requestId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplier 59, with 43 standing for null; a null requestId gives ((1*59+43)*59+43)*59+43
        // = 357642.
        int result = 1;
        result = result * 59 + (this.requestId == null ? 43 : this.requestId.hashCode());
        result = result * 59 + 43;
        result = result * 59 + 43;
        return result;
    }

    @Override
    public final String toString() {
        return StringUtils.buildString(  new StringBuilder()
                .append("ElreVexResult(requestId="),
                this.requestId,
                ", output=null, usage=null)"
        );
    }
}
