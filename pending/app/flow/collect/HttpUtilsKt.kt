package app.flow.collect

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.Menu
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import app.support.extractHost
import app.support.extractOrigin
import cache.KeyFactory
import H8.U_2
import I8.c_2
import kotlinx.coroutines.suspendCancellableCoroutine
import menu.MenuTheme
import network.HttpResult
import network.ResponseCallback
import parsing.isIndexInBounds
import r.a_2
import theme.ButtonColors
import theme.ThemeUtils
import ui.ThemeColors
import app.util.CommonUtils
import util.DrawableUtils
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.zip.ZipInputStream
import xa.I_2
import xa.K_2
import xa.O_2
import xa.S_2
import xa.W_2
import xa.o_2
import xa.t_2
import xa.u_2
import xa.y_2

@JvmField
val NO_VALUE = a_2("NO_VALUE", 7, 0)

@JvmField
val NONE = a_2("NONE", 7, 0)

@JvmField
val PENDING = a_2("PENDING", 7, 0)

/** Reads the body as text; a zip body is read from its first entry. */
fun W_2.readString(): String? {
    // Text is decoded as UTF-8, whatever charset the content type names.
    val read: (InputStream) -> String? = { input -> input.bufferedReader().readText() }
    if (contentType() == o_2.l("application/zip")) {
        return byteStream().use { stream ->
            ZipInputStream(stream).use { zip ->
                zip.nextEntry
                read(zip)
            }
        }
    }
    return byteStream().use { read(it) }
}

/** Wraps [value], putting the null marker in place of null. */
fun createState(value: Any?): U_2 = U_2(value ?: c_2.b)

/** Stores [value] in a ring buffer whose size is a power of two. */
fun setRingBufferAt(buffer: Array<Any?>, index: Long, value: Any?) {
    // The mask keeps the slot inside the buffer only when its size is a power of two. With size 8,
    // index 11 lands in slot 3, and a negative index still maps to 0..7.
    buffer[index.toInt() and (buffer.size - 1)] = value
}

/** Adds every entry of [headers] to the request. */
fun K_2.addHeaders(headers: HashMap<String, String>) {
    for ((key, value) in headers) a(key, value)
}

/** Tints the menu icons; items shown as actions get the theme's action color. */
fun Menu.tintIcons(context: Context, theme: MenuTheme = MenuTheme.Auto) {
    if (this is MenuBuilder) {
        // Without this, icons of items in the overflow menu are not drawn.
        setOptionalIconsVisible(true)
    }
    val defaultColor = ContextCompat.getColor(context, 2131100753)
    ContextCompat.getColor(context, 2131100753)
    val luminance = ColorUtils.calculateLuminance(ThemeUtils.getPrimaryColor(context))
    var actionColor = ThemeColors.getIconColor(context, luminance >= 0.5)
    // Ordinals other than 0 and 1 keep the color derived from the primary color's brightness.
    when (theme.ordinal) {
        0 -> actionColor = ContextCompat.getColor(context, 2131100654)
        1 -> actionColor = ContextCompat.getColor(context, 2131100406)
    }
    for (i in 0 until size()) {
        // Every item must be a MenuItemImpl; any other item type throws ClassCastException.
        val item = getItem(i) as MenuItemImpl
        val icon = item.icon ?: continue
        DrawableUtils.tint(
            icon,
            if (item.requiresActionButton() || item.requestsActionButton()) actionColor else defaultColor
        )
    }
}

/** Sets the dialog background and colors its buttons with the accent color. */
fun applyDialogStyle(dialog: AlertDialog) {
    dialog.window?.setBackgroundDrawable(ThemeColors.getDialogBackground(dialog.context))
    val colors = ButtonColors()
    colors.defaultColor = Color.BLACK
    colors.disabledColor = Color.GRAY
    colors.pressedColor = Color.BLACK
    colors.checkedColor = Color.BLACK
    colors.applyColor(ThemeUtils.getAccentColor(dialog.context))
    val accent = ThemeUtils.getAccentColor(dialog.context)
    val alpha = Color.alpha(accent)
    val hsv = FloatArray(3)
    Color.colorToHSV(accent, hsv)
    // pressed state is the accent darkened by 10%
    hsv[2] *= 0.9f
    // HSVToColor gives an opaque color, so its alpha is masked off and the accent's own alpha is
    // put back. An accent of 0x80FF0000 keeps alpha 0x80, while its red drops from 255 to about
    // 230. This replaces the pressed color set above.
    colors.pressedColor = (alpha shl 24) + (0xffffff and Color.HSVToColor(hsv))
    colors.pressedEnabled = true
    val textColors = colors.build()
    // Buttons exist only once the dialog has been created; before that, none is colored.
    if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(textColors)
    }
    if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(textColors)
    }
    if (dialog.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(textColors)
    }
}

