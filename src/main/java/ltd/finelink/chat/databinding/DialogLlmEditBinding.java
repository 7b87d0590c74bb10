/*
 * Binds the LLM editor's many views in one constructor pass: each public final field is filled by
 * a findViewById on the given root, and bind only forwards to that constructor. The fields come in
 * groups: the cover, delete icon and name; the type spinner; an API-type row with its own spinner;
 * the URL, key, model and library inputs, each listed after a TextInputLayout; an OpenCL switch; a
 * model-folder row; then seven numeric rows, each a minus icon, a label, a seek bar, a number text
 * and a plus icon; and a loading widget last.
 */
package ltd.finelink.chat.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import ltd.finelink.chat.ui.widget.text.TextInputLayout;
import ltd.finelink.chat.R;
import ltd.finelink.chat.lib.theme.view.ThemeSwitch;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;

/** The LLM editor: cover, name, type, the API or model-folder fields and the sampling settings. */
public final class DialogLlmEditBinding implements ViewBinding {
    /**
     * The layout's root, typed as LinearLayout; getRoot returns this same view.
     */
    public final LinearLayout root;

    public final Toolbar bottomBar;

    public final CoverImageView ivCover;

    public final AppCompatImageView ivMenuDelete;

    public final EditText editName;

    /**
     * A plain View, so only View methods reach it through this field; its concrete class is
     * whatever the layout declares.
     */
    public final View selectorView;

    public final Spinner spinnerType;

    /**
     * Container of the API-type spinner; setting it GONE also takes spinnerApiType off the screen,
     * since a parent's visibility covers its whole subtree.
     */
    public final LinearLayout llApiType;

    public final Spinner spinnerApiType;

    /**
     * The app's own TextInputLayout from its widget package, as the import shows, not a library
     * class.
     */
    public final TextInputLayout tiUrl;

    public final EditText editApiUrl;

    public final TextInputLayout tiKey;

    public final EditText editApiKey;

    public final TextInputLayout tiLib;

    public final EditText editApiModel;

    public final TextInputLayout tiModelLib;

    public final EditText editLib;

    public final ThemeSwitch cbOpencl;

    public final LinearLayout llModelDir;

    public final TextView tvModelDir;

    public final Button btnSelectFolder;

    public final Button btnClearModel;

    /**
     * Only the prefill-chunk row has a container field, so of the seven numeric rows only this one
     * can be shown or hidden as a whole through the binding.
     */
    public final LinearLayout llPrefillChunk;

    public final ImageView ivPrefillChunkMinus;

    public final TextView labelPrefillChunk;

    /**
     * SeekBar progress is an int, so each numeric row's value must map onto whole steps. A float
     * such as temperature or top-p needs a scale chosen by the code that fills the bar.
     */
    public final SeekBar seekPrefillChunk;

    /**
     * A separate TextView for the current number; the SeekBar does not update it, so whoever moves
     * the bar sets this text too.
     */
    public final TextView numPrefillChunk;

    public final ImageView ivPrefillChunkPlus;

    public final ImageView ivPresencePenaltyMinus;

    public final TextView labelPresencePenalty;

    public final SeekBar seekPresencePenalty;

    public final TextView numPresencePenalty;

    public final ImageView ivPresencePenaltyPlus;

    public final ImageView ivFrequencyPenaltyMinus;

    public final TextView labelFrequencyPenalty;

    public final SeekBar seekFrequencyPenalty;

    public final TextView numFrequencyPenalty;

    public final ImageView ivFrequencyPenaltyPlus;

    public final ImageView ivTemperatureMinus;

    public final TextView labelTemperature;

    public final SeekBar seekTemperature;

    public final TextView numTemperature;

    public final ImageView ivTemperaturePlus;

    public final ImageView ivTopKMinus;

    public final TextView labelTopK;

    public final SeekBar seekTopK;

    public final TextView numTopK;

    public final ImageView ivTopKPlus;

    public final ImageView ivMaxTokenMinus;

    public final TextView labelMaxToken;

    public final SeekBar seekMaxToken;

    public final TextView numMaxToken;

    public final ImageView ivMaxTokenPlus;

    public final ImageView ivTopPMinus;

    public final TextView labelTopP;

    public final SeekBar seekTopP;

    public final TextView numTopP;

    public final ImageView ivTopPPlus;

    public final RotateLoading loading;

