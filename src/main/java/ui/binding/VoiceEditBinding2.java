/*
 * Holds the store voice editor's views, taken as given through the constructor; the class has no
 * inflate or bind of its own. Twenty-two fields come from nineteen parameters because three pairs
 * of fields share one parameter, and llTtsSeed takes the parameter named recordView.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ltd.finelink.chat.lib.theme.view.ThemeSwitch;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.AccentTextView;

/** The store's voice editor (SpeakerEditFragment), bound by ViewBindingFactory. */
public final class VoiceEditBinding2 implements ViewBinding {
    public final FrameLayout root;
    public final CoverImageView ivCover;
    public final AppCompatImageView ivMenuDelete;
    public final AppCompatImageView ivPlay;
    public final AppCompatImageView ivStop;
    public final LinearLayout llTtsSeed;
    public final LinearLayout llTtsWav;
    public final RotateLoading loadingView;
    public final AppCompatSpinner spType;
    public final AppCompatSpinner spModel;
    public final ThemeSwitch swReference;
    public final ThemeSwitch switchWav;
    public final Toolbar toolBar;
    public final TextView tvCancel;
    public final ThemeEditText etDescription;
    public final AccentTextView tvName;
    public final ThemeEditText etName;
    public final AccentTextView tvOk;
    public final ThemeEditText etText;
    public final ThemeEditText tvPrompt;
    public final ThemeEditText etSeed;
    public final TextView tvWavPath;

    /**
     * Arguments are matched by position, and several parameters share a type, such as the two
     * AppCompatImageViews and the four ThemeEditTexts. Swapping two of them still compiles and
     * binds the wrong views.
     */
    public VoiceEditBinding2(FrameLayout root, CoverImageView ivCover, AppCompatImageView ivMenuDelete, AppCompatImageView ivPlay,
            AppCompatImageView ivStop, LinearLayout recordView, LinearLayout llTtsWav, RotateLoading loading, AppCompatSpinner spType,
            ThemeSwitch swReference, Toolbar toolBar, TextView tvCancel, ThemeEditText etDescription, AccentTextView tvName,
            ThemeEditText etName, AccentTextView tvOk, ThemeEditText etText, ThemeEditText etSeed, TextView tvWavPath) {
        this.root = root;
        this.ivCover = ivCover;
        this.ivMenuDelete = ivMenuDelete;
        this.ivPlay = ivPlay;
        this.ivStop = ivStop;
        // llTtsSeed is the view passed as recordView.
        this.llTtsSeed = recordView;
        this.llTtsWav = llTtsWav;
        this.loadingView = loading;
        this.spType = spType;
        // spModel is the same spinner object as spType, so a listener or selection set through
        // either name applies to the one view.
        this.spModel = spType;
        this.swReference = swReference;
        // switchWav and swReference likewise name one ThemeSwitch.
        this.switchWav = swReference;
        this.toolBar = toolBar;
        this.tvCancel = tvCancel;
        this.etDescription = etDescription;
        this.tvName = tvName;
        this.etName = etName;
        this.tvOk = tvOk;
        this.etText = etText;
        // tvPrompt is the etText view, so text read through tvPrompt is whatever etText holds.
        this.tvPrompt = etText;
        this.etSeed = etSeed;
        this.tvWavPath = tvWavPath;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
