/*
 * One video frame: an index parsed from the raw file name, that file's absolute path, and an
 * optional four-int face rectangle.
 */
package app.video;

import java.io.Serializable;
import java.util.Arrays;

public final class Frame implements Serializable {
  public int index;
  public int[] rect;
  public String rawPath;

  @Override
  public final String toString() {
    return "Frame{index=" + index + ", rawPath='" + rawPath + "', rect=" + Arrays.toString(rect) + "}";
  }
}
