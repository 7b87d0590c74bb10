/*
 * Coroutine body that makes sure a Live2dModel's files sit under the app's live2d folder and marks
 * the model downloaded. A path already under that folder is kept. Otherwise files are copied from
 * the fragment's picked folder tree, or else from its local directory, into a folder for the
 * model's id, and that folder becomes the model's local path. It returns Boolean.FALSE only when
 * copying was needed and failed, leaving the model unchanged; in every other case it returns
 * Boolean.TRUE.
 */
package app.live2d;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.net.Uri;

import android.provider.DocumentsContract;


import app.support.AudioFileStore;

import kotlinx.coroutines.CoroutineScope;

import kotlin.io.ByteStreamsKt;

import java.util.Iterator;




import kotlin.io.FilesKt;




import kotlin.io.CloseableKt;

import java.io.File;

import java.io.FileInputStream;

import java.io.FileOutputStream;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.Live2dModel;

import app.util.PathUtils;



import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ModelDownloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AvatarModelEditFragment fragment;
   public final Live2dModel model;

   public ModelDownloadCoroutine(AvatarModelEditFragment fragment, Live2dModel model, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
      this.model = model;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ModelDownloadCoroutine(this.fragment, this.model, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Returns the body's Boolean directly to the caller.
      return ((ModelDownloadCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      AvatarModelEditFragment owner = this.fragment;
      String localPath = owner.localPath;
      // With neither a non-blank localPath nor a treeUri, nothing is copied or marked and the
      // result is still TRUE.
      if(localPath != null && !StringsKt.isBlank(localPath) || owner.treeUri != null) {
         String sourcePath = owner.localPath;
         Live2dModel model = this.model;
         updateLocal: {
            if(sourcePath != null && !StringsKt.isBlank(sourcePath)) {
               String absolutePath = (new File(sourcePath)).getAbsolutePath();
               Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
               // Already inside the app's live2d folder: keep the path as it is
               if(StringsKt.startsWith(absolutePath, PathUtils.getBaseDir() + File.separator + "live2d", false)) {
                  String current = owner.localPath;
                  Intrinsics.checkNotNull(current);
                  model.setLocal(current);
                  break updateLocal;
               }
            }

            long id = model.getId();
            String basePath = PathUtils.getBaseDir();
            String separator = File.separator;
            File live2dDir = new File(basePath + separator + "live2d" + separator);
            // The target folder is derived by AudioFileStore.childDir from the live2d folder and
            // the model id as text, for instance "42".
            File targetDir = AudioFileStore.childDir(live2dDir, String.valueOf(id));
            Uri treeUri = owner.treeUri;
            String copiedPath = null;
            // A picked tree takes precedence over localPath when both are set.
            if(treeUri != null) {
               try {
                  // The tree's children URI is handed to the fragment's copyDirectory; if anything
                  // here throws, copiedPath stays null.
                  Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                  Intrinsics.checkNotNull(childrenUri);
                  owner.copyDirectory(childrenUri, targetDir, 0);
                  copiedPath = targetDir.getAbsolutePath();
               } catch(Exception e) {
                  ;
               }
            } else {
               String current = owner.localPath;
               if(current != null && !StringsKt.isBlank(current)) {
                  File sourceDir = new File(current);
                  // A path that doesn't exist, or one that is a plain file, leaves copiedPath
                  // null.
                  if(sourceDir.exists() && sourceDir.isDirectory()) {
                     try {
                        Iterator<File> iterator = FilesKt.walkTopDown(sourceDir).iterator();

                        while(iterator.hasNext()) {
                           File file = (File)iterator.next();
                           if(!file.isFile()) {
                              continue;
                           }

                           // Each regular file keeps its place relative to the source, so
                           // /sdcard/M/tex/a.png from /sdcard/M lands at target/tex/a.png;
                           // directories are skipped because parents are created here as needed.
                           File target = new File(targetDir, FilesKt.relativeTo(file, sourceDir).getPath());
                           String parent = target.getParent();
                           Intrinsics.checkNotNull(parent);
                           File parentDir = new File(parent);
                           if(!parentDir.exists()) {
                              parentDir.mkdirs();
                           }

                           // Each nested closeFinally closes its stream on both paths and passes
                           // any error on, so a failing file ends the whole walk in the outer
                           // catch.
                           FileInputStream input = new FileInputStream(file);
                           try {
                              FileOutputStream output = new FileOutputStream(target);
                              try {
                                 ByteStreamsKt.copyTo(input, output, 8192);
                              } catch(Throwable error) {
                                 CloseableKt.closeFinally(output, error);
                                 throw error;
                              }

                              CloseableKt.closeFinally(output, null);
                           } catch(Throwable error) {
                              CloseableKt.closeFinally(input, error);
                              throw error;
                           }

                           CloseableKt.closeFinally(input, null);
                        }

                        // Set only after every file was copied; files copied before a failure are
                        // not removed here.
                        copiedPath = targetDir.getAbsolutePath();
                     } catch(Exception e) {
                        ;
                     }
                  }
               }
            }

            // Returning FALSE here keeps the model's local path, progress and download flag as
            // they were.
            if(copiedPath == null) {
               return Boolean.FALSE;
            }

            model.setLocal(copiedPath);
         }

         // Reached both for a path already inside the live2d folder and after a successful copy.
         model.setProgress(100);
         model.setDownload(true);
      }

      return Boolean.TRUE;
   }
}
