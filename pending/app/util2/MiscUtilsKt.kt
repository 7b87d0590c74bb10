/*
 * Standalone helpers that share little state. Type checks recurse between a type and the upper
 * bound of its type parameter. A compact hash table uses bucket arrays made by createTable, reads
 * and writes them through readUnsigned and writeUnsigned, and has findEntry unlink chained
 * entries. tokenizeKana and applyImeConversion call each other to convert kana. Calendar rounding
 * in modify uses CALENDAR_FIELDS as a skip list and recurses once after its AM_PM case, fragment
 * lookups all route through collectFragmentsTo, and readBytesFully builds on copyStream.
 */
package app.util2

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import base.CharUtils
import builtins.BuiltinNames
import color.ColorMath
import content.ContextColors
import crypto.DigestHolder
import descriptors.ClassDeclaration
import descriptors.CollectingFragmentProvider
import descriptors.FragmentProvider
import descriptors.TypeParameter
import errors.WrappedException
import hashing.CloseableUtils
import ime.ImeConfig
import ime.ImeMode
import ime.TokenConverter
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import app.ime.kana.ImeText
import app.ime.kana.JapaneseCharRanges
import app.ime.kana.KanaEntry
import kana.KanaLookup
import kana.KanaTables
import kana.UrlLoadTask
import kotlin.random.Random
import lists.CompactList
import app.tasks.LogMessageBuilder
import names.QualifiedName
import naming.DescriptorNames
import nullability.DefinitelyNotNull
import resolve.InlineClassChecks
import scopes.EmptyScope
import scopes.Scope
import security.ProviderConfig
import shape.CutCorner
import shape.EdgeShape
import shape.RoundCorner
import shape.ShapeBackground
import support.Resolvers
import text.Tokenizer
import treatment.CornerTreatment
import typeutil.MiscUtils
import types.AbbreviatedTypeModel
import types.IntersectionConstructor
import types.SimpleTypeModel
import types.TypeModel
import types.TypeNullability
import types.UnwrappedTypeModel
import viewcompat.ViewElevation

/**
 * && binds tighter than ||, so needsFlattening is consulted only for a non-null classifier, and
 * the ClassDeclaration cast runs only after both class checks pass. A null classifier yields
 * false, while a type parameter is judged by its representative upper bound through
 * isNullableClassifier.
 */
fun isNullableClassType(type: TypeModel): Boolean {
    val classifier = type.typeConstructor().classifier()
    return classifier != null && (InlineClassChecks.isValueClass(classifier) && InlineClassChecks.isInlineClass(classifier) &&
        DescriptorNames.fqNameOf(classifier as ClassDeclaration) != BuiltinNames.excludedClassName || InlineClassChecks.needsFlattening(type)) ||
        isNullableClassifier(type)
}

fun isNullableClassifier(type: TypeModel): Boolean {
    // Any classifier that is not a TypeParameter, including null, gives false; otherwise the bound
    // is checked by isNullableClassType again.
    val classifier = (type.typeConstructor().classifier() as? TypeParameter) ?: return false
    return isNullableClassType(Resolvers.representativeUpperBound(classifier))
}

/**
 * Fields that the loop in modify skips; HOUR_OF_DAY is listed yet still gets set when the loop
 * reaches HOUR, which is redirected to it.
 */
@JvmField
val CALENDAR_FIELDS = intArrayOf(Calendar.HOUR_OF_DAY, Calendar.AM_PM, Calendar.DAY_OF_WEEK_IN_MONTH, Calendar.DAY_OF_YEAR, Calendar.WEEK_OF_MONTH, Calendar.WEEK_OF_YEAR)

/**
 * Keeps the first non-null of three attempts in order: DefinitelyNotNull.makeDefinitelyNotNull,
 * the intersection rebuild below, and finally the same type with nullability false.
 */
fun UnwrappedTypeModel.approximateNullability(forceFlexible: Boolean): UnwrappedTypeModel =
    DefinitelyNotNull.makeDefinitelyNotNull(this, forceFlexible) ?: approximateIntersection() ?: withNullability(false)

/**
 * Rebuilds an intersection type with its nullable members made not-null, or returns null when nothing changed.
 */
