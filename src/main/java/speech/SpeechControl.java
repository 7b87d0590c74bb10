/*
 * Lifecycle and configuration calls shared by VoskSpeechService and WenetSpeechRecognizer.
 */
package speech;

import app.speaker2.SpeakerGateImpl;

public interface SpeechControl {
    void start();

    void stop();

    void pause();

    void setModelPath(String modelPath);

    void setSpeakerGate(SpeakerGateImpl speakerGate);
}
