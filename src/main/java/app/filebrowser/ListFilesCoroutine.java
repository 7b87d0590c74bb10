/*
 * Builds the list of Files to show for a folder, run as a suspend lambda. A null folder gives an
 * empty list. At the view model's root folder it returns the children sorted folders first, then
 * by name; below the root the folder itself leads the list, followed by its sorted children.
 * invoke copies the lambda through create and runs the body at once.
 */
package app.filebrowser;

import kotlin.comparisons.ComparisonsKt;

import java.io.File;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ListFilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $dir;
    public final FileManageViewModel this$0;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListFilesCoroutine(this.$dir, this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ListFilesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        File currentDir = this.$dir;
        if (currentDir == null) {
            return EmptyList.INSTANCE;
        }
        // The root is recognized by path equality with the view model's rootDir.
        if (Intrinsics.areEqual(currentDir, this.this$0.rootDir)) {
            File[] fileArrListFiles = currentDir.listFiles();
            // listFiles returns null when the path is not a readable directory or an I/O error
            // occurs; at the root this yields a null result, which LoadFilesCoroutine turns into
            // an empty list.
            if (fileArrListFiles != null) {
                // Example: children b.txt, Music and a.txt come out as Music, a.txt, b.txt.
                return ArraysKt.sortedWith(fileArrListFiles, ComparisonsKt.compareBy(FileSortKey.byType, FileSortKey.byName));
            }
            return null;
        }
        // below the root the current folder itself comes first
        ArrayList listFilesCoroutine = CollectionsKt.arrayListOf(new File[]{currentDir});
        File[] fileArrListFiles2 = currentDir.listFiles();
        // If listing fails here, the result still holds the current folder alone.
        if (fileArrListFiles2 != null) {
            listFilesCoroutine.addAll(ArraysKt.sortedWith(fileArrListFiles2, ComparisonsKt.compareBy(FileSortKey.byTypeSecondary, FileSortKey.byNameSecondary)));
        }
        return listFilesCoroutine;
    }

    public ListFilesCoroutine(File file, FileManageViewModel fileManageViewModel, Continuation completion) {
        super(2, completion);
        this.$dir = file;
        this.this$0 = fileManageViewModel;
    }
}