fun TypeModel.approximateIntersection(): SimpleTypeModel? {
    // Non-intersection types give null at once, so approximateNullability falls through to
    // withNullability(false).
    val intersectionType = (typeConstructor() as? IntersectionConstructor) ?: return null
    var approximated = false
    val upper = intersectionType.members.map { type ->
        if (TypeNullability.isNullable(type)) {
            approximated = true
            // Recursing with forceFlexible false rewrites nested nullable intersections the same
            // way.
            type.unwrap().approximateNullability(false)
        } else {
            type
        }
    }

    val approximatedIntersection = if (approximated) {
        // The alternative type is carried over, converted the same way when nullable, and stays
        // null when the original had none.
        val lowerType = intersectionType.alternative?.let { if (TypeNullability.isNullable(it)) it.unwrap().approximateNullability(false) else it }
        // LinkedHashSet keeps the members' order and drops any that became equal after conversion.
        val constructor = IntersectionConstructor(LinkedHashSet(upper))
        constructor.alternative = lowerType
        constructor
    } else {
        null
    }

    return approximatedIntersection?.createType()
}

/**
 * Keeps the bits of value outside mask and takes those inside from input; e.g. value 0xF0, input
 * 0x05, mask 0x0F gives 0xF5. findEntry uses it to replace a next-link while keeping the stored
 * high hash bits.
 */
fun mergeBits(value: Int, input: Int, mask: Int): Int = (value and mask.inv()) or (input and mask)

/**
 * Nulls keys from index from up to but not including to; nothing happens when from is not below
 * to.
 */
fun clearRange(from: Int, to: Int, keys: Array<Any?>) {
    var i = from
    while (i < to) {
        keys[i] = null
        i++
    }
}

/**
 * Unlinks the entry for [key] (and [value], when values are given) from its hash chain and returns its index, or -1.
 */
fun findEntry(key: Any?, value: Any?, hashMask: Int, metadata: Any, firstMetadataHashMap: IntArray, keys: Array<Any?>, values: Array<Any?>?): Int {
    // Low bits of the smeared hash pick the bucket; the high bits are stored in each entry so most
    // non-matching keys are rejected before equals is called.
    val hash = CloseableUtils.smearedHash(key)
    // The bucket holds a 1-based entry index, with 0 meaning an empty bucket, hence the minus one
    // below.
    var metadataKey = readUnsigned(hash and hashMask, metadata)
    if (metadataKey == 0) return -1

    val hashHighBits = hash and hashMask.inv()
    var lastEntry = -1
    while (true) {
        val currentIndex = metadataKey - 1
        // Each entry word packs the hash's high bits above hashMask with the 1-based index of the
        // next chained entry below it.
        val entry = firstMetadataHashMap[currentIndex]
        if ((entry and hashMask.inv()) == hashHighBits) {
            val currentKey = keys[currentIndex]
            // When values is supplied the value must match too, so only an exact key-value pair is
            // unlinked.
            if (CharUtils.equal(key, currentKey) && (values == null || CharUtils.equal(value, values[currentIndex]))) {
                val index = entry and hashMask
                // Unlinking the head points the bucket at the successor; otherwise the
                // predecessor's next bits are overwritten and its hash bits kept.
                if (lastEntry == -1) writeUnsigned(hash and hashMask, index, metadata)
                else firstMetadataHashMap[lastEntry - 1] = mergeBits(firstMetadataHashMap[lastEntry - 1], index, hashMask)

                return currentIndex
            }
        }
        val next = entry and hashMask
        if (next == 0) return -1

        lastEntry = metadataKey
        metadataKey = next
    }
}

/**
 * Masking makes stored indices above the signed maximum read back positive; e.g. a byte written as
 * 200 reads 200, not -56. The array must be one that createTable returns.
 */
fun readUnsigned(index: Int, array: Any): Int = when (array) {
    is ByteArray -> array[index].toInt() and 0xff
    is ShortArray -> array[index].toInt() and 0xffff
    else -> (array as IntArray)[index]
}

/**
 * Narrowing truncates silently, so values must stay within 0..255 or 0..65535 for the byte and
 * short forms.
 */
fun writeUnsigned(index: Int, value: Int, array: Any) {
    when (array) {
        is ByteArray -> array[index] = value.toByte()
        is ShortArray -> array[index] = value.toShort()
        else -> (array as IntArray)[index] = value
    }
}

