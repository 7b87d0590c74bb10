// Stand-in for the Live2D Cubism SDK for Java (not served): it keeps its state and draws nothing.
package com.live2d.sdk.cubism.framework.math;

public class CubismMatrix44 {
    /** Column-major 4x4 matrix, identity at first. */
    protected final float[] tr = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public static CubismMatrix44 create() {
        return new CubismMatrix44();
    }

    public float getTranslateX() {
        return tr[12];
    }

    public float getTranslateY() {
        return tr[13];
    }
}
