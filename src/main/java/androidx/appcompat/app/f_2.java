/*
 * A Handler with two roles, chosen by which constructor builds it: mode 0 dispatches dialog button
 * clicks and dismissals, and mode 1 runs a speech player's frame loop. Mode 1 works through
 * message codes. 0 starts the loop. 1 renders one frame and reschedules itself about every 40 ms
 * until running is cleared, then tears down and sends 3, which quits the looper. 2 stops the loop.
 * 4 hands a track to the executor. 5 stops audio. 6 plays a URL. 7 queues more frames. Every
 * mode-1 message reads and writes the player's shared fields: pendingQueue, fadeLevel, the pixel
 * buffers and the feature batches.
 */
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ltd.finelink.chat.help.tts.ConvertFeature;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import androidx.media3.common.MediaItem;
import org.opencv.core.Size;
import player.SpeechPlayer;
import player.SpeechTrackTask;
import player.TrackInfo;
import app.video.Frame;
import app.video.FrameBuffers;
import app.video.ModelConfig2;

public final class f_2 extends Handler {
    /**
     * Weak, so pending messages do not keep the dialog or player alive; the target may be null by
     * the time a message is handled.
     */
    public final WeakReference b;
    /**
     * 0 for the dialog constructor and 1 for the player constructor; fixed for the handler's
     * lifetime and used to pick the branch in handleMessage.
     */
    public final int a;
    
    public f_2(DialogInterface dialog) {
        a = 0;
        b = new WeakReference(dialog);
    }
    
