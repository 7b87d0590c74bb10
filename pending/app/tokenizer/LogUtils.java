package app.tokenizer;

import app.support.CoroutineRunner;

import app.util.AppUtils;
import app.util.ExceptionWrapper;

import app.coroutine.StackFrameContinuation;

import app.activity.ActivityOptions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.SeekBar;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.w_2;

import kotlin.jvm.functions.Function2;

import app.dialog.AlertBuilder;
import app.dialog.AlertDialogBuilder;
import app.dialog.DialogRequest;

import app.reflect.ReflectionFactoryHolder;

import app.text.CharUtils;

import app.prefs.PrefsHolder;

import app.settings.PrefsOwner;

import app.ui.BaseDialogFragment;

import app.nullcheck.NullChecks;

import app.intrinsics.CoroutineState;

import app.lambda.SuspendFunctionBase;

import app.crypto.CryptoCompat;

public abstract class LogUtils {
    /**
     * Uses the android.util.Log levels: 3 is debug, 5 warn and 6 error. With the default 3, all
     * three helpers log.
     */
    public static int logLevel = 3;

    /**
     * Checks isLoggable before logging, so a message below the threshold is dropped.
     */
    public static void logDebug(String tag, String message) {
        if (isLoggable(3, tag)) {
            Log.d(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (isLoggable(6, tag)) {
            Log.e(tag, message);
        }
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        if (isLoggable(6, tag)) {
            Log.e(tag, message, throwable);
        }
    }

    public static String getPrefString(w_2 fragment, String key) {
        NullChecks.checkParameter(fragment, "<this>");
        NullChecks.checkParameter(key, "key");
        // Returns null when the key has never been stored.
        return PrefsReader.getPreferences(fragment.c0()).getString(key, null);
    }

    /**
     * Uses the CharUtils text when it is non-empty, then the localized message, and otherwise the
     * literal "noErrorMsg".
     */
    public static final String getErrorMessage(Throwable throwable) {
        NullChecks.checkParameter(throwable, "<this>");
        String text = CharUtils.messageOf(throwable);
        String localizedMessage = throwable.getLocalizedMessage();
        String fallback = localizedMessage == null ? "noErrorMsg" : localizedMessage;
        return text.length() > 0 ? text : fallback;
    }

    /**
     * Log.isLoggable is only consulted when the level is below logLevel, letting a tag enabled on
     * the device log anyway.
     */
    public static boolean isLoggable(int level, String tag) {
        return logLevel <= level || Log.isLoggable(tag, level);
    }

    /**
     * Any AlertBuilder that is not an AlertDialogBuilder throws ClassCastException.
     */
    public static void showErrorMessage(AlertBuilder alertBuilder) {
        ((AlertDialogBuilder) alertBuilder).host.open(2131886661, new DialogRequest(0, null));
    }

    public abstract Intent createIntent(ComponentActivity componentActivity, Object input);

    /**
     * By default no options are supplied; subclasses may override this.
     */
    public ActivityOptions getOptions(ComponentActivity componentActivity, Object input) {
        NullChecks.checkParameter(componentActivity, "context");
        return null;
    }

    /**
     * Only rejects a null seekBar and has no other effect.
     */
    public static void onSeekBarTouchStart(SeekBar seekBar) {
        NullChecks.checkParameter(seekBar, "seekBar");
    }

    /**
     * Only rejects a null seekBar and has no other effect.
     */
    public static void onSeekBarTouchStop(SeekBar seekBar) {
        NullChecks.checkParameter(seekBar, "seekBar");
    }

    public abstract Object parseResult(int resultCode, Intent intent);

    public static final void putIntPref(int value, PrefsHolder prefsHolder, String key) {
        NullChecks.checkParameter(prefsHolder, "<this>");
        NullChecks.checkParameter(key, "key");
        SharedPreferences.Editor edit = PrefsReader.getPreferences(prefsHolder.c0()).edit();
        edit.putInt(key, value);
        // apply updates the in-memory value at once and writes to disk asynchronously.
        edit.apply();
    }

    public static final void putStringPref(PrefsOwner prefsOwner, String key, String value) {
        NullChecks.checkParameter(prefsOwner, "<this>");
        NullChecks.checkParameter(key, "key");
        NullChecks.checkParameter(value, "value");
        SharedPreferences.Editor edit = PrefsReader.getPreferences(prefsOwner.c0()).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static final void removePref(PrefsOwner prefsOwner, String key) {
        NullChecks.checkParameter(prefsOwner, "<this>");
        NullChecks.checkParameter(key, "key");
        SharedPreferences.Editor edit = PrefsReader.getPreferences(prefsOwner.c0()).edit();
        edit.remove(key);
        edit.apply();
    }

    public static final void showDialogInFragment(w_2 fragment, BaseDialogFragment baseDialogFragment) {
        NullChecks.checkParameter(fragment, "<this>");
        // The dialog's simple class name is its tag, so two dialogs of the same class share a tag.
        baseDialogFragment.o0(fragment.q(), ReflectionFactoryHolder.FACTORY.classOf(baseDialogFragment.getClass()).simpleName());
    }

    /**
     * Returns COROUTINE_SUSPENDED if the collector suspends or the continuation answers WAITING.
     * Otherwise it returns the unwrapped result, or rethrows a captured failure.
     */
    public static final Object collectSafely(StackFrameContinuation continuation, StackFrameContinuation flow, Function2 collector) {
        Object value;
        try {
            if (collector instanceof SuspendFunctionBase) {
                CryptoCompat.checkFunctionArity(2, collector);
                value = collector.invoke(flow, continuation);
            } else {
                value = CoroutineRunner.startDirect(flow, continuation, collector);
            }
        } catch (Throwable throwable) {
            // A failure is wrapped rather than thrown, so it still goes through complete() and is
            // rethrown below.
            value = new ExceptionWrapper(throwable, false);
        }
        CoroutineState commandBytes = CoroutineState.COROUTINE_SUSPENDED;
        if (value != commandBytes) {
            Object eventWrapped = continuation.complete(value);
            if (eventWrapped != AppUtils.WAITING) {
                if (eventWrapped instanceof ExceptionWrapper) {
                    // rethrow lets a checked cause escape without being wrapped.
                    throw rethrow(((ExceptionWrapper) eventWrapped).cause);
                }
                return AppUtils.unwrapResult(eventWrapped);
            }
        }
        return commandBytes;
    }

    public static void logWarning(String tag, String message) {
        if (isLoggable(5, tag)) {
            Log.w(tag, message);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
