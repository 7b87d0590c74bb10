package ui.character

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.CoroutinesRoom
import app.binding.viewBinding
import app.database.AppContainer
import app.login.LoginDialog
import app.runtime.AppRuntimeState
import app.support.CallbackObserver
import app.tokenizer.LogUtils
import app.ui.BaseFragment
import app.utils.alert
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.Character
import ltd.finelink.chat.databinding.FragmentLlmBinding

/**
 * The store's character tab: the character table as a list that follows every change to it.
 */
class CharacterListFragment : BaseFragment(R.layout.fragment_llm) {

    val binding by viewBinding(FragmentLlmBinding::bind)

    val adapter by lazy { CharacterAdapter(requireContext(), this, lifecycle as LifecycleRegistry) }

    override fun onAppReady() {
        LiveEventBus.get("upStoreCharacter", String::class.java).observe(this, CallbackObserver(0, RefreshCallback(this, 0)))
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.isRefreshing = false
            adapter.notifyDataSetChanged()
        }
        binding.rvBookshelf.layoutManager = LinearLayoutManager(context)
        binding.rvBookshelf.adapter = adapter
        // Room runs the query again whenever the character table changes.
        viewLifecycleOwner.lifecycleScope.launch {
            CoroutinesRoom.createFlow(AppContainer.getDatabase(), false, arrayOf("character"),
                Callable { AppContainer.getDatabase().characterDao().findAll() })
                .flowOn(Dispatchers.IO)
                .collect { adapter.setItems(it) }
        }
    }

    /**
     * The row's chat button: the character goes into the chat used last, as the chat's character
     * picker puts it there, and that chat opens. Chat needs a signed-in user, as from the LLM tab.
     */
    fun loadCharacter(character: Character, open: Boolean) {
        if (AppRuntimeState.getUserId() <= 0L) return LogUtils.showDialog(this, LoginDialog())
        lifecycleScope.launch(Dispatchers.IO) {
            val db = AppContainer.getDatabase()
            val chat = db.query("select id from chat order by timestamp desc limit 1", null)
                .use { if (it.moveToFirst()) db.chatDao().getChatById(it.getLong(0)) else null } ?: return@launch
            chat.character = character.id
            chat.characterName = character.name ?: ""
            db.chatDao().insertChats(chat)
            if (open) startActivity(Intent().setClassName(requireContext(), "ltd.finelink.chat.ui.chat.Live2dChatActivity").putExtra("id", chat.llm))
        }
    }

    /** Deletion waits for the dialog's OK button. */
    fun confirmDelete(character: Character, deleteFiles: Boolean) {
        alert(requireContext(), R.string.tip, R.string.tip_delete) { DeleteCharacterCallback(this, character, 1).invoke(it) }
    }

    fun deleteCharacter(character: Character) {
        lifecycleScope.launch(Dispatchers.IO) {
            AppContainer.getDatabase().characterDao().delete(character)
            LiveEventBus.get<String>("upStoreCharacter").post("")
        }
    }
}
