/*
 * Holds the TTSSpeaker voices parsed from a share code, with stored rows and check flags at the
 * same index. importSource parses in one job. It then posts the error message, or on success
 * starts LoadSpeakersCoroutine as a second job.
 */
package app.tts4

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.http.okHttpClient
import app.speaker.SpeakerDirProvider
import app.ui.BaseViewModel
import exception.SourceFormatException
import ext.isHttpUrl
import ext.isJsonArray
import ext.isJsonLike
import ltd.finelink.chat.data.entities.TTSSpeaker
import utils.AppUtils

/**
 * The voices a share code lists (JSON or an http address), with their stored rows and check flags
 * at the same index.
 */
class SpeakerSelection(app: Application) : BaseViewModel(app) {
    @JvmField
    val importError = MutableLiveData<String>()
    @JvmField
    val countLiveData = MutableLiveData<Int>()
    /**
     * The initial value is SpeakerDirProvider's result, cast to String.
     */
    @JvmField
    val filePathLiveData = MutableLiveData(SpeakerDirProvider.INSTANCE.invoke() as String)
    @JvmField
    val speakers = ArrayList<TTSSpeaker>()
    @JvmField
    val loadedSpeakers = ArrayList<TTSSpeaker?>()
    @JvmField
    val checkedStates = ArrayList<Boolean>()
    /**
     * This is the same list object as checkedStates, so a write through either name is seen
     * through both.
     */
    @JvmField
    val checked = checkedStates

    fun importSource(source: String) {
        execute {
            resolve(source.trim())
        }.onError {
            importError.postValue(it.localizedMessage)
        }.onSuccess {
            execute(block = LoadSpeakersCoroutine(this@SpeakerSelection, null))
        }
    }

    /**
     * A single object is wrapped in brackets so that one array parser handles both shapes: "{...}"
     * becomes "[{...}]". A URL body is fetched and run through this method again.
     */
    suspend fun resolve(text: String) {
        when {
            text.isJsonLike() -> speakers.addAll(TTSSpeaker.fromJsonArray("[$text]").getOrThrow())
            text.isJsonArray() -> speakers.addAll(TTSSpeaker.fromJsonArray(text).getOrThrow())
            text.isHttpUrl() -> resolve(AppUtils.text(AppUtils.newCallResponse(okHttpClient, 0) { url(text) }))
            else -> throw SourceFormatException(context.getString(2131887035), 0)
        }
    }
}
