package app.speaker;

/**
 * How the last start of voice input with the speaker gate ended; a failure carries its reason
 * (app.chat.ui2.Failed).
 */
public abstract class SpeakerState {
}