fun tokenizeKana(text: String, mode: ImeMode): List<KanaEntry> {
    val map = KanaTables.romajiTree.value
    val sb = StringBuilder()
    // lastChar is the hiragana form of the latest shifted katakana, or null after any other
    // appended char; '・', 'ヶ', 'ヵ' and expanded marks leave it as it was.
    var lastChar: Char? = null

    text.forEachIndexed { index, c ->
        if (c == '・' || c == 'ー' && index < 1 || listOf('ヶ', 'ヵ').contains(c)) {
            sb.append(c)
        } else if (lastChar != null && c == 'ー' && index > 0) {
            // A long-vowel mark repeats the vowel of the preceding kana
            val prevVowel = applyImeConversion(lastChar.toString(), ImeConfig.DEFAULT).last()
            if (JapaneseCharRanges.KATAKANA.contains(text[index - 1]) && prevVowel == 'o') {
                sb.append('お')
            } else {
                // A vowel missing from vowelToHiragana drops the mark, and consecutive marks
                // repeat the same vowel because lastChar is not updated.
                val kana = UrlLoadTask.vowelToHiragana[prevVowel]
                if (kana != null) {
                    sb.append(kana)
                }
            }
        } else if (c == 'ー' || !JapaneseCharRanges.KATAKANA.contains(c)) {
            sb.append(c)
            lastChar = null
        } else {
            // Katakana is shifted into the hiragana block
            val hiragana = c - 96
            lastChar = hiragana
            sb.append(hiragana)
        }
    }
    val processedText = sb.toString()

    // The second KanaLookup argument is true only for ImeMode.DISABLED.
    return Tokenizer.tokenize(KanaLookup(map, mode == ImeMode.DISABLED), processedText, 0)
}

fun applyImeConversion(input: String, config: ImeConfig): String {
    val mode = config.imeMode
    var imeText = ImeText(input, -1..-1)
    val text = imeText.text
    if (text.length != 0) {
        val tokens = tokenizeKana(text, mode)
        val range = imeText.selection
        val selStart = range.first

        // Maps the selection from source positions to positions in the converted text
        val newRange: IntRange = run {
            // Negative bounds mean no selection; a 0..0 selection or an empty token list maps to
            // the start of the output.
            if (selStart < 0) return@run -1..-1
            val selEnd = range.last
            if (selEnd < 0) return@run -1..-1
            if (range == 0..0 || tokens.isEmpty()) return@run 0..0

            var accumulatedTargetLength = 0
            var newStart = -1
            // Token ranges are end-exclusive; accumulatedTargetLength is the output offset where
            // the current token starts. E.g. tokens 0..2→"か" and 2..4→"き" with caret 2..2 reach
            // the second token at offset 1 and map the caret to 1..1.
            for (token in tokens) {
                val start = token.range.first
                val end = token.end
                // The start maps to the output offset of the first token that ends after selStart.
                if (newStart == -1 && selStart < end) {
                    newStart = accumulatedTargetLength
                }
                // An end landing exactly on a token start maps to that token's output offset; a
                // collapsed selection stays a caret.
                if (selEnd == start) {
                    return@run if (selStart == selEnd) accumulatedTargetLength..accumulatedTargetLength else newStart..accumulatedTargetLength
                }
                // Tokens without a replacement keep their source length in the output.
                accumulatedTargetLength += token.replacement?.length ?: (end - start)
                if (selEnd < end) {
                    return@run if (selStart == selEnd) accumulatedTargetLength..accumulatedTargetLength else newStart..accumulatedTargetLength
                }
            }
            // Past the last token the range is clamped to the output end, keeping newStart only
            // for a non-collapsed selection.
            if (newStart != -1 && selStart != selEnd) newStart..accumulatedTargetLength else accumulatedTargetLength..accumulatedTargetLength
        }

        // TokenConverter turns each token into its output string using the source ImeText and the
        // conversion options.
        val resultText = tokens.joinToString("", transform = TokenConverter(imeText, config.conversionOptions))
        imeText = ImeText(resultText, newRange)
    }
    return imeText.text
}

fun setElevation(view: View, elevation: Float) {
    val background = view.background
    if (background is ShapeBackground) {
        background.setElevation(elevation)
    }
}

