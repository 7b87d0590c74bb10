// Stand-in for the Live2D Cubism SDK for Java (not served): it keeps its state and draws nothing.
package com.live2d.sdk.cubism.framework.motion;

public interface IFinishedMotionCallback {
    void execute(ACubismMotion motion);
}
