// Stand-in for the Live2D Cubism SDK for Java (not served): it keeps its state and draws nothing.
package com.live2d.sdk.cubism.framework.math;

public class CubismViewMatrix extends CubismMatrix44 {
}
