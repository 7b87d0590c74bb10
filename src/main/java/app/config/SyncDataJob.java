/*
 * Coroutine body that reseeds bundled default data in the Room database. For each data set whose
 * version check returns false, it empties the table and inserts the list held by a lazy field of
 * DownloadTask. The blocks run one after another in a fixed order and make no suspending calls, so
 * the job runs to completion on whatever thread executes it and returns Unit. Each delete commits
 * in its own transaction before the matching insert starts, so if an insert throws, that table is
 * left empty. Both the live2dVersion and needUpDigitalModel blocks write the Live2dModel table,
 * and needUpDigitalModel runs second.
 */
package app.config;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.TTSSpeaker;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.data.dao.CharacterDao;
import app.data.dao.ExtFeatureDao;
import app.data.dao.Live2dModelDao;
import app.data.dao.LlmDao;
import app.data.dao.LocalTtsDao;
import app.data.dao.TTSSpeakerDao;
import app.database.AppContainer;
import state.AppPrefs;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class SyncDataJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * arity is the lambda's parameter count; create passes 2, matching Function2.
     */
    public SyncDataJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SyncDataJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SyncDataJob job = (SyncDataJob)create((CoroutineScope)obj, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, throwOnFailure rethrows it before any
        // database work starts.
        ResultKt.throwOnFailure(result);
        AppPrefs versionChecker = AppPrefs.INSTANCE;
        // Each block replaces the stored defaults when its data version is outdated
        if (!versionChecker.checkVersion(1, "localTtsVersion", null)) {
            Lazy lazyHolder = DownloadTask.holder;
            LocalTtsDao localTtsDao = AppContainer.getDatabase().localTtsDao();
            RoomDatabase appDatabase = localTtsDao.database;
            // assertNotSuspendingTransaction makes Room reject this blocking work if the thread is
            // inside a suspending transaction.
            appDatabase.assertNotSuspendingTransaction();
            SharedSQLiteStatement sharedStatement = localTtsDao.deleteAllStatement;
            // The shared compiled statement is released in the outer finally, so it goes back to
            // Room even when the delete or the commit throws.
            SupportSQLiteStatement support = sharedStatement.acquire();
            try {
                appDatabase.beginTransaction();
                try {
                    support.executeUpdateDelete();
                    // Only setTransactionSuccessful before endTransaction commits the delete; if
                    // executeUpdateDelete throws, this line is skipped and endTransaction rolls
                    // the delete back.
                    appDatabase.setTransactionSuccessful();
                } finally {
                    appDatabase.endTransaction();
                }
            } finally {
                sharedStatement.release(support);
            }
            LocalTtsDao localTtsDao2 = AppContainer.getDatabase().localTtsDao();
            // getValue builds the default list on first access and returns the same list
            // afterwards; toArray with a zero-length array allocates one of the right size.
            List list = (List)DownloadTask.localTtsList.getValue();
            LocalTTS[] entityArr = (LocalTTS[])list.toArray(new LocalTTS[0]);
            // Arrays.copyOf hands a same-length copy to the vararg insert.
            localTtsDao2.insert(Arrays.copyOf(entityArr, entityArr.length));
        }
        if (!versionChecker.checkVersion(1, "ttsSpeakerVersion", null)) {
            Lazy lazyHolder2 = DownloadTask.holder;
            TTSSpeakerDao ttsSpeakerDao = AppContainer.getDatabase().ttsSpeakerDao();
            // Same delete-then-insert sequence as the local TTS block, through this DAO's own
            // database and statement fields.
            RoomDatabase appDatabase2 = ttsSpeakerDao._db;
            appDatabase2.assertNotSuspendingTransaction();
            SharedSQLiteStatement clearAdapter = ttsSpeakerDao.f_preUploadAudio;
            SupportSQLiteStatement stmt = clearAdapter.acquire();
            try {
                appDatabase2.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    appDatabase2.setTransactionSuccessful();
                } finally {
                    appDatabase2.endTransaction();
                }
            } finally {
                clearAdapter.release(stmt);
            }
            TTSSpeakerDao ttsSpeakerDao2 = AppContainer.getDatabase().ttsSpeakerDao();
            List list2 = (List)DownloadTask.ttsSpeakerList.getValue();
            TTSSpeaker[] entityArr2 = (TTSSpeaker[])list2.toArray(new TTSSpeaker[0]);
            ttsSpeakerDao2.insertSpeakers(Arrays.copyOf(entityArr2, entityArr2.length));
        }
        if (!versionChecker.checkVersion(1, "llmVersion", null)) {
            Lazy lazyHolder3 = DownloadTask.holder;
            LlmDao llmDao = AppContainer.getDatabase().llmDao();
            // Same pattern again for the LLM table.
            RoomDatabase appDatabase3 = llmDao.__db;
            appDatabase3.assertNotSuspendingTransaction();
            SharedSQLiteStatement deleteAllStatement = llmDao.__preparedStmtOfQuery;
            SupportSQLiteStatement supportStatement = deleteAllStatement.acquire();
            try {
                appDatabase3.beginTransaction();
                try {
                    supportStatement.executeUpdateDelete();
                    appDatabase3.setTransactionSuccessful();
                } finally {
                    appDatabase3.endTransaction();
                }
            } finally {
                deleteAllStatement.release(supportStatement);
            }
            LlmDao llmDao2 = AppContainer.getDatabase().llmDao();
            List list3 = (List)DownloadTask.llmList.getValue();
            LLM[] entityArr3 = (LLM[])list3.toArray(new LLM[0]);
            llmDao2.insert(Arrays.copyOf(entityArr3, entityArr3.length));
        }
        if (!versionChecker.checkVersion(1, "live2dVersion", null)) {
            Lazy lazyHolder4 = DownloadTask.holder;
            // Here the delete goes through the DAO's deleteAll method rather than an inline
            // statement.
            AppContainer.getDatabase().live2dModelDao().deleteAll();
            Live2dModelDao live2dModelDao = AppContainer.getDatabase().live2dModelDao();
            List list4 = (List)DownloadTask.live2dModelList.getValue();
            Live2dModel[] live2dModelArr = (Live2dModel[])list4.toArray(new Live2dModel[0]);
            live2dModelDao.insert(Arrays.copyOf(live2dModelArr, live2dModelArr.length));
        }
        if (!versionChecker.checkVersion(1, "characterVersion", null)) {
            Lazy lazyHolder5 = DownloadTask.holder;
            CharacterDao characterDao = AppContainer.getDatabase().characterDao();
            Object database = characterDao.database;
            ((RoomDatabase) database).assertNotSuspendingTransaction();
            // The character block runs the DAO's cleanupStatement as its delete, in the same
            // acquire, transaction and release sequence as the blocks above.
            SharedSQLiteStatement dedupStatement = (SharedSQLiteStatement) characterDao.cleanupStatement;
            SupportSQLiteStatement cleanupStatement = dedupStatement.acquire();
            try {
                ((RoomDatabase) database).beginTransaction();
                try {
                    cleanupStatement.executeUpdateDelete();
                    ((RoomDatabase) database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) database).endTransaction();
                }
            } finally {
                dedupStatement.release(cleanupStatement);
            }
            CharacterDao characterDao2 = AppContainer.getDatabase().characterDao();
            List list5 = (List)DownloadTask.characterList.getValue();
            ltd.finelink.chat.data.entities.Character[] characterArr = (ltd.finelink.chat.data.entities.Character[])list5.toArray(new ltd.finelink.chat.data.entities.Character[0]);
            characterDao2.insertAll(Arrays.copyOf(characterArr, characterArr.length));
        }
        if (!versionChecker.checkVersion(30, "extFeatureVersion", null)) {
            Lazy lazyHolder6 = DownloadTask.holder;
            ExtFeatureDao extFeatureDao = AppContainer.getDatabase().extFeatureDao();
            Object database2 = extFeatureDao.__db;
            ((RoomDatabase) database2).assertNotSuspendingTransaction();
            SharedSQLiteStatement clearAdapter2 = extFeatureDao.__preparedStmtOfClear;
            SupportSQLiteStatement statement = clearAdapter2.acquire();
            try {
                ((RoomDatabase) database2).beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((RoomDatabase) database2).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) database2).endTransaction();
                }
            } finally {
                clearAdapter2.release(statement);
            }
            ExtFeatureDao extFeatureDao2 = AppContainer.getDatabase().extFeatureDao();
            List list6 = (List)DownloadTask.extFeatureList.getValue();
            ExtFeature[] extFeatureArr = (ExtFeature[])list6.toArray(new ExtFeature[0]);
            ExtFeature[] extFeatureArr2 = Arrays.copyOf(extFeatureArr, extFeatureArr.length);
            // Unlike the other blocks, the insert runs inline through the DAO's insertion adapter
            // inside its own transaction, so either all extFeature rows are inserted or none.
            RoomDatabase database3 = (RoomDatabase) extFeatureDao2.__db;
            database3.assertNotSuspendingTransaction();
            database3.beginTransaction();
            try {
                ((EntityInsertionAdapter) extFeatureDao2.__insertAdapterOfExtFeature).insert(extFeatureArr2);
                database3.setTransactionSuccessful();
            } finally {
                database3.endTransaction();
            }
        }
        if (!versionChecker.checkVersion(11, "needUpDigitalModel", null)) {
            Lazy lazyHolder7 = DownloadTask.holder;
            // Calls the same deleteAll as the live2dVersion block, then inserts
            // needUpDigitalModelList; when both blocks run, this one runs last.
            AppContainer.getDatabase().live2dModelDao().deleteAll();
            Live2dModelDao live2dModelDao2 = AppContainer.getDatabase().live2dModelDao();
            List list7 = (List)DownloadTask.needUpDigitalModelList.getValue();
            Live2dModel[] live2dModelArr2 = (Live2dModel[])list7.toArray(new Live2dModel[0]);
            live2dModelDao2.insert(Arrays.copyOf(live2dModelArr2, live2dModelArr2.length));
        }
        // Returns Unit directly; the function never returns COROUTINE_SUSPENDED.
        return Unit.INSTANCE;
    }
}
