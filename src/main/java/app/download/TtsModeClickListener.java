package app.download;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import ui.binding.VoiceEditBinding2;

import android.view.View;
import android.widget.LinearLayout;

import java.util.NoSuchElementException;

import ltd.finelink.chat.lib.theme.view.ThemeEditText;

import app.coroutine.AppUtils;

/**
 * $r8$classId 0 switches between WAV mode and seed mode from the switch state. Any other value
 * fills etSeed with a random seed.
 */
public final class TtsModeClickListener implements View.OnClickListener {
    public final VoiceEditBinding2 $this_run;
    public final int $r8$classId;

    public TtsModeClickListener(VoiceEditBinding2 voiceEditBinding2, int i) {
        this.$r8$classId = i;
        this.$this_run = voiceEditBinding2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long nextLongInRange;
        int i = this.$r8$classId;
        VoiceEditBinding2 voiceEditBinding2 = this.$this_run;
        switch (i) {
            case 0:
                KProperty[] kPropertyArr = SpeakerEditFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(voiceEditBinding2, "$this_run");
                boolean isChecked = voiceEditBinding2.switchWav.isChecked();
                ThemeEditText themeEditText = voiceEditBinding2.tvPrompt;
                LinearLayout linearLayout = voiceEditBinding2.llTtsSeed;
                LinearLayout linearLayout2 = voiceEditBinding2.llTtsWav;
                // The two modes are exclusive. WAV mode shows the sample row and the prompt and
                // hides the seed row, and seed mode does the reverse. A hidden prompt also turns
                // off the prompt check on submit.
                if (isChecked) {
                    Intrinsics.checkNotNullExpressionValue(linearLayout2, "llTtsWav");
                    AppUtils.makeVisible(linearLayout2);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "llTtsSeed");
                    AppUtils.setGone(linearLayout);
                    Intrinsics.checkNotNullExpressionValue(themeEditText, "tvPrompt");
                    AppUtils.makeVisible(themeEditText);
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "llTtsWav");
                AppUtils.setGone(linearLayout2);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "llTtsSeed");
                AppUtils.makeVisible(linearLayout);
                Intrinsics.checkNotNullExpressionValue(themeEditText, "tvPrompt");
                AppUtils.setGone(themeEditText);
                return;
            default:
                KProperty[] kPropertyArr2 = SpeakerEditFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(voiceEditBinding2, "$this_run");
                // Random seed in [1, 4294967295]
                kotlin.ranges.LongRange longRange = new kotlin.ranges.LongRange(1L, 4294967295L);
                kotlin.random.Random random = kotlin.random.Random.Default;
                Intrinsics.checkNotNullParameter(random, "random");
                try {
                    nextLongInRange = kotlin.random.RandomKt.nextLong(random, longRange);
                    voiceEditBinding2.etSeed.setText(String.valueOf(nextLongInRange));
                    return;
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException from the draw surfaces as NoSuchElementException
                    // with the same message.
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }
}
