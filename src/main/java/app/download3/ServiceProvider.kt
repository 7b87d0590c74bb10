/*
 * Returns one app resource per call, chosen by the type given at construction: the download
 * service, a private preferences file, one of two Markdown renderers, a font from assets, or a
 * toast animation for any other type. The renderers, font and animation are built anew on each
 * call.
 */
package app.download3

import android.app.DownloadManager
import android.content.Context
import android.graphics.Typeface
import android.view.animation.AnimationUtils
import io.noties.markwon.Markwon
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.ext.tables.TablePlugin
import ltd.finelink.chat.R

internal class ServiceProvider(private val context: Context, private val type: Int) :
  (() -> Any?) {
  /**
   * Builds the same renderer as buildMiniClient, with table parsing added.
   */
  private fun buildClient(): Markwon {
    var markBuild = Markwon.builder(context)
    markBuild = markBuild.usePlugin(GlideImagesPlugin.create(context))
    markBuild = markBuild.usePlugin(HtmlPlugin.create())
    markBuild = markBuild.usePlugin(TablePlugin.create(context))//使用表格解析
    return markBuild.build()
  }

  private fun buildMiniClient(): Markwon {
    var markBuild = Markwon.builder(context)
    markBuild = markBuild.usePlugin(GlideImagesPlugin.create(context))
    markBuild = markBuild.usePlugin(
      HtmlPlugin.create()
    )
    return markBuild.build()
  }

  override fun invoke(): Any? {
    when (type) {
      0 -> {
        return context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
      }
      1 -> {
        // Read through the application context, and the name dfire_download_sp fixes which
        // preferences file is returned.
        return context.applicationContext
          .getSharedPreferences("dfire_download_sp", Context.MODE_PRIVATE)
      }
      2 -> {
        return buildMiniClient()
      }
      3 -> {
        return buildClient()
      }
      4 -> {
        return Typeface.createFromAsset(context.assets, "font/number.ttf")
      }
      else -> {
        // Any type outside 0 to 4, negative values included, lands here.
        return AnimationUtils.loadAnimation(context, R.anim.toast_out)
      }
    }
  }


}
