/*
 * Offers the same picker flow for TTSSpeaker voices. The share-code source in the arguments is
 * passed to a fragment-scoped SpeakerSelection. Its importError and countLiveData are observed
 * through SpeakerStateObserver kinds 0 and 1. The cancel, OK and footer buttons share
 * SpeakerPanelClickListener, told apart by kinds 0, 1 and 2. SpeakerCheckedListener writes row
 * flags into checkedStates and calls updateUi to recount.
 */
package app.tts4;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import databinding.DialogRecyclerViewBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import app.ui.BaseDialogFragment;
import theme.ThemeTintKt;
import utils.AppUtils;

/**
 * Dialog listing the voices (TTSSpeaker) of a share code, to store the checked ones.
 */
public final class ModelDownloadFragment extends BaseDialogFragment {
    public static final KProperty[] $$delegatedProperties = new KProperty[0];
    /**
     * The adapter is built lazily in setupView, so requireContext runs only after the fragment is
     * attached.
     */
    public final Lazy adapterLazy = LazyKt.lazy(() -> new SpeakerAdapter(this, requireContext()));
    private DialogRecyclerViewBinding binding;

    /**
     * A public no-argument constructor lets the fragment manager re-create the dialog, with the
     * source coming back from the arguments.
     */
    public ModelDownloadFragment() {
        super(2131492960, false);
    }

    /**
     * Storing the source in the arguments lets it survive re-creation.
     */
    public ModelDownloadFragment(String source) {
        this();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        setArguments(bundle);
    }

    /**
     * The binding is made on the first call from the existing view, and requireView throws if
     * there is no view yet.
     */
    public final DialogRecyclerViewBinding getBinding() {
        if (binding == null) {
            binding = DialogRecyclerViewBinding.bind(requireView());
        }
        return binding;
    }

    /**
     * ViewModelProvider returns the same SpeakerSelection for this fragment on every call, so
     * every caller shares one speakers and checkedStates list.
     */
    public final SpeakerSelection getSelection() {
        return new ViewModelProvider(this).get(SpeakerSelection.class);
    }

    public final Context getActivityContext() {
        return requireContext();
    }

    public final void dismissSelection() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The height is applied after super.onStart, once the dialog window exists.
        AppUtils.INSTANCE.setDialogHeight(this, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setupView(View view, Bundle bundle) {
        DialogRecyclerViewBinding binding = getBinding();
        binding.titleBar.setBackgroundColor(ThemeTintKt.primaryColor(this));
        binding.titleBar.setTitle(ltd.finelink.chat.R.string.import_speaker);
        binding.rotateLoading.show();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter((SpeakerAdapter) adapterLazy.getValue());
        ThemeTintKt.applyTint(binding.tvCancel);
        binding.tvCancel.setOnClickListener(new SpeakerPanelClickListener(this, 0));
        ThemeTintKt.applyTint(binding.tvOk);
        binding.tvOk.setOnClickListener(new SpeakerPanelClickListener(this, 1));
        ThemeTintKt.applyTint(binding.tvFooterLeft);
        binding.tvFooterLeft.setOnClickListener(new SpeakerPanelClickListener(this, 2));
        // The observers are tied to this fragment's lifecycle and stop when it is destroyed.
        SpeakerStateObserver onError = new SpeakerStateObserver(this, 0);
        getSelection().importError.observe(this, onError::invoke);
        SpeakerStateObserver onCount = new SpeakerStateObserver(this, 1);
        getSelection().countLiveData.observe(this, onCount::invoke);
        // With no arguments, source is null and the dialog closes.
        String source = getArguments() == null ? null : getArguments().getString("source");
        // A missing or empty source closes the dialog without loading anything.
        if (source == null || source.isEmpty()) {
            dismiss();
        } else {
            getSelection().importSource(source);
        }
    }

    /** The footer offers to check all while any voice is unchecked, else to uncheck all. */
    public final void updateUi() {
        SpeakerSelection selection = getSelection();
        int count = 0;
        // Counts the true flags. For example, [true, false] gives 1 < 2 and the first format;
        // [true, true] gives the second.
        for (Boolean isChecked : selection.checkedStates) {
            if (isChecked) {
                count++;
            }
        }
        int format = count < selection.checkedStates.size() ? 2131886801 : 2131886804;
        // The format receives the checked count and then the number of voices.
        getBinding().tvFooterLeft.setText(getString(format, count, selection.speakers.size()));
    }
}