fun setParentAbsoluteElevation(view: View) {
    val background = view.background
    if (background is ShapeBackground) {
        setParentAbsoluteElevation(view, background)
    }
}

/**
 * Sums the elevation of each View ancestor until a parent is not a View, only while the overlay is
 * enabled, and calls updateZ only when that sum changes.
 */
fun setParentAbsoluteElevation(view: View, drawable: ShapeBackground) {
    val overlay = drawable.state.overlay
    if (overlay != null && overlay.enabled) {
        var elevation = 0.0f
        var parent = view.parent
        while (parent is View) {
            elevation += ViewElevation.getElevation(parent)
            parent = parent.parent
        }
        val state = drawable.state
        if (state.parentElevation != elevation) {
            state.parentElevation = elevation
            drawable.updateZ()
        }
    }
}

/**
 * Error types are returned as they are instead of being wrapped with the abbreviation.
 */
fun SimpleTypeModel.withAbbreviation(abbreviatedType: SimpleTypeModel): SimpleTypeModel {
    if (MiscUtils.isError(this)) {
        return this
    }
    return AbbreviatedTypeModel(this, abbreviatedType)
}

/**
 * Either way list is appended to, never replaced, so callers can gather fragments from several
 * providers into one list.
 */
fun FragmentProvider.collectFragmentsTo(fqName: QualifiedName, list: ArrayList<Any?>) {
    if (this is CollectingFragmentProvider) {
        collectFragments(fqName, list)
    } else {
        list.addAll(getFragments(fqName))
    }
}

/**
 * Integer division truncates; e.g. color alpha 128 with alpha 128 gives 128*128/255 = 64.
 */
fun multiplyAlpha(color: Int, alpha: Int): Int = ColorMath.setAlphaComponent(color, Color.alpha(color) * alpha / 255)

/**
 * An empty argument returns the receiver even when it is null. A LinkedHashSet receiver is mutated
 * and returned; any other is copied, dropping duplicates and keeping first-seen order.
 */
fun <T> Collection<T>?.concat(collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) {
        return this
    }
    if (this == null) {
        return collection
    }
    if (this is LinkedHashSet<T>) {
        addAll(collection)
        return this
    }
    val result = LinkedHashSet(this)
    result.addAll(collection)
    return result
}

/**
 * Copies until read returns -1 and reports the byte count; neither stream is closed or flushed
 * here.
 */
fun InputStream.copyStream(out: OutputStream, bufferSize: Int): Long {
    val buffer = ByteArray(bufferSize)
    var read = read(buffer)
    var total = 0L
    while (read >= 0) {
        out.write(buffer, 0, read)
        total += read.toLong()
        read = read(buffer)
    }
    return total
}

fun <T : Any> createAnnotationInstance(annotationClass: Class<T>, values: Map<String, Any>, methods: List<Method>): T {
    // Lazy, so computed at most once per proxy, using the member-hash formula of
    // Annotation.hashCode.
    val hashCode by lazy {
        values.entries.sumOf { (name, value) -> (127 * name.hashCode()) xor value.hashCode() }
    }
    val toString by lazy {
        values.entries.joinToString(", ", "@${annotationClass.canonicalName}(", ")") { (name, value) -> "$name=$value" }
    }
    val result = Proxy.newProxyInstance(annotationClass.classLoader, arrayOf(annotationClass)) { _, method, args ->
        when (val name = method.name) {
            "annotationType" -> annotationClass
            "toString" -> toString
            "hashCode" -> hashCode
            else -> when {
                // Invokes each listed member on the other object, so any instance of
                // annotationClass can compare, not only proxies.
                name == "equals" && args != null && args.size == 1 -> {
                    val other = args[0]
                    annotationClass.isInstance(other) && methods.all { values[it.name] == it.invoke(other) }
                }
                // Names absent from values, and any other method, throw
                // UnsupportedOperationException.
                values.containsKey(name) -> values[name]
                else -> throw UnsupportedOperationException("Method is not supported: $method")
            }
        }
    }
    @Suppress("UNCHECKED_CAST")
    return result as T
}

/**
 * cornerFamily 1 gives CutCorner; 0 and every other value give RoundCorner.
 */
fun createCornerTreatment(cornerFamily: Int): CornerTreatment {
    if (cornerFamily != 0) {
        if (cornerFamily != 1) {
            return RoundCorner()
        }
        return CutCorner()
    }
    return RoundCorner()
}

