package app.live2d2;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.data.dao.ModelMotionDao;
import app.database.AppContainer;
import app.ui.SpinnerOption;
import app.support.JsonHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import ltd.finelink.chat.data.entities.ModelMotion;

/**
 * A coroutine body that replaces the stored motion rows for one key with the given spinner
 * options. It deletes every row for activityId first, builds one ModelMotion per option, logs them
 * as JSON and inserts them in a single batch.
 */
public final class SaveMotionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long activityId;
    public final List motions;

    public SaveMotionsCoroutine(long j, List list, Continuation continuation) {
        super(2, continuation);
        this.activityId = j;
        this.motions = list;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveMotionsCoroutine(this.activityId, this.motions, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SaveMotionsCoroutine saveMotionsCoroutine = (SaveMotionsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveMotionsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The delete runs before anything is built, so an empty motions list leaves the key with
        // no rows at all.
        AppContainer.getDatabase().modelMotionDao().deleteById(this.activityId);
        ArrayList arrayList = new ArrayList();
        long currentTimeMillis = System.currentTimeMillis();
        Iterator it = this.motions.iterator();
        while (it.hasNext()) {
            SpinnerOption spinnerOption = (SpinnerOption) it.next();
            String str = spinnerOption.label;
            String string = String.valueOf(spinnerOption.id);
            long j = this.activityId;
            // The first constructor argument starts at the current time and grows by one per
            // option, so each row gets a distinct value. For example, a start of 1000 with three
            // options gives 1000, 1001 and 1002.
            long j2 = currentTimeMillis + 1;
            // The option id is stored as its decimal string. The last argument is a fresh clock
            // reading taken separately for each row.
            ModelMotion modelMotion = new ModelMotion(currentTimeMillis, j, str, string, System.currentTimeMillis());
            currentTimeMillis = j2;
            arrayList.add(modelMotion);
        }
        Log.d("saveMotion", JsonHolder.getRuleGson().toJson(arrayList));
        // The insert is skipped for an empty list, and the DAO receives an array copy of all built
        // rows at once.
        if (!arrayList.isEmpty()) {
            ModelMotionDao modelMotionDao = AppContainer.getDatabase().modelMotionDao();
            ModelMotion[] modelMotionArr = (ModelMotion[]) arrayList.toArray(new ModelMotion[0]);
            modelMotionDao.insertModelMotions(Arrays.copyOf(modelMotionArr, modelMotionArr.length));
        }
        return Unit.INSTANCE;
    }
}
