/*
 * Provides small static helpers over files, assets, uris and dialogs; several of them only forward
 * to another helper under a second name. The uri readers open streams through the context's
 * content resolver. readUriStreamInActivity pairs the stream with a PathInfo from pathInfo and
 * passes both to the caller's action, then closes the stream. pathInfo asks the provider about
 * content uris and the file system about others. Failures are reported in different ways: wrapped
 * in UncheckedIOException, returned as a Kotlin Result failure, logged, or turned into false.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import app.context.AppContextKt;
import app.log.Logger2;
import app.support.PathInfo;
import kotlin.ResultKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function2;

/**
 * Helpers for files, uris and dialogs that many screens share.
 */
public final class AppUtils {

    public static File resolveSubFile(File dir, String name) {
        return new File(dir, name);
    }

    public static File childFile(File dir, String name) {
        return resolveSubFile(dir, name);
    }

    /** Creates the file, with its parent folders, when it is missing. */
    public static File createFileWithParents(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is not checked; if the folders cannot be made, createNewFile
            // below throws and the failure surfaces as UncheckedIOException.
            parent.mkdirs();
        }
        try {
            // Returns false and leaves the file untouched when it already exists, so calling this
            // on an existing file is harmless.
            file.createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** Shows the dialog in the activity, tagged with its class name. */
    public static void showFragment(FragmentActivity activity, DialogFragment dialog) {
        // Two dialogs of the same class get the same tag in the fragment manager.
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public static void showDialog(FragmentActivity activity, DialogFragment dialog) {
        showFragment(activity, dialog);
    }

    public static boolean isHttpUrl(String url) {
        return url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8);
    }

    public static boolean isContentScheme(Uri uri) {
        return "content".equals(uri.getScheme());
    }

    /** The asset's bytes; a missing asset throws unchecked. */
    public static byte[] readFileBytes(String path) {
        // The path is relative to the application's assets folder; the stream is closed after
        // reading.
        try (InputStream input = AppContextKt.getAppContext().getAssets().open(path)) {
            return ByteStreamsKt.readBytes(input);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void logDebug(String message) {
        Log.d("AppUtils", message);
    }

    /** The uri's input stream, or the failure that opening it gave, as a Kotlin Result holds it. */
    public static Object openInputStreamSafe(Context context, Uri uri) {
        try {
            // The result is either the InputStream itself or a Result failure object, which is how
            // a Kotlin Result<InputStream> is stored. The caller then owns the stream and must
            // close it.
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                // The resolver can return null without throwing; turning that into a failure means
                // a success never carries null.
                throw new IOException("Cannot open " + uri);
            }
            return input;
        } catch (Throwable th) {
            return ResultKt.createFailure(th);
        }
    }

    /** Whether the stream's first non-blank character opens a JSON object or array; closes it. */
    public static boolean isJsonStream(InputStream input) {
        if (input == null) {
            return false;
        }
        // Try-with-resources closes the caller's stream on every path, so the stream cannot be
        // read again after this check.
        try (InputStream in = input) {
            int c;
            do {
                c = in.read();
            } while (c >= 0 && Character.isWhitespace(c));
            return c == '{' || c == '[';
        } catch (IOException e) {
            return false;
        }
    }

    public static Object openInputStream(Context context, Uri uri) {
        return openInputStreamSafe(context, uri);
    }

    public static byte[] readUriBytes(Context context, Uri uri) throws IOException {
        // Unlike the other readers, the IOException from opening or reading goes to the caller.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            return ByteStreamsKt.readBytes(input);
        }
    }

    /** Hands the picked uri's file details and open stream to the action; a failure is logged. */
    public static void readUriStreamInActivity(Context context, Uri uri, Function2 action) {
        // The stream is closed once the action returns, so the action has to finish reading inside
        // invoke.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            // The arguments arrive in the order PathInfo, then InputStream, which is the order an
            // action such as UriCopyAction casts them in.
            action.invoke(pathInfo(context, uri), input);
        } catch (Exception e) {
            Logger2.log("readUri error: " + uri, e, true);
        }
    }

    public static void readUriStreamInFragment(Fragment fragment, Uri uri, Function2 action) {
        // requireContext runs outside the try, so an unattached fragment throws
        // IllegalStateException instead of the failure being logged.
        readUriStreamInActivity(fragment.requireContext(), uri, action);
    }

    public static void handleImportAction(Context context, Uri uri, Function2 action) {
        readUriStreamInActivity(context, uri, action);
    }

    private static PathInfo pathInfo(Context context, Uri uri) {
        if (!isContentScheme(uri)) {
            // For a non-content uri, the name, directory flag, length and modified time come from
            // the file on disk. A missing file reports length 0 and time 0.
            File file = new File(uri.getPath());
            return new PathInfo(file.getName(), file.isDirectory(), file.length(), file.lastModified(), uri);
        }
        // These are the fallbacks when the provider gives no row or column: the uri's last path
        // segment as the name, and size 0.
        String name = uri.getLastPathSegment();
        long size = 0;
        // A null projection asks for all columns. A null cursor is allowed here, because
        // try-with-resources skips closing a null resource.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIndex >= 0) name = cursor.getString(nameIndex);
                if (sizeIndex >= 0) size = cursor.getLong(sizeIndex);
            }
        }
        // A content uri always reports false for the directory flag and 0 for the modified time.
        return new PathInfo(name, false, size, 0L, uri);
    }

    /** Asks with the given title and message; OK runs listener. */
    public static AlertDialog createAlertDialogByResId(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        // The null Cancel listener only dismisses the dialog. show() returns the dialog that is
        // already on screen.
        return new AlertDialog.Builder(context).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, null).show();
    }
}
