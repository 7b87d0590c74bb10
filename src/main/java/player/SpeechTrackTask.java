package player;

import android.os.Message;

import java.util.List;

import ltd.finelink.chat.help.tts.WavResampleRate;

import tts.FeatureExtractor;

/**
 * Runs on the player's executor for message 4: turns the finished wav into lip-sync features at
 * the extractor's sample rate, queues them with the frames of the track's motion, then asks the
 * player to play the wav (message 6, arg1 = feature count).
 */
public final class SpeechTrackTask implements Runnable {
    public final SpeechPlayer player;
    public final TrackInfo track;

    public SpeechTrackTask(SpeechPlayer player, TrackInfo track) {
        this.player = player;
        this.track = track;
    }

    @Override
    public void run() {
        FeatureExtractor extractor = player.featureHolder.getExtractor();
        WavResampleRate resampler = (WavResampleRate) player.featureHolder.resampler.getValue();
        List features = extractor.extract(resampler.loadAudio(track.title, extractor.getDimension(), -1, 0));
        player.pendingBatches.add(features);
        player.enqueueSpeaker(track.subtitle);
        Message message = player.handler.obtainMessage(6, features.size(), 0, track.title);
        player.handler.sendMessage(message);
    }
}
