/*
 * Sort key that orders Frame objects by index; a non-Frame argument throws ClassCastException.
 */
package app.video;

import java.util.function.ToIntFunction;

public final class FrameIndexKey implements ToIntFunction {
  @Override
  public final int applyAsInt(Object frame) {
    return ((Frame) frame).index;
  }
}
