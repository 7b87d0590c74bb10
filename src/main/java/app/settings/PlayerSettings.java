package app.settings;

import app.video.FrameBuffers;

/**
 * Where SpeechPlayer draws each composed frame of the video avatar.
 */
public interface PlayerSettings {
    void render(FrameBuffers frameBuffers);
}
