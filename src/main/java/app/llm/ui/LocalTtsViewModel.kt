package app.llm.ui

import android.app.Application
import android.os.Bundle
import app.ui.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import ltd.finelink.chat.data.entities.LLM

class LocalTtsViewModel(app: Application) : BaseViewModel(app) {
    @JvmField
    var currentLlmId: Long? = null

    /** The LLM of arguments' "id", or a new one keyed by the current time (LoadLlmIdContinuation). */
    fun initData(arguments: Bundle?, callback: (LLM?) -> Unit) {
        execute(block = LoadLlmIdContinuation(this, arguments, null)).onSuccess { callback(it as LLM?) }
    }

    fun saveLlm(localTTS: LLM, listener: () -> Unit) {
        // The id is set before the save is launched, so a later LoadLlmIdContinuation run returns
        // null instead of loading or creating another entry.
        currentLlmId = localTTS.id
        execute(block = SaveLlmContinuation(localTTS, null)).onSuccess {
            LiveEventBus.get<Long>("upStoreLLM").post(localTTS.id)
            listener()
        }
    }
}
