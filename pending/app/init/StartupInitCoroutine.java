package app.init;

import app.util.CoroutineScope;

import app.kotlin.LazyHolder;
import app.kotlin.UnitValue;

import com.github.liuyueyi.quick.transfer.ChineseUtils;
import com.github.liuyueyi.quick.transfer.constants.TransType;

import app.convert.ChineseConverterSettings;
import app.context.AppContextKt;
import app.state.AppRuntimeState;
import app.tokenizer.PrefsReader;
import app.support.AudioFileStore;

import coroutine.Continuation;

import coroutine2.CoroutineSingletons;

import coroutine3.SuspendLambda3;

import app.runtime.RuntimeHelpers;

import app.result.ResultHelpers;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.box.ObjectBox;

/**
 * Startup work that must run before features read the database, the storage directories or the
 * converter setting.
 */
public final class StartupInitCoroutine extends SuspendLambda3 implements Function2 {
    public Object scope;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StartupInitCoroutine coroutine = new StartupInitCoroutine(2, continuation);
        // The scope is kept so that converter type 1 can launch its child coroutine in it.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartupInitCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelpers.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // ObjectBox is initialised first, so later startup steps and callers can already open
        // boxes.
        ObjectBox.INSTANCE.init(AppContextKt.getAppContext());
        LazyHolder lazyHolder = ChineseConverterSettings.dirLazy;
        // Reading the lazy value forces the directory path to be computed here, before either
        // directory is created.
        String dir = (String) ChineseConverterSettings.dirLazy.getValue();
        AudioFileStore.ensureDir(dir, true);
        AudioFileStore.ensureDir(ChineseConverterSettings.fallbackDir, true);
        AppRuntimeState runtimeState = AppRuntimeState.INSTANCE;
        // Converter type 1 preloads in a launched coroutine, type 2 preloads simplified-to-traditional here
        int ctype = PrefsReader.getInt(0, AppContextKt.getAppContext(), "chineseConverterType");
        Object result;
        if (ctype != 1) {
            result = UnitValue.INSTANCE;
            if (ctype == 2) {
                ChineseUtils.preLoad(true, TransType.SIMPLE_TO_TRADITIONAL);
            }
        } else {
            result = RuntimeHelpers.launch(coroutineScope, null, null, new ConverterPreloadCoroutine(2, null), 3);
        }
        // Type 1 returns the launched child's handle. Every other type returns Unit. Type 2
        // preloads synchronously on this coroutine.
        return result;
    }

    public StartupInitCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }
}
