package app.speaker2;

/**
 * The verdict of a speaker test (the first five), or why it could not start (the rest).
 */
public enum SpeakerTestResult {
    ACCEPTED,
    REJECTED,
    UNCERTAIN,
    NO_DATA,
    NO_BACKEND,
    MODEL_MISSING,
    ENGINE_INIT_FAILED,
    EMBEDDING_INVALID,
    MIC_OPEN_FAILED
}
