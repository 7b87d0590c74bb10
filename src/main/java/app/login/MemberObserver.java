/*
 * Callback for the member screen whose index selects what it does with the object it receives.
 * Indexes 0 and 3 take a UserInfo, 1 and 2 an ExtFeature, 4 a UserService, and any other value a
 * list of ExtFeature. User and service updates fill the profile and VIP views. When the account
 * qualifies, they also read feature rows from the Room database and post them to the view model's
 * logoutResult. The list case checks each feature's files on disk, saves the flags and hands the
 * list to the adapter.
 */
package app.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.dao.ExtFeatureDao;
import app.database.AppContainer;
import ui.binding.MemberBinding;
import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.data.entities.UserInfo;
import ltd.finelink.chat.data.entities.UserService;
import ltd.finelink.chat.ui.member.MemberActivity;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.recycler.scroller.FastScrollRecyclerView;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.coroutine.AppUtils;
import kotlin.text.StringsKt;

public final class MemberObserver extends Lambda implements Function1 {
    public MemberObserver(MemberActivity memberActivity, int i) {
        super(1);
        this.index = i;
        this.activity = memberActivity;
    }

    public final int index;
    public final MemberActivity activity;

    /**
     * Both indexes that reach here do the same thing: they merge the reported progress into the
     * adapter's matching row.
     */
    public final void onFeatureUpdated(ExtFeature extFeature) {
        int i = this.index;
        MemberActivity activity = this.activity;
        switch (i) {
            case 1: {
                ((FeatureAdapter) activity.adapter.getValue()).updateProgress(extFeature);
                return;
            }
            default: {
                ((FeatureAdapter) activity.adapter.getValue()).updateProgress(extFeature);
                return;
            }
        }
    }

