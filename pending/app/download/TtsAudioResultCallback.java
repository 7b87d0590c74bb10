/*
 * Receives results from two pickers, chosen by $r8$classId. For id 0, the browsed audio URI is
 * copied through E8.r_2.S with a UriCopyFunction. The copy is then converted by a command into
 * temp_audio.wav under pcmDir. On a zero return code, that file is loaded into the fragment's
 * resampler and shown as the chosen voice. outputFile, wavUri and the resampler are fragment
 * state, which TtsActionClickListener and the play button in TtsFragmentClickListener read later.
 * Any other id passes the picked URI to a FileImportAction built with 5.
 */
package app.download;

import android.net.Uri;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import app.support.PickResult;
import app.support.ToastUtil;

import ltd.finelink.chat.R;
import ltd.finelink.chat.help.tts.WavResampleRate;

import app.filebrowser.FileBrowserResult;
import app.files.FileImportAction;
import app.coroutine.AppUtils;
import app.context.AppContextKt;
import app.io.UriCopyFunction;

public final class TtsAudioResultCallback implements d.a_2 {
    public final int $r8$classId;
    public final SpeakerEditFragment this$0;

    public TtsAudioResultCallback(SpeakerEditFragment speakerEditFragment, int i) {
        this.$r8$classId = i;
        this.this$0 = speakerEditFragment;
    }

    @Override
    public final void a(Object obj) {
        int i = this.$r8$classId;
        SpeakerEditFragment speakerEditFragment = this.this$0;
        switch (i) {
            case 0:
                FileBrowserResult fileBrowserResult = (FileBrowserResult) obj;
                v7.q_2[] kPropertyArr = SpeakerEditFragment.$$delegatedProperties;
                n3.c_2.l(speakerEditFragment, "this$0");
                Uri uri = fileBrowserResult.uri;
                // A cancelled pick with a null uri leaves all fragment state untouched.
                if (uri != null) {
                    WavResampleRate wavResampleRate = speakerEditFragment.resampler;
                    Object result;
                    try {
                        p7.u_2 mutableRef = new p7.u_2();
                        E8.r_2.S(speakerEditFragment, uri, new UriCopyFunction(uri, mutableRef, speakerEditFragment, 1));
                        // The copy is whatever the copy step left in the holder. It may be null,
                        // in which case the command's input path becomes the text "null".
                        File file = (File) mutableRef.a;
                        // Any earlier output is deleted first, so the converter always starts from
                        // a missing file.
                        speakerEditFragment.outputFile = new File((File) speakerEditFragment.pcmDir.getValue(), "temp_audio.wav");
                        File file2 = speakerEditFragment.outputFile;
                        if (file2 != null) {
                            file2.delete();
                        }
                        result = null;
                        String absolutePath = file != null ? file.getAbsolutePath() : null;
                        File file3 = speakerEditFragment.outputFile;
                        // Convert the picked audio to 16 kHz mono 16-bit PCM WAV
                        R3.b_2 commandResult = n3.c_2.t("-i " + absolutePath + "   -acodec pcm_s16le -ac 1 -ar 16000  " + (file3 != null ? file3.getAbsolutePath() : null));
                        Log.d("FFMPEG", String.format("Command result with state %s and rc %s.%s", Arrays.copyOf(new Object[]{commandResult.h, commandResult.i, commandResult.j}, 3)));
                        R3.e_2 returnCode = commandResult.i;
                        // Success means only a non-null return code whose a field is 0. Anything
                        // else clears outputFile, so a later save reports that no voice is chosen.
                        if (returnCode != null && returnCode.a == 0) {
                            File file4 = speakerEditFragment.outputFile;
                            wavResampleRate.loadAudio(file4 != null ? new FileInputStream(file4) : null, -1, 20, 0);
                            // A clip over 10 seconds is still accepted here with only a warning.
                            // The save click is where it gets rejected.
                            if (wavResampleRate.getDurationInSec() > 10) {
                                ToastUtil.showToastRes(AppContextKt.getAppContext(), R.string.large_input_audio);
                            }
                            speakerEditFragment.wavUri = uri;
                            AppCompatImageView appCompatImageView = speakerEditFragment.getBinding2().ivPlay;
                            n3.c_2.k(appCompatImageView, "ivPlay");
                            AppUtils.makeVisible(appCompatImageView);
                            speakerEditFragment.getBinding2().tvWavPath.setText(uri.getPath());
                        } else {
                            speakerEditFragment.outputFile = null;
                            ToastUtil.showToastRes(AppContextKt.getAppContext(), R.string.format_not_supported);
                        }
                        // The intermediate copy is deleted on both outcomes. result then holds the
                        // Boolean from delete, which is not an error.
                        if (file != null) {
                            result = file.delete();
                        }
                    } catch (Throwable th) {
                        // Any Throwable is caught, including a failure to open the converted file.
                        // It is stored in result, so the check below shows its localized message
                        // and nothing propagates out of the callback.
                        result = y3.e_2.n(th);
                    }
                    Throwable error = c7.j_2.a(result);
                    if (error != null) {
                        ToastUtil.showToastText(AppContextKt.getAppContext(), error.getLocalizedMessage());
                    }
                    return;
                }
                return;
            default:
                PickResult pickResult = (PickResult) obj;
                v7.q_2[] kPropertyArr2 = SpeakerEditFragment.$$delegatedProperties;
                n3.c_2.l(speakerEditFragment, "this$0");
                Uri uri2 = pickResult.uri;
                if (uri2 != null) {
                    // The import action receives both the URI and the fragment; a null URI is
                    // ignored.
                    E8.r_2.S(speakerEditFragment, uri2, new FileImportAction(5, uri2, speakerEditFragment));
                    return;
                }
                return;
        }
    }
}
