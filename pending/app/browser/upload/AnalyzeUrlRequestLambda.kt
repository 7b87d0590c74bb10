/*
 * Bundles several callbacks into one function object. Its four untyped slots are cast according to
 * variant, so each instance works only with the arguments its variant was built with. The request
 * variants fill a builder through buildRequest. The dialog variant passes the seek bar's progress
 * to LogUtils.applyProgress and then runs a callback.
 */
package app.browser.upload

import D7.f_2
import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatSeekBar
import databinding.SeekBarDialogBinding
import json.s_2
import i8.d_2
import java.io.File
import json.GSON
import app.tokenizer.LogUtils
import ltd.finelink.chat.data.entities.ReportChat
import ltd.finelink.chat.ui.browser.AnalyzeUrl
import ltd.finelink.chat.ui.browser.`AnalyzeUrl$upload$2$invoke$$inlined$fromJsonObject$1`
import network.postJson
import prefs.PrefsHolder
import report.ReportTarget
import types.captured.h_2
import xa.D_2
import xa.K_2
import xa.M_2
import xa.O_2
import xa.P_2
import xa.o_2

/**
 * 合并的回调，由 [variant] 决定行为：
 * 0 处理类型细化，1 构建文件上传的 multipart 请求，2 构建举报请求，
 * 其余情况处理拖动条对话框的确认。
 */
class AnalyzeUrlRequestLambda(
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField val third: Any?,
  @JvmField val fourth: Any?,
  @JvmField val variant: Int,
) : (Any?) -> Any? {

  fun buildRequest(builder: K_2) {
    when (variant) {
      1 -> {
        val url = first as AnalyzeUrl
        builder.h(url.urlNoQuery)
        val gson = GSON
        val body = url.body
        // A null body or a failed parse becomes null inside runCatching, and the !! then turns
        // that into a NullPointerException before any field is added.
        val bodyMap = runCatching {
          if (body == null) {
            throw s_2("\u89e3\u6790\u5b57\u7b26\u4e32\u4e3a\u7a7a")
          }
          val type = `AnalyzeUrl$upload$2$invoke$$inlined$fromJsonObject$1`().type
          gson.f<Any>(body, type) as HashMap<String, Any>
        }.getOrNull()!!
        val fileName = second as String
        val contentType = fourth as String
        // 将值为 fileRequest 的字段替换为文件参数
        bodyMap.forEach { entry ->
          if (entry.value.toString() == "fileRequest") {
            // Assigning to a key that is already present leaves the HashMap's structure unchanged,
            // so writing during this loop does not break iteration. E.g. {name: a, doc:
            // fileRequest} keeps name as a plain field and turns doc into a file part made from
            // second, third and fourth.
            bodyMap[entry.key] = mapOf(
              "fileName" to fileName,
              "file" to third,
              "contentType" to contentType
            )
          }
        }
        val type = url.type
        val multipart = D_2(0)
        if (type != null) {
          multipart.c(o_2.l(type))
        }
        bodyMap.forEach { entry ->
          val value = entry.value
          if (value is Map<*, *>) {
            // Every map-valued field takes this branch, not only the replaced ones, so each needs
            // a String fileName or the cast throws.
            val partFileName = value["fileName"] as String
            val partFile = value["file"]
            val partContentType = value["contentType"] as? String
            val mediaType = if (partContentType != null) o_2.l(partContentType) else null
            // The payload branch follows the runtime type of the file value; anything that is not
            // a File, ByteArray or String goes through GSON.k first.
            val partBody: P_2 = when (partFile) {
              is File -> M_2(mediaType, partFile, 0)
              is ByteArray -> O_2.c(P_2.Companion, partFile, mediaType, 0, 6)
              is String -> O_2.a(partFile, mediaType)
              else -> O_2.a(GSON.k(partFile), mediaType)
            }
            multipart.c.add(o_2.g(entry.key, partFileName, partBody))
          } else {
            multipart.a(entry.key, entry.value.toString())
          }
        }
        builder.f(multipart.b())
      }
      else -> {
        builder.h((first as String) + (second as ReportTarget).path)
        builder.d("Authorization", third as String)
        builder.postJson(GSON.k(fourth as ReportChat))
      }
    }
  }

  override fun invoke(arg: Any?): Any? {
    when (variant) {
      0 -> {
        arg as h_2
        val scope = first as f_2?
        if (scope != null) {
          d_2.f(scope)
        }
        return null
      }
      1 -> {
        buildRequest(arg as K_2)
        return Unit
      }
      // Reaches the report branch, because buildRequest treats every variant other than 1 as a
      // report.
      2 -> {
        buildRequest(arg as K_2)
        return Unit
      }
      else -> {
        arg as DialogInterface
        val progress = ((first as SeekBarDialogBinding).seekBar as AppCompatSeekBar).progress
        val holder = second as PrefsHolder
        val key = third as String
        val callback = fourth as Function0<*>
        LogUtils.applyProgress(progress, holder, key)
        // The callback runs only after applyProgress returns.
        callback.invoke()
        return Unit
      }
    }
  }
}
