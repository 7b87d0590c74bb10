package speech;

/**
 * The screen that takes recognised speech. The recognisers hand results to the chat activity that
 * implements it.
 */
public interface SpeechListener {
}
