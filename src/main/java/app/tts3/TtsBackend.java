/*
 * Declares what a speech-synthesis backend provides: its type, size, version and sample rate, a
 * LocalTTS config, reset and release, and synthesis for a given sid either to float samples or to
 * a file.
 */
package app.tts3;

import java.io.File;
import java.io.FileNotFoundException;

import ltd.finelink.chat.data.entities.LocalTTS;

public interface TtsBackend {
    int type();

    void release();

    long getSize();

    long getVersion();

    int getSampleRate();

    void reset();

    void synthesizeToFile(String utteranceId, long sid, File output) throws FileNotFoundException;

    float[] synthesize(long sid, String text) throws FileNotFoundException;

    void setConfig(LocalTTS config);
}
