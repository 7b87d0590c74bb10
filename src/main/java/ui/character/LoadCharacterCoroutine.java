/*
 * A coroutine body that resolves the character to edit and records its id on the
 * CharacterViewModel. It never suspends, and invokeSuspend returns its result directly. A model
 * whose characterId is already set yields null; otherwise the id comes from the bundle's id entry.
 */
package ui.character;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import android.os.Bundle;


import app.database.AppContainer;

import kotlin.jvm.functions.Function2;

public final class LoadCharacterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CharacterViewModel model;

    public final Bundle bundle;

    public LoadCharacterCoroutine(CharacterViewModel model, Bundle bundle, Continuation completion) {
        super(2, completion);
        this.model = model;
        this.bundle = bundle;
    }

    @Override
	public final Continuation create(Object value, Continuation completion) {
        return new LoadCharacterCoroutine(this.model, this.bundle, completion);
    }

    @Override
	public final Object invoke(Object scope, Object continuation) {
        // invoke builds a fresh instance with the same model and bundle, then runs it with Unit as
        // the resumed value.
        return ((LoadCharacterCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
	public final Object invokeSuspend(Object value) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if value carries a failure, so nothing is read or assigned in
        // that case.
        ResultKt.throwOnFailure(value);
        CharacterViewModel characterViewModel = this.model;
        if (characterViewModel.characterId != null) {
            return null;
        }
        Bundle bundle = this.bundle;
        Long l = null;
        if (bundle != null) {
            l = Long.valueOf(bundle.getLong("id"));
        }
        // Bundle.getLong returns 0 for a missing key. A bundle without id and a null bundle both
        // create a new character whose id is the current time in milliseconds and whose four
        // string fields are empty.
        if (l == null || l.longValue() == 0) {
            characterViewModel.characterId = Long.valueOf(System.currentTimeMillis());
            Long l2 = characterViewModel.characterId;
            Intrinsics.checkNotNull(l2);
            return new ltd.finelink.chat.data.entities.Character(l2.longValue(), "", "", "", "");
        }
        // Example: a bundle with id 42 sets characterId to 42 and returns findById(42). Because
        // characterId is now set, a second run on the same model returns null.
        characterViewModel.characterId = l;
        return AppContainer.getDatabase().characterDao().findById(l);
    }
}
