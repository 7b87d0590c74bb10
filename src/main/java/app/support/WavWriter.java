/*
 * Writes float audio as a mono 16-bit PCM WAV file: a 44-byte RIFF header, then each sample
 * clamped to [-1, 1], scaled by 32767 and written little-endian. The helpers emit ASCII tags and
 * little-endian integers through a DataOutputStream, which writeWav closes after both success and
 * failure.
 */
package app.support;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import ltd.finelink.chat.help.tts.WavResampleRate;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class WavWriter {
    public static final int DEFAULT_VALUE = 0;

    static {
        new WavResampleRate();
    }

    /**
     * Writes the low byte of each char, so only single-byte characters come out as written.
     */
    public static void writeAscii(DataOutputStream dataOutputStream, String text) throws IOException {
        int length = text.length();
        for (int index = 0; index < length; index++) {
            dataOutputStream.write(text.charAt(index));
        }
    }

    /**
     * DataOutputStream.write keeps only the low 8 bits, so this emits the low byte first and then
     * the high byte.
     */
    public static void writeInt16LE(DataOutputStream dataOutputStream, short value) throws IOException {
        dataOutputStream.write(value);
        dataOutputStream.write(value >> 8);
    }

    /**
     * The same scheme over four bytes, least significant first.
     */
    public static void writeInt32LE(DataOutputStream dataOutputStream, int value) throws IOException {
        dataOutputStream.write(value);
        dataOutputStream.write(value >> 8);
        dataOutputStream.write(value >> 16);
        dataOutputStream.write(value >> 24);
    }

    public static final void writeWav(FileOutputStream output, float[] data, int sampleRate) {
        try {
            Intrinsics.checkNotNullParameter(data, "data");
            DataOutputStream dataOutputStream = new DataOutputStream(output);
            try {
                WavWriter.writeAscii(dataOutputStream, "RIFF");
                // The RIFF size is the 36 header bytes after this field plus the data; 1,000
                // samples give 2,000 data bytes and a size of 2,036.
                WavWriter.writeInt32LE(dataOutputStream, (data.length * 2) + 36);
                WavWriter.writeAscii(dataOutputStream, "WAVE");
                WavWriter.writeAscii(dataOutputStream, "fmt ");
                WavWriter.writeInt32LE(dataOutputStream, 16);
                // Format 1 is PCM, and the next field gives one channel.
                WavWriter.writeInt16LE(dataOutputStream, (short) 1);
                WavWriter.writeInt16LE(dataOutputStream, (short) 1);
                WavWriter.writeInt32LE(dataOutputStream, sampleRate);
                // Byte rate and block align assume one channel of two-byte samples, so 16000 Hz
                // gives 32000 bytes per second.
                WavWriter.writeInt32LE(dataOutputStream, sampleRate * 2);
                WavWriter.writeInt16LE(dataOutputStream, (short) 2);
                WavWriter.writeInt16LE(dataOutputStream, (short) 16);
                WavWriter.writeAscii(dataOutputStream, "data");
                WavWriter.writeInt32LE(dataOutputStream, data.length * 2);
                int length = data.length;
                short[] samples = new short[length];
                int dataLength = data.length;
                for (int index = 0; index < dataLength; index++) {
                    // 0.5 gives 16383 after truncation toward zero, and 1.7 is clamped to 1 and
                    // gives 32767.
                    samples[index] = (short) (int) (RangesKt.coerceIn(data[index], -1.0f, 1.0f) * 32767);
                }
                for (int index = 0; index < length; index++) {
                    WavWriter.writeInt16LE(dataOutputStream, samples[index]);
                }
            } catch (Throwable th) {
                // Closing the DataOutputStream also closes the FileOutputStream passed in.
                dataOutputStream.close();
                throw th;
            }
            dataOutputStream.close();
        } catch (Throwable th) {
            // Checked exceptions such as IOException leave unchanged, although the method declares
            // none.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
