// Stand-in for the Live2D Cubism SDK for Java (not served): it keeps its state and draws nothing.
package com.live2d.sdk.cubism.framework.model;

import com.live2d.sdk.cubism.framework.math.CubismModelMatrix;

public abstract class CubismUserModel {
    protected final CubismModelMatrix modelMatrix = new CubismModelMatrix();

    public CubismModelMatrix getModelMatrix() {
        return modelMatrix;
    }

    /** The stand-in reads no .moc3, so it has no drawable to hit. */
    public boolean isHit(String drawableId, float pointX, float pointY) {
        return false;
    }
}