    /**
     * The cast throws ClassCastException unless the root is a LinearLayout. Each findViewById
     * searches the root and its descendants depth-first; it returns the first match when an id
     * repeats and null when the layout lacks the id. No lookup is checked, so such a field stays
     * null. Assigning to a narrower field type such as Spinner is a generic cast, which throws
     * ClassCastException if the found view has another class.
     */
    public DialogLlmEditBinding(View root) {
        this.root = (LinearLayout) root;
        this.bottomBar = root.findViewById(R.id.bottom_bar);
        this.ivCover = root.findViewById(R.id.ivCover);
        this.ivMenuDelete = root.findViewById(R.id.ivMenuDelete);
        this.editName = root.findViewById(R.id.edit_name);
        this.selectorView = root.findViewById(R.id.selector_view);
        this.spinnerType = root.findViewById(R.id.spinner_type);
        this.llApiType = root.findViewById(R.id.ll_api_type);
        this.spinnerApiType = root.findViewById(R.id.spinner_api_type);
        this.tiUrl = root.findViewById(R.id.ti_url);
        this.editApiUrl = root.findViewById(R.id.edit_api_url);
        this.tiKey = root.findViewById(R.id.ti_key);
        this.editApiKey = root.findViewById(R.id.edit_api_key);
        this.tiLib = root.findViewById(R.id.ti_lib);
        this.editApiModel = root.findViewById(R.id.edit_api_model);
        this.tiModelLib = root.findViewById(R.id.ti_model_lib);
        this.editLib = root.findViewById(R.id.edit_lib);
        this.cbOpencl = root.findViewById(R.id.cb_opencl);
        this.llModelDir = root.findViewById(R.id.ll_model_dir);
        this.tvModelDir = root.findViewById(R.id.tv_model_dir);
        this.btnSelectFolder = root.findViewById(R.id.btn_select_folder);
        this.btnClearModel = root.findViewById(R.id.btn_clear_model);
        this.llPrefillChunk = root.findViewById(R.id.ll_prefill_chunk);
        this.ivPrefillChunkMinus = root.findViewById(R.id.iv_prefill_chunk_minus);
        this.labelPrefillChunk = root.findViewById(R.id.label_prefill_chunk);
        this.seekPrefillChunk = root.findViewById(R.id.seek_prefill_chunk);
        this.numPrefillChunk = root.findViewById(R.id.num_prefill_chunk);
        this.ivPrefillChunkPlus = root.findViewById(R.id.iv_prefill_chunk_plus);
        this.ivPresencePenaltyMinus = root.findViewById(R.id.iv_presence_penalty_minus);
        this.labelPresencePenalty = root.findViewById(R.id.label_presence_penalty);
        this.seekPresencePenalty = root.findViewById(R.id.seek_presence_penalty);
        this.numPresencePenalty = root.findViewById(R.id.num_presence_penalty);
        this.ivPresencePenaltyPlus = root.findViewById(R.id.iv_presence_penalty_plus);
        this.ivFrequencyPenaltyMinus = root.findViewById(R.id.iv_frequency_penalty_minus);
        this.labelFrequencyPenalty = root.findViewById(R.id.label_frequency_penalty);
        this.seekFrequencyPenalty = root.findViewById(R.id.seek_frequency_penalty);
        this.numFrequencyPenalty = root.findViewById(R.id.num_frequency_penalty);
        this.ivFrequencyPenaltyPlus = root.findViewById(R.id.iv_frequency_penalty_plus);
        this.ivTemperatureMinus = root.findViewById(R.id.iv_temperature_minus);
        this.labelTemperature = root.findViewById(R.id.label_temperature);
        this.seekTemperature = root.findViewById(R.id.seek_temperature);
        this.numTemperature = root.findViewById(R.id.num_temperature);
        this.ivTemperaturePlus = root.findViewById(R.id.iv_temperature_plus);
        this.ivTopKMinus = root.findViewById(R.id.iv_top_k_minus);
        this.labelTopK = root.findViewById(R.id.label_top_k);
        this.seekTopK = root.findViewById(R.id.seek_top_k);
        this.numTopK = root.findViewById(R.id.num_top_k);
        this.ivTopKPlus = root.findViewById(R.id.iv_top_k_plus);
        this.ivMaxTokenMinus = root.findViewById(R.id.iv_max_token_minus);
        this.labelMaxToken = root.findViewById(R.id.label_max_token);
        this.seekMaxToken = root.findViewById(R.id.seek_max_token);
        this.numMaxToken = root.findViewById(R.id.num_max_token);
        this.ivMaxTokenPlus = root.findViewById(R.id.iv_max_token_plus);
        this.ivTopPMinus = root.findViewById(R.id.iv_top_p_minus);
        this.labelTopP = root.findViewById(R.id.label_top_p);
        this.seekTopP = root.findViewById(R.id.seek_top_p);
        this.numTopP = root.findViewById(R.id.num_top_p);
        this.ivTopPPlus = root.findViewById(R.id.iv_top_p_plus);
        this.loading = root.findViewById(R.id.loading);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Offers the bind(View) form that other bindings here use, with the same casts and lookups as
     * the constructor.
     */
    public static DialogLlmEditBinding bind(View root) {
        return new DialogLlmEditBinding(root);
    }
}
