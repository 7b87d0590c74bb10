/*
 * Reads all characters from the app database, either as a coroutine body or directly through
 * execute. Nothing in invokeSuspend suspends, so the query runs on whichever thread calls it, and
 * the list is returned as the result.
 */
package app.chat.ui2;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.database.AppContainer;
import java.util.ArrayList;

public final class FetchDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public FetchDataCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    /**
     * A null completion leaves no continuation to resume, so this instance is run through
     * execute's direct call.
     */
    public FetchDataCoroutine() {
        this(2, null);
    }

    /** The body on the caller's thread: it never suspends. */
    public final ArrayList execute() {
        return (ArrayList) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchDataCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the other coroutines here, invoke returns the body's result, the list from
        // findAll, rather than Unit.
        return ((FetchDataCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return AppContainer.getDatabase().characterDao().findAll();
    }
}
