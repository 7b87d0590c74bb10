/*
 * Collects the view model's selected Live2dModel entries and inserts them into Live2dModelDao in
 * one call. The checked list decides selection by index and items supplies the model at that
 * index, so the two must be aligned. create and invoke make a fresh copy bound to the same view
 * model and run its body without suspending.
 */
package app.tts4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.jvm.functions.Function2;

import app.data.dao.Live2dModelDao;
import app.database.AppContainer;
import ltd.finelink.chat.data.entities.Live2dModel;

public final class SaveSelectedModelsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Live2dModelViewModel viewModel;

    public SaveSelectedModelsCoroutine(Live2dModelViewModel receiver, Continuation completion) {
        super(2, completion);
        this.viewModel = receiver;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SaveSelectedModelsCoroutine coroutine = new SaveSelectedModelsCoroutine(this.viewModel, completion);
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SaveSelectedModelsCoroutine coroutine = (SaveSelectedModelsCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ArrayList models = new ArrayList<>();
        Live2dModelViewModel viewModel = this.viewModel;
        Iterator iterator = viewModel.checked.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Object isSelected = iterator.next();
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Example: checked [false, true, true] adds items 1 and 2; an index past the end of
            // items throws from get. The branch above is reached only if the int counter wraps.
            if ((Boolean) isSelected) {
                models.add(viewModel.items.get(i));
            }
            i = i2;
        }
        Live2dModelDao dao = AppContainer.getInstance().live2dModelDao();
        Live2dModel[] live2dModelArr = (Live2dModel[]) models.toArray(new Live2dModel[0]);
        // All selected models go in as one varargs array copied from the list's array; with
        // nothing selected, insert receives an empty array.
        dao.insert(Arrays.copyOf(live2dModelArr, live2dModelArr.length));
        return Unit.INSTANCE;
    }
}
