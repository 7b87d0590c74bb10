package app.download3

import android.app.DownloadManager
import android.content.Context
import android.graphics.Typeface
import android.view.animation.AnimationUtils
import C6.Markwon
import G6.b_2
import H6.HtmlPlugin
import M6.TablePlugin

internal class ServiceProvider(private val context: Context, private val type: Int) :
  (() -> Any?) {
  private fun buildClient(): Markwon {
    var markBuild = Markwon.builder(context)
    markBuild = markBuild.usePlugin(b_2.i(context))
    markBuild = markBuild.usePlugin(HtmlPlugin())
    markBuild = markBuild.usePlugin(TablePlugin.create(context))//使用表格解析
    return markBuild.build()
  }

  private fun buildMiniClient(): Markwon {
    var markBuild = Markwon.builder(context)
    markBuild = markBuild.usePlugin(b_2.i(context))
    markBuild = markBuild.usePlugin(
      HtmlPlugin()
    )
    return markBuild.build()
  }

  override fun invoke(): Any? {
    when (type) {
      0 -> {
        return context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
      }
      1 -> {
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
        return AnimationUtils.loadAnimation(context, R.anim.toast_out)
      }
    }
  }


}
