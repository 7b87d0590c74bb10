/*
 * Lists the Vosk model folder names found in the Vosk directory, creating that directory first if
 * it is missing. The names come back sorted.
 */
package speech;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import java.io.File;
import java.util.ArrayList;


public abstract class VoskModelList {
    /**
     * The path is computed once, on the first getValue, and reused afterwards.
     */
    public static final Lazy voskPath = LazyKt.lazy(ModelPathProvider.VOSK);

    public static ArrayList listVoskModels() {
        ArrayList arrayList = new ArrayList();
        String filePath = (String) voskPath.getValue();
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        File fileDir = new File(filePath);
        // Creating the directory lets listFiles return an empty array on a fresh install instead
        // of null.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File[] subFiles = fileDir.listFiles();
        // listFiles still yields null if the path is not a readable directory; this Kotlin check
        // then throws a NullPointerException.
        Intrinsics.checkNotNullExpressionValue(subFiles, "listFiles(...)");
        for (File subFile : subFiles) {
            // Only subdirectories count as models; plain files are skipped.
            if (subFile.isDirectory()) {
                String name = subFile.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                arrayList.add(name);
            }
        }
        // Natural order on strings is String.compareTo, so "B" sorts before "a" and "m10" before
        // "m9".
        CollectionsKt.sortWith(arrayList, ComparisonsKt.naturalOrder());
        return arrayList;
    }
}
