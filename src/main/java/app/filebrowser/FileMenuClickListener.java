/*
 * Handles the delete item of popup menus for six kinds of list entries, chosen by type: 0 a File
 * in the file manager, 1 a character, 2 a Live2D model, 3 an LLM, 4 a local TTS model, and any
 * other value a TTS speaker. The two Object fields swap roles by type: for 0 and 1 target is the
 * owning activity or adapter and file is the entry, but from 2 on target is the entry and file the
 * adapter or binder. Types 2 and up ask their host to confirm deleting downloaded data, delete the
 * database row in a transaction and post on a named LiveEventBus channel. Every case returns true.
 */
package app.filebrowser;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.room.RoomDatabase;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;

import app.coroutines.BlockHolder;
import app.coroutines.JobOwner;
import app.data.dao.Live2dModelDao;
import app.data.dao.LlmDao;
import app.data.dao.LocalTtsDao;
import app.data.dao.TTSSpeakerDao;
import app.database.AppContainer;
import app.live2d.list.Live2dListFragment;
import app.live2d.list.ModelAdapter;
import app.llm.ui.LlmListAdapter;
import app.llm.ui.LlmListFragment;
import app.speaker.SpeakerAdapter;
import app.speaker.SpeakerListFragment;
import app.tts.ui.LocalTTSBinder;
import app.tts.ui.ModelListHost;
import app.ui.BaseViewModel;
import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.ui.file.FileManageActivity;
import kotlin.jvm.internal.Intrinsics;
import ui.character.CharacterAdapter;
import ui.character.CharacterListFragment;

public final class FileMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final int type;
    public final Object file;
    public final Object target;

    /**
     * The second argument is stored in target and the third in file, so callers must follow the
     * per-type order of the fields.
     */
    public FileMenuClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.file = obj2;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 0: {
                FileManageActivity this$0 = (FileManageActivity) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                File file = (File) this.file;
                Intrinsics.checkNotNullParameter(file, "$file");
                if (menuItem.getItemId() == R.id.menu_delete) {
                    FileManageViewModel viewModel = this$0.getViewModel();
                    // getClass throws NullPointerException if getViewModel returned null; its
                    // result isn't used otherwise.
                    viewModel.getClass();
                    viewModel.delete(file);
                }
                return true;
            }
            case 1: {
                CharacterAdapter this$02 = (CharacterAdapter) this.target;
                ltd.finelink.chat.data.entities.Character file2 = (ltd.finelink.chat.data.entities.Character) this.file;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(file2, "$file");
                if (menuItem.getItemId() == R.id.menu_delete) {
                    ((CharacterListFragment) this$02.callback).confirmDelete(file2, false);
                    LiveEventBus.get("upStoreCharacter").post("");
                }
                return true;
            }
            case 2: {
                Live2dModel file3 = (Live2dModel) this.target;
                ModelAdapter adapter = (ModelAdapter) this.file;
                Intrinsics.checkNotNullParameter(file3, "$file");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                if (menuItem.getItemId() == R.id.menu_delete) {
                    // Only a downloaded model goes through confirmDelete; its database row is
                    // deleted in either case.
                    if (file3.getDownload()) {
                        adapter.callBack.confirmDelete(file3, false);
                    }
                    Live2dModelDao dao = AppContainer.getDatabase().live2dModelDao();
                    Live2dModel[] models = {file3};
                    // delete the entry inside one database transaction
                    RoomDatabase db = dao.__db;
                    // Room throws here if a suspending transaction is already open on this thread,
                    // since a blocking transaction can't be mixed with one.
                    db.assertNotSuspendingTransaction();
                    db.beginTransaction();
                    try {
                        // handleMultiple runs the delete statement once for each element of the
                        // array; here the array has one model.
                        dao.deleteAdapter.handleMultiple(models);
                        // Without this call, endTransaction rolls the delete back; if
                        // handleMultiple throws, the call is skipped and the finally block rolls
                        // back.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    // Reached only when the transaction did not throw; listeners on upStoreLive2d
                    // receive the Integer -1 rather than a model id.
                    LiveEventBus.get("upStoreLive2d").post(-1);
                }
                return true;
            }
            case 3: {
                LLM llm = (LLM) this.target;
                LlmListAdapter this$03 = (LlmListAdapter) this.file;
                Intrinsics.checkNotNullParameter(llm, "$file");
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                if (menuItem.getItemId() == R.id.menu_delete) {
                    // Same steps as the Live2D case, this time through the adapter's
                    // LlmListFragment callback.
                    if (llm.getDownload()) {
                        ((LlmListFragment) this$03.callback).confirmDelete(llm, false);
                    }
                    LlmDao dao = AppContainer.getInstance().getLlmDao();
                    LLM[] llms = {llm};
                    RoomDatabase db = dao.__db;
                    db.assertNotSuspendingTransaction();
                    db.beginTransaction();
                    try {
                        dao.__deleteAdapterOfLLM.handleMultiple(llms);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    // Listeners on upStoreLLM receive the id of the deleted LLM.
                    LiveEventBus.get("upStoreLLM").post(llm.getId());
                }
                return true;
            }
            case 4: {
                LocalTTS tts = (LocalTTS) this.target;
                LocalTTSBinder this$04 = (LocalTTSBinder) this.file;
                Intrinsics.checkNotNullParameter(tts, "$file");
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                if (menuItem.getItemId() == R.id.menu_delete) {
                    if (tts.getDownload()) {
                        // The confirmation goes through the binder's host, not an adapter
                        // callback.
                        this$04.host.confirmDelete(tts, false);
                    }
                    LocalTtsDao dao = AppContainer.getInstance().getLocalTtsDao();
                    LocalTTS[] ttss = {tts};
                    RoomDatabase db = dao.database;
                    db.assertNotSuspendingTransaction();
                    db.beginTransaction();
                    try {
                        dao.deletionAdapter.handleMultiple(ttss);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    // Listeners on upStoreModel receive the id of the deleted TTS model.
                    LiveEventBus.get("upStoreModel").post(tts.getId());
                }
                return true;
            }
            default: {
                TTSSpeaker file4 = (TTSSpeaker) this.target;
                SpeakerAdapter adapter2 = (SpeakerAdapter) this.file;
                Intrinsics.checkNotNullParameter(file4, "$file");
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                if (menuItem.getItemId() == R.id.menu_delete) {
                    if (file4.getDownload()) {
                        // A speaker not marked as downloaded skips confirmDelete, but its row is
                        // still deleted below.
                        adapter2.callBack.confirmDelete(file4, false);
                    }
                    TTSSpeakerDao dao = AppContainer.getInstance().getTtsSpeakerDao();
                    TTSSpeaker[] speakers = {file4};
                    RoomDatabase db = dao._db;
                    db.assertNotSuspendingTransaction();
                    db.beginTransaction();
                    try {
                        dao.__deletionAdapterOfTTSSpeaker.handleMultiple(speakers);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    // An empty string is posted, so listeners on upStoreVoice get no speaker id.
                    LiveEventBus.get("upStoreVoice").post("");
                }
                return true;
            }
        }
    }
}
