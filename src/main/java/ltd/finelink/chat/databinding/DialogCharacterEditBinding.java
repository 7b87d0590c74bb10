/*
 * Binds the character editor's views. bind looks each one up by id in an already inflated root and
 * hands them to the constructor, which only stores them in public final fields.
 */
package ltd.finelink.chat.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.image.CoverImageView;

/** The character editor: name, avatar and the card's fields. */
public final class DialogCharacterEditBinding implements ViewBinding {
    public final LinearLayout root;

    public final Toolbar toolbarView;

    public final CoverImageView avatarView;

    public final Button generateButton;

    public final EditText nameInput;

    public final EditText descriptionInput;

    public final EditText personalityInput;

    public final EditText scenarioInput;

    public final EditText firstMesInput;

    public final EditText mesExampleInput;

    /**
     * Stores the views as given, with no null check, so a null argument stays null in its field.
     */
    public DialogCharacterEditBinding(LinearLayout root, Toolbar toolbarView, CoverImageView avatarView, Button generateButton,
            EditText nameInput, EditText descriptionInput, EditText personalityInput, EditText scenarioInput, EditText firstMesInput,
            EditText mesExampleInput) {
        this.root = root;
        this.toolbarView = toolbarView;
        this.avatarView = avatarView;
        this.generateButton = generateButton;
        this.nameInput = nameInput;
        this.descriptionInput = descriptionInput;
        this.personalityInput = personalityInput;
        this.scenarioInput = scenarioInput;
        this.firstMesInput = firstMesInput;
        this.mesExampleInput = mesExampleInput;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The root must be a LinearLayout, or the cast throws ClassCastException. Each findViewById
     * searches the root and its descendants, returns the first depth-first match when an id
     * repeats, and returns null when the id is absent. Unlike the ViewBindings checks in other
     * bindings, nothing here throws for an absent view.
     */
    public static DialogCharacterEditBinding bind(View root) {
        return new DialogCharacterEditBinding((LinearLayout) root, root.findViewById(R.id.toolbar_view), root.findViewById(R.id.avatar_view),
                root.findViewById(R.id.generate_button), root.findViewById(R.id.name_input), root.findViewById(R.id.description_input),
                root.findViewById(R.id.personality_input), root.findViewById(R.id.scenario_input), root.findViewById(R.id.first_mes_input),
                root.findViewById(R.id.mes_example_input));
    }
}
