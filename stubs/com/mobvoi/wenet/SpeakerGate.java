// Stand-in for the WeNet Android runtime (com.mobvoi.wenet, not served).
// Decides, chunk by chunk, whether recorded audio goes on to the recognizer.
package com.mobvoi.wenet;

public interface SpeakerGate {
    boolean shouldAccept(short[] samples, int count);

    void release();
}
