package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import app.tts.TtsSupport;

import E8.H_2;
import E8.u_2;

import J8.p_2;

import app.coroutine.JobOwnerCompanion;

import app.coroutines.JobOwner;

import app.dispatch.DispatchFunction;

import K8.d_2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import c7.l_2;

import kotlin.jvm.functions.Function2;

import xb.n_2;

public class BaseViewModel extends AndroidViewModel {
    /**
     * The context is resolved once, on the first getContext call.
     */
    public final l_2 appContextLazy = n_2.y(new DispatchFunction(this, 18));

    public BaseViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * The job lives in viewModelScope and is cancelled when the ViewModel is cleared. It always
     * starts with H_2.b and DEFAULT. Only bit 8 of i is read, and when it is set the passed
     * dispatcher is ignored.
     */
    public static JobOwner launchInViewModel(BaseViewModel baseViewModel, d_2 dispatcher, Function2 function2, int i) {
        u_2 executeContext = dispatcher;
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(baseViewModel);
        d_2 context = H_2.b;
        CoroutineStart start = CoroutineStart.DEFAULT;
        // bit 8 set: no execute context was passed, use the default one
        if ((i & 8) != 0) {
            executeContext = p_2.a;
        }
        baseViewModel.getClass();
        Intrinsics.checkNotNullParameter(viewModelScope, "scope");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(executeContext, "executeContext");
        JobOwnerCompanion companion = JobOwner.Companion;
        return TtsSupport.launch(viewModelScope, context, start, executeContext, function2);
    }

    public final Context getContext() {
        return (Context) appContextLazy.getValue();
    }
}
