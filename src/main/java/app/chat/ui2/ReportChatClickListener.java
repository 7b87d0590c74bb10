/*
 * Handles the report fragment's two buttons: action 0 submits the chosen report type, and any
 * other action just dismisses. Submitting needs a chosen type, then checks whether the activity's
 * last report already has a row in reportChat. Only when none exists does it store the report with
 * the chosen type and pass it to the chat view model's report call. After any submit with a chosen
 * type, the fragment closes whether or not anything was stored.
 */
package app.chat.ui2;

import android.database.Cursor;
import android.view.View;

import app.data.dao.ReportChatDao;
import app.database.AppContainer;
import app.support.ToastUtil;
import app.ui.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.data.entities.ReportChat;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

public final class ReportChatClickListener implements View.OnClickListener {
    public final int action;
    public final ReportFragment owner;

    public ReportChatClickListener(ReportFragment reportFragment, int i) {
        this.action = i;
        this.owner = reportFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        ReportFragment reportFragment = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(reportFragment, "this$0");
                ReportType reportType = reportFragment.selectedType;
                // An id of -1 marks that no type is chosen, so the toast is shown and the fragment
                // stays open.
                if (reportType.id != -1) {
                    PhotoViewerLauncher photoViewerLauncher = reportFragment.args;
                    photoViewerLauncher.getClass();
                    Live2dChatActivity live2dChatActivity = photoViewerLauncher.activity;
                    ReportChat reportChat = live2dChatActivity.lastReport;
                    // Without a last report there is nothing to store, but the fragment still
                    // closes below.
                    if (reportChat != null) {
                        ReportChatDao reportChatDao = AppContainer.getDatabase().reportChatDao();
                        long id = reportChat.getId();
                        reportChatDao.getClass();
                        // The query has one bind argument and looks up a row with the report's own
                        // id.
                        androidx.room.RoomSQLiteQuery roomSQLiteQueryAcquire = androidx.room.RoomSQLiteQuery.acquire("select * from reportChat where id = ?", 1);
                        roomSQLiteQueryAcquire.bindLong(1, id);
                        ((androidx.room.RoomDatabase) reportChatDao.db).assertNotSuspendingTransaction();
                        Cursor cursorQuery = androidx.room.util.DBUtil.query((androidx.room.RoomDatabase) reportChatDao.db, roomSQLiteQueryAcquire, false, null);
                        ReportChat reportChat3;
                        try {
                            // getColumnIndexOrThrow throws if a column is missing, and the finally
                            // block still closes the cursor and releases the query.
                            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                            int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "content");
                            int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "modelName");
                            int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "modelType");
                            int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "timestamp");
                            // Only the first row is read, and an empty cursor leaves reportChat3
                            // null.
                            if (cursorQuery.moveToFirst()) {
                                long j = cursorQuery.getLong(columnIndexOrThrow);
                                int i2 = cursorQuery.getInt(columnIndexOrThrow2);
                                String string = cursorQuery.getString(columnIndexOrThrow3);
                                String string2 = cursorQuery.getString(columnIndexOrThrow4);
                                int i3 = cursorQuery.getInt(columnIndexOrThrow5);
                                long j2 = cursorQuery.getLong(columnIndexOrThrow6);
                                reportChat3 = new ReportChat(j, i2, string, string2, i3, j2);
                            } else {
                                reportChat3 = null;
                            }
                        } finally {
                            cursorQuery.close();
                            roomSQLiteQueryAcquire.release();
                        }
                        // An existing row with this id means nothing is inserted and report is not
                        // called, so a repeated tap only dismisses.
                        if (reportChat3 == null) {
                            // The type is set on the activity's own lastReport object before the
                            // insert, so the change is visible there too.
                            reportChat.setType(reportType.id);
                            ReportChatDao reportChatDao2 = AppContainer.getDatabase().reportChatDao();
                            ReportChat[] reportChatArr = {reportChat};
                            ((androidx.room.RoomDatabase) reportChatDao2.db).assertNotSuspendingTransaction();
                            ((androidx.room.RoomDatabase) reportChatDao2.db).beginTransaction();
                            try {
                                reportChatDao2.updateAdapter.insert(reportChatArr);
                                ((androidx.room.RoomDatabase) reportChatDao2.db).setTransactionSuccessful();
                            } finally {
                                ((androidx.room.RoomDatabase) reportChatDao2.db).endTransaction();
                            }
                            TtsChatViewModel viewModel = live2dChatActivity.getViewModel();
                            String reportSuccess = live2dChatActivity.getString(2131886814);
                            Intrinsics.checkNotNullExpressionValue(reportSuccess, "getString(...)");
                            viewModel.getClass();
                            // report receives the success text and the same object that was
                            // inserted.
                            viewModel.report(reportSuccess, reportChat);
                        }
                    }
                    reportFragment.dismiss();
                } else {
                    ToastUtil.show(reportFragment, 2131886799);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(reportFragment, "this$0");
                reportFragment.dismiss();
                break;
        }
    }
}
