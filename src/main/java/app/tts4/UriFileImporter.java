/*
 * Imports a file chosen by URI as a coroutine body. invoke makes a fresh instance bound to the
 * given continuation and runs invokeSuspend on it at once. For content or file schemes, the URI is
 * resolved to a PathInfo and handed with the view model to ImportViewModel.importJson. For every
 * other scheme, the URI itself is posted to the view model's errorMessage.
 */
package app.tts4;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;


import app.support.PathInfo;
import app.support.FileUtils;
import app.util.AppUtils;
import kotlinx.coroutines.CoroutineScope;


import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;


import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;


import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class UriFileImporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri uri;
    public final ImportViewModel viewModel;

    public UriFileImporter(Uri uri, ImportViewModel importViewModel, Continuation continuation) {
        super(2, continuation);
        this.uri = uri;
        this.viewModel = importViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UriFileImporter(this.uri, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UriFileImporter uriFileImporter = (UriFileImporter) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        uriFileImporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resume value before the URI is examined.
        ResultKt.throwOnFailure(obj);
        // Content and file URIs are imported here; any other URI is posted to the view model.
        if (AppUtils.isContentScheme(this.uri) || Intrinsics.areEqual(this.uri.getScheme(), "file")) {
            PathInfo pathInfo = FileUtils.fromUri(false, this.uri);
            // importJson is static and takes the view model explicitly as its first argument.
            ImportViewModel.importJson(this.viewModel, pathInfo);
        } else {
            // Posts the Uri object itself rather than a text message, so observers of errorMessage
            // receive the rejected URI.
            this.viewModel.errorMessage.postValue(this.uri);
        }
        return Unit.INSTANCE;
    }
}
