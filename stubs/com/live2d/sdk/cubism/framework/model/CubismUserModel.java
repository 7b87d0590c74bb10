// Stand-in for the Live2D Cubism SDK for Java (not served): it keeps its state and draws nothing.
package com.live2d.sdk.cubism.framework.model;

import com.live2d.sdk.cubism.framework.math.CubismMatrix44;

public abstract class CubismUserModel {
    protected final CubismMatrix44 modelMatrix = CubismMatrix44.create();

    public CubismMatrix44 getModelMatrix() {
        return modelMatrix;
    }
}
