/*
 * Owns one model's playback. The constructor loads OpenCV, starts a "video" handler thread and
 * runs a SpeechPlayer on its own render thread. Audio requests and shutdown reach the player as
 * Handler messages, and ready blocks audio until an InitTask has loaded the model. playNext feeds
 * queued action types to the player one at a time. release stops both threads and waits for
 * rendering to end.
 */
package app.video;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import kotlin.collections.ArrayDeque;

import player.SpeechPlayer;
import player.TrackInfo;

import render.RenderListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.opencv.core.Core;

public final class VideoManager {
  public final String modelPath;
  public final Callback callback;
  /**
   * Set by InitTask after a successful load and cleared by release; playAudio does nothing while
   * it is false.
   */
  public boolean ready;
  public final SpeechPlayer renderer;
  public ExecutorService executor;
  public final Handler handler;
  public final Thread renderThread;
  public boolean playing;
  public final ArrayDeque<Integer> actionQueue;
  /**
   * Type-0 task whose run calls playNext, reused for every queued action.
   */
  public final InitTask initTask;

  public VideoManager(Context context, String modelPath, RenderListener listener,
      Callback callback) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(callback, "mCallback");
    this.modelPath = modelPath;
    this.callback = callback;
    executor = Executors.newSingleThreadExecutor();
    // Load the OpenCV native library and log its build information.
    Log.d("OpenCV/StaticHelper", "First attempt to load libs");
    Log.d("OpenCV/StaticHelper", "Trying to load library opencv_java4");
    boolean loaded;
    try {
      System.loadLibrary("opencv_java4");
      Log.d("OpenCV/StaticHelper", "Library opencv_java4 loaded");
      loaded = true;
    } catch (UnsatisfiedLinkError e) {
      Log.d("OpenCV/StaticHelper", "Cannot load library \"opencv_java4\"");
      e.printStackTrace();
      Log.d("OpenCV/StaticHelper", "First attempt to load libs fails");
      loaded = false;
    }
    // A failed OpenCV load is only logged; construction continues.
    if (!loaded) {
      Log.w("VideoManager", "opencv init fail");
    } else {
      Log.d("OpenCV/StaticHelper", "First attempt to load libs is OK");
      String lineSeparator = System.getProperty("line.separator");
      // The build information is split on the platform line separator so that each line is logged
      // on its own.
      String[] buildInfoLines = Core.getBuildInformation().split(lineSeparator);
      for (String line : buildInfoLines) {
        Log.i("OpenCV/StaticHelper", line);
      }
      Log.d("VideoManager", "opencv init success");
    }
    HandlerThread mEventThread = new HandlerThread("video");
    mEventThread.start();
    handler = new Handler(mEventThread.getLooper());
    SpeechPlayer renderer = new SpeechPlayer(context, listener, callback);
    this.renderer = renderer;
    Thread renderThread = new Thread(renderer);
    this.renderThread = renderThread;
    renderThread.setName("VideoRender-Thread");
    Thread t = this.renderThread;

    t.start();

    actionQueue = new ArrayDeque<>();
    initTask = new InitTask(this, 0);
  }

  public final void playAudio(String wavPath, String wav2bin) {
    Intrinsics.checkNotNullParameter(wavPath, "wavPath");
    if (this.ready) {
      SpeechPlayer mIOMaster = this.renderer;
      if (mIOMaster != null) {

        Log.d("tts","play audio");
        // Requests are dropped without notice if the player's handler is not set yet.
        if (mIOMaster == null || mIOMaster.handler == null) {
          return;
        }
        Message mMsg = new Message();
        // Message 4 carries a TrackInfo whose title is the wav path and whose subtitle is the
        // wav2bin argument.
        mMsg.what = 4;
        TrackInfo param = new TrackInfo();
        param.subtitle = wav2bin;
        param.title = wavPath;
        mMsg.obj = param;
        mIOMaster.handler.sendMessage(mMsg);
      }
    }
  }

  public final void playNext() {
    ArrayDeque<Integer> pendingQueue = this.actionQueue;
    // An empty queue marks playback idle and submits nothing.
    if (pendingQueue.isEmpty()) {
      this.playing = false;
      return;
    }
    // Actions leave in FIFO order; a queue of [3, 5] submits 3 now and leaves [5].
    int typeToLoad = ((Number) pendingQueue.removeFirst()).intValue();
    this.playing = true;

    SpeechPlayer speechPlayer = this.renderer;
    if (speechPlayer != null) {
      // initTask is installed as the player's pending task before submitting, so running it pulls
      // the next queued action.
      speechPlayer.pendingTask = this.initTask;
    }
    if (speechPlayer != null) {
      speechPlayer.submitTask(typeToLoad, 0);
    }
  }

  public final void release() {
    // Clearing ready first makes later playAudio calls do nothing during shutdown.
    this.ready = false;
    Handler localHandler = this.handler;
    if (localHandler != null) {
      localHandler.removeCallbacksAndMessages(null);
      // All queued messages are removed first, then the "video" looper ends after any message in
      // progress.
      localHandler.getLooper().quitSafely();
    }
    ExecutorService pool = this.executor;
    if (pool != null) {
      pool.shutdown();
      // Nulled so that a second release skips the shutdown.
      this.executor = null;
    }
    SpeechPlayer renderer = this.renderer;
    if (renderer != null) {
      Handler playerHandler = renderer.handler;
      if (playerHandler != null) {
        // Message 2 goes to the player before the join, which blocks the caller until the render
        // thread returns.
        playerHandler.sendEmptyMessage(2);
      }
    }
    Thread thread = this.renderThread;
    if (thread != null) {
      try {
        thread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