fun checkParallelism(parallelism: Int) {
    // Zero or a negative value throws IllegalArgumentException.
    require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}

/** Appends [value] to [builder], expanding arrays; [seen] guards against self-containing arrays. */
fun appendDeep(builder: StringBuilder, value: Any?, seen: HashMap<Any, Any?>) {
    if (value == null) {
        builder.append("null")
        return
    }
    if (!value.javaClass.isArray) {
        try {
            // A toString that throws is logged and replaced by a marker, so one bad element does
            // not abort the whole text.
            builder.append(value.toString())
        } catch (t: Throwable) {
            xb.i_2.a("Failed toString() invocation on an object of type [" + value.javaClass.name + "]", t)
            builder.append("[FAILED toString()]")
        }
    } else {
        when (value) {
            is BooleanArray -> {
                builder.append('[')
                for (i in value.indices) {
                    builder.append(value[i])
                    if (i != value.size - 1) builder.append(", ")
                }
                builder.append(']')
            }
            is ByteArray -> {
                builder.append('[')
                for (i in value.indices) {
                    // Bytes print as signed numbers, so 0xFF shows as -1.
                    builder.append(value[i].toInt())
                    if (i != value.size - 1) builder.append(", ")
                }
                builder.append(']')
            }
            is CharArray -> {
                builder.append('[')
                for (i in value.indices) {
                    builder.append(value[i])
                    if (i != value.size - 1) builder.append(", ")
                }
                builder.append(']')
            }
            is ShortArray -> {
                builder.append('[')
                for (i in value.indices) {
                    builder.append(value[i].toInt())
                    if (i != value.size - 1) builder.append(", ")
                }
                builder.append(']')
            }
            is IntArray -> {
                builder.append('[')
                for (i in value.indices) {
                    builder.append(value[i])
                    if (i != value.size - 1) builder.append(", ")
                }
                builder.append(']')
            }
            is LongArray -> {
                builder.append('[')
                for (i in value.indices) {
                    builder.append(value[i])
                    if (i != value.size - 1) builder.append(", ")
                }
                builder.append(']')
            }
            is FloatArray -> {
                builder.append('[')
                for (i in value.indices) {
                    builder.append(value[i])
                    if (i != value.size - 1) builder.append(", ")
                }
                builder.append(']')
            }
            is DoubleArray -> {
                builder.append('[')
                for (i in value.indices) {
                    builder.append(value[i])
                    if (i != value.size - 1) builder.append(", ")
                }
                builder.append(']')
            }
            else -> {
                val array = value as Array<*>
                builder.append('[')
                // Arrays compare by identity here, so only the same array object counts as seen. A
                // cycle prints as "...": an array holding itself prints "[[...]]".
                if (!seen.containsKey(array)) {
                    seen[array] = null
                    for (i in array.indices) {
                        appendDeep(builder, array[i], seen)
                        if (i != array.size - 1) builder.append(", ")
                    }
                    // The array is forgotten once its elements are printed. The same array
                    // appearing twice side by side therefore prints in full both times; only real
                    // nesting is cut short.
                    seen.remove(array)
                } else {
                    builder.append("...")
                }
                builder.append(']')
            }
        }
    }
}

/** Parses [url] and sets it on the request with every entry of [queryMap] added as a query parameter. */
fun K_2.addQueryParameters(
    url: String,
    queryMap: LinkedHashMap<String, String>,
) {
    val parser = y_2()
    parser.e(null, url)
    val urlBuilder = parser.c().f()
    queryMap.forEach { urlBuilder.a(it.key, it.value) }
    this.a = urlBuilder.c()
}

/** Looks up the value stored under the key built from the first entries at [from] and at [to] + [from] + 2. */
fun findCached(keys: KeyFactory, visited: Map<Any, Int>, damm: ArrayList<IntArray>, from: Int, to: Int): Int? {
    val index = to + from + 2
    // Only the second index is checked against the list. From = 1 and to = 3 give index 6, so damm
    // needs at least 7 entries; from itself must already be a valid index.
    if (index >= damm.size) return null
    return visited[keys.createKey(damm[from][0], damm[index][0])]
}

/**
 * Knuth-Morris-Pratt search for [pattern] in this array from [startIndex].
 * Returns the index of the first match or -1.
 */
