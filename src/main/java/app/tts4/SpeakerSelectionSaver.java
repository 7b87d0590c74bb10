/*
 * Saves the user's speaker choices as a coroutine body. invoke makes a fresh instance and runs
 * invokeSuspend on it directly. That method walks selection.checked and selection.speakers side by
 * side by index and gathers each speaker whose flag is true. It then inserts all of them through
 * the speaker DAO in one call. checked and speakers must line up by position; a true flag at an
 * index that speakers lacks throws IndexOutOfBoundsException.
 */
package app.tts4;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.data.dao.TTSSpeakerDao;
import app.database.AppContainer;
import kotlinx.coroutines.CoroutineScope;


import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.TTSSpeaker;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SpeakerSelectionSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeakerSelection selection;

    public SpeakerSelectionSaver(SpeakerSelection speakerSelection, Continuation continuation) {
        super(2, continuation);
        this.selection = speakerSelection;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SpeakerSelectionSaver(this.selection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SpeakerSelectionSaver speakerSelectionSaver = (SpeakerSelectionSaver) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        speakerSelectionSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resume value before any database work starts.
        ResultKt.throwOnFailure(obj);
        // Collect the speakers whose check flag is set and store them.
        ArrayList arrayList = new ArrayList();
        Iterator it = this.selection.checked.iterator();
        // The iterator gives no position, so a separate counter tracks the index into speakers.
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            // i is only negative after int overflow past Integer.MAX_VALUE elements;
            // throwIndexOverflow then throws, so the throw null after it is never reached.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (((Boolean) next).booleanValue()) {
                SpeakerSelection speakerSelection = this.selection;
                // For checked [true, false, true], speakers at indexes 0 and 2 are added, in that
                // order.
                arrayList.add(speakerSelection.speakers.get(i));
            }
            i = i2;
        }
        TTSSpeakerDao tTSSpeakerDao = AppContainer.getInstance().ttsSpeakerDao();
        // A zero-length array argument makes toArray allocate a typed array of the list's size;
        // with no checked flags this is empty, and insertSpeakers still gets called.
        TTSSpeaker[] tTSSpeakerArr = (TTSSpeaker[]) arrayList.toArray(new TTSSpeaker[0]);
        // Passes a same-length copy as the vararg array.
        tTSSpeakerDao.insertSpeakers((TTSSpeaker[]) Arrays.copyOf(tTSSpeakerArr, tTSSpeakerArr.length));
        return Unit.INSTANCE;
    }
}
