/*
 * Turns a source string into LocalTTS entries for the picker. importSource trims the string and
 * runs parseAndAdd inside execute. A JSON object or array goes straight into items, while an http
 * URL is fetched and its body parsed by the same rules. On success a TtsRefreshCoroutine is
 * launched; any thrown exception, including SourceFormatException for unrecognised text, reaches
 * onError instead.
 */
package app.tts4

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ui.BaseViewModel
import exception.SourceFormatException
import ext.isHttpUrl
import ext.isJsonArray
import ext.isJsonLike
import ltd.finelink.chat.data.entities.LocalTTS
import app.http.okHttpClient
import utils.AppUtils

class TtsPickerViewModel(app: Application) : BaseViewModel(app) {
    @JvmField
    val successEvent = MutableLiveData<Any?>()
    @JvmField
    val errorEvent = MutableLiveData<Any?>()
    @JvmField
    val items = mutableListOf<LocalTTS>()
    val importedItems = mutableListOf<Any?>()
    @JvmField
    val checked = mutableListOf<Boolean>()
    @JvmField
    val pending = mutableListOf<LocalTTS?>()

    fun importSource(source: String) {
        execute {
            parseAndAdd(source.trim())
        }.onError {
            successEvent.postValue(it.localizedMessage)
        }.onSuccess {
            execute(block = TtsRefreshCoroutine(this@TtsPickerViewModel, null))
        }
    }

    fun countChecked(): Int = checked.count { it }

    suspend fun parseAndAdd(text: String) {
        // isJsonLike is tested before isJsonArray, so text satisfying both is read as a single
        // object.
        when {
            text.isJsonLike() -> {
                items.add(LocalTTS.fromJson(text).getOrThrow())
            }
            text.isJsonArray() -> {
                items.addAll(LocalTTS.fromJsonArray(text).getOrThrow())
            }
            text.isHttpUrl() -> {
                fetchAndParse(text)
            }
            else -> {
                throw SourceFormatException(context.getString(2131887035), 0)
            }
        }
    }

    suspend fun fetchAndParse(source: String) {
        val response = AppUtils.newCallResponse(okHttpClient, 0) {
            url(source)
        }
        parseAndAdd(AppUtils.text(response))
    }
}
