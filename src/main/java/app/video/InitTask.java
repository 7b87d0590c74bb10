/*
 * Runs one of two jobs for a VideoManager. Type 0 calls playNext, and VideoManager gives such a
 * task to the player as its pending task. Any other type loads the model directory at modelPath:
 * it reads config.json, builds a Frame for each file under raw/, sorts the frames by index, groups
 * them into regions from the "ranges" array and reads the "motion" map. A successful config is
 * handed to the SpeechPlayer under its lock and the callback hears "init.ready"; an exception or
 * an empty frame list yields "init.error".
 */
package app.video;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import player.SpeechPlayer;

import tts.FeatureHolder;

public final class InitTask implements Runnable {
  public final int taskType;
  public final VideoManager owner;
  public InitTask(VideoManager videoManager, int type) {
    owner = videoManager;
    taskType = type;
  }

  @Override
  public final void run() {
    switch (taskType) {
      case 0:
        VideoManager videoManager = owner;
        Intrinsics.checkNotNullParameter(videoManager, "this$0");
        videoManager.playNext();
        return;
      default:
        VideoManager manager = owner;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        String modelPath = manager.modelPath;
        // Defaults of 540 by 960, type 0 and no silence stand unless config.json overrides them.
        ModelConfig2 config = new ModelConfig2();
        config.width = 540;
        config.height = 960;
        config.path = "";
        config.type = 0;
        config.regions = new ArrayList();
        config.specialRegions = new ArrayList();
        config.motionMap = new HashMap();
        config.needSilence = false;
        try {
          config.path = modelPath;
          File rawDir = new File(modelPath, "raw");
          File maskDir = new File(modelPath, "mask");
          File faceDir = new File(modelPath, "face");
          File jsonCfgFile = new File(modelPath, "config.json");
          JSONObject jsonObject = null;
          StringBuilder sb = new StringBuilder();
          // A missing or unreadable config.json throws here and ends in the catch, so no model
          // loads without it.
          FileReader fileReader = new FileReader(jsonCfgFile);
          BufferedReader bufferedReader = new BufferedReader(fileReader);
          while (true) {
            String line = bufferedReader.readLine();
            if (line == null) {
              break;
            }
            sb.append(line);
          }
          jsonObject = new JSONObject(sb.toString());
          config.width = jsonObject.optInt("width", 540);
          config.height = jsonObject.optInt("height", 960);
          config.needSilence = jsonObject.optBoolean("needSilence", false);
          config.type = jsonObject.optInt("type", 0);
          ArrayList frames = new ArrayList();
          // listFiles returns null when raw/ is missing or not a directory; then no frames are
          // built and the load fails below.
          File[] files = rawDir.listFiles();
          if (files != null) {
            JSONObject faces = jsonObject.optJSONObject("faces");
            for (File rawFile : files) {
              Frame frame = new Frame();
              String fileName = rawFile.getName().toLowerCase();
              // The index is the name before its first dot: "0012.PNG" becomes "0012.png", then
              // "0012", then 12. A non-numeric name throws NumberFormatException and fails the
              // whole load.
              String numStr = fileName.split("\\.")[0];
              frame.index = Integer.parseInt(numStr);
              frame.rawPath = rawFile.getAbsolutePath();
              File maskFile = new File(maskDir, rawFile.getName());
              File faceFile = new File(faceDir, rawFile.getName());
              if (maskFile.exists()) {
                maskFile.getAbsolutePath();
              }
              if (faceFile.exists()) {
                faceFile.getAbsolutePath();
              }
              if (faces != null) {
                // Face rectangles are keyed by the unpadded decimal index, so frame 12 reads
                // faces["12"]; missing array entries read as 0.
                JSONArray faceRect = faces.optJSONArray(String.valueOf(frame.index));
                if (faceRect != null) {
                  int first = faceRect.optInt(0);
                  int second = faceRect.optInt(1);
                  int third = faceRect.optInt(2);
                  int fourth = faceRect.optInt(3);
                  frame.rect = new int[]{first, second, third, fourth};
                }
              }
              if (!TextUtils.isEmpty(frame.rawPath)) {
                frames.add(frame);
              }
            }
          }
          // No frames makes config null, which leads to "init.error".
          if (frames.size() == 0) {
            config = null;
          } else {
            // Sorting first makes the last element the highest index, which the range check below
            // relies on.
            frames.sort(Comparator.comparingInt(new FrameIndexKey()));
            JSONArray ranges = jsonObject.optJSONArray("ranges");
            config.regions.clear();
            config.specialRegions.clear();
            if (ranges != null) {
              for (int i = 0; i < ranges.length(); i++) {
                JSONObject range = ranges.getJSONObject(i);
                int min = range.optInt("min");
                int max = range.optInt("max");
                int regionType = range.optInt("type", 0);
                range.optString("name");
                // A range is kept only if it lies between 0 and the highest frame index. With
                // frames 0 to 99, min 10 and max 120 is dropped whole, while min 10 and max 20
                // collects frames 10 to 20. A missing min or max reads as 0.
                if (min >= 0 && max <= ((Frame) frames.get(frames.size() - 1)).index) {
                  Region2 region = new Region2(regionType);
                  for (Frame frame : (ArrayList<Frame>) frames) {
                    if (frame.index >= min && frame.index <= max) {
                      region.frames.add(frame);
                    }
                  }
                  // Ranges that match no frame are discarded; type 1 goes to specialRegions, every
                  // other type to regions.
                  if (region.frames.size() > 0) {
                    if (region.type == 1) {
                      config.specialRegions.add(region);
                    } else {
                      config.regions.add(region);
                    }
                  }
                }
              }
            }
            JSONObject motion = jsonObject.optJSONObject("motion");
            if (motion != null) {
              Iterator<String> it = motion.keys();
              while (it.hasNext()) {
                String key = it.next();
                // getInt throws on a value that is not a number, which fails the whole load.
                config.motionMap.put(key, motion.getInt(key));
              }
            }
            // With no regular range kept, a single type-0 region spanning every frame is added, so
            // regions is never empty on success.
            if (config.regions.size() == 0) {
              Region2 fullRegion = new Region2(0);
              fullRegion.frames.addAll(frames);
              config.regions.add(fullRegion);
            }
          }
        } catch (Exception exception) {
          Log.e("Digital", "load model error", exception);
          config = null;
        }
        ModelConfig2 models = config;
        if (models != null) {
          SpeechPlayer speechPlayer = manager.renderer;
          Intrinsics.checkNotNull(speechPlayer);
          synchronized (speechPlayer.lock) {
            // Wait until the render thread has finished its setup.
            if (!speechPlayer.ready) {
              try {
                speechPlayer.lock.wait();
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }
            // The feature holder is created once, with the first loaded model's type, and reused
            // for later loads.
            if (speechPlayer.featureHolder == null) {
              speechPlayer.featureHolder = new FeatureHolder(models.type);
            }
            FeatureHolder featureHolder = speechPlayer.featureHolder;
            String path = models.path;
            featureHolder.getClass();
            Intrinsics.checkNotNullParameter(path, "path");
            if (!Intrinsics.areEqual(featureHolder.label, path)) {
              featureHolder.label = path;
            }
            // The extractor loads from the label, which at this point equals the model path.
            featureHolder.getExtractor().load(featureHolder.label);
            Handler handler = speechPlayer.handler;
            if (handler != null) {
              Message message = new Message();
              // Message 0 hands the parsed config to the player's thread.
              message.what = 0;
              message.obj = models;
              handler.sendMessage(message);
            }
          }
          // Set only after the config is posted, so playAudio does nothing until a model has
          // loaded.
          manager.ready = true;
          manager.callback.onEvent("init.ready", null);
        } else {
          manager.callback.onEvent("init.error", null);
        }
    }
  }
}
