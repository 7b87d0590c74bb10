/*
 * Saves one Live2D model row to the database from a coroutine. invoke() builds a fresh copy bound
 * to the given continuation and runs invokeSuspend. invokeSuspend checks the DAO for the model's
 * id, then inserts or updates.
 */
package app.live2d;

import app.database.AppContainer;
import app.data.dao.Live2dModelDao;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ltd.finelink.chat.data.entities.Live2dModel;

/**
 * The editor's save job: the model row is inserted, or updated when its id is already stored.
 * Its result is the saved model.
 */
public final class SaveModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Live2dModel model;

    public SaveModelCoroutine(Live2dModel model, Continuation completion) {
        super(2, completion);
        this.model = model;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SaveModelCoroutine(this.model, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveModelCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in on resume is rethrown here, before any database work.
        ResultKt.throwOnFailure(result);
        Live2dModelDao dao = AppContainer.getDatabase().live2dModelDao();
        // The id lookup picks the call: no stored row means insert, and a stored row means update.
        // Either way the same model object is returned.
        if (dao.getById(model.getId()) == null) {
            dao.insert(model);
        } else {
            dao.update(model);
        }
        return model;
    }
}
