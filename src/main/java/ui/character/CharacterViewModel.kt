package ui.character

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.webkit.MimeTypeMap
import app.support.Md5Utils
import app.tokenizer.PrefsReader
import app.ui.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import ltd.finelink.chat.data.entities.Character

class CharacterViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Stays null until the first load. After that, LoadCharacterCoroutine returns null without
     * doing anything.
     */
    @JvmField
    var characterId: Long? = null

    /** The character of arguments' "id", or a new one (id = now) when there is none. */
    fun loadCharacter(arguments: Bundle?, success: (Character?) -> Unit) {
        execute(block = LoadCharacterCoroutine(this, arguments, null)).onSuccess { success(it as Character?) }
    }

    /** Writes the row, then tells the character lists. */
    fun saveCharacter(character: Character, callback: () -> Unit) {
        execute(block = SaveCharacterCoroutine(character, null)).onSuccess {
            LiveEventBus.get<String>("upStoreCharacter").post("")
            callback()
        }
    }

    /** Copies the picked image to <storage>/cover/<md5>.<ext> and hands on its path. */
    fun updateAvatar(uri: Uri, success: (String) -> Unit, error: (String) -> Unit) {
        execute {
            val resolver = context.contentResolver
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri)) ?: "png"
            val name = resolver.openInputStream(uri)!!.use { Md5Utils.digestStream(it) } + "." + ext
            val file = File(File(PrefsReader.getDataDir(context), "cover").apply { mkdirs() }, name)
            resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            file.absolutePath
        }.onSuccess { success(it as String) }.onError { error(it.localizedMessage ?: it.toString()) }
    }
}
