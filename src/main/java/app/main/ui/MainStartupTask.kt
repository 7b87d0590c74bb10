/*
 * Runs MainActivity's startup steps in order within one suspend call. It blocks on the
 * privacy-policy step and stops if the policy is refused. On a version change it shows
 * speech-engine help or the update log and waits for it. It then makes sure a device id is cached,
 * creating a local account if none exists. Last, it handles a crash flag and once-a-day work and
 * schedules a delayed MainRunnable.
 */
package app.main.ui

import android.icu.util.Calendar
import android.os.Bundle
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import app.config.CharacterListFragment
import app.config.EngineHolder
import app.info.AppInfoHelper.get as appInfo
import app.database.AppContainer
import state.AppPrefs as LocalConfig
import app.support.DiskCache
import app.backup.UpdateFragment
import app.config.UpdateChecker
import app.config.UpdateInfo
import app.utils.alert
import app.utils.getBooleanPref
import app.util.AppUtils.showFragment
import dialogs.ConfirmDialog
import dialogs.TextMode
import dialogs.TextDialog
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.UserAccount
import ltd.finelink.chat.ui.main.MainActivity
import androidx.room.util.query as dbQuery
import androidx.room.RoomSQLiteQuery as SqlQuery
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MainStartupTask(
  private val activity: MainActivity
) {

  suspend fun run() {
    activity.apply {
      // waits until the privacy policy has been accepted
      val privacyPolicyOk = suspendCoroutine<Boolean> { continuation ->
        if (getBooleanPref(LocalConfig, "privacyPolicyOk")) {
          continuation.resume(true)
        } else {
          val content = String(
            activity.assets.open(getString(R.string.privacy_policy_file_name)).use { it.readBytes() },
            Charsets.UTF_8
          )
          val title = activity.getString(R.string.privacy_policy)
          val ok = activity.getString(R.string.confirm)
          val cancel = activity.getString(R.string.cancel)
          showFragment(activity, ConfirmDialog().apply {
            arguments = Bundle().apply {
              putString("title", title)
              putString("content", CharacterListFragment.encode(content))
              putString("mode", "MD")
              putString("ok", ok)
              putString("cancel", cancel)
            }
            // Back presses and outside touches don't close it, so the result is left to
            // PrivacyPolicyResult.
            isCancelable = false
            contentHelper = PrivacyPolicyResult(this@MainStartupTask.activity, continuation)
          })
        }
      }
      // A refusal ends startup here and skips every later step, including the delayed
      // MainRunnable.
      if (!privacyPolicyOk) return

      suspendCoroutine<Any?> { continuation ->
        val preferences = LocalConfig.preferences
        // Matching codes skip the dialog step; the stored default 0 sends a fresh install to the
        // else branch.
        if (preferences.getLong("appVersionCode", 0L) == appInfo().versionCode) {
          continuation.resume(null)
        } else {
          val versionCode = appInfo().versionCode
          // Because the new code is stored before any dialog appears, a dialog cut short is not
          // shown again for this version.
          preferences.edit { putLong("appVersionCode", versionCode) }
          // firstOpen defaults to true and is cleared at once, so it holds only on the first
          // recorded version change.
          val firstOpen = preferences.getBoolean("firstOpen", true)
          if (firstOpen) {
            preferences.edit { putBoolean("firstOpen", false) }
          }
          if (firstOpen) {
            // Speech-engine help is shown only when isLastVersion returns false for version 1;
            // otherwise the step resumes with no dialog.
            if (!LocalConfig.isLastVersion(1, "speakEngineHelpVersion", "firstSpeakEngine")) {
              val content = String(
                activity.assets.open(getString(R.string.speech_engine_help_file_name)).use { it.readBytes() },
                Charsets.UTF_8
              )
              showFragment(activity, TextDialog(getString(R.string.setting_talk_help), content, TextMode.MD).apply { dismissListener = ResumeOnDismiss(continuation) })
            } else continuation.resume(null)
          } else {
            val content = String(activity.assets.open("updateLog.md").use { it.readBytes() }, Charsets.UTF_8)
            val dialog = TextDialog(getString(R.string.update_log), content, TextMode.MD)
            dialog.dismissListener = ResumeOnDismiss(continuation)
            showFragment(activity, dialog)
          }
        }
      }

      val key = appLabel
      // The device id is cached under appLabel in DiskCache.get(15); only a missing or empty value
      // reaches the database.
      val cachedDeviceId = DiskCache.get(15).readString(key)
      if (cachedDeviceId.isNullOrEmpty()) {
        val dao = AppContainer.getDatabase().userAccountDao()
        // Selects at most one row with local = true; its columns are then read by their position
        // in this select.
        val query = SqlQuery.acquire(
          "select `userAccount`.`userId` AS `userId`, `userAccount`.`email` AS `email`, `userAccount`.`password` AS `password`, `userAccount`.`userName` AS `userName`, `userAccount`.`token` AS `token`, `userAccount`.`deviceId` AS `deviceId`, `userAccount`.`local` AS `local` from userAccount where local = true Limit 1"
        , 0)
        dao.database.assertNotSuspendingTransaction()
        val cursor = dbQuery(dao.database, query, false, null)
        val account = try {
          if (cursor.moveToFirst()) {
            // Columns 1 to 4 map SQL null to null; deviceId is read as is, and local is true for
            // any non-zero int.
            UserAccount(
              cursor.getLong(0),
              if (cursor.isNull(1)) null else cursor.getString(1),
              if (cursor.isNull(2)) null else cursor.getString(2),
              if (cursor.isNull(3)) null else cursor.getString(3),
              if (cursor.isNull(4)) null else cursor.getString(4),
              cursor.getString(5),
              cursor.getInt(6) != 0
            )
          } else {
            null
          }
        } finally {
          cursor.close()
          query.release()
        }
        if (account != null) {
          DiskCache.get(15).writeString(key, account.deviceId)
        } else {
          // With no local account, a random UUID is cached first and then saved as a new local
          // account.
          val deviceId = UUID.randomUUID().toString()
          DiskCache.get(15).writeString(key, deviceId)
          val accounts = arrayOf(UserAccount(deviceId = deviceId, local = true))
          val accountDao = AppContainer.getDatabase().userAccountDao()
          accountDao.database.assertNotSuspendingTransaction()
          accountDao.database.beginTransaction()
          try {
            accountDao.insertionAdapter.insert(accounts)
            // Marked successful before endTransaction, the insert commits; if insert throws,
            // endTransaction rolls it back.
            accountDao.database.setTransactionSuccessful()
          } finally {
            accountDao.database.endTransaction()
          }
        }
      }

      if (getBooleanPref(LocalConfig, "appCrash")) {
        LocalConfig.edit { putBoolean("appCrash", false) }
        alert(
          activity,
          getString(R.string.tip),
          "检测到阅读发生了崩溃，是否打开崩溃日志以便报告问题？",
          MainAction(activity, 1)
        )
      }

      val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)//当前天数

      val preferences = LocalConfig.preferences
      // lastOpenDay defaults to 0 and day of year starts at 1, so the first run always counts as a
      // new day.
      if (day != preferences.getInt("lastOpenDay", 0)) {
        preferences.edit { putInt("lastOpenDay", day) }
        // On a new day, an active-log request carrying the version name runs through vm, and a
        // non-null UpdateChecker shows UpdateFragment on success.
        vm.execute(block = ActiveLogTask(activity.getString(R.string.active_log, appInfo().versionName)))
        (EngineHolder.instance.value as UpdateChecker?)?.check(lifecycleScope)?.onSuccess { showFragment(activity, UpdateFragment(it as UpdateInfo)) }
      }

      // MainRunnable(activity, 0) runs on the pager 3000 ms after the earlier steps finish.
      binding.pager.postDelayed(MainRunnable(activity, 0), 3000L)
    }
  }
}
