/*
 * Each pass reads up to 1024 samples and appends them to the shared list while holding the list's
 * lock, so code that locks the same list sees whole chunks. A read of zero just tries again, and a
 * negative read, an AudioRecord error code, is logged and ends the loop.
 */
package speaker;

import android.media.AudioRecord;
import android.util.Log;

import java.util.ArrayList;

import app.speaker2.SpeakerManager;

/**
 * Reader thread of the press-and-hold recording: copies the recorder's samples into
 * SpeakerManager.samples until isRecording turns false.
 */
public final class RecordReadRunnable implements Runnable {
    public final AudioRecord recorder;

    public RecordReadRunnable(AudioRecord recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        short[] buffer = new short[1024];
        // The flag is checked only between reads, so a read in progress finishes before the loop
        // sees recording stop.
        while (SpeakerManager.isRecording) {
            int read = recorder.read(buffer, 0, 1024);
            if (read > 0) {
                ArrayList<Short> samples = SpeakerManager.samples;
                // Code reading or clearing the list must lock this same object for the lock to
                // keep them apart.
                synchronized (samples) {
                    for (int j = 0; j < read; j++) {
                        samples.add(buffer[j]);
                    }
                }
                continue;
            }
            if (read < 0) {
                Log.e("SpeakerManager", "recordThread read error: " + read);
                break;
            }
        }
    }
}
