/*
 * Collects static helpers around an abstract ActivityResultContract. These cover level-gated
 * Android logging, reading and writing SharedPreferences through a Fragment's context, showing a
 * DialogFragment, describing a Throwable, and running a suspending collector inside a
 * ScopeCoroutine. The preference helpers all get their store from PrefsReader.getPreferences and
 * need the fragment to be attached, because requireContext throws otherwise. Subclasses supply
 * createIntent and parseResult.
 */
package app.tokenizer;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

import kotlinx.coroutines.internal.ScopeCoroutine;

import androidx.activity.result.contract.ActivityResultContract;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.SeekBar;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;

import kotlin.jvm.internal.Reflection;

import java.util.Objects;



import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

import kotlin.jvm.internal.TypeIntrinsics;

public abstract class LogUtils extends ActivityResultContract {
    /**
     * Lowest level logged unconditionally. At 3, debug, warning and error calls all pass, and
     * Log.isLoggable is consulted only for levels below logLevel.
     */
    public static int logLevel = 3;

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

    public static String getPrefString(Fragment fragment, String key) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns null when the key is absent.
        return PrefsReader.getPreferences(fragment.requireContext()).getString(key, null);
    }

    /**
     * Uses the message when it is non-empty, then the localized message, and otherwise the
     * literal "noErrorMsg".
     */
    public static final String getErrorMessage(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        // Objects.toString turns a null message into "", so the length test below also covers a
        // missing message.
        String text = Objects.toString(throwable.getMessage(), "");
        String localizedMessage = throwable.getLocalizedMessage();
        String fallback = localizedMessage == null ? "noErrorMsg" : localizedMessage;
        return text.length() > 0 ? text : fallback;
    }

    public static boolean isLoggable(int level, String tag) {
        // Evaluation stops early, so Log.isLoggable is checked only when the level is below
        // logLevel.
        return logLevel <= level || Log.isLoggable(tag, level);
    }

    /**
     * The builder must be an AlertDialogBuilder, otherwise the cast throws. The negative button is
     * given a null listener.
     */
    public static void showErrorMessage(AlertBuilder alertBuilder) {
        ((AlertDialogBuilder) alertBuilder).builder.setNegativeButton(2131886661, null);
    }

    public abstract Intent createIntent(Context componentActivity, Object input);

    /**
     * Returning null tells the activity-result machinery that there is no synchronous result, so
     * an intent is always launched.
     */
    public SynchronousResult getSynchronousResult(Context componentActivity, Object input) {
        Intrinsics.checkNotNullParameter(componentActivity, "context");
        return null;
    }

    public static void onSeekBarTouchStart(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    public static void onSeekBarTouchStop(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    public abstract Object parseResult(int resultCode, Intent intent);

    public static final void putIntPref(int value, Fragment prefsHolder, String key) {
        Intrinsics.checkNotNullParameter(prefsHolder, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor edit = PrefsReader.getPreferences(prefsHolder.requireContext()).edit();
        edit.putInt(key, value);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so no
        // write result is reported.
        edit.apply();
    }

    public static final void putStringPref(Fragment prefsOwner, String key, String value) {
        Intrinsics.checkNotNullParameter(prefsOwner, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor edit = PrefsReader.getPreferences(prefsOwner.requireContext()).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static final void removePref(Fragment prefsOwner, String key) {
        Intrinsics.checkNotNullParameter(prefsOwner, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor edit = PrefsReader.getPreferences(prefsOwner.requireContext()).edit();
        edit.remove(key);
        edit.apply();
    }

    public static final void bindToFragment(Fragment fragment, DialogFragment baseDialogFragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // Shows the dialog in the fragment's child manager, tagged with its Kotlin simple class
        // name. Instances of the same class therefore share a tag.
        baseDialogFragment.show(fragment.getChildFragmentManager(), Reflection.getOrCreateKotlinClass(baseDialogFragment.getClass()).getSimpleName());
    }

    /**
     * Runs collector with flow as receiver and continuation as the completion. It returns either
     * the result, the COROUTINE_SUSPENDED marker when completion is deferred, or throws the
     * failure's cause.
     */
    public static final Object collectSafely(ScopeCoroutine continuation, ScopeCoroutine flow, Function2 collector) {
        Object value;
        try {
            if (collector instanceof BaseContinuationImpl) {
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(collector, 2);
                // The arity check runs before the collector is invoked directly as a two-argument
                // function. Other lambdas are handed to IntrinsicsKt.wrapWithContinuationImpl.
                value = collector.invoke(flow, continuation);
            } else {
                value = IntrinsicsKt.wrapWithContinuationImpl(collector, flow, continuation);
            }
        } catch (Throwable throwable) {
            // Any exception from the collector becomes an exceptional completion instead of
            // escaping here.
            value = new CompletedExceptionally(throwable, false);
        }
        CoroutineSingletons commandBytes = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (value != commandBytes) {
            Object eventWrapped = continuation.makeCompletingOnce$kotlinx_coroutines_core(value);
            // If the coroutine must wait for children, the suspended marker is returned and the
            // result arrives later through the continuation.
            if (eventWrapped != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                if (eventWrapped instanceof CompletedExceptionally) {
                    throw rethrow(((CompletedExceptionally) eventWrapped).cause);
                }
                return JobSupportKt.unboxState(eventWrapped);
            }
        }
        // Reached both when the collector suspended and when completion waits on children.
        return commandBytes;
    }

    public static void showDialog(Fragment fragment, DialogFragment dialog) {
        bindToFragment(fragment, dialog);
    }

    public static void applyProgress(int value, Fragment prefsHolder, String key) {
        putIntPref(value, prefsHolder, key);
    }

    public static void debug(String message) {
        logDebug("LogUtils", message);
    }

    public static void log(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logWarning(String tag, String message) {
        if (isLoggable(5, tag)) {
            Log.w(tag, message);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // After erasure the cast does nothing, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
