/*
 * Static helpers over the app's default SharedPreferences, its files and cache folders, a view's
 * background colour, the clipboard and viewing a file. Every preference getter and putString go
 * through getPreferences, so they all read and write one store. Each of the several alias
 * accessors returns what the method it calls returns. The folder helpers fall back to internal
 * storage when the external one is unavailable.
 */
package app.tokenizer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.preference.PreferenceManager;

import java.io.File;

/**
 * The app's default preferences and its storage folders.
 */
public final class PrefsReader {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getDefaultPrefs(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getDefault(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences prefs(Context context) {
        return getPreferences(context);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    /**
     * Unlike the other getters, the default comes first here, and callers must keep that order.
     */
    public static int getInt(int defValue, Context context, String key) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /** The app's external files folder, or its internal one when no external storage is there. */
    public static File getDataDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static File getStorageDir(Context context) {
        return getDataDir(context);
    }

    public static File getRootDir(Context context) {
        return getDataDir(context);
    }

    /**
     * Falls back like getDataDir does, to the internal cache folder when the external one is
     * unavailable.
     */
    public static File externalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** Sets the view's background colour, fading from its present colour when both flags allow. */
    public static void applyBackground(View view, int color, boolean animate, boolean animations) {
        // Fading needs the present colour, which only a ColorDrawable background gives; any other
        // background, or either flag off, sets the colour at once.
        if (animate && animations && view.getBackground() instanceof ColorDrawable) {
            ObjectAnimator.ofArgb(view, "backgroundColor", ((ColorDrawable) view.getBackground()).getColor(), color).start();
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        // The clip has no label, and setPrimaryClip replaces whatever the clipboard held.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Opens the file in an app that views its type (taken from the resolver when mimeType is null). */
    public static void openFile(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType != null ? mimeType : context.getContentResolver().getType(uri));
        // The read grant lets the viewer open a content URI it has no access to of its own;
        // NEW_TASK lets a context that is not an activity start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