    public f_2(SpeechPlayer player) {
        a = 1;
        b = new WeakReference(player);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (a){
            case 0:
                // For the three button codes, obj is the listener stored by h_2.d, called with the
                // dialog from the weak reference. For what 1, obj is the dialog to dismiss. Other
                // codes are ignored.
                switch (msg.what) {
                    case DialogInterface.BUTTON_POSITIVE:
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                        ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) b.get(), msg.what);
                        break;

                    case 1:
                        ((DialogInterface) msg.obj).dismiss();
                }
                break;
            case 1:
                SpeechPlayer player = (SpeechPlayer) b.get();
                // If the player has been collected, the message is dropped; no further 1 is
                // posted, so the frame loop ends.
                if (player == null) {
                    break;
                }
                switch (msg.what) {
                    case 0: // start with the given model
                        player.modelInfo = (ModelConfig2) msg.obj;
                        player.running = true;
                        // Three bytes per pixel, so a 256x256 model gives 196608 bytes, each set
                        // to -1. Sending 1 afterwards starts the frame loop.
                        player.inputBuffer = ByteBuffer.allocate(player.modelInfo.width * player.modelInfo.height * 3);
                        Arrays.fill(player.inputBuffer.array(), (byte) -1);
                        player.handler.sendEmptyMessage(1);
                        break;
                    case 1: // render the next frame, or shut down once no longer running
                        // Shutdown path, taken on the first tick after running was cleared. It
                        // releases the executor, queue and audio player, then sends 3 to quit the
                        // looper instead of rescheduling.
                        if (!player.running) {
                            if (player.executor != null) {
                                player.executor.shutdown();
                            }
                            if (player.pendingQueue != null) {
                                player.pendingQueue.clear();
                            }
                            if (player.player != null) {
                                if (player.player.isPlaying()) {
                                    player.player.pause();
                                }
                                player.player.release();
                            }
                            if (player.handler != null) {
                                player.handler.sendEmptyMessage(3);
                            }
                            break;
                        }
                        long currentTime = System.currentTimeMillis();
                        // Refills an empty queue from one region, chosen at random if there is
                        // more than one. Frames are added forward and then reversed, so frames
                        // A,B,C play as A,B,C,C,B,A.
                        if (player.pendingQueue.isEmpty()) {
                            int id = player.modelInfo.regions.size() > 1 ? new Random().nextInt(player.modelInfo.regions.size()) : 0;
                            player.pendingQueue.addAll(player.modelInfo.regions.get(id).frames);
                            ArrayList<Frame> frames = new ArrayList<>(player.modelInfo.regions.get(id).frames);
                            Collections.reverse(frames);
                            player.pendingQueue.addAll(frames);
                        }
                        Frame frame = player.pendingQueue.poll();
                        // Counts down one per tick. At zero, pendingTask runs once on this thread
                        // and is cleared before it runs, so a task set during the run is kept.
                        if (player.queuedCount > 0) {
                            player.queuedCount--;
                            if (player.queuedCount == 0 && player.pendingTask != null) {
                                Runnable task = player.pendingTask;
                                player.pendingTask = null;
                                task.run();
                            }
                        }
                        if (frame != null) {
                            int stage = -1;
                            // Maps audio progress to a batch index: for example, position 3000 of
                            // 6000 with stage 10 gives percent 0.5 and index 5. The index stays -1
                            // when nothing is playing, so no feature is picked.
                            if (player.player != null && player.player.isPlaying()) {
                                float progress = 1.0f * player.player.getCurrentPosition();
                                long duration = player.player.getDuration();
                                float percent = progress / duration;
                                player.listener.onEvent("play.progress", percent);
                                stage = (int) (player.stage * percent);
                            }
                            ConvertFeature convertFeature = null;
                            if (player.currentBatch != null && stage != -1 && stage < player.currentBatch.size()) {
                                convertFeature = (ConvertFeature) player.currentBatch.get(stage);
                            }
                            // Frames are only drawn when settings is non-null; otherwise the
                            // polled frame is consumed without rendering.
                            if (player.settings != null) {
                                Mat vcap = Imgcodecs.imread(frame.rawPath);
                                byte[] bg = new byte[vcap.cols() * vcap.rows() * 3];

                                boolean needSilence = player.modelInfo.needSilence;
                                if (needSilence && convertFeature == null) {
                                    convertFeature = player.featureHolder.getExtractor().createFeature();
                                }
                                if (convertFeature != null) {
                                    // An empty rect means no region to process, so the whole image
                                    // is copied unchanged. Otherwise the region rect[0]..rect[3]
                                    // (rows, then columns) is resized to the extractor's size. Its
                                    // inner area at rows 4–163 and cols 4–163 is replaced by the
                                    // blended result, then the region is scaled back. This needs a
                                    // resized size of at least 164 in both directions.
                                    boolean faceDetected = frame.rect.length != 0;
                                    if (!faceDetected) {
                                        vcap.get(0, 0, bg);
                                        vcap.release();
                                    } else {
                                        Mat tmp = vcap.submat(frame.rect[0], frame.rect[1], frame.rect[2], frame.rect[3]);
                                        Mat mat2 = new Mat();
                                        Size size = new Size(player.featureHolder.getExtractor().getScore(),
                                                player.featureHolder.getExtractor().getThreshold());
                                        Imgproc.resize(tmp, mat2, size);

                                        // mat3 is a view into mat2, so the put below writes the
                                        // blended pixels straight into mat2.
                                        Mat mat3 = mat2.submat(4, 164, 4, 164);
                                        byte[] bg2 = new byte[mat3.cols() * mat3.rows() * 3];
                                        mat3.get(0, 0, bg2);
                                        mat3.put(0, 0, player.featureHolder.getExtractor().serialize(
                                                player.featureHolder.getExtractor().blend(
                                                        player.featureHolder.getExtractor().deserialize(bg2), convertFeature)));

                                        // scale the processed region back into the frame
                                        Size tc = new Size(tmp.cols(), tmp.rows());
                                        // tmp shares memory with vcap, so resizing into it writes
                                        // the processed region back into the full frame before bg
                                        // is copied.
                                        Imgproc.resize(mat2, tmp, tc);
                                        vcap.get(0, 0, bg);

                                        // Frees the native memory of each Mat on this path.
                                        mat3.release();
                                        mat2.release();
                                        tmp.release();
                                        vcap.release();
                                    }
                                } else {
                                    vcap.get(0, 0, bg);
                                    vcap.release();
                                }

                                // The fade grows by 0.05 per tick, so it climbs from 0 to 1 in 20
                                // ticks (about 800 ms at 40 ms). At 1 or more, the frame is
                                // rendered against inputBuffer and the snapshot is dropped. Below
                                // 1 with no snapshot, the frame becomes the snapshot and the fade
                                // restarts at 0. Otherwise the snapshot and the new frame are
                                // rendered with scale set to the fade level.
                                player.fadeLevel += 0.05f;
                                FrameBuffers frameBuffers;
                                if (player.fadeLevel >= 1.0f) {
                                    frameBuffers = new FrameBuffers(ByteBuffer.wrap(bg), player.inputBuffer, player.modelInfo.width, player.modelInfo.height);
                                    player.settings.render(frameBuffers);

                                    player.fadeLevel = 1.0f;
                                    player.outputBuffer = null;
                                } else {
                                    if (player.outputBuffer == null) {
                                        frameBuffers = new FrameBuffers(ByteBuffer.wrap(bg), player.inputBuffer, player.modelInfo.width, player.modelInfo.height);
                                        player.outputBuffer = ByteBuffer.wrap(bg);
                                        player.fadeLevel = 0.0f;
                                    } else {
                                        frameBuffers = new FrameBuffers(player.outputBuffer, ByteBuffer.wrap(bg), player.modelInfo.width, player.modelInfo.height);
                                        frameBuffers.scale = player.fadeLevel;
                                    }
                                    player.settings.render(frameBuffers);
                                }
                            }
                        }

                        // Subtracts the time spent on this frame from 40 ms and clamps at 0. For
                        // example, 15 ms of work gives a 25 ms delay, holding about 25 frames per
                        // second.
                        long delay = 40L - (System.currentTimeMillis() - currentTime);
                        if (delay < 0L) {
                            delay = 0L;
                        }

                        if (player.handler != null) {
                            player.handler.sendMessageDelayed(player.handler.obtainMessage(1), delay);
                        }
                        break;
                    case 2: // stop rendering, or quit if already stopped
                        // The first 2 only clears running, and the next tick does the cleanup. A 2
                        // that arrives when already stopped sends 3 directly.
                        if (player.running) {
                            player.running = false;
                            break;
                        }
                        player.handler.sendEmptyMessage(3);
                        break;
                    case 3: // quit the looper
                        // Quits the looper of the thread this handler runs on, which ends its
                        // message processing.
                        Looper looper = Looper.myLooper();
                        if (looper != null) {
                            looper.quit();
                        }
                        break;
                    case 4: // hand the track to the executor
                        // If there is no executor, the track is dropped.
                        TrackInfo synthesis = (TrackInfo) msg.obj;
                        if (player.executor != null) {
                            player.executor.execute(new SpeechTrackTask(player, synthesis));
                        }
                        break;
                    case 5: // stop audio and drop pending batches
                        // Only acts while audio is playing. Pending batches, queued frame lists
                        // and the current batch are cleared, and the fade is set to 1 so the next
                        // frame renders without a crossfade.
                        if (player.player != null && player.player.isPlaying()) {
                            player.player.pause();
                            player.player.stop();
                            player.pendingBatches.clear();
                            player.sourceQueue.clear();
                            player.fadeLevel = 1.0f;
                            if (player.currentBatch != null) {
                                player.currentBatch.clear();
                            }
                        }
                        break;
                    case 6: // play the given audio
                        // arg1 sets the stage count that scales progress into a batch index on
                        // each tick.
                        player.stage = msg.arg1;
                        String url = (String) msg.obj;
                        if (player.player != null) {
                            // In playback state 4 the player is stopped first. The next batch is
                            // taken from pendingBatches unless the state is 3, where the current
                            // batch is kept. A null url yields a MediaItem with a null Uri.
                            if (player.player.getPlaybackState() == 4) {
                                player.player.pause();
                                player.player.stop();
                            }
                            if (player.player.getPlaybackState() != 3) {
                                player.currentBatch = player.pendingBatches.poll();
                            }
                            String defaultValue = MediaItem.DEFAULT_MEDIA_ID;
                            MediaItem.Builder builder = new MediaItem.Builder();
                            builder.setUri(url != null ? Uri.parse(url) : null);
                            player.player.setMediaItem(builder.build());
                            player.player.prepare();
                            player.player.play();
                        }
                        break;
                    case 7: // append queued frames
                        // Does nothing when sourceQueue is empty. In mode 0, only the current head
                        // frame is kept, the rest of the queue is dropped and the fade is reset to
                        // 0, so the new frames play next with a fade. Other modes append after the
                        // existing queue.
                        int mode = msg.arg1;
                        List<Frame> frames = player.sourceQueue.poll();
                        if (frames != null) {
                            if (mode == 0) {
                                Frame first = player.pendingQueue.poll();
                                if (first != null) {
                                    player.pendingQueue.clear();
                                    player.pendingQueue.add(first);
                                    player.fadeLevel = 0.0f;
                                }
                            }
                            player.pendingQueue.addAll(frames);
                        }
                        break;
                }
                break;
        }
    }

}
