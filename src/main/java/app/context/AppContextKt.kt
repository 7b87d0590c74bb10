/*
 * Keeps a process-wide Context and converts numbers. appCtx returns the injected appContext; while
 * that is null, it throws an IllegalStateException whose text depends on whether the process name
 * marks the default process. parseNumber turns hex or locale-formatted text into a Number.
 * toBigDecimal converts any Number and retries through parseNumber when BigDecimal rejects its
 * text.
 */
@file:JvmName("AppContextKt")

package app.context

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Service
import android.app.backup.BackupAgent
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import java.math.BigDecimal
import java.math.BigInteger
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException

@JvmField
var appContext: Context? = null

fun Context.isAppContext(): Boolean {
  when {
    this is Application -> return false
    this is Activity || this is Service || this is BackupAgent -> return true
    // The identity check stops the recursion on a wrapper that is its own base; such a wrapper
    // leaves the when and yields true.
    this is ContextWrapper -> if (baseContext !== this) return baseContext.isAppContext()
    applicationContext != null -> return false
  }
  return true
}

val appCtx: Context get() = appContext ?: appCtx0()

fun getAppContext(): Context = appCtx

@SuppressLint("PrivateApi")
private fun appCtx0(): Context {
  val processName = if (Build.VERSION.SDK_INT >= 28) {
    Application.getProcessName()
  } else {
    Class.forName("android.app.ActivityThread")
      .getDeclaredMethod("currentProcessName")
      .invoke(null) as String
  }
  // A name containing ':' marks a secondary process, which gets one remedy and so prints only that
  // remedy; the default process gets two remedies, numbered from 1 under the problem line.
  val (problem, solutions) = if (!processName.contains(':')) {
    "App Startup didn't run" to listOf(
      "If App Startup has been disabled, enable it back in the AndroidManifest.xml file of the app.",
      "For other cases, call injectAsAppCtx() in the app's Application subclass in its initializer or in its onCreate function."
    )
  } else {
    "App Startup is not enabled for non default processes" to listOf(
      "Call injectAsAppCtx() in the app's Application subclass in its initializer or in its onCreate function."
    )
  }
  throw IllegalStateException(
    StringBuilder("appCtx has not been initialized!\n").apply {
      if (solutions.size == 1) {
        append("Possible solution: ".plus(solutions.single()))
        append('\n')
      } else {
        append(problem.plus(". Possible solutions:"))
        append('\n')
        solutions.forEachIndexed { index, solution -> append(index + 1).append(". ").append(solution).append('\n') }
      }
    }.toString()
  )
}


fun parseNumber(s: String): Number? {
  // Only a lowercase 0x prefix is read as hex, so '0x1F' gives 31L.
  if (s.startsWith("0x")) {
    return java.lang.Long.parseLong(s.substring(2), 16)
  }
  var str = s
  if (!str.isBlank() && '+' == str[0]) str = str.drop(1)

  return try {
    val instance = NumberFormat.getInstance()
    // Uses the default locale; isParseBigDecimal makes DecimalFormat return BigDecimal, and parse
    // accepts a leading number, so '12abc' gives 12.
    if (instance is DecimalFormat) instance.isParseBigDecimal = true
    instance.parse(str)
  } catch (e: ParseException) {
    throw NumberFormatException(e.message).apply { initCause(e) }
  }
}


fun Number?.toBigDecimal(): BigDecimal {
  if (this == null) return BigDecimal.ZERO
  if (this is BigDecimal) return this
  if (this is Long) return BigDecimal(toLong())
  if (this is Int) return BigDecimal(toInt())
  if (this is BigInteger) return BigDecimal(this)

  val string = toString()
  return if (string.isEmpty()) {
    BigDecimal.ZERO
  } else {
    try {
      BigDecimal(string)
    } catch (ignored: Exception) {
      parseNumber(string).toBigDecimal()
    }
  }
}
