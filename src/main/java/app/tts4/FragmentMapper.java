package app.tts4;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

import binding.LayoutBinding;


import files.FileTypes;

import functions.UnaryFunction;

import lambdas.BaseLambda;

import ui.binding.ListLoadingBinding;

/**
 * Variant 0 tests a String against the text file type; every other variant binds
 * ListLoadingBinding to a Fragment's view.
 */
public final class FragmentMapper extends BaseLambda implements UnaryFunction {
    /**
     * Shared variant-0 instance, handed to PathResolver.resolve by UriFileImporter.
     */
    public static final FragmentMapper kMutableListIterator = new FragmentMapper(0);

    // Selects which of the merged lambda bodies this instance runs.
    public final int classId;

    public FragmentMapper(int i) {
        super(1);
        this.classId = i;
    }

    // Every variant binds the same layout to the fragment's view.
    public final LayoutBinding bindView(Fragment fragment) {
        switch (this.classId) {
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return ListLoadingBinding.bind(fragment.d0());
            case 2:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return ListLoadingBinding.bind(fragment.d0());
            case 3:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return ListLoadingBinding.bind(fragment.d0());
            case 4:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return ListLoadingBinding.bind(fragment.d0());
            default:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return ListLoadingBinding.bind(fragment.d0());
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // Variant 0 needs a String argument; any other type throws ClassCastException
                // here.
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                return FileTypes.TEXT.matches(str);
            case 1:
                // Variants 1 to 4 and any unknown id behave the same; bindView itself has no case
                // 0 and falls to default.
                return bindView((Fragment) obj);
            case 2:
                return bindView((Fragment) obj);
            case 3:
                return bindView((Fragment) obj);
            case 4:
                return bindView((Fragment) obj);
            default:
                return bindView((Fragment) obj);
        }
    }
}
