/*
 * Holds the main-thread Looper, read once at class load, and a shared Handler slot.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThread {

    public final static Looper mainLooper = Looper.getMainLooper();
    public static Handler handler;

}