fun ByteArray.KMPAlgorithm(pattern: ByteArray, startIndex: Int = 0): Int {
    val m = pattern.size // pattern size
    val n = size // text size
    val prefix = IntArray(m)

    // Preprocessing the pattern for prefix table
    var k = 0
    for (q in 1 until m) {
        while (k > 0 && pattern[k] != pattern[q]) {
            // After a mismatch, the next shorter border is tried. For "ABAB" the prefix table is
            // [0, 0, 1, 2].
            k = prefix[k - 1]
        }
        if (pattern[k] == pattern[q]) {
            k++
        }
        prefix[q] = k
    }

    // Searching in text for pattern
    var q = 0
    for (i in startIndex until n) {
        while (q > 0 && pattern[q] != this[i]) {
            // Falling back through the prefix table means the text position never moves backwards.
            q = prefix[q - 1]
        }
        if (pattern[q] == this[i]) {
            q++
        }
        if (q == m) {
            // Return the starting index of the match
            return i - m + 1
        }
    }

    // No match found
    return -1
}

/** Runs the request built by [config], retrying up to [retries] times until a response is successful. */
suspend fun I_2.executeWithRetry(
    retries: Int,
    config: K_2.() -> Unit,
): S_2 {
    val builder = K_2().apply(config)
    var response: S_2? = null

    // The range is inclusive, so there are retries + 1 attempts; retries = 2 allows up to three
    // calls.
    for (attempt in 0..retries) {
        val call = b(builder.b())
        response = suspendCancellableCoroutine<S_2> { cont ->
            cont.invokeOnCancellation { call.cancel() }
            call.d(ResponseCallback(cont))
        }
        if (response.f()) break
        if (attempt < retries) response.Y?.close()
    }

    // When no attempt succeeds, the last response is returned as it is. A negative retries runs no
    // attempt, and this assertion then throws.
    return response!!
}

/** Returns the body of the response; throws with the response message when there is none. */
suspend fun I_2.executeForBody(
    retries: Int,
    config: K_2.() -> Unit,
): W_2 = executeWithRetry(retries, config).let { it.Y ?: throw IOException(it.c) }

/** Returns the response with its body text, or with its message when the body can't be read. */
suspend fun I_2.executeForResult(
    retries: Int,
    config: K_2.() -> Unit,
): HttpResult<String> = executeWithRetry(retries, config).let {
    // The response message stands in for the body only when there is no body.
    val data = it.Y?.readString() ?: it.c
    HttpResult(it, data)
}

/** Sets a form body built from [form]. */
fun K_2.setFormBody(form: LinkedHashMap<String, String>, encoded: Boolean) {
    val formBuilder = t_2()
    // pairs are added either as already encoded or to be encoded
    if (encoded) form.forEach { formBuilder.b(it.key, it.value) }
    else form.forEach { formBuilder.a(it.key, it.value) }
    f(u_2(formBuilder.b, formBuilder.c))
}

/** Sets [data] as a JSON body when it is not null. */
fun K_2.setJsonBody(data: String?) {
    // A null data leaves any body already set unchanged.
    if (data != null) f(O_2.a(data, o_2.l("application/json; charset=UTF-8")))
}

/** Expires every cookie stored for the host and the origin of [url]. */
fun expireCookies(cookieManager: CookieManager?, url: String) {
    val cookieManager = CookieManager.getInstance()
    val hostUrl = extractHost(url)
    val domains = arrayOf(
        if (hostUrl == null) url else runCatching { URL(hostUrl).host }.getOrDefault(hostUrl),
        extractOrigin(url)
    )
    
    for (domain in domains) {
        val cookies = cookieManager.getCookie(domain) ?: continue
        val parts = CommonUtils.splitToArray(0, cookies, arrayOf(";"))
        if (parts != null) {
            for (cookie in parts) {
                val cookieName = cookie.substringBefore("=")
                // An expiry in the past makes the cookie manager drop the cookie.
                val expiredCookie = "$cookieName=; Expires=Wed, 31 Dec 2000 23:59:59 GMT"
                cookieManager.setCookie(domain, expiredCookie)
            }
        }
    }
}

/**
 * Scans a link destination from [start]: either `<...>` or a run without spaces or control characters
 * and with at most 32 nested parentheses. Returns the end index or -1.
 */
