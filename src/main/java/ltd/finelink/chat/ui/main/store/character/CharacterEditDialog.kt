/*
 * A dialog that edits a character's name, description, avatar and four extra text fields.
 * setupView has the view model load the character named by the fragment arguments, then fills the
 * inputs and decodes the stored JSON into CharacterData. Picking an image goes through the view
 * model, and the resulting value is kept in avatar. Saving reads every input back and serializes
 * CharacterData with the same Gson instance. It then passes the entity to the view model and
 * dismisses the dialog from the save callback.
 */
package ltd.finelink.chat.ui.main.store.character

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.ui.BaseDialogFragment
import ui.character.CharacterViewModel
import app.database.AppContainer
import app.utils.setDialogHeight
import app.util.tintMenu
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.Character
import ltd.finelink.chat.databinding.DialogCharacterEditBinding
import app.support.GetImageContract
import app.support.PickResult
import app.support.JsonHolder
import app.support.ToastUtil
import app.coroutine.AppUtils
import app.theme.primaryColor
import app.binding.viewBinding

class CharacterEditDialog() : BaseDialogFragment(R.layout.dialog_character_edit, true),
    Toolbar.OnMenuItemClickListener {

    /**
     * Puts the id under "id" in the arguments, which setupView hands to loadCharacter; the
     * no-argument constructor remains for fragment recreation.
     */
    constructor(id: Long) : this() {
        val bundle = Bundle()
        bundle.putLong("id", id)
        arguments = bundle
    }

    @Keep
    data class CharacterData(
        var description: String? = "",
        var personality: String? = "",
        var scenario: String? = "",
        var first_mes: String? = "",
        var mes_example: String? = ""
    )


    private val viewModel by viewModels<CharacterViewModel>()
    val binding by viewBinding(DialogCharacterEditBinding::bind)
    /**
     * Holds the avatar value shown in the view; it is set on load and after a pick, and written to
     * the character on save.
     */
    @JvmField var avatar: String? = null
    private val imagePicker =
        registerForActivityResult(contract = GetImageContract()) { result ->
            (result as PickResult).uri?.let {
                // The first callback receives the stored avatar value; the second receives a
                // message shown as a toast.
                viewModel.updateAvatar(it, {
                    avatar = it
                    binding.avatarView.load(it)
                }, {
                    ToastUtil.show(this@CharacterEditDialog, it)
                })
            }
        }

    override fun onStart() {
        super.onStart()
        setDialogHeight(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_save -> {
                // Edit the stored character, or start a new one with the loaded id
                val character =
                    AppContainer.getDatabase().characterDao().findById(viewModel.characterId!!)
                        ?: Character(viewModel.characterId!!)

                character.name = binding.nameInput.text.toString()
                val data = CharacterData(
                    binding.descriptionInput.text.toString(),
                    binding.personalityInput.text.toString(),
                    binding.scenarioInput.text.toString(),
                    binding.firstMesInput.text.toString(),
                    binding.mesExampleInput.text.toString()
                )

                val json = JsonHolder.getRuleGson().toJson(data)
                character.data = json
                // The description is stored both inside the JSON and in its own field, but loading
                // reads only the field.
                character.description = binding.descriptionInput.text.toString()
                character.avatar = avatar
                // The check runs after the inputs are copied onto the entity; a blank name shows a
                // toast and returns false without saving.
                if (character.name.isNullOrBlank()) {
                    val msg = getString(
                        R.string.cannot_empty,
                        getString(R.string.name)
                    )
                    ToastUtil.show(this, msg)
                    return false
                }

                viewModel.saveCharacter(character, callback = {
                    dismiss()
                })
            }
        }
        // Every other menu item is also reported as handled.
        return true
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.toolbarView.setBackgroundColor(primaryColor)
        viewModel.loadCharacter(arguments) {
            it?.let { character ->
                binding.nameInput.setText(character.name)
                binding.descriptionInput.setText(character.description)
                avatar = character.avatar
                binding.avatarView.load(character.avatar, character.name)
                // When data is an empty string, the four extra inputs keep their layout contents.
                if (character.data.isNotEmpty()) {
                    // All parameters have defaults, so Gson can build the object with no
                    // arguments, and keys missing from the JSON stay empty strings.
                    val data = JsonHolder.getRuleGson().fromJson(character.data, CharacterData::class.java)
                    binding.personalityInput.setText(data.personality)
                    binding.scenarioInput.setText(data.scenario)
                    binding.firstMesInput.setText(data.first_mes)
                    binding.mesExampleInput.setText(data.mes_example)
                }
            }
        }
        binding.toolbarView.inflateMenu(R.menu.character_edit)
        binding.toolbarView.menu.tintMenu(requireContext())
        binding.toolbarView.setOnMenuItemClickListener(this)

        binding.avatarView.setOnClickListener {
            imagePicker.launch(null)
        }

        binding.generateButton.setOnClickListener {
        }
    }
}
