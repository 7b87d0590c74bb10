/*
 * Model description that InitTask parses from config.json: frame size, model directory, type,
 * regular and special regions, motion values and a silence flag.
 */
package app.video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class ModelConfig2 implements Serializable {
  public int width;
  public int height;
  public String path;
  public int type;
  public ArrayList<Region2> regions;
  public ArrayList specialRegions;
  public HashMap motionMap;
  public boolean needSilence;
}
