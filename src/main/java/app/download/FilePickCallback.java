/*
 * Receives activity results for the host fragment and routes them to an import. Request code 0
 * carries a share-code string. Any other code carries a FilePickResult, and its file name picks
 * the import by extension. For content URIs that name comes from DocumentFile; otherwise it comes
 * from the URI path. Archive and PNG imports show the fragment's loading dialog first and hand a
 * DialogAction to the work that follows, which hides it again. Names that match no extension show
 * an error toast.
 */
package app.download;

import app.coroutines.BlockHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.net.Uri;

import app.browser.ErrorToastCoroutine;

import app.context.AppContextKt;

import app.coroutines.JobOwner;

import app.filebrowser.FilePickResult;


import app.support.ToastUtil;

import app.tts4.Live2dListFragment;
import app.tts4.LlmListFragment;
import app.tts4.ModelDownloadFragment;
import app.tts4.TtsPickerDialog;

import app.ui.BaseViewModel;

import app.util.AppUtils;


import app.tokenizer.LogUtils;

import androidx.documentfile.provider.DocumentFile;


import androidx.activity.result.ActivityResultCallback;

public final class FilePickCallback implements ActivityResultCallback {
    /**
     * Selects the branch in onActivityResult: 0 for the share-code result, anything else for a
     * file pick.
     */
    public final int requestCode;
    public final CharacterHostFragment fragment;

    public FilePickCallback(StoreFragment characterHostFragment, int i) {
        this.requestCode = i;
        this.fragment = characterHostFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int r0 = this.requestCode;
        CharacterHostFragment characterHostFragment = this.fragment;
        switch (r0) {
            case 0:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(characterHostFragment, "this$0");
                // A null string is ignored: no import runs and nothing is shown.
                if (str != null) {
                    CharacterHostFragment.importShareCode(characterHostFragment.requireActivity(), str);
                }
                return;
            default:
                FilePickResult pickResult = (FilePickResult) obj;
                Intrinsics.checkNotNullParameter(characterHostFragment, "this$0");
                Uri uri = pickResult.uri;
                // With no URI, or further down with no name or path, the pick is dropped silently
                // and no dialog is shown.
                if (uri != null) {
                    if (AppUtils.isContentScheme(uri)) {
                        String name = DocumentFile.fromSingleUri(characterHostFragment.requireContext(), uri).getName();
                        if (name != null) {
                            // The suffix checks are case-sensitive because ignoreCase is false. A
                            // file named card.PNG matches none of them and ends at the toast.
                            if (StringsKt.endsWith(name, ".ird", false)) {
                                // .ird files go straight to importFromUri, and no loading dialog
                                // is shown here.
                                characterHostFragment.importFromUri(uri);
                            } else if (StringsKt.endsWith(name, ".irz", false) || StringsKt.endsWith(name, ".zip", false)) {
                                // The dialog is shown before the import is started, and the
                                // DialogAction handed to importArchive is what dismisses it.
                                characterHostFragment.getLoadingDialog().show();
                                characterHostFragment.getViewModel().importArchive(uri, new DialogAction(characterHostFragment, 0));
                            } else if (StringsKt.endsWith(name, ".png", false)) {
                                characterHostFragment.getLoadingDialog().show();
                                ResourceImportViewModel viewModel = characterHostFragment.getViewModel();
                                DialogAction dialogAction = new DialogAction(characterHostFragment, 1);
                                viewModel.getClass();
                                JobOwner job = BaseViewModel.launch(viewModel, null, new CharacterCardImporter(uri, viewModel, null), 15);
                                ActionRunner runner = new ActionRunner(dialogAction, null);
                                // The end of the job, either way, runs the DialogAction (kind 1),
                                // which dismisses the loading dialog; ActionRunner takes no value, as
                                // onFinally's blocks. Errors go to ErrorToastCoroutine.
                                job.onFinally = new BlockHolder(job, null, runner);
                                ErrorToastCoroutine errorHandler = new ErrorToastCoroutine(3, null);
                                job.onError = new BlockHolder(job, null, errorHandler);
                            } else {
                                // Shows a toast from a string resource for any other extension.
                                ToastUtil.show(characterHostFragment, 2131886277);
                            }
                        }
                    } else {
                        // Non-content URIs are matched on their path. This branch has no .png
                        // case, so a PNG given by path falls through to the toast.
                        String path = uri.getPath();
                        if (path != null) {
                            if (StringsKt.endsWith(path, ".ird", false)) {
                                characterHostFragment.importFromUri(uri);
                            } else if (StringsKt.endsWith(path, ".irz", false) || StringsKt.endsWith(path, ".zip", false)) {
                                characterHostFragment.getLoadingDialog().show();
                                characterHostFragment.getViewModel().importArchive(uri, new DialogAction(characterHostFragment, 2));
                            } else {
                                ToastUtil.show(characterHostFragment, 2131886277);
                            }
                        }
                    }
                }
                return;
        }
    }
}
