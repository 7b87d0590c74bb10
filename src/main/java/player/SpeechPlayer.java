/*
 * Runs a player on its own thread. run() prepares a Looper, creates the handler, the three
 * ConcurrentLinkedQueues, an empty batch list, a single-thread executor and an ExoPlayer with a
 * PlayerListener attached. It then sets ready and notifies lock, loops until the looper quits, and
 * finally clears the handler, shuts the executor down and releases the player. enqueueSpeaker
 * feeds frame lists into sourceQueue for PlayerListener to consume on transitions, and submitTask
 * hands DispatchTask jobs to the executor; both rely on run() having built these fields first.
 */
package player;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.f_2;

import app.settings.PlayerSettings;
import app.speaker2.DispatchTask;

import app.video.Callback;
import app.video.Frame;
import app.video.ModelConfig2;
import app.video.Region2;

import tts.FeatureHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpeechPlayer implements Runnable {
    public final Callback listener;
    public final Context context;
    public final PlayerSettings settings;
    public List currentBatch;
    public FeatureHolder featureHolder;
    public ByteBuffer inputBuffer;
    public ByteBuffer outputBuffer;
    public ConcurrentLinkedQueue<List> pendingBatches;
    public ConcurrentLinkedQueue<List<Frame>> sourceQueue;
    public ConcurrentLinkedQueue<Frame> pendingQueue;
    public f_2 handler;
    public ExecutorService executor;
    public ExoPlayer player;
    public ModelConfig2 modelInfo;
    /**
     * Guarded by lock: true once run() has built every field, false again after the loop ends.
     */
    public boolean ready;
    public boolean running = false;
    public final Object lock = new Object();
    public int stage = 0;
    /**
     * Raised by PlayerListener by the size of each list it appends to pendingQueue; at zero, the
     * next transition trims pendingQueue to its head frame.
     */
    public volatile int queuedCount = 0;
    public Runnable pendingTask = null;
    /**
     * Starts at 1; PlayerListener sets it to 0 when it trims pendingQueue.
     */
    public float fadeLevel = 1f;

    public SpeechPlayer(Context context, PlayerSettings settings, Callback listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.settings = settings;
    }

    public final void enqueueSpeaker(String speaker) {
        // A null or empty speaker queues an empty list, which PlayerListener takes off sourceQueue
        // without adding frames.
        if ((1 ^ (speaker == null || speaker.length() == 0 ? 1 : 0)) != 0) {
            Integer index = (Integer) this.modelInfo.motionMap.get(speaker);
            // A speaker missing from motionMap queues nothing at all, so no list is added for it.
            if (index != null) {
                Region2 region = (Region2) this.modelInfo.specialRegions.get(index.intValue());
                this.sourceQueue.add(region.frames);
            }
        } else {
            this.sourceQueue.add(new ArrayList());
        }

    }

    public final void submitTask(int regionIndex, int videoMode) {
        // Does nothing before run() has built handler and executor, after the loop has cleared
        // handler, or when regionIndex is not below the number of specialRegions.
        if (this.handler != null && this.executor != null &&
                this.modelInfo.specialRegions.size() > regionIndex) {
            this.executor.execute(new DispatchTask(this, videoMode, regionIndex, 1));
        }
    }

    @Override
    public final void run() {
        // A Looper must be prepared on this thread before Looper.loop can run below.
        Looper.prepare();
        this.handler = new f_2(this);
        this.pendingQueue = new ConcurrentLinkedQueue();
        this.pendingBatches = new ConcurrentLinkedQueue();
        this.sourceQueue = new ConcurrentLinkedQueue();
        this.currentBatch = new ArrayList();
        this.executor = Executors.newSingleThreadExecutor();
        (this.player = new ExoPlayer.Builder(this.context).build()).prepare();
        ExoPlayer playerInstance = this.player;
        playerInstance.setRepeatMode(Player.REPEAT_MODE_OFF);

        ExoPlayer currentPlayer = this.player;
        PlayerListener playerListener = new PlayerListener(this);
        currentPlayer.addListener(playerListener);
        // Every queue and the player are created before ready is set under lock, so a thread woken
        // by notify finds them in place.
        synchronized (this.lock) {
            this.ready = true;
            this.lock.notify();
        }

        // Blocks until the looper quits; the cleanup below runs only after that.
        Looper.loop();
        // With handler null, later submitTask calls dispatch nothing.
        synchronized (this.lock) {
            this.ready = false;
            this.handler = null;
        }
        this.executor.shutdown();
        this.player.release();

    }
}