    /**
     * Branches again on index. Index 0 only republishes the user and, if one is found, its service
     * row to the view model. Any other index, such as 3 from invoke, updates the profile views and
     * loads the type 1 features.
     */
    public final void onUserInfoChanged(UserInfo userInfo) {
        int i = this.index;
        MemberActivity activity = this.activity;
        switch (i) {
            case 0: {
                activity.getViewModel().loginResult.postValue(userInfo);
                UserService userService = AppContainer.getDatabase().userServiceDao().getByUserId(userInfo.getId());
                // With no local service row, nothing is posted to sendCodeResult.
                if (userService != null) {
                    activity.getViewModel().sendCodeResult.postValue(userService);
                }
                return;
            }
            default: {
                MemberBinding memberBinding = activity.getBinding();
                // Each label is a format string with the user's value inserted.
                memberBinding.tvUserName.setText(activity.getString(R.string.user_name, userInfo.getUserName()));
                String email = activity.getString(R.string.email, userInfo.getEmail());
                TextView tvEmail = memberBinding.tvEmail;
                tvEmail.setText(email);
                String nickName = activity.getString(R.string.nick_name, userInfo.getNickName());
                memberBinding.tvNickName.setText(nickName);
                CoverImageView ivAvatar = memberBinding.ivAvatar;
                ivAvatar.load(userInfo.getAvatar(), null, null);
                // Switches to the logged-in look: sign-up and login are hidden, while logout, info
                // and the feature list are shown.
                TextView tvSignUp = memberBinding.tvSignUp;
                AppUtils.setGone(tvSignUp);
                AppCompatImageView ivLogin = memberBinding.ivLogin;
                AppUtils.setGone(ivLogin);
                AppCompatImageView ivLogout = memberBinding.ivLogout;
                AppUtils.makeVisible(ivLogout);
                LinearLayout llInfo = memberBinding.llInfo;
                AppUtils.makeVisible(llInfo);
                FastScrollRecyclerView recyclerView = activity.getBinding().recyclerView;
                AppUtils.makeVisible(recyclerView);
                MutableLiveData mutableLiveData = activity.getViewModel().logoutResult;
                // The rows read here go to logoutResult, not to the adapter directly.
                ExtFeatureDao extFeatureDao = AppContainer.getDatabase().extFeatureDao();
                List dataList;
                // Selects only rows whose type column equals 1; the single argument is bound at
                // index 1, since SQLite arguments are 1-based.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM extFeature WHERE type = ?", 1);
                query.bindLong(1, 1);
                RoomDatabase database = (RoomDatabase) extFeatureDao.__db;
                // Throws on the main thread unless the database allows main-thread queries, so
                // this branch must run in the background.
                database.assertNotMainThread();
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Columns are looked up by name, so their order in the table does not matter;
                    // a missing column throws.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "local");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "download");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "description");

                    dataList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Nullable text columns map to null, and download is stored as an integer,
                        // with any nonzero value read as true.
                        ExtFeature item = new ExtFeature(
                                (long) cursor.getLong(columnIndexOrThrow),
                                cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2),
                                (int) cursor.getInt(columnIndexOrThrow3),
                                cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4),
                                cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5),
                                (int) cursor.getInt(columnIndexOrThrow6),
                                (int) cursor.getInt(columnIndexOrThrow7),
                                cursor.getInt(columnIndexOrThrow8) != 0,
                                cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9)
                        );
                        dataList.add(item);
                    }
                } finally {
                    // Runs even if mapping a row throws, so the cursor is always closed and the
                    // query is released back to Room's pool.
                    cursor.close();
                    query.release();
                }
                // The list is posted rather than set, so observers receive it later on the main
                // thread.
                mutableLiveData.postValue(dataList);
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.index;
        MemberActivity activity = this.activity;
        // 0 is View.VISIBLE; case 4 switches it to 8, View.GONE, when the info block is not
        // visible.
        int visibility = 0;
        switch (i) {
            case 0: {
                onUserInfoChanged((UserInfo) obj);
                return unit;
            }
            case 1: {
                onFeatureUpdated((ExtFeature) obj);
                return unit;
            }
            case 2: {
                onFeatureUpdated((ExtFeature) obj);
                return unit;
            }
            case 3: {
                onUserInfoChanged((UserInfo) obj);
                return unit;
            }
            case 4: {
                // Hides the tip and shows the VIP block, with the service's start and end times
                // formatted as a range.
                UserService userService = (UserService) obj;
                TextView tvVipTip = activity.getBinding().tvVipTip;
                AppUtils.setGone(tvVipTip);
                LinearLayout llVip = activity.getBinding().llVip;
                AppUtils.makeVisible(llVip);
                String dateRange = DateUtils.formatDateRange(activity, userService.getStartTime(), userService.getEndTime(), 16);
                TextView tvVipTime = activity.getBinding().tvVipTime;
                tvVipTime.setText(dateRange);
                long enDataTime = userService.getEndTime();
                long currentTimeMillis = System.currentTimeMillis();
                // Features are loaded only while the service has not ended. An end time one hour
                // ahead loads them, while one that has passed leaves the list as it was.
                if (enDataTime > currentTimeMillis) {
                    MutableLiveData mutableLiveData = activity.getViewModel().logoutResult;
                    ExtFeatureDao extFeatureDao = AppContainer.getDatabase().extFeatureDao();
                    List dataList;
                    // Unlike the type 1 query, this reads every row, and its aliased column list
                    // fixes the order used by the positional reads below.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select `extFeature`.`id` AS `id`, `extFeature`.`name` AS `name`, `extFeature`.`type` AS `type`, `extFeature`.`path` AS `path`, `extFeature`.`local` AS `local`, `extFeature`.`progress` AS `progress`, `extFeature`.`status` AS `status`, `extFeature`.`download` AS `download`, `extFeature`.`description` AS `description` from extFeature ", 0);
                    RoomDatabase database = (RoomDatabase) extFeatureDao.__db;
                    // Same main-thread check as the type 1 query, so this branch also needs a
                    // background thread.
                    database.assertNotMainThread();
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    try {
                        dataList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ExtFeature item = new ExtFeature(
                                    (long) cursor.getLong(0),
                                    cursor.isNull(1) ? null : cursor.getString(1),
                                    (int) cursor.getInt(2),
                                    cursor.isNull(3) ? null : cursor.getString(3),
                                    cursor.isNull(4) ? null : cursor.getString(4),
                                    (int) cursor.getInt(5),
                                    (int) cursor.getInt(6),
                                    cursor.getInt(7) != 0,
                                    cursor.isNull(8) ? null : cursor.getString(8)
                            );
                            dataList.add(item);
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    mutableLiveData.postValue(dataList);
                }
                FastScrollRecyclerView recyclerView = activity.getBinding().recyclerView;
                View llInfo = activity.getBinding().llInfo;
                // The feature list follows the info block: it is shown when llInfo is visible and
                // gone otherwise.
                if (llInfo.getVisibility() != 0) {
                    visibility = 8;
                }
                recyclerView.setVisibility(visibility);
                return unit;
            }
            default: {
                // Items are updated in place, so the array saved below and the list given to the
                // adapter hold the same objects.
                List featureList = (List) obj;
                for (ExtFeature entry : (List<ExtFeature>) featureList) {
                    String str = entry.getLocal();
                    // Entries with a null or blank local name keep their stored download flag.
                    if (str != null && !StringsKt.isBlank(str)) {
                        // The local name is resolved against the directory held by
                        // activity.emptyLazy.
                        File filePath = new File((File) activity.emptyLazy.getValue(), str);
                        boolean download = false;
                        // A regular file counts as downloaded, and a directory counts only if it
                        // lists at least one entry. An empty or unlistable directory, or a missing
                        // path, gives false.
                        if (filePath.exists()) {
                            if (filePath.isFile()) {
                                download = true;
                            } else {
                                download = true;
                                String[] list = filePath.list();
                                if (list == null || list.length == 0) {
                                    download = false;
                                }
                            }
                        }
                        entry.setDownload(download);
                    }
                }
                ExtFeatureDao extFeatureDao2 = AppContainer.getDatabase().extFeatureDao();
                ExtFeature[] newData = (ExtFeature[]) featureList.toArray(new ExtFeature[0]);
                // Writes the refreshed flags back through the DAO before the adapter shows the
                // same list.
                extFeatureDao2.update(Arrays.copyOf(newData, newData.length));
                ((FeatureAdapter) activity.adapter.getValue()).setItems(featureList);
                return unit;
            }
        }
    }


}
