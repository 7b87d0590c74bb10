// Stand-in for vosk-android's org.vosk.android.RecognitionListener (the vosk-android AAR is not
// served; the recognizer itself, org.vosk.Model/Recognizer, is the real com.alphacephei:vosk).
package org.vosk.android;

public interface RecognitionListener {
    void onPartialResult(String hypothesis);

    void onResult(String hypothesis);

    void onFinalResult(String hypothesis);

    void onError(Exception exception);

    void onTimeout();
}
