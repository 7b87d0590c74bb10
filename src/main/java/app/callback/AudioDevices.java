/*
 * Audio output helpers: one decides from a device list whether a usable output is present, which
 * on watches requires a listed device type. The other registers a device callback on an
 * AudioManager with the given handler.
 */
package app.callback;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;

import androidx.media3.common.util.Util;

public abstract class AudioDevices {

        // On watches only the listed output device types count; elsewhere every device does.
        public static boolean isAudioDeviceSupported(Context context, AudioDeviceInfo[] devices) {
                // On SDK 20+ watches one device of a listed type is enough; newer codes count only
                // from the SDK level gated beside them, e.g. type 22 only from SDK 26. An empty
                // array on a watch gives false.
                if (Util.SDK_INT >= 20 && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                        for (AudioDeviceInfo device : devices) {
                                if (device.getType() == 8 || device.getType() == 5 || device.getType() == 6
                                    || device.getType() == 11 || device.getType() == 4 || device.getType() == 3
                                    || (Util.SDK_INT >= 26 && device.getType() == 22)
                                    || (Util.SDK_INT >= 28 && device.getType() == 23)
                                    || (Util.SDK_INT >= 31 && (device.getType() == 26 || device.getType() == 27))
                                    || (Util.SDK_INT >= 33 && device.getType() == 30)) {
                                        return true;
                                }
                        }

                        return false;
                } else {
                        return true;
                }
        }

        public static void registerCallback(AudioManager receiver, AudioDeviceCallback callback, Handler handler) {
                // Callbacks are delivered through the given handler.
                receiver.registerAudioDeviceCallback(callback, handler);
        }
}
