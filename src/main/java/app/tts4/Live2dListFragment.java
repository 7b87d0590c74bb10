/*
 * Loads a share-code source into a picker dialog and lets the user choose which Live2dModel
 * entries to keep. The source arrives through the fragment arguments, and setupView hands it to a
 * fragment-scoped Live2dModelViewModel. That view model fills items and checked, then reports back
 * through errorLiveData or countLiveData, which are routed to UpdateTextLambda. The three buttons
 * share ModelListClickListener and are told apart by kinds 0, 1 and 2. Row check listeners write
 * into the view model's checked list and then call updateFooter, so the footer always reflects the
 * current flags.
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
 * Dialog listing the Live2D models of a share code, to store the checked ones.
 */
public final class Live2dListFragment extends BaseDialogFragment {
    public static final KProperty[] $$delegatedProperties = new KProperty[0];
    /**
     * Built on the first getValue in setupView, so requireContext is only called once the fragment
     * is attached.
     */
    public final Lazy adapter$delegate = LazyKt.lazy(() -> new Live2dModelAdapter(this, requireContext()));
    private DialogRecyclerViewBinding binding;

    /**
     * The fragment manager re-creates fragments through a public no-argument constructor, so state
     * must travel in the arguments and not in fields.
     */
    public Live2dListFragment() {
        super(2131492960, false);
    }

    /**
     * The source is stored in the arguments bundle, so it survives re-creation and is read back in
     * setupView.
     */
    public Live2dListFragment(String source) {
        this();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        setArguments(bundle);
    }

    /**
     * The binding is made from the fragment's view on the first call, so it must not be called
     * before the view exists, because requireView throws then.
     */
    public final DialogRecyclerViewBinding getBinding() {
        if (binding == null) {
            binding = DialogRecyclerViewBinding.bind(requireView());
        }
        return binding;
    }

    /**
     * ViewModelProvider keyed to this fragment returns the same instance on every call, so the
     * listeners and updateFooter all see one shared items and checked list.
     */
    public final Live2dModelViewModel getViewModel() {
        return new ViewModelProvider(this).get(Live2dModelViewModel.class);
    }

    public final Context getDialogContext() {
        return requireContext();
    }

    public final void dismissDialog() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The height is set here because the dialog window exists only once super.onStart has run.
        AppUtils.INSTANCE.setDialogHeight(this, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setupView(View view, Bundle bundle) {
        DialogRecyclerViewBinding binding = getBinding();
        binding.titleBar.setBackgroundColor(ThemeTintKt.primaryColor(this));
        binding.titleBar.setTitle(ltd.finelink.chat.R.string.import_live2d);
        binding.rotateLoading.show();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter((Live2dModelAdapter) adapter$delegate.getValue());
        ThemeTintKt.applyTint(binding.tvCancel);
        // The three buttons get one listener class, and the number picks the button's behaviour
        // inside it.
        binding.tvCancel.setOnClickListener(new ModelListClickListener(this, 0));
        ThemeTintKt.applyTint(binding.tvOk);
        binding.tvOk.setOnClickListener(new ModelListClickListener(this, 1));
        ThemeTintKt.applyTint(binding.tvFooterLeft);
        binding.tvFooterLeft.setOnClickListener(new ModelListClickListener(this, 2));
        // Observing with the fragment as owner means updates are only delivered while it is
        // started, and the observers are removed when it is destroyed.
        UpdateTextLambda onError = new UpdateTextLambda(this, 0);
        getViewModel().errorLiveData.observe(this, onError::invoke);
        UpdateTextLambda onCount = new UpdateTextLambda(this, 1);
        getViewModel().countLiveData.observe(this, onCount::invoke);
        // The arguments are null when the no-argument constructor was used alone, and that case
        // also ends in dismiss.
        String source = getArguments() == null ? null : getArguments().getString("source");
        // A missing or empty source closes the dialog without loading anything.
        if (source == null || source.isEmpty()) {
            dismiss();
        } else {
            getViewModel().importSource(source);
        }
    }

    /** The footer offers to check all while any model is unchecked, else to uncheck all. */
    public final void updateFooter() {
        // Counts the true flags. For example, flags [true, false, true] give 2, which is below the
        // size of 3, so the first format is used; with all three true, the second one is.
        Live2dModelViewModel selection = getViewModel();
        int count = 0;
        for (Boolean isChecked : selection.checked) {
            if (isChecked) {
                count++;
            }
        }
        int format = count < selection.checked.size() ? 2131886801 : 2131886804;
        // The format receives the checked count and the total number of items, in that order.
        getBinding().tvFooterLeft.setText(getString(format, count, selection.items.size()));
    }
}
