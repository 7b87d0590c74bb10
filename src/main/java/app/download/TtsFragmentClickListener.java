package app.download;

import app.runtime.AppRuntimeState;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import app.tts3.TextBodyWriter;

import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * One listener class serves several buttons, and $r8$classId picks the action. 0 picks a voice
 * sample, 1 opens the file picker, 2 plays the converted sample, 3 runs only the first two engine
 * calls of case 2, and any other value calls k0.
 */
public final class TtsFragmentClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final SpeakerEditFragment this$0;

    public TtsFragmentClickListener(SpeakerEditFragment speakerEditFragment, int i) {
        this.$r8$classId = i;
        this.this$0 = speakerEditFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$r8$classId;
        SpeakerEditFragment speakerEditFragment = this.this$0;
        switch (i) {
            case 0:
                KProperty[] kPropertyArr = SpeakerEditFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(speakerEditFragment, "this$0");
                ObjectRef mutableRef = new ObjectRef();
                // wav is always allowed. When more formats apply, the array is replaced rather
                // than extended.
                mutableRef.a = new String[]{"wav"};
                AppRuntimeState appRuntimeState = AppRuntimeState.INSTANCE;
                // More input formats are offered only when this value is positive
                if (AppRuntimeState.getPremiumTime() > 0) {
                    mutableRef.a = new String[]{"wav", "mp3", "aac", "opus", "flac"};
                }
                TextBodyWriter textBodyWriter = new TextBodyWriter(2, mutableRef);
                speakerEditFragment.wavPicker.a(textBodyWriter);
                return;
            case 1:
                KProperty[] kPropertyArr2 = SpeakerEditFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(speakerEditFragment, "this$0");
                speakerEditFragment.filePicker.a(0);
                return;
            case 2:
                KProperty[] kPropertyArr3 = SpeakerEditFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(speakerEditFragment, "this$0");
                File file = speakerEditFragment.outputFile;
                // Nothing plays until a pick has set outputFile.
                if (file != null) {
                    ((I1.G_2) speakerEditFragment.getEngine()).E();
                    ((y1.h_2) speakerEditFragment.getEngine()).b();
                    // Playback uses the converted WAV in outputFile, not the picked source kept in
                    // wavUri. E() and b() run before the item is set, and y() and C() run after
                    // it.
                    y1.z_2 mediaItem = y1.z_2.a(Uri.fromFile(file));
                    ((y1.h_2) speakerEditFragment.getEngine()).a(mediaItem);
                    ((I1.G_2) speakerEditFragment.getEngine()).y();
                    ((I1.G_2) speakerEditFragment.getEngine()).C();
                    return;
                }
                return;
            // This case loads and starts nothing. It makes only the two engine calls that open
            // case 2.
            case 3:
                KProperty[] kPropertyArr4 = SpeakerEditFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(speakerEditFragment, "this$0");
                ((I1.G_2) speakerEditFragment.getEngine()).E();
                ((y1.h_2) speakerEditFragment.getEngine()).b();
                return;
            default:
                KProperty[] kPropertyArr5 = SpeakerEditFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(speakerEditFragment, "this$0");
                speakerEditFragment.k0();
                return;
        }
    }
}
