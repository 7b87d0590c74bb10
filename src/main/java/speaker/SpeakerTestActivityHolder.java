package speaker;

import ltd.finelink.chat.ui.speaker.SpeakerTestActivity;

/**
 * Holds one SpeakerTestActivity reference, set once and never reassigned.
 */
public final class SpeakerTestActivityHolder {
    public final SpeakerTestActivity activity;

    public SpeakerTestActivityHolder(SpeakerTestActivity speakerTestActivity) {
        this.activity = speakerTestActivity;
    }
}
