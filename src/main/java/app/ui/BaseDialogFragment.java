/*
 * Base for dialog fragments that take a layout id and a transparent-background flag in the
 * constructor. With the flag set, onStart clears the window background and onViewCreated turns the
 * root view into a tap-to-dismiss area. Without the flag, the root gets the theme background color
 * instead. Subclasses fill the view in setupView, which onViewCreated calls last. dismissListener,
 * if set, hears about each dismissal after the base handling.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineStart;


import app.context.AppContextKt;

import app.coroutines.JobOwner;


import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.log.Logger2;

import theme.ThemeColors;


import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.R;

public abstract class BaseDialogFragment extends DialogFragment {
    public static final int DEFAULT_STYLE = 0;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Fixed at construction. It decides both the window background in onStart and the root click
     * or color setup in onViewCreated.
     */
    public final boolean transparentBackground;

    public BaseDialogFragment(int i, boolean z) {
        super(i);
        this.transparentBackground = z;
    }

    /**
     * Builds a JobOwner from the fragment's lifecycle scope, the IO dispatcher,
     * CoroutineStart.DEFAULT and the Main dispatcher, with the passed function as the body.
     */
    public static JobOwner launchInLifecycle(BaseDialogFragment baseDialogFragment, Function2 function2) {
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(baseDialogFragment);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        baseDialogFragment.getClass();
        Intrinsics.checkNotNullParameter(lifecycleScope, "scope");
        Intrinsics.checkNotNullParameter(dispatcher, "context");
        return new JobOwner(lifecycleScope, dispatcher, CoroutineStart.DEFAULT, Dispatchers.getMain(), function2);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog and getWindow can both return null, so each is checked before the background
        // is replaced.
        if (this.transparentBackground) {
            Dialog dialog = getDialog();
            Window window = dialog != null ? dialog.getWindow() : null;
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.transparentBackground) {
            // setOnClickListener marks the view clickable even with a null listener. Taps on
            // dialog_item_view are therefore consumed there, and only taps outside it reach the
            // root listener that dismisses.
            View findViewById = view.findViewById(R.id.dialog_item_view);
            if (findViewById != null) {
                findViewById.setOnClickListener(null);
            }
            view.setOnClickListener(v -> dismiss());
        } else {
            view.setBackgroundColor(ThemeColors.backgroundColor(AppContextKt.getAppContext()));
        }
        // setupView runs after the base setup, so a subclass can still override the root's click
        // listener or color.
        setupView(view, bundle);
    }

    @Override
    public final void show(FragmentManager fragmentManager, String str) {
        Throwable error = null;
        Intrinsics.checkNotNullParameter(fragmentManager, "manager");
        // Any Throwable from the transaction or from super.show is caught and logged with the tag. A
        // failed show never reaches the caller.
        try {
            // Removing this fragment first keeps an instance that is already added from being
            // added twice by super.show.
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager, str);
        } catch (Throwable th) {
            error = th;
        }
        if (error != null) {
            Logger2 logger2 = Logger2.INSTANCE;
            Logger2.log("显示对话框失败 tag:" + str, error, false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The external listener is called only after super.onDismiss has run.
        super.onDismiss(dialog);
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Called once per created view, from onViewCreated, with the same view and saved state.
     */
    public abstract void setupView(View view, Bundle bundle);
}
