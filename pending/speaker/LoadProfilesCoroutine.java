package speaker;

import app.database.AppContainer;

import kotlin.jvm.functions.Function2;

import app.speaker2.SpeakerManager;

/**
 * Returns every stored speaker profile as the coroutine result. The query runs on whatever
 * dispatcher starts it.
 */
public final class LoadProfilesCoroutine extends i7.i_2 implements Function2 {
    public LoadProfilesCoroutine(int arity, g7.e_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        // Always passes arity 2, whatever value the first instance was built with.
        return new LoadProfilesCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadProfilesCoroutine) create((E8.x_2) obj, (g7.e_2) obj2)).invokeSuspend(c7.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h7.a_2 suspended = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(obj);
        c7.l_2 lazyInstance = SpeakerManager.lazyInstance;
        return AppContainer.getInstance().speakerProfileDao().getAll();
    }
}
