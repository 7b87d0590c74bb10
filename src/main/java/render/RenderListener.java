package render;

import app.settings.PlayerSettings;

/**
 * The renderer a VideoManager hands to its SpeechPlayer.
 */
public interface RenderListener extends PlayerSettings {
}
