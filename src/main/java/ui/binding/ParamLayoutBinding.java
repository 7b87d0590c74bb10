/*
 * Holds every view of the editor for a caller that has already inflated the layout and found each
 * child. The constructor only copies the arguments into final fields, and getRoot hands back the
 * FrameLayout root. Fields are grouped by widget type rather than by where they sit on screen. Six
 * stems (AltTemperature, Length, Speed, Temperature, TopK, TopP) each appear as a minus icon, a
 * plus icon, a row layout, a seek bar and a value label. Adding or removing such a parameter
 * therefore touches five fields and the matching constructor parameters.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ltd.finelink.chat.lib.theme.view.ThemeSeekBar;
import ltd.finelink.chat.lib.theme.view.ThemeSwitch;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * The TTS model editor (LocalTtsEditDialog): name, cover, engine type, HTTP request settings,
 * speaker, the synthesis parameters and a test line. Bound by app.tts.ui.FragmentBinder variant 0.
 */
public final class ParamLayoutBinding implements ViewBinding {
    public final FrameLayout root;

    /**
     * rgMethod and rgContentType are both RadioGroup but are declared apart. The constructor's
     * parameter order, not the field grouping, decides which argument fills which field.
     */
    public final RadioGroup rgMethod;
    public final CoverImageView ivCover;
    public final AppCompatImageView ivMenuDelete;
    /**
     * Minus and Plus icons come in pairs, one pair per stem, in the same alphabetical stem order
     * used by the rows, seek bars and labels below.
     */
    public final AppCompatImageView ivAltTemperatureMinus;
    public final AppCompatImageView ivAltTemperaturePlus;
    public final AppCompatImageView ivLengthMinus;
    public final AppCompatImageView ivLengthPlus;
    public final AppCompatImageView ivSpeedMinus;
    public final AppCompatImageView ivSpeedPlus;
    public final AppCompatImageView ivTemperatureMinus;
    public final AppCompatImageView ivTemperaturePlus;
    public final AppCompatImageView ivTopKMinus;
    public final AppCompatImageView ivTopKPlus;
    public final AppCompatImageView ivTopPMinus;
    public final AppCompatImageView ivTopPPlus;
    public final AppCompatImageView ivTtsTest;
    /**
     * Row layouts cover more than the six stems. Cfm, Http, HttpSpeaker, Lang, Params, Refer and
     * Speaker have rows with no seek bar or minus and plus icons.
     */
    public final LinearLayout llAltTemperature;
    public final LinearLayout llCfm;
    public final LinearLayout llHttp;
    public final LinearLayout llHttpSpeaker;
    public final LinearLayout llLang;
    public final LinearLayout llLength;
    public final LinearLayout llParams;
    public final LinearLayout llRefer;
    public final LinearLayout llSpeaker;
    public final LinearLayout llSpeed;
    public final LinearLayout llTemperature;
    public final LinearLayout llTopK;
    public final LinearLayout llTopP;
    public final RadioGroup rgContentType;
    /**
     * RotateLoading is stored like the rest; the binding neither starts nor stops it.
     */
    public final RotateLoading loadingTtsTest;
    /**
     * Each seek bar has a tv label with the same stem. The binding does not link them, so any
     * syncing of bar position to label text is done by the caller.
     */
    public final ThemeSeekBar seekAltTemperature;
    public final ThemeSeekBar seekLength;
    public final ThemeSeekBar seekSpeed;
    public final ThemeSeekBar seekTemperature;
    public final ThemeSeekBar seekTopK;
    public final ThemeSeekBar seekTopP;
    /**
     * Four selectors are AppCompatSpinner, while spType is a plain Spinner. AppCompatSpinner
     * extends Spinner, so all five share the Spinner API.
     */
    public final AppCompatSpinner spCfmSolver;
    public final AppCompatSpinner spLang;
    public final AppCompatSpinner spRefer;
    public final AppCompatSpinner spSpeaker;
    public final Spinner spType;
    /**
     * cbLoadSpeakers has the same ThemeSwitch type as swLowPrecision and swRefineText, so checked
     * state and listeners use the same calls for all three.
     */
    public final ThemeSwitch cbLoadSpeakers;
    public final ThemeSwitch swLowPrecision;
    public final ThemeSwitch swRefineText;
    public final Toolbar toolBar;
    /**
     * The editable text fields are ThemeEditText. Their contents are read by the caller; nothing
     * here validates them.
     */
    public final ThemeEditText etCoverUrl;
    public final ThemeEditText etHeaders;
    public final ThemeEditText etName;
    public final ThemeEditText etParams;
    public final ThemeEditText etUrl;
    /**
     * etTestText is typed TextView, unlike the other et fields, so code reading it sees only the
     * TextView API without a cast.
     */
    public final TextView etTestText;
    public final TextView tvAltTemperature;
    public final TextView tvCfmStep;
    public final TextView tvLength;
    public final TextView tvRatio;
    public final TextView tvReferLabel;
    public final TextView tvSpeed;
    public final TextView tvTemperature;
    public final TextView tvTopK;
    public final TextView tvTopP;
    /**
     * tvCfmSolverLabel falls outside the alphabetical run of labels, both here and as the
     * constructor's last parameter. Keep the field list and the parameter list aligned when
     * editing either.
     */
    public final TextView tvCfmSolverLabel;

