// Stand-in for the Live2D Cubism SDK for Java (not served): it keeps its state and draws nothing.
package com.live2d.sdk.cubism.framework.utils;

import android.util.Log;

public final class CubismDebug {
    private CubismDebug() {
    }

    public static void cubismLogError(String format, Object... args) {
        Log.e("Cubism", String.format(format, args));
    }
}
