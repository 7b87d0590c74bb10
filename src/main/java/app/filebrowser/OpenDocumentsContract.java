/*
 * Turns a list of file extensions into an open-document Intent that allows picking several files,
 * and turns the picker's result into a list of Uris. Extensions are matched to MIME types through
 * Android's MimeTypeMap; a null or empty list, a "*" entry, or any extension with no known type
 * makes the picker accept every type. Otherwise the first distinct MIME type becomes the Intent's
 * type and, when there are more, all of them go in the MIME types extra. parseResult reads the
 * ClipData items first and falls back to the single data Uri.
 */
package app.filebrowser;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import android.content.Context;

import app.tokenizer.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class OpenDocumentsContract extends LogUtils {
    @Override // app.tokenizer.LogUtils
    public final Intent createIntent(Context context, Object obj) {
        String[] strArr = (String[]) obj;
        Intrinsics.checkNotNullParameter(context, "context");
        if (strArr != null) {
            ArrayList arrayList = new ArrayList(strArr.length);
            for (String str : strArr) {
                String lowerCase = str.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                arrayList.add(lowerCase);
            }
            CollectionsKt.sort(arrayList);
        }
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        if (strArr != null && strArr.length != 0) {
            // "*" among the extensions allows any type
            boolean anyType = false;
            for (String str : strArr) {
                if (Intrinsics.areEqual(str, "*")) {
                    anyType = true;
                    break;
                }
            }
            if (!anyType) {
                MimeTypeMap singleton = MimeTypeMap.getSingleton();
                ArrayList arrayList2 = new ArrayList(strArr.length);
                for (String str2 : strArr) {
                    Locale locale = Locale.ROOT;
                    // Extensions are lowercased with Locale.ROOT before lookup, so "PDF" and "pdf"
                    // give the same type whatever the device locale is.
                    String lowerCase2 = str2.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    String lowerCase3 = str2.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
                    arrayList2.add(new kotlin.Pair(lowerCase2, singleton.getMimeTypeFromExtension(lowerCase3)));
                }
                if (!arrayList2.isEmpty()) {
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        // an extension without a known MIME type falls back to any type
                        if (((kotlin.Pair) it.next()).getSecond() == null) {
                            intent.setType("*/*");
                            return intent;
                        }
                    }
                }
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    Object mimeType = ((kotlin.Pair) it2.next()).getSecond();
                    // This can't fail, because the loop above has already returned if any type was
                    // null.
                    Intrinsics.checkNotNull(mimeType);
                    arrayList3.add((String) mimeType);
                }
                // Kotlin's toSet keeps first-seen order, so duplicates drop out and the first
                // extension's type stays first. Example: jpg, jpeg and png map to image/jpeg,
                // image/jpeg and image/png, giving type image/jpeg and the extra [image/jpeg,
                // image/png].
                List listToList = CollectionsKt.toList(CollectionsKt.toSet(arrayList3));
                intent.setType((String) listToList.get(0));
                // With a single distinct type the extra is left out, and setType alone limits what
                // can be picked.
                if (listToList.size() > 1) {
                    intent.putExtra("android.intent.extra.MIME_TYPES", (String[]) listToList.toArray(new String[0]));
                }
                return intent;
            }
        }
        intent.setType("*/*");
        return intent;
    }

    @Override // app.tokenizer.LogUtils
    public final Object parseResult(int resultCode, Intent intent) {
        // resultCode is not checked; only a null Intent yields the empty list.
        if (intent == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList list = new ArrayList();
        ClipData clipData = intent.getClipData();
        // With ClipData, each of its items adds one Uri; without it, the data Uri is used, and a
        // missing one leaves the list empty.
        if (clipData != null) {
            int itemCount = clipData.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
                list.add(uri);
            }
        } else {
            Uri data = intent.getData();
            if (data != null) {
                list.add(data);
            }
        }
        return list;
    }
}
