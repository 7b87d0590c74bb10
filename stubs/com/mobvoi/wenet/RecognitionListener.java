// Stand-in for the WeNet Android runtime (com.mobvoi.wenet, not served).
package com.mobvoi.wenet;

public interface RecognitionListener {
    void onPartialResult(String hypothesis);

    void onResult(String hypothesis);

    void onFinalResult(String hypothesis);

    void onError(Exception exception);

    void onTimeout();
}
