/*
 * Startup work run as a coroutine body. It initializes ObjectBox with the application context,
 * then resolves the converter directory and passes it and the fallback directory to
 * AudioFileStore.childDir. Last, it preloads a Chinese converter according to the
 * chineseConverterType preference. The scope field carries the coroutine's receiver from create
 * into invokeSuspend, so the type-1 preload is launched as a child of that scope. The result is
 * the launched Job for type 1 and Unit for every other value.
 */
package app.init;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Lazy;
import kotlin.Unit;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import app.convert.ChineseConverterSettings;
import app.context.AppContextKt;
import app.runtime.AppRuntimeState;
import app.tokenizer.PrefsReader;
import app.support.AudioFileStore;



import kotlin.coroutines.jvm.internal.SuspendLambda;


import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.box.ObjectBox;

public final class StartupInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receiver scope set by create; it stays null on instances built directly through the
     * constructor.
     */
    public Object scope;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StartupInitCoroutine coroutine = new StartupInitCoroutine(2, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartupInitCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ObjectBox.INSTANCE.init(AppContextKt.getAppContext());
        Lazy lazyHolder = ChineseConverterSettings.dirLazy;
        // Reading the Lazy's value runs its initializer on first access.
        String dir = (String) ChineseConverterSettings.dirLazy.getValue();
        AudioFileStore.childDir(new java.io.File(dir));
        AudioFileStore.childDir(new java.io.File(ChineseConverterSettings.fallbackDir));
        AppRuntimeState runtimeState = AppRuntimeState.INSTANCE;
        // Converter type 1 preloads in a launched coroutine, type 2 preloads simplified-to-traditional here
        int ctype = PrefsReader.getInt(0, AppContextKt.getAppContext(), "chineseConverterType");
        Object result;
        // Example: 0, or any value other than 1 and 2, does no preload and returns Unit. Type 2
        // converts an empty string to traditional right here, and type 1 returns the Job.
        if (ctype != 1) {
            result = Unit.INSTANCE;
            if (ctype == 2) {
                ZhConverterUtil.toTraditional("");
            }
        } else {
            result = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConverterPreloadCoroutine(2, null));
        }
        return result;
    }

    public StartupInitCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }
}
