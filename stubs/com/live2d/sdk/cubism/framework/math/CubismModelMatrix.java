// Stand-in for the Live2D Cubism SDK for Java (not served): it keeps its state and draws nothing.
package com.live2d.sdk.cubism.framework.math;

public class CubismModelMatrix extends CubismMatrix44 {
    public void setPosition(float x, float y) {
        translate(x, y);
    }
}