internal fun findHeaderValueEnd(start: Int, headers: CharSequence): Int {
    if (start >= headers.length) return -1
    if (headers[start] == '<') {
        var i = start
        while (true) {
            i++
            if (i >= headers.length) return -1
            val c = headers[i]
            // Inside the angle form, a line break or a second '<' means there is no destination.
            if (c == '\n' || c == '<') return -1
            if (c == '>') {
                // The returned end is just past '>', so "<a>" from 0 gives 3.
                return i + 1
            }
            if (c == '\\') {
                val peek = i + 1
                // A backslash skips the next character, so "\>" does not close the form.
                if (isIndexInBounds(peek, headers)) i = peek
            }
        }
    }
    var commentDepth = 0
    var i = start
    while (i < headers.length) {
        val c = headers[i]
        when {
            c == '\u0000' || c == ' ' -> {
                // An empty destination is rejected; otherwise the space ends it.
                return if (i == start) -1 else i
            }
            c == '\\' -> {
                val peek = i + 1
                if (isIndexInBounds(peek, headers)) i = peek
            }
            c == '(' -> {
                commentDepth++
                if (commentDepth > 32) {
                    return -1
                }
            }
            c == ')' -> {
                if (commentDepth != 0) {
                    commentDepth--
                }
                else {
                    // A ')' with no matching '(' ends the destination just before it.
                    return i
                }
            }
            Character.isISOControl(c) -> {
                return if (i == start) -1 else i
            }
        }

        i++
    }

    // With no terminator found, the destination runs to the end of the text.
    return headers.length
}

/** Finds the closing bracket of a bracket-delimited label, skipping escaped characters. Returns -1 if a '[' is
 * found before the closing bracket. */
internal fun findCharacterClassEnd(start: Int, value: CharSequence): Int {
    var i = start
    while (i < value.length) {
        when (value[i]) {
            '\\' -> {
                val peek = i + 1
                if (isIndexInBounds(peek, value)) {
                    i = peek
                }
            }
            ']' -> return i
            '[' -> return -1
            else -> {}
        }

        i++
    }

    // An unclosed label returns the length, not -1.
    return value.length
}

/** Finds the next unescaped [delimiter]. Returns -1 if an opening parenthesis comes first while looking for
 * a closing one. */
internal fun indexOfUnescaped(delimiter: Char, start: Int, value: CharSequence): Int {
    var i = start
    while (i < value.length) {
        val c = value[i]
        val peek = i + 1
        // A trailing backslash with nothing after it counts as a plain character.
        if (c == '\\' && isIndexInBounds(peek, value)) {
            i = peek
        } else {
            if (c == delimiter) return i
            // While looking for ')', a '(' stops the search.
            if (delimiter == ')' && c == '(') return -1
        }
        
        i++
    }

    // Not finding the delimiter returns the length of the text.
    return value.length
}

/** Makes the dialog full width and 90% of the screen height. */
fun DialogFragment.expandDialog() {
    // When no dialog exists, nothing is resized.
    val currentDialog = dialog ?: return
    val windowManager = currentDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = CommonUtils.getDisplayMetrics(windowManager)
    // The height is 90% of the screen, so 2000 px gives 1800.
    currentDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (metrics.heightPixels * 0.9f).toInt())
}

/** Sizes the dialog as fractions of the screen width and height. */
fun DialogFragment.setDialogSize(widthRatio: Float, heightRatio: Float) {
    val currentDialog = dialog ?: return
    val windowManager = currentDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = CommonUtils.getDisplayMetrics(windowManager)
    currentDialog.window?.setLayout(
        (metrics.widthPixels * widthRatio).toInt(),
        (metrics.heightPixels * heightRatio).toInt()
    )
}

/** Sizes the dialog as a fraction of the screen width and the given height. */
fun DialogFragment.setDialogWidthRatio(widthRatio: Float, height: Int) {
    val currentDialog = dialog ?: return
    val windowManager = currentDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = CommonUtils.getDisplayMetrics(windowManager)
    currentDialog.window?.setLayout((metrics.widthPixels * widthRatio).toInt(), height)
}

/** Makes the dialog full width with the given height. */
fun DialogFragment.setDialogHeight(height: Int) {
    val currentDialog = dialog ?: return
    currentDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
}

/** Reads a long system property, falling back to [defaultValue] when it is not set. */
fun readLongProperty(defaultValue: Long, minValue: Long, maxValue: Long, propertyName: String): Long {
    // The default value is returned without the range check.
    val value = try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    } ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: error("System property '$propertyName' has unrecognized value '$value'")
    // Both bounds are inclusive.
    if (minValue > parsed || parsed > maxValue) {
        error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

/** Reads an int system property, falling back to [defaultValue] when it is not set. */
fun readIntProperty(propertyName: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int =
    readLongProperty(defaultValue.toLong(), minValue.toLong(), maxValue.toLong(), propertyName).toInt()
