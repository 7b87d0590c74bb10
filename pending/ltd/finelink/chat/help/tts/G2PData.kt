package ltd.finelink.chat.help.tts

import annotation.CharacterInsertStatement

@CharacterInsertStatement
class G2PData {
    @JvmField
    var word2ph: List<Int> = arrayListOf()
    @JvmField
    var lang: String? = null
    @JvmField
    var text: String? = null
    @JvmField
    var phoneList: List<String> = arrayListOf()
    @JvmField
    var tonesList: List<Int> = arrayListOf()
}
