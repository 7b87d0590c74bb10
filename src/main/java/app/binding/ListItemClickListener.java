package app.binding;

import app.blocks.BlockHolder;

import app.callback2.LambdaDispatcher;

import app.chat.ui2.ChatCallback;
import app.chat.ui2.ChatMessageAdapterDelegate;
import app.chat.ui2.RadioOptionAdapter;
import app.chat.ui2.ReportFragment;
import app.chat.ui2.ReportType;

import app.coroutine.AppUtils;

import app.coroutines.JobOwner;

import app.filebrowser.BreadcrumbAdapter;
import app.filebrowser.FileListAdapter;
import app.filebrowser.FileListFragment;
import app.filebrowser.FileManageState;
import app.filebrowser.FilePickerState;
import app.filebrowser.FilePickerViewModel;
import app.filebrowser.UpDirAdapter;

import app.support.PathInfo;

import app.tokenizer.PrefsReader;

import app.ui.BaseDialogFragment;
import app.ui.BaseViewModel;

import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemAdapter;

import app.backup.BackupListAdapter;
import app.backup.BackupListFragment;
import app.backup.BackupListViewModel;
import app.backup.CharacterListFragment;
import app.backup.ErrorHandlerCoroutine;
import app.backup.JsonArray;

import app.tts4.Live2dListFragment;
import app.tts4.Live2dModelAdapter;
import app.tts4.LlmListAdapter;
import app.tts4.LlmListFragment;
import app.tts4.LocalTtsAdapter;
import app.tts4.ModelDownloadFragment;
import app.tts4.SpeakerAdapter;
import app.tts4.ThemeListAdapter;
import app.tts4.ThemeListFragment;
import app.tts4.TtsPickerDialog;

import ui.binding.ChatMessageBinding;
import ui.binding.CheckItemBinding;
import ui.binding.ReportDialogBinding;

import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.y0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.lib.prefs.IconListAdapter;
import ltd.finelink.chat.lib.prefs.IconListPreference;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;
import ltd.finelink.chat.ui.file.FileManageActivity;

import n3.c_2;

/**
 * One click listener shared by many list rows. The kind value picks the branch, and target and
 * owner are cast to the types that branch expects, so a mismatched kind fails with
 * ClassCastException on the first click.
 */
public final class ListItemClickListener implements View.OnClickListener {
    public final BindingViewHolder holder;
    public final int kind;
    public final Object owner;
    public final Object target;

    /**
     * Both constructors store their arguments unchanged. This form takes a check-row binding as
     * target and a dialog fragment as owner.
     */
    public ListItemClickListener(CheckItemBinding checkItemBinding, BaseDialogFragment baseDialogFragment, BindingViewHolder bindingViewHolder, int kind) {
        this.kind = kind;
        this.target = checkItemBinding;
        this.owner = baseDialogFragment;
        this.holder = bindingViewHolder;
    }