fun createDefaultEdgeTreatment(): EdgeShape = EdgeShape(0)

/**
 * Creates the smallest unsigned array type that can index [buckets] entries.
 */
fun createTable(buckets: Int): Any {
    // E.g. 300 throws because highestOneBit(300) is 256.
    if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
        throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $buckets")
    }
    // E.g. 512 buckets gives a ShortArray; readUnsigned and writeUnsigned dispatch on the array
    // type chosen here.
    if (buckets <= 256) {
        return ByteArray(buckets)
    }
    if (buckets <= 65536) {
        return ShortArray(buckets)
    }
    return IntArray(buckets)
}

fun createDigest(algorithm: String): DigestHolder {
    val holder = DigestHolder()
    val provider = ProviderConfig.INSTANCE.getProvider()
    val digest = try {
        if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
    } catch (e: NoSuchAlgorithmException) {
        // A missing algorithm surfaces as WrappedException with code 11 and the original cause.
        throw WrappedException(11, e)
    }
    holder.digest = digest
    return holder
}

fun dpToPx(context: Context, dp: Float): Int {
    val applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    // Adding 0.5 before truncating rounds halves up for positive sizes, e.g. 1.5 px gives 2; zero
    // and negative inputs keep the rounded value.
    val rounded = (applyDimension + 0.5).toInt()
    // Positive sizes never round down to zero pixels
    return if (rounded != 0 || !(applyDimension > 0.0f)) rounded else 1
}

fun firstNonNull(first: String?, second: Any?): Any {
    if (first != null) {
        return first
    }
    if (second == null) {
        throw NullPointerException("Both parameters are null")
    }
    return second
}

fun getColor(attr: Int, view: View): Int {
    val context = view.context
    // A nonzero resourceId is read as a color resource through the view's context; otherwise the
    // attribute's raw data is the color.
    val value = Resolvers.resolveOrThrow(attr, view.context, view.javaClass.canonicalName)
    val resourceId = value.resourceId
    return if (resourceId != 0) ContextColors.getColor(context, resourceId) else value.data
}

fun getColor(context: Context, attr: Int, defaultValue: Int): Int {
    // Unlike the View overload, an unresolved attribute gives defaultValue instead of throwing.
    val value = Resolvers.resolve(context, attr)
    val color: Int? = if (value != null) {
        val resourceId = value.resourceId
        if (resourceId != 0) ContextColors.getColor(context, resourceId) else value.data
    } else {
        null
    }
    return color ?: defaultValue
}

/**
 * Besides Java whitespace and Unicode space chars, NUL and several invisible code points such as
 * the byte order mark count as blank.
 */
fun isBlankChar(c: Char): Boolean =
    Character.isWhitespace(c.code) || Character.isSpaceChar(c.code) || c == '\ufeff' || c == '\u202a' ||
        c == '\u0000' || c == '\u3164' || c == '\u2800' || c == '\u180e'

/**
 * Color 0 is never light, whatever its luminance.
 */
fun isLightColor(color: Int): Boolean = color != 0 && ColorMath.calculateLuminance(color) > 0.5

/**
 * Non-collecting providers build the whole fragment list through getFragmentList just to test
 * emptiness.
 */
fun FragmentProvider.isEmptyFor(fqName: QualifiedName): Boolean =
    if (this is CollectingFragmentProvider) isEmpty(fqName) else getFragmentList(fqName).isEmpty()

/**
 * E.g. overlay alpha 255 with overlayAlpha 0.5 rounds to 128 before compositing over background.
 */
fun layer(background: Int, overlayAlpha: Float, overlay: Int): Int =
    ColorMath.compositeColors(ColorMath.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * overlayAlpha)), background)

fun nonEmptyScopes(scopes: ArrayList<Scope?>): CompactList<Scope> {
    val result = CompactList<Scope>()
    for (scope in scopes) {
        // Identity comparison drops the EmptyScope singleton along with nulls; the remaining
        // scopes keep their order.
        if (scope != null && scope !== EmptyScope.INSTANCE) {
            result.add(scope)
        }
    }
    return result
}

/**
 * Moves every field finer than [field] to its minimum, nearest bound or maximum, depending on the mode.
 */
