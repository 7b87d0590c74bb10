/*
 * Decides where a local model's files live and records that on the LLM. If neither a folder path
 * nor a document-tree URI was picked in the dialog, it returns true and changes nothing. A path
 * already under the app's model directory is used in place. Otherwise the files are copied into
 * model/llm<id>, from the document tree through the dialog's copyDocumentTree or, when there is no
 * tree URI, by walking the chosen folder. A failed copy returns false and leaves the LLM
 * untouched. On success it sets the local path, progress 100 and the downloaded flag. execute runs
 * the body directly, and invoke runs it on a fresh copy made by create.
 */
package app.llm.ui;

import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

import app.util.PathUtils;
import app.support.AudioFileStore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import ltd.finelink.chat.data.entities.LLM;

public final class LocalModelCopyTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LlmEditDialog fragment;
    public final LLM llm;

    public LocalModelCopyTask(LlmEditDialog fragment, LLM llm, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.llm = llm;
    }

    public LocalModelCopyTask(LlmEditDialog fragment, LLM llm) {
        this(fragment, llm, null);
    }

    /** The body on the caller's thread: it never suspends. */
    public final boolean execute() {
        // Unit is passed as the previous result, so throwOnFailure does not throw; every return in
        // the body is a Boolean, which makes the cast hold.
        return (Boolean) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invoke(final Object value, Object completion) {
        return ((LocalModelCopyTask)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new LocalModelCopyTask(this.fragment, this.llm, completion);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);
        final LlmEditDialog fragment = this.fragment;
        final String modelDirPath = fragment.modelDirPath;
        // A tree URI by itself is enough to proceed, so a blank path does not stop a copy from the
        // document tree.
        if ((modelDirPath != null && !StringsKt.isBlank(modelDirPath)) || fragment.treeUri != null) {
            final String selectedPath = fragment.modelDirPath;
            final LLM llm = this.llm;
            copied: {
                // a folder already inside the app's model directory is used in place
                if (selectedPath != null && !StringsKt.isBlank(selectedPath)) {
                    final String absolutePath = new File(selectedPath).getAbsolutePath();
                    // This is a plain string-prefix test on the absolute path against the model
                    // directory; in-place paths skip the copy but still reach the progress and
                    // download updates below.
                    if (StringsKt.startsWith(absolutePath, PathUtils.getBaseDir() + File.separator + "model", false)) {
                        final String local = fragment.modelDirPath;
                        Intrinsics.checkNotNull(local);
                        llm.setLocal(local);
                        break copied;
                    }
                }
                // The target folder is keyed by the model's id, so a model with id 7 is copied
                // under model/llm7.
                final File modelDir = AudioFileStore.childDir(new File(PathUtils.getBaseDir(), "model"), "llm" + llm.getId());
                final Uri treeUri = fragment.treeUri;
                String copiedPath = null;
                if (treeUri != null) {
                    try {
                        // The children URI of the tree's root document is what copyDocumentTree
                        // walks; it writes into modelDir.
                        final Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                        Intrinsics.checkNotNull(childrenUri);
                        fragment.copyDocumentTree(childrenUri, modelDir, 0);
                        copiedPath = modelDir.getAbsolutePath();
                    }
                    catch (final Exception e) {
                        // a failed copy leaves copiedPath unset
                    }
                }
                else {
                    // This branch runs only without a tree URI, so when both a path and a URI are
                    // set, the tree is the copy source.
                    final String sourcePath = fragment.modelDirPath;
                    if (sourcePath != null && !StringsKt.isBlank(sourcePath)) {
                        final File root = new File(sourcePath);
                        if (root.exists() && root.isDirectory()) {
                            try {
                                // The walk is top-down; directories are skipped and only regular
                                // files are copied, each one keeping its path relative to the
                                // root, so root/a/b.bin becomes modelDir/a/b.bin.
                                final Iterator<File> files = FilesKt.walk(root, FileWalkDirection.TOP_DOWN).iterator();
                                while (files.hasNext()) {
                                    final File source = files.next();
                                    if (!source.isFile()) {
                                        continue;
                                    }
                                    final File target = new File(modelDir, FilesKt.relativeTo(source, root).getPath());
                                    final String parent = target.getParent();
                                    Intrinsics.checkNotNull(parent);
                                    final File parentDir = new File(parent);
                                    // Parent folders are created on demand before each file is
                                    // opened, since FileOutputStream needs the folder to exist.
                                    if (!parentDir.exists()) {
                                        parentDir.mkdirs();
                                    }
                                    // The nested closeFinally calls close the output and then the
                                    // input stream on both success and failure, and rethrow any
                                    // error so the outer catch sees it.
                                    final FileInputStream input = new FileInputStream(source);
                                    try {
                                        final FileOutputStream output = new FileOutputStream(target);
                                        try {
                                            // Bytes are streamed through an 8192-byte buffer, so
                                            // large model files are never held in memory whole.
                                            ByteStreamsKt.copyTo(input, output, 8192);
                                        }
                                        catch (final Throwable t) {
                                            CloseableKt.closeFinally(output, t);
                                            throw t;
                                        }
                                        CloseableKt.closeFinally(output, null);
                                    }
                                    catch (final Throwable t) {
                                        CloseableKt.closeFinally(input, t);
                                        throw t;
                                    }
                                    CloseableKt.closeFinally(input, null);
                                }
                                // The copy counts as done only after every file in the walk has
                                // been copied; an exception jumps past this line.
                                copiedPath = modelDir.getAbsolutePath();
                            }
                            catch (final Exception e) {
                                // a failed copy leaves copiedPath unset
                            }
                        }
                    }
                }
                // No usable copy was made, so the method returns false before touching local,
                // progress or the downloaded flag.
                if (copiedPath == null) {
                    return Boolean.FALSE;
                }
                llm.setLocal(copiedPath);
            }
            // Both the in-place case and a successful copy arrive here and mark the model as fully
            // present.
            llm.setProgress(100);
            llm.setDownload(true);
        }
        return Boolean.TRUE;
    }

}
