/*
 * Handles one speech-recognition callback for Live2dChatActivity, and action picks the kind: 0
 * shows an error message and resets speech state, 1 handles a partial result, and any other value
 * handles a final result. Partial and final results share the activity's AsrState. In it,
 * accumulatedText carries the words heard so far, lastOnResultText and lastOnResultTime describe
 * the previous final result, and interruptLevel tracks speech over the assistant's reply. A
 * meaningful partial can fade TTS and later abort generation. A final result is filtered, merged
 * into accumulatedText, and then either sent at once or left for a delayed send.
 */
package app.chat.ui2;

import android.util.Log;

import java.util.Iterator;

import app.chars.CharClassifier;
import app.inference.prompt.LlmEngine;
import app.support.ToastUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import ltd.finelink.chat.ui.chat.Live2dChatActivity;

public final class AsrResultRunnable implements Runnable {
    /**
     * 0 means an error message, 1 a partial result, and any other value a final result.
     */
    public final int action;
    public final Live2dChatActivity activity;
    /**
     * For action 0 this is the message to show; otherwise it is the recognised text.
     */
    public final String text;

    public AsrResultRunnable(int action, String text, Live2dChatActivity activity) {
        this.action = action;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                Live2dChatActivity activity = this.activity;
                String message = this.text;
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(message, "$message");
                ToastUtil.show(activity, message);
                // voiceStarted is cleared before resetSpeechState, the same order the stop-voice
                // click handlers use.
                activity.voiceStarted = false;
                activity.resetSpeechState();
                return;
            }
            case 1: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String text = this.text;
                Intrinsics.checkNotNullParameter(text, "$text");
                AsrState asrState = activity.streamState;
                Log.d("asr", "onPart: '" + text + "', interruptLevel=" + asrState.interruptLevel);
                // Partials shorter than three characters go straight to display-only. The outer
                // loop only looks for the first character that is a letter but not a digit; if
                // there is none, it runs out and the text is treated as noise as well.
                if (text.length() >= 3) {
                    for (int i = 0; i < text.length(); i++) {
                        char ch = text.charAt(i);
                        if (!Character.isDigit(ch) && Character.isLetterOrDigit(ch)) {
                            // Partial results with too few CJK characters or letters count as noise
                            int cjkCount = 0;
                            for (int j = 0; j < text.length(); j++) {
                                char current = text.charAt(j);
                                // Counts characters from U+4E00 up to U+9FFF, the CJK unified
                                // ideograph block.
                                if ('\u4e00' <= current && current < '\ua000') {
                                    cjkCount++;
                                }
                            }
                            // With fewer than two ideographs, the text needs at least three
                            // letters, and Character.isLetter counts ideographs too. For example,
                            // "ab1" has 0 ideographs and 2 letters and is noise, while "abc"
                            // passes.
                            if (cjkCount < 2) {
                                int letterCount = 0;
                                for (int j = 0; j < text.length(); j++) {
                                    if (Character.isLetter(text.charAt(j))) {
                                        letterCount++;
                                    }
                                }
                                if (letterCount < 3 && cjkCount + letterCount < 3) {
                                    // break leaves the outer loop and lands on the display-only
                                    // path below.
                                    break;
                                }
                            }
                            // An empty accumulatedText is a prefix of any text, so nothing changes
                            // then. Otherwise a partial that does not extend it is prefixed and
                            // stored with no separator: accumulated "turn on" with partial "the
                            // light" becomes "turn onthe light", whereas the final-result path
                            // inserts a space.
                            if (!StringsKt.startsWith(text, asrState.accumulatedText, false)) {
                                if (asrState.accumulatedText.length() > 0) {
                                    text = asrState.accumulatedText + text;
                                }
                                Intrinsics.checkNotNullParameter(text, "<set-?>");
                                asrState.accumulatedText = text;
                            }
                            // The labels show the partial, after any accumulated text it doesn't
                            // extend; the final result, not the partial, grows the accumulated text.
                            activity.getBinding().label6.setText(text);
                            activity.getBinding().label7.setText(text);
                            // At ordinal 0 a meaningful partial starts a soft interrupt. At
                            // ordinal 1 it escalates to a hard interrupt only once 1500 ms have
                            // passed since the soft interrupt began. Any other ordinal returns.
                            int ordinal = asrState.interruptLevel.ordinal();
                            if (ordinal != 0) {
                                // Example: with a soft interrupt at t=0, partials at 800 ms return
                                // here and a partial at 1600 ms falls through to the hard
                                // interrupt.
                                if (ordinal != 1 || System.currentTimeMillis() - asrState.softInterruptStartTime < 1500L) {
                                    return;
                                }
                                InterruptLevel interruptLevel = asrState.interruptLevel;
                                InterruptLevel hardLevel = InterruptLevel.HARD;
                                // Prevents a second abort when the level already equals HARD.
                                if (interruptLevel == hardLevel) {
                                    return;
                                }
                                // The level is set before the engine, TTS and generation are
                                // stopped, so later partials see HARD and do not repeat the abort.
                                asrState.interruptLevel = hardLevel;
                                Log.d("asr", "hardInterrupt: aborting chat");
                                LlmEngine llmEngine = activity.getViewModel().llmEngine;
                                if (llmEngine != null) {
                                    llmEngine.reset();
                                }
                                activity.getViewModel().stopTts();
                                activity.stopGeneration();
                                return;
                            }
                            // Records the start time the 1500 ms escalation check measures from,
                            // lowers TTS volume to 0.3, and schedules ChatActionLambda action 2
                            // for 1700 ms later, which is past the escalation window.
                            asrState.interruptLevel = InterruptLevel.SOFT;
                            asrState.softInterruptStartTime = System.currentTimeMillis();
                            Log.d("asr", "softInterrupt: TTS fade to 30.000002% and waiting 1500ms");
                            activity.getViewModel().fadeVolume(0.3f);
                            activity.getViewModel().runDelayed(1700L, new ChatActionLambda(activity, 2));
                            return;
                        }
                    }
                }
                // Reached for text that is too short, has no non-digit letter, or fails the letter
                // counts; it updates the labels but touches no AsrState.
                Log.d("asr", "onPart: noise/short, only display");
                activity.getBinding().label6.setText(text);
                activity.getBinding().label7.setText(text);
                return;
            }
            default: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String text = this.text;
                Intrinsics.checkNotNullParameter(text, "$text");
                Log.d("asr", "onResult: '" + text + "'");
                // Empty results go straight to the dedup log below.
                if (text.length() != 0) {
                    AsrState asrState = activity.streamState;
                    // Skips an exact repeat of the previous raw result, or a prefix extension of
                    // it by at most three characters. With previous "hello", "hello!" (6 <= 5+3)
                    // is skipped and "hello there" (11) is handled. When lastOnResultText is
                    // empty, every result of three characters or fewer is skipped this way.
                    if (!Intrinsics.areEqual(text, asrState.lastOnResultText) && (!StringsKt.startsWith(text, asrState.lastOnResultText, false) || text.length() > asrState.lastOnResultText.length() + 3)) {
                        Iterator iterator = activity.filterWords.iterator();
                        String stripped = text;
                        // Strip leading filler words and the separators after them
                        while (iterator.hasNext()) {
                            String filler = (String) iterator.next();
                            // Each filler is tried once, in list order, so it is removed only if
                            // it leads the text when its turn comes. With list [A, B], a text that
                            // starts with B followed by A loses only A.
                            if (StringsKt.startsWith(stripped, filler, false)) {
                                String rest = stripped.substring(filler.length());
                                Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
                                // If every remaining character is a separator, the loop never
                                // assigns, so the text becomes empty.
                                CharSequence sequence = "";
                                int length = rest.length();
                                for (int i = 0; i < length; i++) {
                                    if (!CharClassifier.isSpaceOrPunct(rest.charAt(i))) {
                                        sequence = rest.subSequence(i, rest.length());
                                        break;
                                    }
                                }
                                stripped = sequence.toString();
                            }
                        }
                        // These checks reject results that were only filler, a single character,
                        // or exactly one of the acknowledgement words. None of them updates
                        // AsrState, so the next result is still compared with the older
                        // lastOnResultText.
                        if (stripped.length() == 0) {
                            Log.d("asr", "onResult: empty after filler strip, ignore");
                            return;
                        }
                        if (stripped.length() < 2) {
                            Log.d("asr", "onResult: too short after strip, ignore");
                            return;
                        }
                        if (activity.acknowledgeWords.contains(stripped)) {
                            Log.d("asr", "onResult: trivial phrase, ignore");
                            return;
                        }
                        // A result that extends accumulatedText and is longer than it replaces it;
                        // any other result is appended after a space. Accumulated "turn on" plus
                        // "the light" gives "turn on the light", while a result of "turn on the
                        // light" is kept as is.
                        if (!StringsKt.startsWith(stripped, asrState.accumulatedText, false) || stripped.length() <= asrState.accumulatedText.length()) {
                            String prefix = "";
                            if (asrState.accumulatedText.length() > 0) {
                                prefix = asrState.accumulatedText + " ";
                            }
                            stripped = prefix + stripped;
                        }
                        Intrinsics.checkNotNullParameter(stripped, "<set-?>");
                        asrState.accumulatedText = stripped;
                        // The raw text, before filler stripping, is what the next result is
                        // checked against for duplicates.
                        asrState.lastOnResultText = text;
                        asrState.lastOnResultTime = System.currentTimeMillis();
                        activity.getBinding().label6.setText(stripped);
                        activity.getBinding().label7.setText(stripped);
                        Character lastChar;
                        // stripped has at least two characters by this point, so lastChar is
                        // always set.
                        if (stripped.length() == 0) {
                            lastChar = null;
                        } else {
                            lastChar = stripped.charAt(stripped.length() - 1);
                        }
                        // A last character in sentenceEnders sends the text immediately. Otherwise
                        // ChatActionLambda action 10 is scheduled 2000 ms later, so a further
                        // result within that time can still merge into accumulatedText.
                        if (lastChar != null && activity.sentenceEnders.contains(lastChar)) {
                            Log.d("asr", "onResult: complete sentence, sending now: '" + stripped + "'");
                            activity.sendAsrMessage(stripped);
                            return;
                        }
                        activity.getViewModel().runDelayed(2000L, new ChatActionLambda(activity, 10));
                        return;
                    }
                }
                Log.d("asr", "onResult: dedup skip (same or prefix of previous)");
                return;
            }
        }
    }
}