fun modify(calendar: Calendar, field: Int): Calendar {
    // calendar is changed in place and the same instance is returned.
    var result = calendar
    var low = 0
    if (Calendar.AM_PM == field) {
        val isAm = result.get(Calendar.AM_PM) == 0
        // Modes 0, 1 and 2 move the hour to the half-day's start, its nearer end, or its end; any
        // other mode leaves the hour alone.
        val mode = LogMessageBuilder.ordinal(1)
        if (mode != 0) {
            var high = 23
            if (mode != 1) {
                if (mode == 2) {
                    result.set(Calendar.HOUR_OF_DAY, if (isAm) 11 else high)
                }
            } else {
                if (!isAm) {
                    low = 12
                }
                if (isAm) {
                    high = 11
                }
                // E.g. AM spans 0..11, so middle is 6 and hour 7 moves to 11; PM spans 12..23, so
                // middle is 18 and hour 14 moves to 12.
                val middle = low + (high - low) / 2 + 1
                result.set(Calendar.HOUR_OF_DAY, if (result.get(Calendar.HOUR_OF_DAY) >= middle) high else low)
            }
        } else {
            result.set(Calendar.HOUR_OF_DAY, if (!isAm) 12 else low)
        }
        // The recursion then moves minutes, seconds and milliseconds, since HOUR_OF_DAY is in
        // CALENDAR_FIELDS and skipped.
        result = modify(result, field + 1)
    } else {
        // Relies on Calendar's numeric field order to treat every later field number as finer.
        for (next in field + 1..Calendar.MILLISECOND) {
            if (CALENDAR_FIELDS.indexOf(next) > -1) {
                continue
            }
            // Week-based fields skip DAY_OF_MONTH and all others skip DAY_OF_WEEK.
            val excluded = if (Calendar.WEEK_OF_MONTH == field || Calendar.WEEK_OF_YEAR == field) Calendar.DAY_OF_MONTH else Calendar.DAY_OF_WEEK
            if (next == excluded) {
                continue
            }
            // HOUR is set through HOUR_OF_DAY so the 24-hour value is used.
            val target = if (Calendar.HOUR == next) Calendar.HOUR_OF_DAY else next
            val mode = LogMessageBuilder.ordinal(1)
            if (mode == 0) {
                result.set(target, if (Calendar.DAY_OF_WEEK == target) result.firstDayOfWeek else result.getActualMinimum(target))
            } else if (mode == 1) {
                var value = if (Calendar.DAY_OF_WEEK == target) result.firstDayOfWeek else result.getActualMinimum(target)
                val max = if (Calendar.DAY_OF_WEEK == target) (result.firstDayOfWeek + 6) % 7 else result.getActualMaximum(target)
                // E.g. MINUTE spans 0..59, giving middle 30, so 45 becomes 59 and 20 becomes 0.
                val middle = if (Calendar.DAY_OF_WEEK == target) (value + 3) % 7 else (max - value) / 2 + 1
                if (result.get(target) >= middle) {
                    value = max
                }
                result.set(target, value)
            } else if (mode == 2) {
                result.set(target, if (Calendar.DAY_OF_WEEK == target) (result.firstDayOfWeek + 6) % 7 else result.getActualMaximum(target))
            }
        }
    }
    return result
}

fun Random.nextLongInRange(range: LongRange): Long {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }
    val last = range.last
    val first = range.first
    // nextLong's upper bound is exclusive, so last + 1 is used unless it overflows; then the range
    // shifts down one and back, e.g. 5..Long.MAX_VALUE draws from 4 until MAX and adds 1. Only the
    // full Long range uses nextLong().
    return if (last < Long.MAX_VALUE) {
        nextLong(first, last + 1L)
    } else if (first > Long.MIN_VALUE) {
        nextLong(first - 1L, last) + 1L
    } else {
        nextLong()
    }
}

fun FragmentProvider.getFragmentList(fqName: QualifiedName): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    collectFragmentsTo(fqName, list)
    return list
}

fun InputStream.readBytesFully(): ByteArray {
    // Capacity is at least 8192 bytes, more when available() reports more.
    val buffer = ByteArrayOutputStream(Math.max(8192, available()))
    copyStream(buffer, 8192)
    return buffer.toByteArray()
}
