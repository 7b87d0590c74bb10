// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, retired and not served).
// It runs the audio conversions the app asks for with the JDK's javax.sound.sampled:
// "-i IN [-f f32le] [-acodec pcm_s16le|pcm_f32le] [-ac N] [-ar RATE] [-y] OUT" writes OUT as a
// WAV file, or as headerless little-endian samples when "-f f32le"/"-f s16le" is given. Inputs are
// what javax.sound reads (WAV, AIFF, AU); anything else ends with return code 1, as ffmpeg does.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public final class FFmpegKit {
    private FFmpegKit() {
    }

    public static FFmpegSession execute(String command) {
        return executeWithArguments(command.trim().split("\\s+"));
    }

    public static FFmpegSession executeWithArguments(String[] arguments) {
        try {
            convert(arguments);
            return new FFmpegSession(new ReturnCode(0), null);
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            return new FFmpegSession(new ReturnCode(1), trace.toString());
        }
    }

    private static void convert(String[] args) throws Exception {
        String input = null;
        String format = null;
        String codec = "pcm_s16le";
        int channels = -1;
        float rate = -1;
        for (int i = 0; i < args.length - 1; i++) {
            switch (args[i]) {
                case "-i": input = args[++i]; break;
                case "-f": format = args[++i]; break;
                case "-acodec": codec = args[++i]; break;
                case "-ac": channels = Integer.parseInt(args[++i]); break;
                case "-ar": rate = Float.parseFloat(args[++i]); break;
                default: break;
            }
        }
        File output = new File(args[args.length - 1]);
        try (AudioInputStream source = AudioSystem.getAudioInputStream(new File(input))) {
            AudioFormat from = source.getFormat();
            boolean isFloat = codec.equals("pcm_f32le");
            int bits = isFloat ? 32 : 16;
            int ch = channels > 0 ? channels : from.getChannels();
            float sampleRate = rate > 0 ? rate : from.getSampleRate();
            AudioFormat to = new AudioFormat(isFloat ? AudioFormat.Encoding.PCM_FLOAT : AudioFormat.Encoding.PCM_SIGNED,
                    sampleRate, bits, ch, ch * bits / 8, sampleRate, false);
            try (AudioInputStream converted = AudioSystem.getAudioInputStream(to, source)) {
                if (format != null && !format.equals("wav")) {
                    Files.copy(converted, output.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } else {
                    output.delete();
                    AudioSystem.write(converted, AudioFileFormat.Type.WAVE, output);
                }
            }
        }
    }
}
