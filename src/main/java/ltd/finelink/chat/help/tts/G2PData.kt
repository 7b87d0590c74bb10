/*
 * Holds text and language with phone, tone and word2ph lists, which @JvmField exposes as plain
 * Java fields.
 */
package ltd.finelink.chat.help.tts

import androidx.annotation.Keep

@Keep
class G2PData {
    @JvmField
    var word2ph: MutableList<Int> = arrayListOf()
    @JvmField
    var lang: String? = null
    @JvmField
    var text: String? = null
    @JvmField
    var phoneList: MutableList<String> = arrayListOf()
    @JvmField
    var tonesList: MutableList<Int> = arrayListOf()
}
