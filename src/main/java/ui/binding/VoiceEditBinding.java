/*
 * Gathers the voice-clone dialog's views from a view inflated elsewhere. bind casts the given root
 * to FrameLayout and looks up fourteen children with findViewById, which returns null rather than
 * throwing for an id the layout lacks. Field names do not all match their ids, so the id, not the
 * field name, shows which view a field holds.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;
import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.AccentTextView;

/** The points screen's voice-clone dialog: cover, name, description, reference audio and prompt. */
public final class VoiceEditBinding implements ViewBinding {
    public final FrameLayout root;

    public final CoverImageView ivCover;

    public final AppCompatImageView ivMenuDelete;

    public final AppCompatImageView play;

    public final AppCompatImageView stop;

    public final LinearLayout ttsWav;

    public final RotateLoading loading;

    public final Toolbar toolBar;

    public final TextView cancel;

    public final ThemeEditText description;

    public final TextView fileName;

    public final ThemeEditText title;

    public final AccentTextView ok;

    public final ThemeEditText prompt;

    public final TextView voiceTitle;

    /**
     * The fields are final, so a binding keeps the same views for its whole life; another layout
     * needs a new binding.
     */
    public VoiceEditBinding(FrameLayout root, CoverImageView ivCover, AppCompatImageView ivMenuDelete, AppCompatImageView play,
            AppCompatImageView stop, LinearLayout ttsWav, RotateLoading loading, Toolbar toolBar, TextView cancel,
            ThemeEditText description, TextView fileName, ThemeEditText title, AccentTextView ok, ThemeEditText prompt,
            TextView voiceTitle) {
        this.root = root;
        this.ivCover = ivCover;
        this.ivMenuDelete = ivMenuDelete;
        this.play = play;
        this.stop = stop;
        this.ttsWav = ttsWav;
        this.loading = loading;
        this.toolBar = toolBar;
        this.cancel = cancel;
        this.description = description;
        this.fileName = fileName;
        this.title = title;
        this.ok = ok;
        this.prompt = prompt;
        this.voiceTitle = voiceTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Fields map to ids as follows: play holds progress_bar, stop ivStop, ttsWav llTtsWav, loading
     * loadingTtsTest, cancel report_cancel, description tvDesc, title etHeaders, ok report_ok and
     * prompt tvPrompt. The cast throws ClassCastException if root is not a FrameLayout.
     */
    public static VoiceEditBinding bind(View root) {
        return new VoiceEditBinding((FrameLayout) root, root.findViewById(R.id.ivCover), root.findViewById(R.id.ivMenuDelete),
                root.findViewById(R.id.progress_bar), root.findViewById(R.id.ivStop), root.findViewById(R.id.llTtsWav),
                root.findViewById(R.id.loadingTtsTest), root.findViewById(R.id.toolBar), root.findViewById(R.id.report_cancel),
                root.findViewById(R.id.tvDesc), root.findViewById(R.id.tvFileName), root.findViewById(R.id.etHeaders),
                root.findViewById(R.id.report_ok), root.findViewById(R.id.tvPrompt), root.findViewById(R.id.tvVoiceTitle));
    }
}
