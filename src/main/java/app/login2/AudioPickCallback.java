/*
 * Handles the two activity results of the speaker dialog: a picked audio clip and a picked cover
 * image. For audio, the URI is copied to a local file and converted by FFmpeg into a scratch wav.
 * Only on a zero return code is that wav moved into place, loaded into the dialog's resampler for
 * a length check, and recorded in pickedFile and pickedUri for the later build step. For a cover,
 * the URI is passed straight to importCover.
 */
package app.login2;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatImageView;
import kotlin.Result;

import app.context.AppContextKt;
import app.filebrowser.FilePickResult;
import app.support.PickResult;
import app.support.ToastUtil;
import app.uri.UriCopyAction;
import app.util.AppUtils;
import app.view.ViewUtils;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import ltd.finelink.chat.help.tts.WavResampleRate;

/**
 * One class serves both result kinds. $id 0 takes a FilePickResult for audio, and any other value
 * takes a PickResult for the cover, so the cast in each case must match the launcher it was
 * registered with.
 */
public final class AudioPickCallback implements ActivityResultCallback {
    public final int $id;
    public final SpeakerAddDialog f$0;

    public AudioPickCallback(SpeakerAddDialog speakerAddDialog, int i) {
        this.$id = i;
        this.f$0 = speakerAddDialog;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.$id) {
            case 0: {
                FilePickResult fileBrowserResult = (FilePickResult) obj;
                SpeakerAddDialog this$0 = this.f$0;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Uri uri = fileBrowserResult.uri;
                if (uri != null) {
                    WavResampleRate wavResampleRate = this$0.resampler;
                    Object result;
                    // Anything thrown inside this block becomes a failure result and is shown
                    // below as a toast with its message instead of escaping the callback. That
                    // covers the copy, FFmpeg, opening the stream and loading the audio.
                    try {
                        ObjectRef mutableRef = new ObjectRef();
                        // Mode 3 of the copy action stores the local copy in mutableRef. If it
                        // never does, file2 stays null and nothing is deleted later.
                        AppUtils.readUriStreamInFragment(this$0, uri, new UriCopyAction(uri, mutableRef, this$0, 3));
                        File file2 = (File) mutableRef.element;
                        // The audio is first converted into a scratch file. Only on success does it
                        // replace temp_audio.wav and become pickedFile, so an earlier clip survives.
                        File file = new File((File) this$0.outputDirLazy.getValue(), "temp_audio.wav");
                        File convFile = new File((File) this$0.outputDirLazy.getValue(), "temp_audio_conv.wav");
                        // FFmpeg does not silently overwrite an existing output without -y, so any
                        // scratch file left by an earlier pick is removed before converting.
                        convFile.delete();
                        result = null;
                        // Convert the picked audio to 16 kHz mono 16-bit PCM WAV
                        String absolutePath = file2 != null ? file2.getAbsolutePath() : null;
                        File file3 = convFile;
                        FFmpegSession session = FFmpegKit.execute("-i " + absolutePath + "   -acodec pcm_s16le -ac 1 -ar 16000  "
                                + (file3 != null ? file3.getAbsolutePath() : null));
                        Log.d("FFMPEG", String.format("Command result with state %s and rc %s.%s",
                                Arrays.copyOf(new Object[]{session.getState(), session.getReturnCode(), session.getFailStackTrace()}, 3)));
                        ReturnCode returnCode = session.getReturnCode();
                        // A null return code counts as failure, the same as any non-zero code.
                        if (returnCode != null && returnCode.getValue() == 0) {
                            file.delete();
                            convFile.renameTo(file);
                            this$0.pickedFile = file;
                            File file4 = this$0.pickedFile;
                            wavResampleRate.loadAudio(file4 != null ? new FileInputStream(file4) : null, -1, 20, 0);
                            // Only a clip longer than 10 seconds warns, and a clip of exactly 10
                            // passes. A 12-second clip still becomes pickedFile, but the save
                            // handler refuses it until a shorter one is picked.
                            if (wavResampleRate.getDurationInSec() > 10) {
                                ToastUtil.show(AppContextKt.getAppContext(), 2131886147);
                            }
                            // pickedUri is set only after a successful conversion, so the build
                            // coroutine, which copies from pickedUri again, never sees a URI whose
                            // conversion failed.
                            this$0.pickedUri = uri;
                            AppCompatImageView ivPlay = this$0.getBinding().play;
                            Intrinsics.checkNotNullExpressionValue(ivPlay, "ivPlay");
                            ViewUtils.makeVisible(ivPlay);
                            this$0.getBinding().fileName.setText(uri.getPath());
                        } else {
                            // On failure, pickedFile and the temp_audio.wav from any earlier
                            // successful pick are left as they were.
                            convFile.delete();
                            ToastUtil.show(AppContextKt.getAppContext(), 2131886277);
                        }
                        // The raw copy is removed on both outcomes, but an exception thrown
                        // earlier skips this step.
                        if (file2 != null) {
                            result = file2.delete();
                        }
                    } catch (Throwable th2) {
                        result = ResultKt.createFailure(th2);
                    }
                    Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (error != null) {
                        ToastUtil.show(AppContextKt.getAppContext(), error.getLocalizedMessage());
                    }
                }
                return;
            }
            default: {
                // In the cover branch a picked image URI is handed to importCover, and a null URI
                // does nothing.
                PickResult pickResult = (PickResult) obj;
                SpeakerAddDialog this$02 = this.f$0;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Uri uri2 = pickResult.uri;
                if (uri2 != null) {
                    this$02.importCover(uri2);
                }
                return;
            }
        }
    }
}
