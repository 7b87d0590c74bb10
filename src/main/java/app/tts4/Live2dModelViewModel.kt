/*
 * Turns a share-code source into Live2dModel entries for the picker dialog. importSource first
 * runs the parse as a background job. If it fails, the message goes to errorLiveData; if it
 * succeeds, SyncModelsCoroutine is started as a second job. items, dbModels and checked are meant
 * to line up by index.
 */
package app.tts4

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.http.okHttpClient
import app.ui.BaseViewModel
import exception.SourceFormatException
import ext.isHttpUrl
import ext.isJsonArray
import ext.isJsonLike
import ltd.finelink.chat.data.entities.Live2dModel
import utils.AppUtils

/**
 * The Live2D models a share code lists (JSON or an http address), with their stored rows and check
 * flags at the same index.
 */
class Live2dModelViewModel(app: Application) : BaseViewModel(app) {
    /**
     * JvmField exposes these as plain fields, so the Java fragment reads them directly.
     */
    @JvmField
    val errorLiveData = MutableLiveData<String>()
    @JvmField
    val countLiveData = MutableLiveData<Int>()
    @JvmField
    val items = ArrayList<Live2dModel>()
    @JvmField
    val dbModels = ArrayList<Live2dModel?>()
    @JvmField
    val checked = ArrayList<Boolean>()

    /**
     * The second job starts only after the parse has succeeded, so it sees items already filled.
     */
    fun importSource(source: String) {
        execute {
            execute(source.trim())
        }.onError {
            errorLiveData.postValue(it.localizedMessage)
        }.onSuccess {
            execute(block = SyncModelsCoroutine(this@Live2dModelViewModel, null))
        }
    }

    /**
     * The first test that matches decides the branch. A URL is fetched and its body is run through
     * this method again, and a parse failure from getOrThrow reaches onError. Entries are
     * appended, so items is not cleared first.
     */
    suspend fun execute(text: String) {
        when {
            text.isJsonLike() -> items.add(Live2dModel.fromJson(text).getOrThrow())
            text.isJsonArray() -> items.addAll(Live2dModel.fromJsonArray(text).getOrThrow())
            text.isHttpUrl() -> execute(AppUtils.text(AppUtils.newCallResponse(okHttpClient, 0) { url(text) }))
            else -> throw SourceFormatException(context.getString(2131887035), 0)
        }
    }
}