    /**
     * Kinds 0 to 11 pick their own branch. Any other value falls through to the breadcrumb branch.
     */
    public ListItemClickListener(Object target, BindingViewHolder holder, Object owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object owner = this.owner;
        y0_2 holder = this.holder;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ItemAdapter iconListAdapter = (IconListAdapter) target;
                IconListPreference.Selection selection = (IconListPreference.Selection) owner;
                c_2.l(iconListAdapter, "this$0");
                c_2.l(holder, "$holder");
                c_2.l(selection, "this$1");
                // The value from holder.c() is read at click time and used as the item index. A
                // null item or a missing onSelected callback makes the click do nothing.
                CharSequence charSequence = (CharSequence) d7.s_2.u0(holder.c(), iconListAdapter.items);
                if (charSequence != null) {
                    o7.k_2 onSelected = selection.onSelected;
                    if (onSelected != null) {
                        onSelected.invoke(charSequence.toString());
                        break;
                    }
                }
                break;
            case 1:
                ItemAdapter itemAdapter = (BackupListAdapter) target;
                BackupListFragment backupListFragment = (BackupListFragment) owner;
                int backupType = BackupListAdapter.viewType;
                c_2.l(itemAdapter, "this$0");
                c_2.l(holder, "$holder");
                c_2.l(backupListFragment, "this$1");
                PathInfo pathInfo = (PathInfo) itemAdapter.getItem(holder.c());
                // A null item ends the click without starting a job.
                if (pathInfo != null) {
                    v7.q_2[] backupProperties = BackupListFragment.bindingProperties;
                    BackupListViewModel viewModel = (BackupListViewModel) backupListFragment.viewModel.getValue();
                    LambdaDispatcher dispatcher = new LambdaDispatcher(17, backupListFragment, pathInfo);
                    viewModel.getClass();
                    // Starts a view-model job for the chosen backup path. The result handler and
                    // the error coroutine are both set on the returned job, so they belong to this
                    // run only.
                    JobOwner job = BaseViewModel.execute(viewModel, null, new CharacterListFragment(pathInfo, null), 15);
                    JobOwner.attach(job, new JsonArray(dispatcher, null, 0));
                    ErrorHandlerCoroutine coroutine = new ErrorHandlerCoroutine(viewModel, null, 2);
                    job.blockHolder = new BlockHolder(job, null, coroutine);
                    break;
                }
                break;
            case 2:
                CheckItemBinding checkItemBinding = (CheckItemBinding) target;
                LlmListFragment llmListFragment = (LlmListFragment) owner;
                int llmType = LlmListAdapter.viewType;
                c_2.l(checkItemBinding, "$this_apply");
                c_2.l(llmListFragment, "this$0");
                c_2.l(holder, "$holder");
                CompoundButton checkBox = checkItemBinding.checkBox;
                // The box is toggled in code, so the whole row acts as the toggle, not just the
                // box.
                checkBox.setChecked(!checkBox.isChecked());
                v7.q_2[] llmProperties = LlmListFragment.bindingProperties;
                // The state is read after the toggle. Reading it before would store the old value.
                llmListFragment.getViewModel().checkedItems.set(holder.c(), checkBox.isChecked());
                // The footer refresh runs after the checked set is written, so it reflects this
                // click.
                llmListFragment.updateFooter();
                break;
            case 3:
                CheckItemBinding checkItemBinding2 = (CheckItemBinding) target;
                Live2dListFragment live2dListFragment = (Live2dListFragment) owner;
                int live2dType = Live2dModelAdapter.viewType;
                c_2.l(checkItemBinding2, "$this_apply");
                c_2.l(live2dListFragment, "this$0");
                c_2.l(holder, "$holder");
                CompoundButton checkBox2 = checkItemBinding2.checkBox;
                // Same order as kind 2: toggle, store the new state at this index, then refresh
                // the footer.
                checkBox2.setChecked(!checkBox2.isChecked());
                v7.q_2[] live2dProperties = Live2dListFragment.bindingProperties;
                live2dListFragment.getViewModel().checkedItems.set(holder.c(), checkBox2.isChecked());
                live2dListFragment.updateFooter();
                break;
            case 4:
                CheckItemBinding checkItemBinding3 = (CheckItemBinding) target;
                TtsPickerDialog ttsPickerDialog = (TtsPickerDialog) owner;
                int localTtsType = LocalTtsAdapter.viewType;
                c_2.l(checkItemBinding3, "$this_apply");
                c_2.l(ttsPickerDialog, "this$0");
                c_2.l(holder, "$holder");
                CompoundButton checkBox3 = checkItemBinding3.checkBox;
                // Same order as kind 2: toggle, store the new state at this index, then refresh
                // the footer.
                checkBox3.setChecked(!checkBox3.isChecked());
                v7.q_2[] ttsProperties = TtsPickerDialog.bindingProperties;
                ttsPickerDialog.getViewModel().checkedItems.set(holder.c(), checkBox3.isChecked());
                ttsPickerDialog.updateFooter();
                break;
            case 5:
                CheckItemBinding checkItemBinding4 = (CheckItemBinding) target;
                ModelDownloadFragment modelDownloadFragment = (ModelDownloadFragment) owner;
                int speakerType = SpeakerAdapter.ITEM_TYPE;
                c_2.l(checkItemBinding4, "$this_apply");
                c_2.l(modelDownloadFragment, "this$0");
                c_2.l(holder, "$holder");
                CompoundButton checkBox4 = checkItemBinding4.checkBox;
                // Same order as kind 2: toggle, store the new state at this index, then refresh
                // the footer.
                checkBox4.setChecked(!checkBox4.isChecked());
                v7.q_2[] downloadProperties = ModelDownloadFragment.bindingProperties;
                modelDownloadFragment.getViewModel().checkedItems.set(holder.c(), checkBox4.isChecked());
                modelDownloadFragment.updateFooter();
                break;
            case 6:
                CheckItemBinding checkItemBinding5 = (CheckItemBinding) target;
                ThemeListFragment themeListFragment = (ThemeListFragment) owner;
                int themeType = ThemeListAdapter.viewType;
                c_2.l(checkItemBinding5, "$this_apply");
                c_2.l(themeListFragment, "this$0");
                c_2.l(holder, "$holder");
                CompoundButton checkBox5 = checkItemBinding5.checkBox;
                // Same order as kind 2: toggle, store the new state at this index, then refresh
                // the footer.
                checkBox5.setChecked(!checkBox5.isChecked());
                v7.q_2[] themeProperties = ThemeListFragment.bindingProperties;
                themeListFragment.getViewModel().checkedItems.set(holder.c(), checkBox5.isChecked());
                themeListFragment.updateFooter();
                break;
            case 7:
                ChatMessageAdapterDelegate chatMessageAdapterDelegate = (ChatMessageAdapterDelegate) target;
                ChatMessageBinding chatMessageBinding = (ChatMessageBinding) owner;
                int chatType = ChatMessageAdapterDelegate.VIEW_TYPE;
                c_2.l(chatMessageAdapterDelegate, "this$0");
                c_2.l(holder, "$holder");
                c_2.l(chatMessageBinding, "$this_apply");
                int position = holder.c();
                ArrayList list = chatMessageAdapterDelegate.messages;
                Message message = (Message) d7.s_2.u0(position, list);
                // A null message ends the click without touching playback.
                if (message != null) {
                    boolean play = message.getPlay();
                    ChatCallback chatCallback = chatMessageAdapterDelegate.callBack;
                    // A playing message is marked stopped and its row updated. playMessageAudio is
                    // still called, with play now false.
                    if (play) {
                        message.setPlay(false);
                        chatMessageAdapterDelegate.updateTtsState(chatMessageBinding, false);
                        ((Live2dChatActivity) chatCallback).playMessageAudio(message);
                        break;
                    } else {
                        // Before this message starts, play is cleared on every other entry that
                        // has it set, and that row is notified. The clicked index is skipped so
                        // its flag is set only once, below.
                        int index = 0;
                        for (Object item : d7.s_2.S0(list)) {
                            int next = index + 1;
                            if (index < 0) {
                                c_2.U();
                                throw null;
                            }
                            Message message2 = (Message) item;
                            // Stop any other message that is still playing
                            if (message2.getPlay() && index != holder.c()) {
                                message2.setPlay(false);
                                chatMessageAdapterDelegate.a.d(index, 1, null);
                            }
                            index = next;
                        }
                        // The flag is set before the call, so the callback sees play as true.
                        message.setPlay(true);
                        chatMessageAdapterDelegate.updateTtsState(chatMessageBinding, true);
                        ((Live2dChatActivity) chatCallback).playMessageAudio(message);
                        break;
                    }
                }
                break;
            case 8:
                ItemAdapter itemAdapter2 = (RadioOptionAdapter) target;
                ReportFragment reportFragment = (ReportFragment) owner;
                int radioType = RadioOptionAdapter.viewType;
                c_2.l(itemAdapter2, "this$0");
                c_2.l(holder, "$holder");
                c_2.l(reportFragment, "this$1");
                ReportType reportType = (ReportType) itemAdapter2.getItem(holder.c());
                // A null report type leaves the dialog unchanged.
                if (reportType != null) {
                    ReportDialogBinding reportDialogBinding = reportFragment.binding;
                    c_2.i(reportDialogBinding);
                    TextView tvOk = reportDialogBinding.tvOk;
                    c_2.k(tvOk, "tvOk");
                    // The OK button appears only after a report type has been picked.
                    AppUtils.makeVisible(tvOk);
                    // The choice is stored before the adapter is notified, so rows drawn
                    // afterwards see the new type.
                    reportFragment.selectedType = reportType;
                    reportFragment.getAdapter().a.d(0, reportFragment.getAdapter().a(), null);
                    break;
                }
                break;
            case 9:
                ItemAdapter fileListAdapter = (FileListAdapter) target;
                FileManageActivity fileManageActivity = (FileManageActivity) owner;
                int fileListIndex = FileListAdapter.ROOT_INDEX;
                c_2.l(fileListAdapter, "this$0");
                c_2.l(holder, "$holder");
                c_2.l(fileManageActivity, "this$1");
                File file = (File) fileListAdapter.getItem(holder.c());
                if (file != null) {
                    // A click on the root entry resets the view to the root. That test comes
                    // first, so the root never counts as a plain directory.
                    if (c_2.b(file, fileManageActivity.getState().getRoot())) {
                        FileManageActivity.showRoot(fileManageActivity);
                        break;
                    } else if (file.isDirectory()) {
                        // The directory is pushed before the up-dir rows are set and navigation
                        // runs. This keeps the row list equal to the path stack.
                        fileManageActivity.getState().pathStack.add(file);
                        ((UpDirAdapter) fileManageActivity.upDirAdapterLazy.getValue()).setItems(fileManageActivity.getState().pathStack);
                        fileManageActivity.getState().navigateTo(file);
                        break;
                    } else {
                        // The authority must match the FileProvider declared for the app, or
                        // getUriForFile throws IllegalArgumentException.
                        Uri uriForFile = FileProvider.getUriForFile(fileManageActivity, "ltd.finelink.chat.fileProvider", file);
                        c_2.k(uriForFile, "getUriForFile(...)");
                        PrefsReader.openFile(fileManageActivity, uriForFile, null);
                        break;
                    }
                }
                break;
            case 10:
                FileManageActivity fileManageActivity2 = (FileManageActivity) target;
                ItemAdapter upDirAdapter = (UpDirAdapter) owner;
                int upDirIndex = UpDirAdapter.ROOT_INDEX;
                c_2.l(fileManageActivity2, "this$0");
                c_2.l(holder, "$holder");
                c_2.l(upDirAdapter, "this$1");
                FileManageState state = fileManageActivity2.getState();
                // The entries before the clicked row are kept. For example, clicking index 2 of
                // [a, b, c, d] leaves [a, b]. Index 0 leaves an empty stack.
                List stack = fileManageActivity2.getState().pathStack.subList(0, holder.c());
                state.getClass();
                c_2.l(stack, "<set-?>");
                // The stack is replaced before the adapter and navigation read it, so both see the
                // trimmed list.
                state.pathStack = stack;
                upDirAdapter.setItems(fileManageActivity2.getState().pathStack);
                fileManageActivity2.getState().navigateTo((File) d7.s_2.A0(fileManageActivity2.getState().pathStack));
                break;
            case 11:
                FilePickerViewModel filePickerViewModel = (FilePickerViewModel) target;
                FileListFragment fileListFragment = (FileListFragment) owner;
                int pickRequest = FilePickerViewModel.PICK_REQUEST;
                c_2.l(filePickerViewModel, "this$0");
                c_2.l(holder, "$holder");
                c_2.l(fileListFragment, "this$1");
                File file2 = (File) filePickerViewModel.getItem(holder.c());
                if (file2 != null) {
                    D7.q_2 ttsSupport = FileListFragment.ttsSupport;
                    // A click on the root entry rewinds the breadcrumb stack. If no directory
                    // remains, navigation goes to startDir.
                    if (c_2.b(file2, fileListFragment.getState().getRoot())) {
                        d7.r_2.j0(fileListFragment.getState().pathStack);
                        ((BreadcrumbAdapter) fileListFragment.breadcrumbLazy.getValue()).setItems(fileListFragment.getState().pathStack);
                        FilePickerState pickerState = fileListFragment.getState();
                        File lastDir = (File) d7.s_2.A0(fileListFragment.getState().pathStack);
                        pickerState.navigateTo(lastDir == null ? fileListFragment.getState().startDir : lastDir);
                        break;
                    } else if (file2.isDirectory()) {
                        // The directory is pushed before the breadcrumbs are set and navigation
                        // runs, so the two stay in step.
                        fileListFragment.getState().pathStack.add(file2);
                        ((BreadcrumbAdapter) fileListFragment.breadcrumbLazy.getValue()).setItems(fileListFragment.getState().pathStack);
                        fileListFragment.getState().navigateTo(file2);
                        break;
                    } else if (fileListFragment.getState().mode == 1) {
                        String[] strArr = fileListFragment.getState().extensions;
                        // Only accept files whose extension is allowed, when a filter is set
                        if (strArr != null && strArr.length != 0) {
                            String path = file2.getPath();
                            c_2.k(path, "getPath(...)");
                            // The extension is the text after the dot index found here. For
                            // example, /x/notes.txt gives txt.
                            int dotIndex = C8.p_2.j1(path, '.', 0, 6);
                            String extension;
                            if (dotIndex >= 0) {
                                extension = path.substring(dotIndex + 1);
                                c_2.k(extension, "substring(...)");
                            } else {
                                // A path with no dot is checked as the extension ext. It passes
                                // only if the filter lists ext.
                                extension = "ext";
                            }
                            // An extension not in the list ends the click with the selection
                            // unchanged.
                            if (!d7.o_2.Z(strArr, extension)) {
                                break;
                            }
                        }
                        // The selection is stored before the rows from the start index are
                        // notified, so rebinding sees the new file.
                        filePickerViewModel.selectedFile = file2;
                        filePickerViewModel.a.d(filePickerViewModel.getStartIndex(), filePickerViewModel.a(), "selectFile");
                        break;
                    }
                }
                break;
            default:
                // Breadcrumb branch, reached by any kind outside 0 to 11. It trims the stack the
                // same way kind 10 does.
                FileListFragment fileListFragment2 = (FileListFragment) target;
                ItemAdapter breadcrumbAdapter = (BreadcrumbAdapter) owner;
                int breadcrumbIndex = BreadcrumbAdapter.ROOT_INDEX;
                c_2.l(fileListFragment2, "this$0");
                c_2.l(holder, "$holder");
                c_2.l(breadcrumbAdapter, "this$1");
                D7.q_2 ttsSupport2 = FileListFragment.ttsSupport;
                FilePickerState state2 = fileListFragment2.getState();
                // The entries before the clicked crumb are kept. For example, clicking index 1 of
                // [a, b, c] leaves [a].
                List stack2 = fileListFragment2.getState().pathStack.subList(0, holder.c());
                state2.getClass();
                c_2.l(stack2, "<set-?>");
                state2.pathStack = stack2;
                breadcrumbAdapter.setItems(fileListFragment2.getState().pathStack);
                fileListFragment2.getState().navigateTo((File) d7.s_2.A0(fileListFragment2.getState().pathStack));
                break;
        }
    }
}
