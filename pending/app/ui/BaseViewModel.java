package app.ui;

import app.tts.TtsSupport;

import E8.H_2;
import E8.u_2;
import E8.x_2;
import E8.y_2;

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
        n3.c_2.l(application, "application");
    }

    /**
     * The job lives in viewModelScope and is cancelled when the ViewModel is cleared. It always
     * starts with H_2.b and DEFAULT. Only bit 8 of i is read, and when it is set the passed
     * dispatcher is ignored.
     */
    public static JobOwner launchInViewModel(BaseViewModel baseViewModel, d_2 dispatcher, Function2 function2, int i) {
        u_2 executeContext = dispatcher;
        x_2 viewModelScope = ViewModelKt.getViewModelScope(baseViewModel);
        d_2 context = H_2.b;
        y_2 start = y_2.DEFAULT;
        // bit 8 set: no execute context was passed, use the default one
        if ((i & 8) != 0) {
            executeContext = p_2.a;
        }
        baseViewModel.getClass();
        n3.c_2.l(viewModelScope, "scope");
        n3.c_2.l(context, "context");
        n3.c_2.l(executeContext, "executeContext");
        JobOwnerCompanion companion = JobOwner.Companion;
        return TtsSupport.launch(viewModelScope, context, start, executeContext, function2);
    }

    public final Context getContext() {
        return (Context) appContextLazy.getValue();
    }
}