    /**
     * Stores each argument unchanged, with no null or type check. Many neighbouring parameters
     * share a type, such as the run of AppCompatImageView icons or the ThemeSeekBar bars. Passing
     * two in swapped order compiles and silently binds, say, seekSpeed to the length bar, so the
     * caller's argument list must follow this order exactly.
     */
    public ParamLayoutBinding(FrameLayout root, RadioGroup rgMethod, CoverImageView ivCover, AppCompatImageView ivMenuDelete, AppCompatImageView ivAltTemperatureMinus, AppCompatImageView ivAltTemperaturePlus, AppCompatImageView ivLengthMinus, AppCompatImageView ivLengthPlus, AppCompatImageView ivSpeedMinus, AppCompatImageView ivSpeedPlus, AppCompatImageView ivTemperatureMinus, AppCompatImageView ivTemperaturePlus, AppCompatImageView ivTopKMinus, AppCompatImageView ivTopKPlus, AppCompatImageView ivTopPMinus, AppCompatImageView ivTopPPlus, AppCompatImageView ivTtsTest, LinearLayout llAltTemperature, LinearLayout llCfm, LinearLayout llHttp, LinearLayout llHttpSpeaker, LinearLayout llLang, LinearLayout llLength, LinearLayout llParams, LinearLayout llRefer, LinearLayout llSpeaker, LinearLayout llSpeed, LinearLayout llTemperature, LinearLayout llTopK, LinearLayout llTopP, RadioGroup rgContentType, RotateLoading loadingTtsTest, ThemeSeekBar seekAltTemperature, ThemeSeekBar seekLength, ThemeSeekBar seekSpeed, ThemeSeekBar seekTemperature, ThemeSeekBar seekTopK, ThemeSeekBar seekTopP, AppCompatSpinner spCfmSolver, AppCompatSpinner spLang, AppCompatSpinner spRefer, AppCompatSpinner spSpeaker, Spinner spType, ThemeSwitch cbLoadSpeakers, ThemeSwitch swLowPrecision, ThemeSwitch swRefineText, Toolbar toolBar, ThemeEditText etCoverUrl, ThemeEditText etHeaders, ThemeEditText etName, ThemeEditText etParams, ThemeEditText etUrl, TextView etTestText, TextView tvAltTemperature, TextView tvCfmStep, TextView tvLength, TextView tvRatio, TextView tvReferLabel, TextView tvSpeed, TextView tvTemperature, TextView tvTopK, TextView tvTopP, TextView tvCfmSolverLabel) {
        this.root = root;
        this.rgMethod = rgMethod;
        this.ivCover = ivCover;
        this.ivMenuDelete = ivMenuDelete;
        this.ivAltTemperatureMinus = ivAltTemperatureMinus;
        this.ivAltTemperaturePlus = ivAltTemperaturePlus;
        this.ivLengthMinus = ivLengthMinus;
        this.ivLengthPlus = ivLengthPlus;
        this.ivSpeedMinus = ivSpeedMinus;
        this.ivSpeedPlus = ivSpeedPlus;
        this.ivTemperatureMinus = ivTemperatureMinus;
        this.ivTemperaturePlus = ivTemperaturePlus;
        this.ivTopKMinus = ivTopKMinus;
        this.ivTopKPlus = ivTopKPlus;
        this.ivTopPMinus = ivTopPMinus;
        this.ivTopPPlus = ivTopPPlus;
        this.ivTtsTest = ivTtsTest;
        this.llAltTemperature = llAltTemperature;
        this.llCfm = llCfm;
        this.llHttp = llHttp;
        this.llHttpSpeaker = llHttpSpeaker;
        this.llLang = llLang;
        this.llLength = llLength;
        this.llParams = llParams;
        this.llRefer = llRefer;
        this.llSpeaker = llSpeaker;
        this.llSpeed = llSpeed;
        this.llTemperature = llTemperature;
        this.llTopK = llTopK;
        this.llTopP = llTopP;
        this.rgContentType = rgContentType;
        this.loadingTtsTest = loadingTtsTest;
        this.seekAltTemperature = seekAltTemperature;
        this.seekLength = seekLength;
        this.seekSpeed = seekSpeed;
        this.seekTemperature = seekTemperature;
        this.seekTopK = seekTopK;
        this.seekTopP = seekTopP;
        this.spCfmSolver = spCfmSolver;
        this.spLang = spLang;
        this.spRefer = spRefer;
        this.spSpeaker = spSpeaker;
        this.spType = spType;
        this.cbLoadSpeakers = cbLoadSpeakers;
        this.swLowPrecision = swLowPrecision;
        this.swRefineText = swRefineText;
        this.toolBar = toolBar;
        this.etCoverUrl = etCoverUrl;
        this.etHeaders = etHeaders;
        this.etName = etName;
        this.etParams = etParams;
        this.etUrl = etUrl;
        this.etTestText = etTestText;
        this.tvAltTemperature = tvAltTemperature;
        this.tvCfmStep = tvCfmStep;
        this.tvLength = tvLength;
        this.tvRatio = tvRatio;
        this.tvReferLabel = tvReferLabel;
        this.tvSpeed = tvSpeed;
        this.tvTemperature = tvTemperature;
        this.tvTopK = tvTopK;
        this.tvTopP = tvTopP;
        this.tvCfmSolverLabel = tvCfmSolverLabel;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
