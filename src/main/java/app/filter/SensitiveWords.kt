package app.filter

import com.github.houbb.sensitive.word.bs.SensitiveWordBs

/** The sensitive-word checker of the chat input, built on first use. */
object SensitiveWords {
    @JvmField
    val wordBs: Lazy<SensitiveWordBs> = lazy { SensitiveWordBs.newInstance().init() }
}
