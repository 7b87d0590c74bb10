package app.files;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.context.AppContextKt;

import app.download.SpeakerEditFragment;

import app.live2d.AvatarModelEditFragment;

import app.llm.ui.LlmEditDialog;

import app.login2.SpeakerAddDialog;

import app.storage.StorageException;

import app.support.AudioFileStore;

import app.support.Md5Utils;

import app.support.PathInfo;

import app.support.ToastUtil;

import app.tokenizer.PrefsReader;

import app.tts.TtsVoice;

import app.tts.TtsVoiceKey;

import app.tts.ui.LocalTtsEditDialog;

import app.tts4.ImportViewModel;

import app.util.AppUtils;

import app.view.ViewUtils;

import ltd.finelink.chat.ui.association.FileAssociationActivity;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;
import ltd.finelink.chat.ui.main.store.character.CharacterEditDialog;
import ltd.finelink.chat.ui.widget.image.CoverImageView;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.functions.Function2;

public final class FileImportAction extends Lambda implements Function2 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public FileImportAction(int kind, Object target, Object extra) {
        super(2);
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                TtsVoice voice = (TtsVoice) p1;
                TtsVoice existing = (TtsVoice) p2;
                TtsVoiceKey key1 = (TtsVoiceKey) this.target;
                TtsVoiceKey key2 = (TtsVoiceKey) this.extra;
                return Intrinsics.areEqual(voice, key1)
                        && Intrinsics.areEqual(existing, key2);
            }
            case 1: {
                PathInfo pathInfo = (PathInfo) p1;
                InputStream inputStream = (InputStream) p2;
                copyTo(pathInfo, inputStream);
                return result;
            }
            case 2: {
                PathInfo pathInfo = (PathInfo) p1;
                InputStream inputStream = (InputStream) p2;
                copyTo(pathInfo, inputStream);
                return result;
            }
            case 3: {
                PathInfo pathInfo = (PathInfo) p1;
                InputStream inputStream = (InputStream) p2;
                copyTo(pathInfo, inputStream);
                return result;
            }
            case 4: {
                PathInfo pathInfo = (PathInfo) p1;
                InputStream inputStream = (InputStream) p2;
                copyTo(pathInfo, inputStream);
                return result;
            }
            case 5: {
                PathInfo pathInfo = (PathInfo) p1;
                InputStream inputStream = (InputStream) p2;
                copyTo(pathInfo, inputStream);
                return result;
            }
            case 6: {
                PathInfo pathInfo = (PathInfo) p1;
                InputStream inputStream = (InputStream) p2;
                copyTo(pathInfo, inputStream);
                return result;
            }
            case 7: {
                PathInfo pathInfo = (PathInfo) p1;
                InputStream inputStream = (InputStream) p2;
                copyTo(pathInfo, inputStream);
                return result;
            }
            case 8: {
                PathInfo pathInfo = (PathInfo) p1;
                InputStream inputStream = (InputStream) p2;
                copyTo(pathInfo, inputStream);
                return result;
            }
            case 9: {
                PathInfo pathInfo = (PathInfo) p1;
                InputStream inputStream = (InputStream) p2;
                copyTo(pathInfo, inputStream);
                return result;
            }
            case 10: {
                PathInfo pathInfo = (PathInfo) p1;
                InputStream inputStream = (InputStream) p2;
                copyTo(pathInfo, inputStream);
                return result;
            }
            default: {
                PathInfo pathInfo = (PathInfo) p1;
                InputStream inputStream = (InputStream) p2;
                copyTo(pathInfo, inputStream);
                return result;
            }
        }
    }

    public final void copyTo(PathInfo fileDoc, InputStream inputStream) {
        try {
            switch (this.kind) {
                case 1: {
                    Intrinsics.checkNotNullParameter(fileDoc, "fileDoc");
                    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
                    k1.a_2 helper = (k1.a_2) this.target;
                    String displayName = fileDoc.name;
                    k1.a_2 existing = helper.d(displayName);
                    if (existing != null
                            && fileDoc.lastModified <= existing.j()) {
                        // skip copying
                    } else {
                        if (existing == null) {
                            String ext = displayName;
                            Intrinsics.checkNotNullParameter(ext, "pathOrUrl");
                            int dotIdx = C8.p_2.j1(ext, '.', 0, 6);
                            String extension;
                            if (dotIdx >= 0) {
                                extension = ext.substring(dotIdx + 1);
                                Intrinsics.checkNotNullExpressionValue(extension, "substring(...)");
                            } else {
                                extension = "ext";
                            }
                            String mimeType = MimeTypeMap.getSingleton()
                                    .getMimeTypeFromExtension(extension);
                            if (mimeType == null) {
                                mimeType = "*/*";
                            }
                            existing = helper.b(mimeType, displayName);
                            if (existing == null) {
                                throw new StorageException("请重新设置书籍保存位置\nPermission Denial");
                            }
                        }
                        ContentResolver resolver = ((FileAssociationActivity) this.extra)
                                .getContentResolver();
                        OutputStream outputStream = resolver.openOutputStream(existing.h());
                        Intrinsics.checkNotNull(outputStream);
                        Throwable throwable = null;
                        try {
                            e3.a_2.d(inputStream, outputStream, 8192);
                            outputStream.flush();
                        } catch (Throwable throwable2) {
                            throwable = throwable2;
                            throw throwable2;
                        } finally {
                            CloseableKt.closeFinally(outputStream, throwable);
                        }
                    }
                    ImportViewModel viewModel = ((FileAssociationActivity) this.extra)
                            .getImportViewModel();
                    Uri uri = existing.h();
                    Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
                    viewModel.getClass();
                    return;
                }
                case 2: {
                    Intrinsics.checkNotNullParameter(fileDoc, "fileDoc");
                    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
                    File resolved = AppUtils.resolveSubFile((File) this.target, fileDoc.name);
                    boolean needsCopy =
                            !resolved.exists()
                                    || fileDoc.lastModified > resolved.lastModified();
                    if (needsCopy) {
                        FileOutputStream outputStream = new FileOutputStream(resolved);
                        Throwable throwable = null;
                        try {
                            e3.a_2.d(inputStream, outputStream, 8192);
                            outputStream.flush();
                        } catch (Throwable throwable2) {
                            throwable = throwable2;
                            throw throwable2;
                        } finally {
                            CloseableKt.closeFinally(outputStream, throwable);
                        }
                    }
                    ImportViewModel viewModel = ((FileAssociationActivity) this.extra)
                            .getImportViewModel();
                    Uri uri = Uri.fromFile(resolved);
                    Intrinsics.checkNotNullExpressionValue(uri, "fromFile(...)");
                    viewModel.getClass();
                    return;
                }
                case 3: {
                    saveChatCover(fileDoc, inputStream);
                    return;
                }
                case 4: {
                    saveLive2dCover(fileDoc, inputStream);
                    return;
                }
                case 5: {
                    Intrinsics.checkNotNullParameter(fileDoc, "fileDoc");
                    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
                    Uri imageUri = (Uri) this.target;
                    SpeakerEditFragment fragment = (SpeakerEditFragment) this.extra;
                    Object success;
                    try {
                        // Images under 1 MiB keep their extension and are copied as they are;
                        // larger ones are written through writeStream under a .jpg name.
                        if (fileDoc.size < 1048576L) {
                            String rawName = fileDoc.name;
                            String extension = extensionOf(rawName);
                            Object streamOrError = AppUtils.openInputStreamSafe(
                                    fragment.c0(), imageUri);
                            ResultKt.throwOnFailure(streamOrError);
                            Closeable coverStream = (Closeable) streamOrError;
                            String coverFileName;
                            Throwable throwable = null;
                            try {
                                coverFileName = Md5Utils.digestStream((InputStream) coverStream)
                                        + "." + extension;
                            } catch (Throwable throwable2) {
                                throwable = throwable2;
                                throw throwable2;
                            } finally {
                                CloseableKt.closeFinally(coverStream, throwable);
                            }
                            File coverFile = AudioFileStore.Companion
                                    .resolveFile((File) fragment.seedDir.getValue(), coverFileName);
                            FileOutputStream outputStream = new FileOutputStream(coverFile);
                            Throwable streamThrowable = null;
                            try {
                                e3.a_2.d(inputStream, outputStream, 8192);
                            } catch (Throwable throwable2) {
                                streamThrowable = throwable2;
                                throw throwable2;
                            } finally {
                                CloseableKt.closeFinally(outputStream, streamThrowable);
                            }
                            CoverImageView coverContainer = fragment.getBinding().ivCover;
                            Intrinsics.checkNotNullExpressionValue(coverContainer, "ivCover");
                            coverContainer.load(coverFile.getAbsolutePath(), null, null);
                            AppCompatImageView deleteButton = fragment.getBinding().ivMenuDelete;
                            Intrinsics.checkNotNullExpressionValue(deleteButton, "ivMenuDelete");
                            ViewUtils.setViewVisible(deleteButton, true);
                            return;
                        } else {
                            Object streamOrError = AppUtils.openInputStreamSafe(
                                    fragment.c0(), imageUri);
                            ResultKt.throwOnFailure(streamOrError);
                            Closeable coverStream = (Closeable) streamOrError;
                            String coverFileName;
                            Throwable throwable = null;
                            try {
                                coverFileName = Md5Utils.digestStream((InputStream) coverStream)
                                        .concat(".jpg");
                            } catch (Throwable throwable2) {
                                throwable = throwable2;
                                throw throwable2;
                            } finally {
                                CloseableKt.closeFinally(coverStream, throwable);
                            }
                            String coverPath = ((File) fragment.seedDir.getValue())
                                    .getAbsolutePath() + File.separator + coverFileName;
                            AudioFileStore.writeStream(inputStream, coverPath);
                            CoverImageView coverContainer = fragment.getBinding().ivCover;
                            Intrinsics.checkNotNullExpressionValue(coverContainer, "ivCover");
                            coverContainer.load(coverPath, null, null);
                            AppCompatImageView deleteButton = fragment.getBinding().ivMenuDelete;
                            Intrinsics.checkNotNullExpressionValue(deleteButton, "ivMenuDelete");
                            ViewUtils.setViewVisible(deleteButton, true);
                            return;
                        }
                    } catch (Throwable t) {
                        success = ResultKt.createFailure(t);
                    }
                    Throwable error = c7.j_2.a(success);
                    if (error != null) {
                        ToastUtil.show(AppContextKt.getAppContext(), error.getLocalizedMessage());
                    }
                    return;
                }
                case 6: {
                    Intrinsics.checkNotNullParameter(fileDoc, "fileDoc");
                    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
                    AvatarModelEditFragment fragment = (AvatarModelEditFragment) this.target;
                    Uri imageUri = (Uri) this.extra;
                    Object success;
                    try {
                        File coverDir = PrefsReader.getStorageDir(fragment.c0());
                        String rawName = fileDoc.name;
                        String extension = extensionOf(rawName);
                        Object streamOrError = AppUtils.openInputStreamSafe(
                                fragment.c0(), imageUri);
                        ResultKt.throwOnFailure(streamOrError);
                        Closeable coverStream = (Closeable) streamOrError;
                        String fileName;
                        Throwable throwable = null;
                        try {
                            fileName = Md5Utils.digestStream((InputStream) coverStream)
                                    + "." + extension;
                        } catch (Throwable throwable2) {
                            throwable = throwable2;
                            throw throwable2;
                        } finally {
                            CloseableKt.closeFinally(coverStream, throwable);
                        }
                        File coverFile = AudioFileStore.Companion
                                .resolveFile(coverDir, "cover", fileName);
                        FileOutputStream outputStream = new FileOutputStream(coverFile);
                        Throwable streamThrowable = null;
                        try {
                            e3.a_2.d(inputStream, outputStream, 8192);
                        } catch (Throwable throwable2) {
                            streamThrowable = throwable2;
                            throw throwable2;
                        } finally {
                            CloseableKt.closeFinally(outputStream, streamThrowable);
                        }
                        CoverImageView coverContainer = fragment.getBinding().ivCover;
                        Intrinsics.checkNotNullExpressionValue(coverContainer, "ivCover");
                        coverContainer.load(coverFile.getAbsolutePath(), null, null);
                        fragment.coverPath = coverFile.getAbsolutePath();
                        AppCompatImageView deleteButton = fragment.getBinding().ivMenuDelete;
                        Intrinsics.checkNotNullExpressionValue(deleteButton, "ivMenuDelete");
                        ViewUtils.makeVisible(deleteButton);
                        return;
                    } catch (Throwable t) {
                        success = ResultKt.createFailure(t);
                    }
                    Throwable error = c7.j_2.a(success);
                    if (error != null) {
                        ToastUtil.show(AppContextKt.getAppContext(), error.getLocalizedMessage());
                    }
                    return;
                }
                case 7: {
                    Intrinsics.checkNotNullParameter(fileDoc, "fileDoc");
                    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
                    CharacterEditDialog dialog = (CharacterEditDialog) this.target;
                    Uri imageUri = (Uri) this.extra;
                    Object success;
                    try {
                        File coverDir = PrefsReader.getStorageDir(dialog.c0());
                        String rawName = fileDoc.name;
                        String extension = extensionOf(rawName);
                        Object streamOrError = AppUtils.openInputStreamSafe(
                                dialog.c0(), imageUri);
                        ResultKt.throwOnFailure(streamOrError);
                        Closeable coverStream = (Closeable) streamOrError;
                        String fileName;
                        Throwable throwable = null;
                        try {
                            fileName = Md5Utils.digestStream((InputStream) coverStream)
                                    + "." + extension;
                        } catch (Throwable throwable2) {
                            throwable = throwable2;
                            throw throwable2;
                        } finally {
                            CloseableKt.closeFinally(coverStream, throwable);
                        }
                        File coverFile = AudioFileStore.Companion
                                .resolveFile(coverDir, "cover", fileName);
                        FileOutputStream outputStream = new FileOutputStream(coverFile);
                        Throwable streamThrowable = null;
                        try {
                            e3.a_2.d(inputStream, outputStream, 8192);
                        } catch (Throwable throwable2) {
                            streamThrowable = throwable2;
                            throw throwable2;
                        } finally {
                            CloseableKt.closeFinally(outputStream, streamThrowable);
                        }
                        CoverImageView coverContainer = dialog.getBinding().ivCover;
                        Intrinsics.checkNotNullExpressionValue(coverContainer, "ivCover");
                        coverContainer.load(coverFile.getAbsolutePath(), null, null);
                        dialog.avatar = coverFile.getAbsolutePath();
                        AppCompatImageView deleteButton = dialog.getBinding().ivMenuDelete;
                        Intrinsics.checkNotNullExpressionValue(deleteButton, "ivMenuDelete");
                        ViewUtils.makeVisible(deleteButton);
                        return;
                    } catch (Throwable t) {
                        success = ResultKt.createFailure(t);
                    }
                    Throwable error = c7.j_2.a(success);
                    if (error != null) {
                        ToastUtil.show(AppContextKt.getAppContext(), error.getLocalizedMessage());
                    }
                    return;
                }
                case 8: {
                    Intrinsics.checkNotNullParameter(fileDoc, "fileDoc");
                    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
                    LlmEditDialog dialog = (LlmEditDialog) this.target;
                    Uri imageUri = (Uri) this.extra;
                    Object success;
                    try {
                        File coverDir = PrefsReader.getStorageDir(dialog.c0());
                        String rawName = fileDoc.name;
                        String extension = extensionOf(rawName);
                        Object streamOrError = AppUtils.openInputStreamSafe(
                                dialog.c0(), imageUri);
                        ResultKt.throwOnFailure(streamOrError);
                        Closeable coverStream = (Closeable) streamOrError;
                        String fileName;
                        Throwable throwable = null;
                        try {
                            fileName = Md5Utils.digestStream((InputStream) coverStream)
                                    + "." + extension;
                        } catch (Throwable throwable2) {
                            throwable = throwable2;
                            throw throwable2;
                        } finally {
                            CloseableKt.closeFinally(coverStream, throwable);
                        }
                        File coverFile = AudioFileStore.Companion
                                .resolveFile(coverDir, "cover", fileName);
                        FileOutputStream outputStream = new FileOutputStream(coverFile);
                        Throwable streamThrowable = null;
                        try {
                            e3.a_2.d(inputStream, outputStream, 8192);
                        } catch (Throwable throwable2) {
                            streamThrowable = throwable2;
                            throw throwable2;
                        } finally {
                            CloseableKt.closeFinally(outputStream, streamThrowable);
                        }
                        CoverImageView coverContainer = dialog.getBinding().ivCover;
                        Intrinsics.checkNotNullExpressionValue(coverContainer, "ivCover");
                        coverContainer.load(coverFile.getAbsolutePath(), null, null);
                        dialog.cover = coverFile.getAbsolutePath();
                        AppCompatImageView deleteButton = dialog.getBinding().ivMenuDelete;
                        Intrinsics.checkNotNullExpressionValue(deleteButton, "ivMenuDelete");
                        ViewUtils.makeVisible(deleteButton);
                        return;
                    } catch (Throwable t) {
                        success = ResultKt.createFailure(t);
                    }
                    Throwable error = c7.j_2.a(success);
                    if (error != null) {
                        ToastUtil.show(AppContextKt.getAppContext(), error.getLocalizedMessage());
                    }
                    return;
                }
                case 9: {
                    Intrinsics.checkNotNullParameter(fileDoc, "fileDoc");
                    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
                    LocalTtsEditDialog dialog = (LocalTtsEditDialog) this.target;
                    Uri imageUri = (Uri) this.extra;
                    Object success;
                    try {
                        File coverDir = PrefsReader.getStorageDir(dialog.c0());
                        String rawName = fileDoc.name;
                        String extension = extensionOf(rawName);
                        Object streamOrError = AppUtils.openInputStreamSafe(
                                dialog.c0(), imageUri);
                        ResultKt.throwOnFailure(streamOrError);
                        Closeable coverStream = (Closeable) streamOrError;
                        String fileName;
                        Throwable throwable = null;
                        try {
                            fileName = Md5Utils.digestStream((InputStream) coverStream)
                                    + "." + extension;
                        } catch (Throwable throwable2) {
                            throwable = throwable2;
                            throw throwable2;
                        } finally {
                            CloseableKt.closeFinally(coverStream, throwable);
                        }
                        File coverFile = AudioFileStore.Companion
                                .resolveFile(coverDir, "cover", fileName);
                        FileOutputStream outputStream = new FileOutputStream(coverFile);
                        Throwable streamThrowable = null;
                        try {
                            e3.a_2.d(inputStream, outputStream, 8192);
                        } catch (Throwable throwable2) {
                            streamThrowable = throwable2;
                            throw throwable2;
                        } finally {
                            CloseableKt.closeFinally(outputStream, streamThrowable);
                        }
                        CoverImageView coverContainer = dialog.getBinding().ivCover;
                        Intrinsics.checkNotNullExpressionValue(coverContainer, "ivCover");
                        coverContainer.load(coverFile.getAbsolutePath(), null, null);
                        AppCompatImageView deleteButton = dialog.getBinding().ivMenuDelete;
                        Intrinsics.checkNotNullExpressionValue(deleteButton, "ivMenuDelete");
                        ViewUtils.setViewVisible(deleteButton, true);
                        return;
                    } catch (Throwable t) {
                        success = ResultKt.createFailure(t);
                    }
                    Throwable error = c7.j_2.a(success);
                    if (error != null) {
                        ToastUtil.show(AppContextKt.getAppContext(), error.getLocalizedMessage());
                    }
                    return;
                }
                case 10: {
                    Intrinsics.checkNotNullParameter(fileDoc, "fileDoc");
                    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
                    Uri imageUri = (Uri) this.target;
                    SpeakerAddDialog dialog = (SpeakerAddDialog) this.extra;
                    Object success;
                    try {
                        // Images under 1 MiB keep their extension and are copied as they are;
                        // larger ones are written through writeStream under a .jpg name.
                        if (fileDoc.size < 1048576L) {
                            String rawName = fileDoc.name;
                            String extension = extensionOf(rawName);
                            Object streamOrError = AppUtils.openInputStreamSafe(
                                    dialog.c0(), imageUri);
                            ResultKt.throwOnFailure(streamOrError);
                            Closeable coverStream = (Closeable) streamOrError;
                            String coverFileName;
                            Throwable throwable = null;
                            try {
                                coverFileName = Md5Utils.digestStream((InputStream) coverStream)
                                        + "." + extension;
                            } catch (Throwable throwable2) {
                                throwable = throwable2;
                                throw throwable2;
                            } finally {
                                CloseableKt.closeFinally(coverStream, throwable);
                            }
                            File coverFile = AudioFileStore.Companion
                                    .resolveFile((File) dialog.tempDirLazy.getValue(), coverFileName);
                            FileOutputStream outputStream = new FileOutputStream(coverFile);
                            Throwable streamThrowable = null;
                            try {
                                e3.a_2.d(inputStream, outputStream, 8192);
                            } catch (Throwable throwable2) {
                                streamThrowable = throwable2;
                                throw throwable2;
                            } finally {
                                CloseableKt.closeFinally(outputStream, streamThrowable);
                            }
                            CoverImageView coverContainer = dialog.getBinding().ivCover;
                            Intrinsics.checkNotNullExpressionValue(coverContainer, "ivCover");
                            coverContainer.load(coverFile.getAbsolutePath(), null, null);
                            AppCompatImageView deleteButton = dialog.getBinding().ivMenuDelete;
                            Intrinsics.checkNotNullExpressionValue(deleteButton, "ivMenuDelete");
                            ViewUtils.setViewVisible(deleteButton, true);
                            return;
                        } else {
                            Object streamOrError = AppUtils.openInputStreamSafe(
                                    dialog.c0(), imageUri);
                            ResultKt.throwOnFailure(streamOrError);
                            Closeable coverStream = (Closeable) streamOrError;
                            String coverFileName;
                            Throwable throwable = null;
                            try {
                                coverFileName = Md5Utils.digestStream((InputStream) coverStream)
                                        .concat(".jpg");
                            } catch (Throwable throwable2) {
                                throwable = throwable2;
                                throw throwable2;
                            } finally {
                                CloseableKt.closeFinally(coverStream, throwable);
                            }
                            String coverPath = ((File) dialog.tempDirLazy.getValue()).getAbsolutePath()
                                    + File.separator + coverFileName;
                            AudioFileStore.writeStream(inputStream, coverPath);
                            CoverImageView coverContainer = dialog.getBinding().ivCover;
                            Intrinsics.checkNotNullExpressionValue(coverContainer, "ivCover");
                            coverContainer.load(coverPath, null, null);
                            AppCompatImageView deleteButton = dialog.getBinding().ivMenuDelete;
                            Intrinsics.checkNotNullExpressionValue(deleteButton, "ivMenuDelete");
                            ViewUtils.setViewVisible(deleteButton, true);
                            return;
                        }
                    } catch (Throwable t) {
                        success = ResultKt.createFailure(t);
                    }
                    Throwable error = c7.j_2.a(success);
                    if (error != null) {
                        ToastUtil.show(AppContextKt.getAppContext(), error.getLocalizedMessage());
                    }
                    return;
                }
                default: {
                    Intrinsics.checkNotNullParameter(fileDoc, "fileDoc");
                    String filename = fileDoc.name;
                    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
                    p7.s_2 vmdFlag = (p7.s_2) this.target;
                    File modelDir = (File) this.extra;
                    Object success;
                    try {
                        // Remembers that a motion (vmd) file was among the imported files.
                        if (C8.p_2.Z0(filename, "vmd", false)) {
                            vmdFlag.a = true;
                        }
                        File modelFile = requireInside(modelDir,
                                AudioFileStore.Companion.resolveFile(modelDir, filename));
                        FileOutputStream outputStream = new FileOutputStream(modelFile);
                        long copied;
                        Throwable streamThrowable = null;
                        try {
                            copied = e3.a_2.d(inputStream, outputStream, 8192);
                        } catch (Throwable throwable) {
                            streamThrowable = throwable;
                            throw throwable;
                        } finally {
                            CloseableKt.closeFinally(outputStream, streamThrowable);
                        }
                        success = copied;
                    } catch (Throwable t) {
                        success = ResultKt.createFailure(t);
                    }
                    Throwable error = c7.j_2.a(success);
                    if (error != null) {
                        ToastUtil.show(AppContextKt.getAppContext(), error.getLocalizedMessage());
                    }
                    return;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private final void saveChatCover(PathInfo fileDoc, InputStream inputStream) {
        Intrinsics.checkNotNullParameter(fileDoc, "fileDoc");
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        ChatSettingActivity activity = (ChatSettingActivity) this.target;
        Uri imageUri = (Uri) this.extra;
        Object success;
        try {
            File coverDir = PrefsReader.getStorageDir(activity);
            String rawName = fileDoc.name;
            String extension = extensionOf(rawName);
            Object streamOrError = AppUtils.openInputStreamSafe(activity, imageUri);
            ResultKt.throwOnFailure(streamOrError);
            Closeable coverStream = (Closeable) streamOrError;
            String fileName;
            Throwable throwable = null;
            try {
                fileName = Md5Utils.digestStream((InputStream) coverStream)
                        + "." + extension;
            } catch (Throwable throwable2) {
                throwable = throwable2;
                throw throwable2;
            } finally {
                CloseableKt.closeFinally(coverStream, throwable);
            }
            File coverFile = AudioFileStore.Companion
                    .resolveFile(coverDir, "cover", fileName);
            FileOutputStream outputStream = new FileOutputStream(coverFile);
            Throwable streamThrowable = null;
            try {
                e3.a_2.d(inputStream, outputStream, 8192);
            } catch (Throwable throwable2) {
                streamThrowable = throwable2;
                throw throwable2;
            } finally {
                CloseableKt.closeFinally(outputStream, streamThrowable);
            }
            CoverImageView coverContainer = activity.getBinding().ivCover;
            Intrinsics.checkNotNullExpressionValue(coverContainer, "ivCover");
            coverContainer.load(coverFile.getAbsolutePath(), null, null);
            activity.selectedLang = coverFile.getAbsolutePath();
            ImageButton deleteButton = activity.getBinding().ivMenuDelete;
            Intrinsics.checkNotNullExpressionValue(deleteButton, "ivMenuDelete");
            ViewUtils.makeVisible(deleteButton);
            return;
        } catch (Throwable t) {
            success = ResultKt.createFailure(t);
        }
        Throwable error = c7.j_2.a(success);
        if (error != null) {
            ToastUtil.show(AppContextKt.getAppContext(), error.getLocalizedMessage());
        }
    }

    private final void saveLive2dCover(PathInfo fileDoc, InputStream inputStream) {
        Intrinsics.checkNotNullParameter(fileDoc, "fileDoc");
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        Live2dChatActivity activity = (Live2dChatActivity) this.target;
        Uri imageUri = (Uri) this.extra;
        Object success;
        try {
            File coverDir = (File) activity.getViewModel().lastPlayedId.getValue();
            String rawName = fileDoc.name;
            String extension = extensionOf(rawName);
            Object streamOrError = AppUtils.openInputStreamSafe(activity, imageUri);
            ResultKt.throwOnFailure(streamOrError);
            Closeable coverStream = (Closeable) streamOrError;
            String fileName;
            Throwable throwable = null;
            try {
                fileName = Md5Utils.digestStream((InputStream) coverStream)
                        + "." + extension;
            } catch (Throwable throwable2) {
                throwable = throwable2;
                throw throwable2;
            } finally {
                CloseableKt.closeFinally(coverStream, throwable);
            }
            File coverFile = AudioFileStore.Companion
                    .resolveFile(coverDir, activity.getViewModel().thinkRendererLazy, fileName);
            FileOutputStream outputStream = new FileOutputStream(coverFile);
            Throwable streamThrowable = null;
            try {
                e3.a_2.d(inputStream, outputStream, 8192);
            } catch (Throwable throwable2) {
                streamThrowable = throwable2;
                throw throwable2;
            } finally {
                CloseableKt.closeFinally(outputStream, streamThrowable);
            }
            AppCompatImageView editImage = activity.getBinding().editImage;
            Intrinsics.checkNotNullExpressionValue(editImage, "editImage");
            ViewUtils.makeVisible(editImage);
            activity.getBinding().editImage.setImageURI(imageUri);
            AppCompatImageView removeButton = activity.getBinding().ivImageRemove;
            Intrinsics.checkNotNullExpressionValue(removeButton, "ivImageRemove");
            ViewUtils.makeVisible(removeButton);
            activity.pendingImageUri = coverFile.getAbsolutePath();
            LinearLayout moreLayout = activity.getBinding().llMore;
            Intrinsics.checkNotNullExpressionValue(moreLayout, "llMore");
            ViewUtils.setGone(moreLayout);
            AppCompatImageButton moreButton = activity.getBinding().ivMore;
            Intrinsics.checkNotNullExpressionValue(moreButton, "ivMore");
            ViewUtils.setGone(moreButton);
            return;
        } catch (Throwable t) {
            success = ResultKt.createFailure(t);
        }
        Throwable error = c7.j_2.a(success);
        if (error != null) {
            ToastUtil.show(AppContextKt.getAppContext(), error.getLocalizedMessage());
        }
    }

    private static String extensionOf(String name) {
        String baseName = new File(name).getName();
        return C8.p_2.F1(baseName, ".", baseName);
    }

    private static File requireInside(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("File name outside of target folder: " + file.getName());
        }
        return file;
    }

    // Lets checked exceptions from the stream calls pass through without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
