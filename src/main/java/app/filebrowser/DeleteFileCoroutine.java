/*
 * Deletes a file or a whole folder tree as a suspend lambda run in a coroutine scope. invoke makes
 * a fresh copy through create, carrying over the same file, and runs its body at once. The body
 * deletes the file and everything below it and returns a Boolean.
 */
package app.filebrowser;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $file;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteFileCoroutine(this.$file, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteFileCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // deleteRecursively returns true only when the file and everything under it are gone; a
        // false result may still leave some of the tree deleted.
        return FilesKt.deleteRecursively(this.$file);
    }

    public DeleteFileCoroutine(File file, Continuation completion) {
        // Arity 2 matches the scope and the continuation that invoke takes.
        super(2, completion);
        this.$file = file;
    }
}
