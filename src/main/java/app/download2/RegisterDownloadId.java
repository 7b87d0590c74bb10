/*
 * A three-argument coroutine lambda that adds its download id to the service's cancelledIds
 * collection. The mode fixed at construction decides how invoke reads its second argument: mode 1
 * expects a Boolean, and every other mode expects a Unit. invoke either runs the work directly or
 * goes through launch, which builds a fresh instance with the same service and id and runs
 * invokeSuspend at once. Because that never suspends, the id is recorded before the call returns
 * Unit.
 */
package app.download2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;

import ltd.finelink.chat.service.StoreDownloadService;

public final class RegisterDownloadId extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    /**
     * Copied to each fresh instance, except that launch with mode 1 falls to its default branch
     * and builds a mode 5 instance. Every mode records the id the same way, so the outcome
     * matches.
     */
    public final int mode;
    public final StoreDownloadService service;
    /**
     * The id that ends up in cancelledIds, boxed into a Long when added.
     */
    public final long downloadId;

    public RegisterDownloadId(StoreDownloadService storeDownloadService, long j, Continuation continuation, int i) {
        super(3, continuation);
        this.mode = i;
        this.service = storeDownloadService;
        this.downloadId = j;
    }

    /**
     * Each branch copies service and id into a new instance with the caller's continuation and
     * runs its body inline, so it returns Unit rather than a suspension marker.
     */
    public final Object launch(Continuation continuation) {
        switch (mode) {
            case 0: {
                RegisterDownloadId downloadCancel = new RegisterDownloadId(service, downloadId, continuation, 0);
                Unit unit = Unit.INSTANCE;
                downloadCancel.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                RegisterDownloadId downloadCanceled = new RegisterDownloadId(service, downloadId, continuation, 2);
                Unit unit2 = Unit.INSTANCE;
                downloadCanceled.invokeSuspend(unit2);
                return unit2;
            }
            case 3: {
                RegisterDownloadId downloadCancelRemapped = new RegisterDownloadId(service, downloadId, continuation, 3);
                Unit unit3 = Unit.INSTANCE;
                downloadCancelRemapped.invokeSuspend(unit3);
                return unit3;
            }
            case 4: {
                RegisterDownloadId registerDownloadId = new RegisterDownloadId(service, downloadId, continuation, 4);
                Unit unit4 = Unit.INSTANCE;
                registerDownloadId.invokeSuspend(unit4);
                return unit4;
            }
            default: {
                RegisterDownloadId registerDownloadId2 = new RegisterDownloadId(service, downloadId, continuation, 5);
                Unit unit5 = Unit.INSTANCE;
                registerDownloadId2.invokeSuspend(unit5);
                return unit5;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (mode) {
            case 0: {
                // The first argument is cast to CoroutineScope and the second to Unit only as type
                // checks; a value of another type throws ClassCastException before the id is
                // recorded.
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Unit unit = (Unit) obj2;
                return launch((Continuation) obj3);
            }
            case 1: {
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                ((Boolean) obj2).getClass();
                // Unlike the other modes, this branch skips launch and runs a new instance
                // directly, with the same effect.
                RegisterDownloadId registerDownloadId = new RegisterDownloadId(service, downloadId, (Continuation) obj3, 1);
                Unit unit2 = Unit.INSTANCE;
                registerDownloadId.invokeSuspend(unit2);
                return unit2;
            }
            case 2: {
                CoroutineScope coroutineScope3 = (CoroutineScope) obj;
                Unit unit3 = (Unit) obj2;
                return launch((Continuation) obj3);
            }
            case 3: {
                CoroutineScope coroutineScope4 = (CoroutineScope) obj;
                Unit unit4 = (Unit) obj2;
                return launch((Continuation) obj3);
            }
            case 4: {
                CoroutineScope coroutineScope5 = (CoroutineScope) obj;
                Unit unit5 = (Unit) obj2;
                return launch((Continuation) obj3);
            }
            default: {
                CoroutineScope coroutineScope6 = (CoroutineScope) obj;
                Unit unit6 = (Unit) obj2;
                return launch((Continuation) obj3);
            }
        }
    }

    // Every mode records the download id in the service's id set.
    @Override
    public final Object invokeSuspend(Object obj) {
        // Every branch runs synchronously and returns Unit, never COROUTINE_SUSPENDED, so callers
        // get the result at once.
        Unit unit = Unit.INSTANCE;
        int i = mode;
        long j = downloadId;
        StoreDownloadService storeDownloadService = service;
        switch (i) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, so the id is recorded only
                // on a successful resume.
                ResultKt.throwOnFailure(obj);
                storeDownloadService.cancelledIds.add(new Long(j));
                return unit;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                storeDownloadService.cancelledIds.add(new Long(j));
                return unit;
            }
            case 2: {
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                storeDownloadService.cancelledIds.add(new Long(j));
                return unit;
            }
            case 3: {
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                storeDownloadService.cancelledIds.add(new Long(j));
                return unit;
            }
            case 4: {
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                storeDownloadService.cancelledIds.add(new Long(j));
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                storeDownloadService.cancelledIds.add(new Long(j));
                return unit;
            }
        }
    }
}
