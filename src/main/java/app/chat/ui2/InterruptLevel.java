package app.chat.ui2;

/**
 * How far speech heard during a reply has interrupted it: not at all, speech faded (soft), or the
 * reply aborted (hard).
 */
public enum InterruptLevel {
    NONE,
    SOFT,
    HARD
}
