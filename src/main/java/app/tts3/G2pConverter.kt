/*
 * Turns mixed Chinese, Japanese and Latin-letter text into a G2PData holding three parallel lists:
 * phones, tones and per-word phone counts (word2ph), plus the text actually voiced. textToPhonemes
 * splits the input into segments and sends each one down one of three paths: dictionary lookup for
 * English-like runs, pinyin via appendPinyinPhones, or romaji via romajiToPhones. Every path
 * appends to the same result in segment order, so the lists stay aligned with each other and with
 * the text. The tables below are read-only lookups shared by all calls.
 */
package app.tts3

import app.data.dao.KanaConverter
import app.support.ChineseG2p
import app.support.JapaneseG2p
import com.github.houbb.pinyin.constant.enums.PinyinStyleEnum
import com.github.houbb.pinyin.util.PinyinHelper
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import ltd.finelink.chat.help.tts.G2PData

/**
 * Shared by textToPhonemes to turn non-string dictionary entries into JSON and back into a string
 * map.
 */
private val ruleGson = Gson()

class G2pConverter(
    val symbolMap: Map<String, Int>,
    val initialPhones: HashMap<String, String>,
    val dictionary: HashMap<String, Any>, // 主字典（支持多音）
    val fallbackDictionary: HashMap<String, String>, // 备用字典
    val maxPhonemeLength: Int,
    version: String
) {
    // Checks use String.contains, so a token counts as punctuation when it is any substring of
    // this string, e.g. "," or "!?".
    val punctuation = "!?…,'.-:"

    // Applied in insertion order, so longer keys are rewritten before their shorter tails. In
    // "sushi", "shi" runs first, giving "suɕi", and "su" later gives "sɨɕi". The final "u" rule
    // catches only the u's no earlier key used.
    val romajiReplacements = linkedMapOf(
        "tsuo" to "ʦo",
        "tsui" to "ʦʲi",
        "tsue" to "ʦe",
        "tsua" to "ʦa",
        "riyo" to "ɾʲo",
        "miyo" to "mʲo",
        "giyo" to "ɡʲo",
        "fuyo" to "ɸʲo",
        "buyo" to "bʲo",
        "tyu" to "tʲɨ",
        "tsu" to "ʦɨ",
        "shu" to "ɕɨ",
        "sho" to "ɕo",
        "shi" to "ɕi",
        "she" to "ɕe",
        "sha" to "ɕa",
        "ryu" to "ɾʲɨ",
        "rya" to "ɾʲa",
        "pyu" to "pʲɨ",
        "pyo" to "pʲo",
        "pya" to "pʲa",
        "nyu" to "ɲɨ",
        "nyo" to "ɲo",
        "nya" to "ɲa",
        "nie" to "ɲe",
        "myu" to "mʲɨ",
        "mya" to "mʲa",
        "kyu" to "kʲɨ",
        "kyo" to "kʲo",
        "kya" to "kʲa",
        "kuo" to "kᵝo",
        "kui" to "kᵝi",
        "kue" to "kᵝe",
        "kua" to "kᵝa",
        "kie" to "kʲe",
        "hyu" to "ɸʲɨ",
        "hyo" to "ço",
        "hya" to "ça",
        "hie" to "çe",
        "gyu" to "ɡʲɨ",
        "gya" to "ɡʲa",
        "guo" to "ɡᵝo",
        "gui" to "ɡᵝi",
        "gue" to "ɡᵝe",
        "gua" to "ɡᵝa",
        "fui" to "ɸʲi",
        "fua" to "ɸa",
        "dyu" to "dʲɨ",
        "chu" to "ʨɨ",
        "cho" to "ʨo",
        "chi" to "ʨi",
        "che" to "ʨe",
        "cha" to "ʨa",
        "byu" to "bʲɨ",
        "byo" to "bʲo",
        "bya" to "bʲa",
        "bue" to "ve",
        "zu" to "zɨ",
        "zo" to "ʣo",
        "ze" to "ʣe",
        "za" to "ʣa",
        "wo" to "βo",
        "wi" to "βi",
        "we" to "βe",
        "wa" to "βa",
        "tu" to "tɯ",
        "ti" to "tʲi",
        "su" to "sɨ",
        "ru" to "ɾɯ",
        "ro" to "ɾo",
        "ri" to "ɾʲi",
        "re" to "ɾe",
        "ra" to "ɾa",
        "pu" to "pɯ",
        "pi" to "pʲi",
        "nu" to "nɯ",
        "ni" to "ɲi",
        "mu" to "mɯ",
        "mi" to "mʲi",
        "ku" to "kɯ",
        "ki" to "kʲi",
        "ju" to "ʥɨ",
        "jo" to "ʥo",
        "ji" to "ʥi",
        "je" to "ʥe",
        "ja" to "ʥa",
        "yu" to "jɯ",
        "yo" to "jo",
        "ya" to "ja",
        "ie" to "je",
        "hi" to "çi",
        "gu" to "ɡɯ",
        "go" to "ɡo",
        "gi" to "ɡʲi",
        "ge" to "ɡe",
        "ga" to "ɡa",
        "fu" to "ɸɯ",
        "fo" to "ɸo",
        "fe" to "ɸe",
        "du" to "dɯ",
        "di" to "dʲi",
        "bu" to "vɯ",
        "bo" to "vo",
        "bi" to "vʲi",
        "ba" to "va",
        "u" to "ɯ"
    )

    // Keys are the tone digits that NUM_LAST pinyin puts at the end of each syllable; tone 5
    // (neutral) adds no mark.
    val toneMarks = linkedMapOf(
        "1" to "→",
        "2" to "↗",
        "3" to "↓",
        "4" to "↘",
        "5" to ""
    )

    // Each pinyin syllable becomes one phone entry. Its text is taken from initialPhones with the
    // "0" placeholder swapped for the tone arrow. Every syllable must be a key in initialPhones
    // and end in a digit from 1 to 5, or a `!!` throws.
    fun appendPinyinPhones(word: String, result: G2PData) {
        val pinyin = PinyinHelper.toPinyin(word, PinyinStyleEnum.NUM_LAST).split(" ").dropLastWhile { it.isEmpty() }
        pinyin.forEach {
            // Blank tokens add nothing, so they shift no counts.
            if (it.trim().isNotEmpty()) {
                if (!punctuation.contains(it)) {
                    val tone = it.substring(it.length - 1)
                    val phone = it.substring(0, it.length - 1)
                    val initialP = initialPhones[phone]!!
                    val toneSymbol = toneMarks[tone]!!
                    // With a made-up entry "a0" and tone "3", the phone becomes "a↓" and word2ph
                    // gets 2.
                    val value = initialP.replace("0", toneSymbol)
                    val arrayOf = arrayOf(value, tone)
                    result.phoneList.add(arrayOf[0])
                    result.tonesList.add(arrayOf[1].toInt())
                    result.word2ph.add(arrayOf[0].length)
                } else {
                    // Punctuation stays as its own single phone with tone 0.
                    result.word2ph.add(1)
                    result.tonesList.add(0)
                    result.phoneList.add(it)
                }
            }
        }
    }

    // Each space-separated romaji word becomes one phone entry after kana conversion and the
    // replacement table. The return value joins the words from JapaneseG2p.convert with no
    // separators, and that text goes into the processed text.
    fun romajiToPhones(romaji: String, result: G2PData): String {
        val text = StringBuffer()
        val romaji1 = JapaneseG2p.convert(romaji)
        // A limit of 0 means no limit, and dropLastWhile removes the empty strings left by
        // trailing spaces.
        val words: List<String> = Regex(" ").split(romaji1, 0).dropLastWhile { it.isEmpty() }
        for (word in words) {
            if (!punctuation.contains(word)) {
                val tmpWord = KanaConverter.convert(word).replace("'", "")
                val newValue = StringBuffer(tmpWord)
                romajiReplacements.forEach { (key, value) ->
                    var index = newValue.indexOf(key)
                    // The next search starts after the inserted value, so a key is not matched
                    // again inside its own replacement.
                    while (index != -1) {
                        newValue.replace(index, index + key.length, value)
                        index = newValue.indexOf(key, index + value.length)
                    }
                }

                result.phoneList.add(newValue.toString())
                result.tonesList.add(0)
                result.word2ph.add(newValue.toString().length)
            } else {
                result.phoneList.add(word)
                result.tonesList.add(0)
                result.word2ph.add(1)
            }
            text.append(word)
        }
        return text.toString()
    }

    /**
     * 将输入文本转换为音素和音调信息
     * @param text 输入文本
     * @param targetLangCode 目标语言代码 (如 zh、jp)，区分大小写
     * @return 封装结果对象
     */
    fun textToPhonemes(text: String, targetLangCode: String): G2PData {
        // One result collects the output of every segment.
        val result = G2PData()
        val processedText = StringBuilder()

        // Segments are handled in input order, which keeps phones, tones and word2ph aligned with
        // the text.
        ChineseG2p.split(text).forEach { chinese ->
            if (chinese.isEmpty()) {
                return@forEach
            }
            if (ChineseG2p.isEnglish(chinese)) {
                val wordForCheck = StringBuilder()
                val wordForOutput = StringBuilder()
                val subSegments = chinese.split(" ").dropLastWhile { it.isEmpty() }
                subSegments.forEach { segment ->
                    val mapping = dictionary[segment.lowercase()]
                    val value = if (mapping == null) {
                        fallbackDictionary[segment.lowercase()]
                    } else if (mapping is String) {
                        mapping
                    } else {
                        // 非字符串条目按 JSON 解析，取其 DEFAULT 值
                        val json = ruleGson.toJson(mapping)
                        runCatching {
                            if (json == null) {
                                throw JsonParseException("解析字符串为空")
                            }
                            ruleGson.fromJson(
                                json,
                                object : TypeToken<HashMap<String, String>>() {}.type
                            ) as HashMap<String, String>
                        }.getOrNull()?.get("DEFAULT")
                    }
                    if (value != null) {
                        wordForCheck.append("${value} ")
                        wordForOutput.append("${segment} ")
                    } else if (segment.length > 1) {
                        segment.split("\\s*".toRegex()).dropLastWhile { it.isEmpty() }.filter { it.isNotEmpty() }
                            .forEach { charSegment ->
                                wordForCheck.append("${dictionary[charSegment.uppercase()]} ")
                                wordForOutput.append("${charSegment} ")
                            }
                    } else {
                        // A single character with no entry passes through as its own phone text.
                        wordForCheck.append("${segment} ")
                        wordForOutput.append("${segment} ")
                    }
                }
                // Index 0 is the text to output and index 1 is the phone text built from the
                // lookups.
                val resultChinese = arrayOf(wordForOutput.toString().trim(), wordForCheck.toString().trim())
                // Words are joined by single spaces, so splitting on two keeps them one run: the
                // spaces between words reach the model as phones, its word breaks.
                val phones = resultChinese[1].split("  ").dropLastWhile { it.isEmpty() }.toTypedArray()
                for (phone in phones) {
                    if (!punctuation.contains(phone)) {
                        // Every character, spaces included, becomes one phone with tone 0. For the
                        // run "ab cd", that gives five phones and one word2ph entry of 5.
                        for (ch in phone) {
                            result.tonesList.add(0)
                            result.phoneList.add(ch.toString())
                        }
                        result.word2ph.add(phone.length)
                    } else {
                        result.word2ph.add(1)
                        result.tonesList.add(0)
                        result.phoneList.add(phone)
                    }
                }
                // Output from consecutive segments is appended with no separator.
                processedText.append(resultChinese[0])
                return@forEach
            }
            // An exact "zh" or "jp" forces that path for every segment. For any other code, kana
            // is checked before Chinese characters, so a segment with both goes the Japanese way.
            // A segment that matches neither adds no phones and no text.
            processedText.append((if (targetLangCode == "zh") {
                appendPinyinPhones(chinese, result)
                chinese
            } else if (targetLangCode == "jp") {
                romajiToPhones(chinese, result)
            } else if (JapaneseG2p.kanaPattern.matcher(chinese).find()) {
                romajiToPhones(chinese, result)
            } else if (ChineseG2p.chinesePattern.matcher(chinese).find()) {
                appendPinyinPhones(chinese, result)
                chinese
            } else {
                ""
            }))
        }
        result.lang = targetLangCode
        // The trim removes edge spaces that the joined output may carry.
        result.text = processedText.toString().trim()
        return result
    }
}
