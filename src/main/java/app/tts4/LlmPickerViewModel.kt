/*
 * Holds the LLM entries parsed from a share code together with their stored rows and check flags,
 * all at the same index. importSource parses the source and compares it with the database in a
 * single background job, and finally posts the count. saveChecked inserts the checked entries. For
 * any of them whose path changed, it then deletes the old downloaded file.
 */
package app.tts4

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.database.AppContainer
import app.http.okHttpClient
import app.support.AudioFileStore
import app.ui.BaseViewModel
import com.google.gson.JsonParser
import exception.SourceFormatException
import ext.isHttpUrl
import ext.isJsonArray
import ext.isJsonLike
import ltd.finelink.chat.data.entities.LLM
import utils.AppUtils

/**
 * The LLMs a share code lists (JSON or an http address), with their stored rows and check flags at
 * the same index.
 */
class LlmPickerViewModel(app: Application) : BaseViewModel(app) {
    val errorLiveData = MutableLiveData<String>()
    val countLiveData = MutableLiveData<Int>()
    val items = ArrayList<LLM>()
    val dbModels = ArrayList<LLM?>()
    val checked = ArrayList<Boolean>()

    /**
     * Both steps run in one job, so a failure in either posts the message and no count is posted.
     */
    fun importSource(source: String) {
        execute {
            parseAndAdd(source.trim())
            syncWithStored()
        }.onError {
            errorLiveData.postValue(it.localizedMessage)
        }
    }

    suspend fun parseAndAdd(text: String) {
        when {
            text.isJsonLike() -> items.add(LLM.fromJson(text).getOrThrow())
            // Each array element is read on its own, so a bad element fails the import after the
            // earlier ones have already been appended.
            text.isJsonArray() -> JsonParser.parseString(text).asJsonArray.forEach {
                items.add(LLM.fromJson(it.toString()).getOrThrow())
            }
            text.isHttpUrl() -> parseAndAdd(AppUtils.text(AppUtils.newCallResponse(okHttpClient, 0) { url(text) }))
            else -> throw SourceFormatException(context.getString(2131887035), 0)
        }
    }

    /** Same path: the stored download state carries over; a changed path drops the old local copy once saved. */
    private fun syncWithStored() {
        // Each item is looked up by id. A new entry is checked by default and a stored one is not.
        // For example, A new and B stored give dbModels [null, B] and checked [true, false].
        for (llm in items) {
            val stored = AppContainer.getInstance().llmDao().findById(llm.id)
            if (stored != null) {
                if (llm.path == stored.path) {
                    llm.download = stored.download
                    llm.local = stored.local
                    llm.progress = stored.progress
                }
            }
            dbModels.add(stored)
            checked.add(stored == null)
        }
        // postValue is used because this runs off the main thread.
        countLiveData.postValue(items.size)
    }

    /**
     * The JobOwner is returned so the caller can attach onFinally.
     */
    fun saveChecked() = execute {
        val selected = items.filterIndexed { index, _ -> checked[index] }
        AppContainer.getInstance().llmDao().insert(*selected.toTypedArray())
        items.forEachIndexed { index, llm ->
            val stored = dbModels[index]
            // The old file is deleted only for a checked, stored and downloaded entry whose path
            // changed, for example p1 becoming p2. If local is null, nothing is deleted.
            if (checked[index] && stored != null && llm.path != stored.path && stored.download) {
                stored.local?.let { AudioFileStore.deleteFile(it, true) }
            }
        }
    }
}
