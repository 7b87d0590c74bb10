/*
 * Maps an integer kind, chosen at construction, to behaviour: accepts rejects one kind, e builds
 * an empty collection for kinds 7 to 14 and otherwise an n_2, and getSpUtils hands out one shared
 * SpUtils. The companion holds separate helpers. nodeText turns a br, img or iframe node into
 * replacement text, and toPixels rounds a scaled size to an int. showDownloadNotification posts or
 * replaces the notification with the given id and picks its tap action from action.
 */
package app.download3

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import H6.e_2
import H6.h_2
import Q0.p_2
import S4.i_2
import U5.Factory
import j5.n_2
import j5.o_2
import v4.SpUtils
import xa.CharUtils
import java.io.File
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import app.flow.HashUtils

class TypedFactory : o_2<Any>, Factory {

  var kind: Int = 0
    private set

  // 只保留已知的 kind，其余归为 0
  public constructor(kind: Int, extra: Int) : this(
    when (kind) {
      // Kinds outside this list become 0, so TypedFactory(7, 0) gets kind 0, and e() then takes
      // its default branch instead of returning a TreeSet.
      1, 2, 3, 4, 5, 18, 19, 20 -> kind
      else -> 0
    },
    null
  )

  /**
   * Stores kind unchanged and ignores extra.
   */
  public constructor(kind: Int, extra: Any?) {
    this.kind = kind
  }

  /**
   * Always gives kind 17, whatever extra is, and accepts and e treat 17 like any unlisted kind.
   */
  public constructor(extra: Any?) : this(17, null)

  public constructor(source: HashUtils) : this(28)

  public constructor(kind: Int) {
    this.kind = kind
  }

  @Synchronized
  fun getSpUtils(context: Context): SpUtils {
    // The instance is created on the first call and reused afterwards, so only the first call's
    // context is ever passed to SpUtils.
    if (SpUtils.spUtils == null) {
      SpUtils.spUtils = SpUtils(context)
    }
    return SpUtils.spUtils
      ?: throw UninitializedPropertyAccessException("lateinit property spUtils has not been initialized")
  }

  /**
   * Only kind 16 rejects; every other kind accepts any value, null included.
   */
  override fun accepts(value: Any?): Boolean {
    return when (kind) {
      16 -> false
      else -> true
    }
  }

  /**
   * Returns a new empty collection on each call. Kinds 7 to 14 pick a JDK set, deque, list or map,
   * and any other kind gets an n_2 built with true.
   */
  override fun e(): Any {
    return when (kind) {
      7 -> TreeSet<Any>()
      8 -> LinkedHashSet<Any>()
      9 -> ArrayDeque<Any>()
      10 -> ArrayList<Any>()
      11 -> ConcurrentSkipListMap<Any, Any>()
      12 -> ConcurrentHashMap<Any, Any>()
      13 -> TreeMap<Any, Any>()
      14 -> LinkedHashMap<Any, Any>()
      else -> n_2<Any, Any>(true)
    }
  }

  public companion object {

    @JvmStatic
    public fun nodeText(node: e_2): String? {
      // The cast throws ClassCastException for a node that is not an h_2, and tag names are
      // compared case-sensitively.
      val tagName = (node as h_2).a
      return when {
        "br" == tagName -> "\n"
        "img" == tagName -> {
          val s = node.c()["alt"]
          // An img with no alt, or an empty alt, becomes U+FFFC, the object replacement character.
          if (s == null || s.length == 0) "\uFFFC" else s
        }
        "iframe" == tagName -> "\u00A0" // non-breaking space
        else -> null
      }
    }

    @JvmStatic
    public fun toPixels(dimension: i_2, density: Float): Int {
      // Only em sizes are multiplied by density. Adding 0.5 and truncating rounds non-negative
      // results half up, so 1.5em at density 3 gives 4.5 + 0.5 = 5.
      return ((if ("em" == dimension.c) dimension.b * density else dimension.b) + 0.5f).toInt()
    }

    fun showDownloadNotification(
      context: Context,
      id: Int,
      smallIconRes: Int,
      percent: Int,
      text1: CharSequence,
      text2: CharSequence?,
      action: Int,
      file: File? = null,
      url: String? = null
    ) {

      val CHANNEL_ID = "download_channel_normal"

      val app = context.applicationContext
      val manager: NotificationManager = app.getSystemService(
        Context.NOTIFICATION_SERVICE
      ) as NotificationManager
      // Creating a channel whose id already exists only updates its name, so repeating this on
      // every update keeps the importance the channel already has.
      manager.createNotificationChannel(
        NotificationChannel(
          CHANNEL_ID,
          context.getString(R.string.application_name),
          NotificationManager.IMPORTANCE_LOW
        )
      )
      val notify = p_2(context, CHANNEL_ID)
      with(notify.s) {
        icon = smallIconRes
      }
      with(notify) {
        e = p_2.b(text1)
        // Auto-cancel is set only for action 8. The ongoing flag stays on until percent is exactly
        // 100, so a 100 percent update is the only one that is not ongoing.
        c(Notification.FLAG_AUTO_CANCEL, action == 8)
        c(Notification.FLAG_ONGOING_EVENT, percent != 100)
        // A negative percent skips the progress text entirely.
        if (percent >= 0)
          i = p_2.b(context.getString(R.string.download_progress_tips, percent))
      }
      when (action) {
        2 -> {
          // A percent of 0 or below is passed as true, so a 0 percent update differs from a 1
          // percent one in this field.
          val indeterminate = percent <= 0

          with(notify) {
            j = 100
            k = percent
            l = indeterminate
          }
        }

        8 -> if (file != null) {
          // Every file notification shares request code 0, and FLAG_UPDATE_CURRENT makes the
          // latest file's intent replace the extras of any earlier one still pending.
          notify.g = PendingIntent.getActivity(
            context,
            0,
            CharUtils.openFileIntent(file, context),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
          )
        }

        16 -> {
          val downloadIntent = Intent()
          downloadIntent.action = context.packageName + ".file.download.DownloadService"
          downloadIntent.setPackage(context.packageName)
          downloadIntent.putExtra("url", url)
          downloadIntent.putExtra("from", 2)
          // Using id as the request code keeps a separate service PendingIntent for each
          // notification, so each one carries its own url.
          notify.g = PendingIntent.getService(
            context,
            id,
            downloadIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
          )
        }
      }
      if (text2 != null) {
        notify.f = p_2.b(text2)
      }
      // Posting again with the same id replaces the earlier notification. Actions other than 2, 8
      // and 16 leave no tap intent set.
      manager.notify(id, notify.a())
    }

  }

}
