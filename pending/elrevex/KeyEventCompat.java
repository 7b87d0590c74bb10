/*
 * Supplies key-event handling for Android versions below API 28 and hands events to
 * fallbackManager.n on API 28 and above. dispatchUnhandledKeyEvent keeps, in a tag on the view,
 * the last event seen and a SparseArray from key code to a weak view reference, and offers the
 * event to that view's unhandled-key listeners. dispatchKeyEvent repeats the dispatch order of an
 * Activity or Dialog. It reads an ActionBar method and a private Dialog field by reflection and
 * caches each lookup in static fields, so each is tried only once.
 */
package elrevex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;

import b1.f0_2;
import b1.g0_2;
import b1.n_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class KeyEventCompat {
    /**
     * Set after the first lookup even when it fails, so a missing method stays null and is not
     * searched for again.
     */
    public static boolean menuKeyChecked;
    public static Method onMenuKeyEventMethod;

    public static boolean dialogKeyListenerChecked;
    public static Field onKeyListenerField;

    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        WeakHashMap viewMap = g0_2.a;
        // From API 28 on, this method handles nothing and returns false at once.
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        ArrayList viewsForDispatching = f0_2.d;
        // The holder is created on first use and stored back on the view so later events reuse it.
        f0_2 tagHolder = (f0_2) view.getTag(2131297234);
        if (tagHolder == null) {
            tagHolder = new f0_2();
            tagHolder.a = null;
            tagHolder.b = null;
            tagHolder.c = null;
            view.setTag(2131297234, tagHolder);
        }
        Reference lastEvent = tagHolder.c;
        // The same event object arriving a second time returns false. The weak reference keeps the
        // holder from holding the event alive.
        if (lastEvent == null || lastEvent.get() != keyEvent) {
            tagHolder.c = new WeakReference<>(keyEvent);
            WeakReference current = null;
            if (tagHolder.b == null) {
                tagHolder.b = new SparseArray<>();
            }
            SparseArray pendingKeys = tagHolder.b;
            // On key up, the entry for that key code is removed after being read, which ends its
            // tracking; nothing in this method adds entries.
            if ((keyEvent.getAction() == KeyEvent.ACTION_UP)
                    && (pendingKeys.indexOfKey(keyEvent.getKeyCode()) >= 0)
            ) {
                int idx = pendingKeys.indexOfKey(keyEvent.getKeyCode());
                current = (WeakReference) pendingKeys.valueAt(idx);
                pendingKeys.removeAt(idx);
            }
            if (current == null)
                current = (WeakReference) pendingKeys.get(keyEvent.getKeyCode());
            if (current != null) {
                View currentView = (View) current.get();
                // A collected or detached view skips the listeners, but the method still returns
                // true for a tracked key code.
                if (currentView != null && currentView.isAttachedToWindow()) {
                    ArrayList listeners = (ArrayList) currentView.getTag(2131297235);
                    if (listeners != null) {
                        // The newest listener is asked first; the first that handles the event ends
                        // the dispatch.
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            if (((ViewCompat.OnUnhandledKeyEventListenerCompat) listeners.get(i)).onUnhandledKeyEvent(currentView, keyEvent)) {
                                break;
                            }
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static boolean dispatchKeyEvent(n_2 fallbackManager, View view, Window.Callback callback, KeyEvent event) {
        // Without a fallback manager nothing is dispatched and false is returned.
        if (fallbackManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return fallbackManager.n(event);
        }
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // Activity order: onUserInteraction, then the action bar's onMenuKeyEvent for the menu
            // key, then the window, then g0_2.c on the decor view, then KeyEvent.dispatch with the
            // activity as receiver. The first step that reports handling returns true.
            activity.onUserInteraction();
            Window btWindow = activity.getWindow();
            if (btWindow.hasFeature(Window.FEATURE_ACTION_BAR)) {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    if (!menuKeyChecked) {
                        try {
                            onMenuKeyEventMethod =
                                    actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException ignored) {
                        }
                        menuKeyChecked = true;
                    }
                    Method onMenuKeyEventMethod = KeyEventCompat.onMenuKeyEventMethod;
                    if (onMenuKeyEventMethod != null) {
                        try {
                            Object result = onMenuKeyEventMethod.invoke(actionBar, event);
                            // invoke returns a boxed result, which is checked for null before
                            // unboxing.
                            if (result != null && (boolean) result) {
                                return true;
                            }
                        } catch (IllegalAccessException | InvocationTargetException ignored) {
                        }
                    }
                }
            }
            if (btWindow.superDispatchKeyEvent(event)) {
                return true;
            }
            View document = btWindow.getDecorView();
            // A null decor view passes a null dispatcher state.
            return g0_2.c(document, event)
                    || (event.dispatch(
                    activity,
                    document != null ? document.getKeyDispatcherState() : null,
                    activity));
        } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            DialogInterface.OnKeyListener onKeyListener = null;
            // The listener sits in a private field of Dialog, so it is read by reflection. A
            // failed lookup leaves it null and skips that step.
            if (!dialogKeyListenerChecked) {
                try {
                    onKeyListenerField =
                            Dialog.class.getDeclaredField("mOnKeyListener");
                    onKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                dialogKeyListenerChecked = true;
            }
            if (onKeyListenerField != null) {
                try {
                    onKeyListener =
                            (DialogInterface.OnKeyListener) onKeyListenerField.get(dialog);
                } catch (IllegalAccessException ignored) {
                }
            }
            if (onKeyListener != null && onKeyListener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            }
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow.superDispatchKeyEvent(event)) {
                return true;
            }
            View decorView = dialogWindow.getDecorView();
            return g0_2.c(decorView, event)
                    || (event.dispatch(
                    dialog,
                    decorView != null ? decorView.getKeyDispatcherState() : null,
                    dialog));
        } else if (view != null && g0_2.c(view, event)) {
            return true;
        }
        return fallbackManager.n(event);
    }
}
