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

    public void scale(float x, float y) {
        tr[0] = x;
        tr[5] = y;
    }

    public void translate(float x, float y) {
        tr[12] = x;
        tr[13] = y;
    }

    public float transformX(float src) {
        return tr[0] * src + tr[12];
    }

    public float transformY(float src) {
        return tr[5] * src + tr[13];
    }

    public float invertTransformX(float src) {
        return (src - tr[12]) / tr[0];
    }

    public float invertTransformY(float src) {
        return (src - tr[13]) / tr[5];
    }
}
