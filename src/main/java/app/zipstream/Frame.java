/*
 * Immutable pair of an int opcode and a ByteString payload, stored without any checks.
 */
package app.zipstream;

import okio.ByteString;

public final class Frame {

    public final int opcode;
    public final ByteString payload;

    public Frame(final int opcode, final ByteString payload) {
        this.opcode = opcode;
        this.payload = payload;
    }
}
