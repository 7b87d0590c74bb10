/*
 * A typed group of frames from one configured index range; InitTask treats type 1 as special and
 * every other type as regular.
 */
package app.video;

import java.io.Serializable;
import java.util.ArrayList;

public final class Region2 implements Serializable {
  public final ArrayList frames = new ArrayList();
  public final int type;

  public Region2(int type) {
    this.type = type;
  }

  @Override
  public final String toString() {
    return "Region{type=" + type + ", frames=" + frames.size() + "}";
  }
}
