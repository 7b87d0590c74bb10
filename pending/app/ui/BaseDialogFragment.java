package app.ui;

import app.tts.TtsSupport;

import app.download3.ClickDispatcher;

import app.context.AppContextKt;

import app.coroutines.JobOwner;

import app.coroutine.JobOwnerCompanion;

import E8.H_2;

import K8.d_2;

import log.Logger2;

import theme.ThemeColors;
import theme.ThemeConfig;

import c7.p_2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.J_2;
import androidx.fragment.app.l_2;
import androidx.fragment.app.n_2;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.R;

/**
 * Base for dialog fragments whose content is filled in by setupView. When transparentBackground is
 * true, the window background is cleared and taps on the root view go to a ClickDispatcher.
 */
public abstract class BaseDialogFragment extends n_2 {
    public static final int DEFAULT_STYLE = 0;
    public DialogInterface.OnDismissListener dismissListener;
    public final boolean transparentBackground;

    public BaseDialogFragment(int i, boolean z) {
        super(i);
        Y0 = new androidx.fragment.app.i_2(this, 0);
        Z0 = new androidx.fragment.app.j_2(this);
        a1 = new androidx.fragment.app.k_2(this);
        b1_3 = 0;
        c1 = 0;
        d1 = true;
        e1 = true;
        f1 = -1;
        h1 = new l_2(this);
        m1 = false;
        this.transparentBackground = z;
    }

    /**
     * The job is bound to the fragment's lifecycleScope, so it is cancelled when that lifecycle is
     * destroyed.
     */
    public static JobOwner launchInLifecycle(BaseDialogFragment baseDialogFragment, Function2 function2) {
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(baseDialogFragment);
        d_2 dispatcher = H_2.b;
        baseDialogFragment.getClass();
        n3.c_2.l(lifecycleScope, "scope");
        n3.c_2.l(dispatcher, "context");
        JobOwnerCompanion companion = JobOwner.Companion;
        return TtsSupport.launchWithDefaults(lifecycleScope, dispatcher, new SuspendingInvoker(function2, null), 12);
    }

    @Override // androidx.fragment.app.n_2
    public final void I(Bundle bundle) {
        super.I(bundle);
    }

    @Override // androidx.fragment.app.n_2
    public void T() {
        super.T();
        // Only the dialog window's background changes. With no dialog or no window, nothing
        // happens.
        if (this.transparentBackground) {
            Dialog dialog = this.i1;
            Window window = dialog != null ? dialog.getWindow() : null;
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Override // androidx.fragment.app.n_2
    public final void V(View view, Bundle bundle) {
        n3.c_2.l(view, "view");
        if (this.transparentBackground) {
            // Passing a null listener still makes the item clickable. Taps on the item are
            // consumed there and never reach the root view's listener.
            View findViewById = view.findViewById(R.id.dialog_item_view);
            if (findViewById != null) {
                findViewById.setOnClickListener(null);
            }
            view.setOnClickListener(new ClickDispatcher(this, 7));
        } else {
            int mode = ThemeConfig.mode;
            view.setBackgroundColor(ThemeColors.backgroundColor(AppContextKt.getAppContext()));
        }
        setupView(view, bundle);
    }

    @Override // androidx.fragment.app.n_2
    public final void o0(J_2 fragmentManager, String str) {
        Object result;
        n3.c_2.l(fragmentManager, "manager");
        // Any Throwable from the transaction or from super.o0 is caught and logged with the tag. A
        // failed show never reaches the caller.
        try {
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.h(this);
            transaction.f(false);
            super.o0(fragmentManager, str);
            result = p_2.a;
        } catch (Throwable th) {
            result = y3.e_2.n(th);
        }
        Throwable error = c7.j_2.a(result);
        if (error != null) {
            Logger2 logger2 = Logger2.INSTANCE;
            Logger2.log("显示对话框失败 tag:" + str, error, 4);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        n3.c_2.l(dialog, "dialog");
        super.onDismiss(dialog);
        // The optional external listener runs only after the base dismissal handling has finished.
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public abstract void setupView(View view, Bundle bundle);
}
