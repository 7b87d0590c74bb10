/*
 * Called with the picked file's PathInfo and an open stream of its bytes. The image uri is opened
 * once more to hash its content for the file name, then the given stream is copied into that file,
 * so the same image always maps to, and overwrites, the same file. On success the preview and
 * remove button appear, the copy's path becomes the pending image, and the more panel and its
 * button hide. Any failure only shows a toast.
 */
package app.chat.ui2;

import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.support.AudioFileStore;
import app.support.Md5Utils;
import app.support.PathInfo;
import app.support.ToastUtil;
import app.tokenizer.PrefsReader;

import ltd.finelink.chat.ui.chat.Live2dChatActivity;

/**
 * The picked or captured image for the next message (FileImportAction kind 4's role): copied as
 * image/<md5>.<ext> under the storage folder and shown above the input in place of the more panel.
 */
public final class ChatImageImport extends Lambda implements Function2 {
    public final Live2dChatActivity activity;
    public final Uri imageUri;

    public ChatImageImport(Live2dChatActivity activity, Uri imageUri) {
        super(2);
        this.activity = activity;
        this.imageUri = imageUri;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        PathInfo fileDoc = (PathInfo) p1;
        // try-with-resources closes this second stream, which is used only for hashing. The stream
        // passed as p2 is not closed here.
        try (InputStream digestStream = activity.getContentResolver().openInputStream(imageUri)) {
            String baseName = new File(fileDoc.name).getName();
            // Everything after the last dot becomes the extension, so "a.png" gives "png". A name
            // with no dot gives the whole name, because lastIndexOf returns -1.
            String extension = baseName.substring(baseName.lastIndexOf('.') + 1);
            File imageFile = AudioFileStore.resolveFile(PrefsReader.getStorageDir(activity), "image",
                    Md5Utils.digestStream(digestStream) + "." + extension);
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                ByteStreamsKt.copyTo((InputStream) p2, outputStream, 8192);
            }
            activity.detailBinding().editImage.setVisibility(View.VISIBLE);
            activity.detailBinding().editImage.setImageURI(imageUri);
            activity.detailBinding().ivImageRemove.setVisibility(View.VISIBLE);
            // The pending value is the absolute path of the stored copy, not the picked uri.
            activity.pendingImageUri = imageFile.getAbsolutePath();
            activity.detailBinding().llMore.setVisibility(View.GONE);
            activity.detailBinding().ivMore.setVisibility(View.GONE);
        } catch (Throwable t) {
            // If a step fails before the view changes, none of them are made and only the message
            // is shown.
            ToastUtil.show(activity, t.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
}
