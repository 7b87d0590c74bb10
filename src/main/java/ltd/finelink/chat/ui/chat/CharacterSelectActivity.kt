/*
 * Shows a character list for one chat. initView reads chatId and an optional characterId from the
 * intent, wires the refresh gesture and two click targets, then starts the first load. Each load
 * runs LoadCharactersTask in lifecycleScope. initObservers subscribes to the "upStoreCharacter"
 * bus key for as long as the activity's lifecycle allows. onCharacterCleared posts the chat on
 * "upChatConfig" and then closes the screen.
 */
package ltd.finelink.chat.ui.chat

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelLazy
import app.chat.ui2.ActivityFactoryProvider
import app.chat.ui2.CharacterSelectAdapter
import app.chat.ui2.CharacterSelectClickListener
import app.chat.ui2.CharacterSelectLambda
import app.chat.ui2.LoadCharactersTask
import app.chat.ui2.PlaceholderViewModel
import app.coroutine.AppUtils
import app.support.CallbackObserver
import app.tts4.CreationExtrasProvider
import app.tts4.ViewModelStoreProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import kotlinx.coroutines.launch
import app.theme.Theme as ThemeMode
import ltd.finelink.chat.base.VMBaseActivity
import ltd.finelink.chat.data.entities.Chat
import ui.binding.ListScreenBinding

/**
 * Character selection list for a chat.
 */
class CharacterSelectActivity : VMBaseActivity<ListScreenBinding, PlaceholderViewModel>(ThemeMode.Dark) {

    @JvmField
    var chatId: Long = 0L
    @JvmField
    var characterId: Long? = null
    @JvmField
    var characterAdapter: CharacterSelectAdapter? = null
    override val binding: ListScreenBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ListScreenBinding.inflate(layoutInflater) }
    val viewModel: PlaceholderViewModel by ViewModelLazy(
        PlaceholderViewModel::class,
        ViewModelStoreProvider(this, 2),
        ActivityFactoryProvider(this),
        CreationExtrasProvider(this, 2),
    )

    override fun initObservers() {
        val keys = arrayOf("upStoreCharacter")
        val listener = CharacterSelectLambda(this, 1)
        val observer = CallbackObserver<String>(0, listener)
        // The observer is bound to this activity's lifecycle, so no manual unregister is needed.
        val observable: Observable<String> = LiveEventBus.get<String>(keys[0], String::class.java)
        observable.observe(this, observer)
    }

    override fun initView() {
        this.chatId = intent.getLongExtra("chatId", 0L)
        val intentCharId = intent.getLongExtra("characterId", -1L)
        // Only positive ids are kept. A missing extra gives -1, and both -1 and 0 become null,
        // meaning "no character selected".
        this.characterId = if (intentCharId > 0L) intentCharId else null

        this.binding.b.setOnClickListener(CharacterSelectClickListener(this, 0))
        this.binding.swipeRefreshLayout.setColorSchemeColors(AppUtils.getStatusBarHeight(this))
        // The refresh spinner is cleared at once rather than when loading ends. Each pull starts a
        // new load.
        this.binding.swipeRefreshLayout.setOnRefreshListener { binding.swipeRefreshLayout.isRefreshing = false; loadCharacters() }
        // 8 is View.GONE and 0 is View.VISIBLE, so binding.d shows only when no character id was
        // passed.
        this.binding.d.visibility = if (this.characterId != null) 8 else 0
        this.binding.c.setOnClickListener(CharacterSelectClickListener(this, 1))
        loadCharacters()
    }

    fun loadCharacters() {
        lifecycleScope.launch {
            // The task runs in lifecycleScope, so it is cancelled when the activity is destroyed.
            LoadCharactersTask(this@CharacterSelectActivity).execute()
        }
    }

    fun onCharacterCleared(chat: Chat) {
        // The chat is posted before finish(), so "upChatConfig" observers receive it even as this
        // screen closes.
        LiveEventBus.get<Chat>("upChatConfig").post(chat)
        finish()
    }

    companion object {
        const val INITIAL_ZERO = 0
    }

}
