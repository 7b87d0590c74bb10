/*
 * Holds three small three-argument suspend lambdas that work on one FileManageViewModel, chosen by
 * type. Type 1 takes a List as its second argument and posts it to the view model's filesLiveData,
 * with null replaced by an empty list. Types 0 and 2 take a Throwable as their second argument and
 * show its localized message as a toast on the app context. invoke builds a fresh instance of the
 * matching type, stores the argument in L$0 and runs its body straight away; the first argument is
 * ignored.
 */
package app.filebrowser;

import java.util.List;

import app.support.ToastUtil;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class LoadFilesCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Carries the argument from invoke into invokeSuspend: a Throwable for types 0 and 2, a List
     * for type 1. For types 0 and 2 it must be set before invokeSuspend runs, or reading the
     * message throws NullPointerException.
     */
    public Object L$0;
    public final int type;
    public final FileManageViewModel this$0;

    /**
     * Type 0 makes a type 0 instance; every other type makes a type 2 instance, and both kinds
     * show the same toast.
     */
    public final Object resumeWithError(Throwable th, Continuation completion) {
        Unit unit = Unit.INSTANCE;
        FileManageViewModel viewModel = this.this$0;
        switch (this.type) {
            case 0: {
                LoadFilesCoroutine loadFilesCoroutine = new LoadFilesCoroutine(viewModel, completion, 0);
                loadFilesCoroutine.L$0 = th;
                // The result of invokeSuspend is dropped and Unit returned; the body has no
                // suspension point, so it finishes within this call.
                loadFilesCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                LoadFilesCoroutine loadFilesCoroutine = new LoadFilesCoroutine(viewModel, completion, 2);
                loadFilesCoroutine.L$0 = th;
                loadFilesCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.type) {
            case 0:
                return resumeWithError((Throwable) obj2, (Continuation) obj3);
            case 1: {
                List list = (List) obj2;
                LoadFilesCoroutine loadFilesCoroutine = new LoadFilesCoroutine(this.this$0, (Continuation) obj3, 1);
                loadFilesCoroutine.L$0 = list;
                Unit unit = Unit.INSTANCE;
                loadFilesCoroutine.invokeSuspend(unit);
                return unit;
            }
            default:
                return resumeWithError((Throwable) obj2, (Continuation) obj3);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Unit unit = Unit.INSTANCE;
        FileManageViewModel viewModel = this.this$0;
        switch (this.type) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                ToastUtil.show(viewModel.getAppContext(), ((Throwable) this.L$0).getLocalizedMessage());
                return unit;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                List list = (List) this.L$0;
                // postValue may be called from any thread; the value reaches observers later on
                // the main thread, and if several posts arrive before then, only the last one is
                // delivered.
                viewModel.filesLiveData.postValue(list == null ? EmptyList.INSTANCE : list);
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                ToastUtil.show(viewModel.getAppContext(), ((Throwable) this.L$0).getLocalizedMessage());
                return unit;
            }
        }
    }

    public LoadFilesCoroutine(FileManageViewModel fileManageViewModel, Continuation completion, int i) {
        // Arity 3 matches the three arguments that invoke takes.
        super(3, completion);
        this.type = i;
        this.this$0 = fileManageViewModel;
    }
}
