/*
 * Saves the user's selection. It walks the view model's checked flags in step with its items,
 * collects every item whose flag is true, and inserts them all into the local TTS table in one DAO
 * call. The checked list must line up index by index with items, as TtsRefreshCoroutine fills it,
 * and invoke runs the whole body at once without suspending.
 */
package app.tts4;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.data.dao.LocalTtsDao;
import app.database.AppContainer;

import ltd.finelink.chat.data.entities.LocalTTS;

public final class TtsFilterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TtsPickerViewModel viewModel;

    public TtsFilterCoroutine(TtsPickerViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TtsFilterCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TtsFilterCoroutine coroutine = (TtsFilterCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = new ArrayList();
        Iterator it = this.viewModel.checked.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            // Guards against the index wrapping negative past Integer.MAX_VALUE elements;
            // throwIndexOverflow throws, so the throw null after it is never reached.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (((Boolean) next).booleanValue()) {
                // Flags and items share indices, so checked [true, false, true] collects the first
                // and third items.
                arrayList.add(this.viewModel.items.get(i));
            }
            i = i2;
        }
        LocalTtsDao dao = AppContainer.getDatabase().localTtsDao();
        // The list becomes an array for the DAO's vararg insert; when nothing is checked, an empty
        // array is passed.
        LocalTTS[] array = (LocalTTS[]) arrayList.toArray(new LocalTTS[0]);
        dao.insert(Arrays.copyOf(array, array.length));
        return Unit.INSTANCE;
    }
}
