/*
 * Sets up either a file-picker options object or the LLM edit dialog's form, chosen by the mode
 * fixed at construction. Mode 0 receives a DialogOptions and fills in its mode and title. Every
 * other mode receives an LLM and copies it into the dialog's binding: spinner lists, the selected
 * type and API, type-specific fields, cover, name and the numeric sampling settings with their
 * seek bars. Along the way it writes dialog state that later steps read (modelDirPath,
 * coverPicked, cover). The dialog must be attached, because requireContext throws otherwise.
 */
package app.llm.ui;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.coroutine.AppUtils;
import app.database.AppContainer;
import app.filebrowser.DialogOptions;
import app.ui.SpinnerOption;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;

import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.lib.theme.view.ThemeSwitch;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.TextInputLayout;

import ltd.finelink.chat.databinding.DialogLlmEditBinding;

public final class LlmEditSetupLambda extends Lambda implements Function1 {
    public final int mode;
    public final LlmEditDialog fragment;

    public LlmEditSetupLambda(LlmEditDialog fragment, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object input) {
        Unit unit = Unit.INSTANCE;
        final int i = this.mode;
        LlmEditDialog llmEditDialog = this.fragment;

        // Java picks the branch by value, not position, so the leading default still only handles
        // modes other than 0.
        switch (i) {
            default: {
                final LLM localModel;
                Unit unit2;
                localModel = (LLM)input;
                // The API-type list carries ids 0 to 6, and these ids are matched against the
                // model's API type further down; for example, API type 3 selects the fourth entry.
                llmEditDialog.nameItems.add(new SpinnerOption(0L, "local"));
                llmEditDialog.nameItems.add(new SpinnerOption(1L, "openai"));
                llmEditDialog.nameItems.add(new SpinnerOption(2L, "mistral"));
                llmEditDialog.nameItems.add(new SpinnerOption(3L, "ollama"));
                llmEditDialog.nameItems.add(new SpinnerOption(4L, "zhipu"));
                llmEditDialog.nameItems.add(new SpinnerOption(5L, "dashscope"));
                llmEditDialog.nameItems.add(new SpinnerOption(6L, "Claude"));
                final Context context = llmEditDialog.requireContext();
                final Context context1 = context;
                // The adapter wraps the nameItems list itself, so the spinner shows whatever that
                // list holds when it is drawn.
                final ArrayAdapter apiAdapter = new ArrayAdapter(context1, 17367048, llmEditDialog.nameItems);
                apiAdapter.setDropDownViewResource(17367049);
                final DialogLlmEditBinding binding = llmEditDialog.getBinding();
                binding.spinnerApiType.setAdapter(apiAdapter);
                // typeItems is cleared before refilling, so running the setup again does not
                // duplicate the three type entries.
                llmEditDialog.typeItems.clear();
                final ArrayList arrayList = llmEditDialog.typeItems;
                final int i2 = 1;
                // Each label comes from TYPE_NAMES under the type number; checkNotNull throws if a
                // number has no label, so all three of types 1, 2 and 3 must be present there.
                final Object label1 = LlmEditDialog.TYPE_NAMES.get(i2);
                Intrinsics.checkNotNull(label1);
                arrayList.add(new SpinnerOption(i2, (String)label1));
                final ArrayList arrayList2 = llmEditDialog.typeItems;
                final int i3 = 2;
                final Object label2 = LlmEditDialog.TYPE_NAMES.get(i3);
                Intrinsics.checkNotNull(label2);
                arrayList2.add(new SpinnerOption(i3, (String)label2));
                final ArrayList arrayList3 = llmEditDialog.typeItems;
                final int i4 = 3;
                final Object label3 = LlmEditDialog.TYPE_NAMES.get(i4);
                Intrinsics.checkNotNull(label3);
                arrayList3.add(new SpinnerOption(i4, (String)label3));
                final Context context2 = llmEditDialog.requireContext();
                final Context context3 = context2;
                final ArrayAdapter adapter = new ArrayAdapter(context3, 17367048, llmEditDialog.typeItems);
                adapter.setDropDownViewResource(17367049);
                final DialogLlmEditBinding binding2 = llmEditDialog.getBinding();
                binding2.spinnerType.setAdapter(adapter);
                // This is a linear search for the entry whose id equals the model's type, and the
                // result is -1 when none matches. Only types 1 to 3 are listed, so a type-0 model
                // ends at -1 and its spinner keeps the adapter's default first entry.
                int typeIndex = 0;
                final Iterator typeIterator = llmEditDialog.typeItems.iterator();
                while (true) {
                    if (!typeIterator.hasNext()) {
                        typeIndex = -1;
                        break;
                    }
                    // The long id is cast to int before the comparison; type 2, for instance,
                    // matches the second entry and gives index 1.
                    if ((int) ((SpinnerOption) typeIterator.next()).id == localModel.getType()) {
                        break;
                    }
                    typeIndex++;
                }
                if (typeIndex >= 0) {
                    binding2.spinnerType.setSelection(typeIndex);
                }
                // The path is stored even when blank, while the text view is set only for a
                // non-blank path, so a blank path leaves the view's existing text in place.
                llmEditDialog.modelDirPath = localModel.getLocal();
                final String local = localModel.getLocal();
                if (local != null && !StringsKt.isBlank(local)) {
                    binding2.tvModelDir.setText(localModel.getLocal());
                }
                // a model that is already in the store keeps its type and source
                final boolean stored = localModel.getId() != 0L && AppContainer.getDatabase().llmDao().findById(localModel.getId()) != null;
                llmEditDialog.coverPicked = stored;
                if (stored) {
                    // A touch listener that returns true consumes every touch, so the type spinner
                    // cannot be opened; the lowered alpha shows it as disabled.
                    binding2.spinnerType.setOnTouchListener((v, event) -> true);
                    binding2.spinnerType.setAlpha(0.5f);
                    final View selectorView = binding2.selectorView;
                    selectorView.setClickable(false);
                    selectorView.setAlpha(0.4f);
                }
                // Each type reveals only its own group of fields, and any type outside 0 to 3
                // reveals none of these groups.
                if (localModel.getType() == 1) {
                    final TextInputLayout tiLib = binding2.tiLib;
                    AppUtils.makeVisible(tiLib);
                    final TextInputLayout tiUrl = binding2.tiUrl;
                    AppUtils.makeVisible(tiUrl);
                    final TextInputLayout tiKey = binding2.tiKey;
                    AppUtils.makeVisible(tiKey);
                    final LinearLayout llApiType = binding2.llApiType;
                    AppUtils.makeVisible(llApiType);
                    // For API models the lib value fills the model field and the path value fills
                    // the URL field, so the same LLM fields carry different meanings depending on
                    // the type.
                    binding2.editApiModel.setText(localModel.getLib());
                    binding2.editApiKey.setText(localModel.getApiKey());
                    binding2.editApiUrl.setText(localModel.getPath());
                    // If no API option has the model's API type, the index resets to 0 rather than
                    // -1, so the first option, "local", is selected instead of being skipped.
                    final int size = llmEditDialog.nameItems.size();
                    int apiIndex = 0;
                    while (true) {
                        if (apiIndex >= size) {
                            apiIndex = 0;
                            break;
                        }
                        if (((SpinnerOption)llmEditDialog.nameItems.get(apiIndex)).id == localModel.getApiType()) {
                            break;
                        }
                        apiIndex++;
                    }
                    binding2.spinnerApiType.setSelection(apiIndex);
                }
                else if (localModel.getType() == 2) {
                    // OpenCL applies only to type 2, and its switch is set from the saved flag.
                    final ThemeSwitch swOpenclMode = binding2.cbOpencl;
                    AppUtils.makeVisible(swOpenclMode);
                    binding2.cbOpencl.setChecked(localModel.getUseOpencl());
                    final TextInputLayout tiModelLib = binding2.tiModelLib;
                    AppUtils.makeVisible(tiModelLib);
                    final LinearLayout llModelDir = binding2.llModelDir;
                    AppUtils.makeVisible(llModelDir);
                    binding2.editLib.setText(localModel.getLib());
                }
                else if (localModel.getType() == 0) {
                    // Only type 0 shows the prefill-chunk row, although the chunk text and seek
                    // bar are filled below for every type.
                    final LinearLayout llPrefillChunk = binding2.llPrefillChunk;
                    AppUtils.makeVisible(llPrefillChunk);
                    final TextInputLayout tiModelLib2 = binding2.tiModelLib;
                    AppUtils.makeVisible(tiModelLib2);
                    final LinearLayout llModelDir2 = binding2.llModelDir;
                    AppUtils.makeVisible(llModelDir2);
                    binding2.editLib.setText(localModel.getLib());
                }
                else if (localModel.getType() == 3) {
                    final TextInputLayout tiModelLib3 = binding2.tiModelLib;
                    AppUtils.makeVisible(tiModelLib3);
                    final LinearLayout llModelDir3 = binding2.llModelDir;
                    AppUtils.makeVisible(llModelDir3);
                    binding2.editLib.setText(localModel.getLib());
                }
                // The delete icon appears only when the model has a cover; CoverImageView.load
                // also receives the name, alongside the cover.
                llmEditDialog.cover = localModel.getCover();
                final CoverImageView ivCover = binding2.ivCover;
                ivCover.load(localModel.getCover(), localModel.getName(), null);
                if (llmEditDialog.cover != null) {
                    final AppCompatImageView ivMenuDelete = binding2.ivMenuDelete;
                    AppUtils.makeVisible(ivMenuDelete);
                }
                binding2.editName.setText(localModel.getName());
                if (localModel.getPrefillChunk() > 0) {
                    binding2.numPrefillChunk.setText(String.valueOf(localModel.getPrefillChunk()));
                    // The seek position is log2(chunk / 16) + 1 with integer division first. For
                    // example, a chunk of 256 gives 256 / 16 = 16, log2 of 16 is 4, so the
                    // progress is 5.
                    binding2.seekPrefillChunk.setProgress((int)(Math.log(localModel.getPrefillChunk() / 16) / Math.log(2.0) + 1));
                }
                else {
                    // A zero or negative chunk shows a string resource in the number field, and
                    // the seek bar gets the raw value.
                    binding2.numPrefillChunk.setText(llmEditDialog.getString(2131886948));
                    binding2.seekPrefillChunk.setProgress(localModel.getPrefillChunk());
                }
                binding2.numTopK.setText(String.valueOf(localModel.getTopK()));
                binding2.numTopP.setText(String.valueOf(localModel.getTopP()));
                binding2.numTemperature.setText(String.valueOf(localModel.getTemperature()));
                binding2.numPresencePenalty.setText(String.valueOf(localModel.getPresencePenalty()));
                // The penalties, temperature and top-p map to seek positions as value × 10 − 1,
                // truncated; a penalty of 0.5 gives 5 − 1 = 4.
                binding2.seekPresencePenalty.setProgress((int)(localModel.getPresencePenalty() * 10) - 1);
                binding2.numFrequencyPenalty.setText(String.valueOf(localModel.getFrequencyPenalty()));
                binding2.seekFrequencyPenalty.setProgress((int)(localModel.getFrequencyPenalty() * 10) - 1);
                binding2.seekTemperature.setProgress((int)(localModel.getTemperature() * 10) - 1);
                // Top-k is offset by 1 and max tokens by 10, so top-k 40 gives 39 and max tokens
                // 2048 gives 2038.
                binding2.seekTopK.setProgress(localModel.getTopK() - 1);
                binding2.seekMaxToken.setProgress(localModel.getMaxToken() - 10);
                binding2.seekTopP.setProgress((int)(localModel.getTopP() * 10) - 1);
                unit2 = unit;
                return unit2;
            }

            case 0: {
                final DialogOptions launch;
                launch = (DialogOptions)input;
                // For a picker request, the setup only fixes the options' mode at 0 and sets the
                // title from a string resource.
                launch.mode = 0;
                launch.title = llmEditDialog.getString(2131886558);
                return unit;
            }
        }
    }
}
