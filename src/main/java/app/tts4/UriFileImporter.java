package app.tts4;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import java.io.File;

import app.support.PathInfo;
import app.support.PathResolver;
import app.util.AppUtils;
import app.util.TaskScope;


import core.UnitValue;

import coroutine.SuspendContinuation;

import coroutine2.SuspendState;

import files.FileTypes;

import kotlin.jvm.functions.Function2;

import results.ResultChecks;

import speaker.AppHelper;

import suspending.SuspendLambda3;

/**
 * Imports the JSON behind a URI into the view model; it never suspends, so the import finishes
 * inside invoke.
 */
public final class UriFileImporter extends SuspendLambda3 implements Function2 {
    public final Uri uri;
    public final ImportViewModel viewModel;

    public UriFileImporter(Uri uri, ImportViewModel importViewModel, SuspendContinuation<? super UriFileImporter> continuation) {
        super(2, continuation);
        this.uri = uri;
        this.viewModel = importViewModel;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new UriFileImporter(this.uri, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UriFileImporter uriFileImporter = (UriFileImporter) create((TaskScope) obj, (SuspendContinuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        uriFileImporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        // Content and file URIs are imported here (archives file by file); any other URI is posted to the view model.
        if (AppUtils.isContentScheme(this.uri) || Intrinsics.areEqual(this.uri.getScheme(), "file")) {
            // The type field of this PathInfo decides between the archive branch and a single
            // import.
            PathInfo pathInfo = AppHelper.fromUri(false, this.uri);
            FileTypes fileTypes = FileTypes.ARCHIVE;
            String str = pathInfo.type;
            if (fileTypes.matches(str)) {
                // The resolver value must be non-null and is passed on as a String.
                Object value = PathResolver.resolverValue.getValue();
                Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                // Each file the archive resolves to is imported separately, so an archive that
                // yields no files imports nothing. The filter is FragmentMapper variant 0, which
                // matches names of the text file type.
                for (File file : PathResolver.resolve(pathInfo, (String) value, FragmentMapper.kMutableListIterator)) {
                    ImportViewModel.importJson(this.viewModel, AppHelper.fromFile2(file));
                }
            } else {
                ImportViewModel.importJson(this.viewModel, pathInfo);
            }
        } else {
            // The URI object itself is posted as the error value, not a message string.
            this.viewModel.errorMessage.postValue(this.uri);
        }
        return UnitValue.INSTANCE;
    }
}
